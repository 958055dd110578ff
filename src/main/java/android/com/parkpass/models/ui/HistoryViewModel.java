/*
 * History list row for a parking session; getType returns 1, against 0 for HistoryDateModel. A row
 * is built either from a session, taking its date from the session's start time, or from a plain
 * date string plus a notPaid flag.
 */
package android.com.parkpass.models.ui;

import android.com.parkpass.models.HistorySessionModel;
import android.com.parkpass.utils.TimeUtils;

public class HistoryViewModel extends HistoryItem {
    HistorySessionModel data;
    boolean notPaid;

    /**
     * This constructor leaves data null, so getData returns null for rows built this way.
     */
    public HistoryViewModel(String s, boolean notPaid) {
        date = s;
        this.notPaid = notPaid;
    }

    /**
     * notPaid stays false until setNotPaid is called. date is the day-month-year text that
     * TimeUtils builds from the session start time.
     */
    public HistoryViewModel(HistorySessionModel data) {
        this.data = data;
        this.date = TimeUtils.getDayMonthYear(TimeUtils.getStartTime(data));
    }

    public void setNotPaid(boolean notPaid) {
        this.notPaid = notPaid;
    }

    public boolean isNotPaid() {
        return notPaid;
    }

    public HistorySessionModel getData() {
        return data;
    }

    @Override
    public int getType() {
        return 1;
    }
}
