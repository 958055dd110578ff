package android.com.parkpass.utils;

import android.com.parkpass.models.HistorySessionModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** Даты и длительности; время сервера в секундах Unix */
public class TimeUtils {

    /** "dd.MM.yyyy HH:mm" */
    public static String getFullDate(long seconds) {
        return new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault()).format(new Date(seconds * 1000));
    }

    /** "dd.MM.yyyy": the day a history row is grouped under */
    public static String getDayMonthYear(long seconds) {
        return new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(new Date(seconds * 1000));
    }

    /** "HH:mm" */
    public static String getHourMinute(long seconds) {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(seconds * 1000));
    }

    /** Orders two getDayMonthYear days by date: negative when lhs is the earlier day */
    public static int compareTo(String lhs, String rhs) {
        SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        try {
            return format.parse(lhs).compareTo(format.parse(rhs));
        } catch (ParseException e) {
            return lhs.compareTo(rhs);
        }
    }

    public static long getStartTime(HistorySessionModel model) {
        return model.getStartedAt();
    }

    /** Completion time; for a suspended session its suspension; for a running one start + duration */
    public static long getEndTime(HistorySessionModel model) {
        if (model.getCompletedAt() > 0)
            return model.getCompletedAt();
        if (model.isSuspended() && model.getSuspendedAt() > 0)
            return model.getSuspendedAt();
        return model.getStartedAt() + model.getDuration();
    }

    /** "45 мин", "2 ч 05 мин" */
    public static String getDuration(long seconds) {
        long minutes = Math.max(seconds, 0) / 60;
        if (minutes < 60)
            return minutes + " мин";
        return String.format(Locale.getDefault(), "%d ч %02d мин", minutes / 60, minutes % 60);
    }

    public static String getDurationFromNow(long startedAt) {
        return getDuration(new Date().getTime() / 1000 - startedAt);
    }

    /** Parking card time with days: "3 д 4 ч 05 мин" */
    public static String getCardDuration(long seconds) {
        long days = Math.max(seconds, 0) / (24 * 60 * 60);
        if (days == 0)
            return getDuration(seconds);
        return days + " д " + getDuration(seconds - days * 24 * 60 * 60);
    }

    /** Seconds passed since date */
    public static long getSecDuration(Date date) {
        return (new Date().getTime() - date.getTime()) / 1000;
    }

    /** Local time-zone offset from UTC in seconds, as the reader's local times carry it */
    public static long getTimeZoneOffset() {
        return TimeZone.getDefault().getOffset(new Date().getTime()) / 1000;
    }

    /** True once more than Consts.MAX_DEBT_TIME has passed since completedAt */
    public static boolean isNormalTimePassAfterCompleted(long completedAt) {
        return new Date().getTime() - completedAt * 1000 > Consts.MAX_DEBT_TIME;
    }
}
