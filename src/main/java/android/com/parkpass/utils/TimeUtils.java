package android.com.parkpass.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Даты и длительности; время сервера в секундах Unix */
public class TimeUtils {

    /** "dd.MM.yyyy HH:mm" */
    public static String getFullDate(long seconds) {
        return new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault()).format(new Date(seconds * 1000));
    }
}
