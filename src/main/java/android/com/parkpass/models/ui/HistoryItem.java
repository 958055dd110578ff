package android.com.parkpass.models.ui;

/**
 * A row of the history list: a date header or a session. date is the day key the rows are grouped
 * by; pos is the row's place in the list, set when the row is bound.
 */
public abstract class HistoryItem {
    protected String date;
    protected int pos;

    public String getDate() {
        return date;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public abstract int getType();
}
