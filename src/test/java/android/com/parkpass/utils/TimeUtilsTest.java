/*
 * Checks TimeUtils' local date formatting, calendar comparison of dd.MM.yyyy dates, duration text,
 * and session start and end rules on Unix-second timestamps. Before each test the JVM default zone
 * is saved and switched to Europe/Moscow; afterwards it is restored, so the expected clock times
 * hold and other tests keep their own zone.
 */
package android.com.parkpass.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.com.parkpass.models.HistorySessionModel;

import com.google.gson.Gson;

import java.util.Date;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class TimeUtilsTest {
    private TimeZone zone;

    @Before
    public void moscowTime() {
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Moscow"));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void datesAreLocalAndDaysCompareByCalendar() {
        // 16:00 UTC is 19:00 in Moscow, which was three hours ahead on that date.
        long seconds = 954_000_000L; // 25.03.2000 16:00 UTC
        assertEquals("25.03.2000 19:00", TimeUtils.getFullDate(seconds));
        assertEquals("25.03.2000", TimeUtils.getDayMonthYear(seconds));
        assertEquals("19:00", TimeUtils.getHourMinute(seconds));
        // The offset is in seconds: 3 hours is 10800.
        assertEquals(3 * 60 * 60, TimeUtils.getTimeZoneOffset());
        // The dates are compared as dates, not text: "01.01.2001" sorts before "31.12.2000" as a
        // string but is the later day.
        assertTrue(TimeUtils.compareTo("01.01.2001", "31.12.2000") > 0);
        assertTrue(TimeUtils.compareTo("09.04.2000", "10.04.2000") < 0);
        assertEquals(0, TimeUtils.compareTo("10.04.2000", "10.04.2000"));
    }

    @Test
    public void durationsAreMinutesHoursAndForCardsDays() {
        // Leftover seconds are dropped, so 45 min 59 s shows as "45 мин".
        assertEquals("45 мин", TimeUtils.getDuration(45 * 60 + 59));
        // Once hours appear, minutes are padded to two digits.
        assertEquals("2 ч 05 мин", TimeUtils.getDuration(2 * 60 * 60 + 5 * 60));
        // Card durations add a day part; under an hour, only minutes show.
        assertEquals("3 д 4 ч 05 мин", TimeUtils.getCardDuration(3 * 86400 + 4 * 3600 + 5 * 60));
        assertEquals("50 мин", TimeUtils.getCardDuration(50 * 60));
        long now = new Date().getTime() / 1000;
        // Measured against the current time, so a start ten minutes ago reads "10 мин" as long as
        // the test takes under a minute.
        assertEquals("10 мин", TimeUtils.getDurationFromNow(now - 10 * 60));
        // The result is whole seconds since the given Date, here 30.
        assertEquals(30, TimeUtils.getSecDuration(new Date(new Date().getTime() - 30_000)));
    }

    @Test
    public void sessionEndIsCompletionElseSuspensionElseStartPlusDuration() {
        Gson gson = new Gson();
        // completed_at takes precedence even over a suspension.
        assertEquals(5000, TimeUtils.getEndTime(gson.fromJson(
                "{\"started_at\":1000,\"duration\":600,\"is_suspended\":true,\"suspended_at\":3000,\"completed_at\":5000}", HistorySessionModel.class)));
        // Without completion, a suspended session ends at suspended_at.
        assertEquals(3000, TimeUtils.getEndTime(gson.fromJson(
                "{\"started_at\":1000,\"duration\":600,\"is_suspended\":true,\"suspended_at\":3000}", HistorySessionModel.class)));
        HistorySessionModel running = gson.fromJson("{\"started_at\":1000,\"duration\":600}", HistorySessionModel.class);
        // With neither set, the end is started_at plus duration: 1000 + 600 = 1600.
        assertEquals(1600, TimeUtils.getEndTime(running));
        assertEquals(1000, TimeUtils.getStartTime(running));
    }

    @Test
    public void offlineCompletionCountsAsSettledAfterFiveMinutes() {
        long now = new Date().getTime() / 1000;
        // One minute after completion is not yet settled; six minutes is past the five-minute
        // mark.
        assertFalse(TimeUtils.isNormalTimePassAfterCompleted(now - 60));
        assertTrue(TimeUtils.isNormalTimePassAfterCompleted(now - 6 * 60));
        // A completion time of 0 lies far in the past, so it counts as settled.
        assertTrue(TimeUtils.isNormalTimePassAfterCompleted(0));
    }
}
