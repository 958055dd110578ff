package android.com.parkpass.fragments;

/**
 * Implemented by fragments that handle the back button before the activity does.
 */
public interface IOnBackPressed {
    //Возвращает true, если фрагмент обработал нажатие кнопки назад, либо false иначе.
    boolean onBackPressed();
}
