/*
 * Text watcher that reports through CheckTextCallback, after every text change, whether the field
 * is now empty; the before and after hooks do nothing.
 */
package android.com.parkpass.views;

import android.text.Editable;
import android.text.TextWatcher;

public class EmptyTextWatcher implements TextWatcher {

    CheckTextCallback callback;

    public EmptyTextWatcher(CheckTextCallback callback) {
        this.callback = callback;
    }

    /**
     * Fires on every edit, not only when the text switches between empty and non-empty, and
     * callback must be non-null.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if(s.length() == 0){
            callback.emptyText(true);
        }else{
            callback.emptyText(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    public interface CheckTextCallback{
        void emptyText(boolean empty);
    }

}
