/*
 * Date-header entry in a history list. getType returns 0 here and 1 in HistoryViewModel, which
 * lets a list tell headers from session rows.
 */
package android.com.parkpass.models.ui;

public class HistoryDateModel extends HistoryItem {

    public HistoryDateModel(String date) {
        this.date = date;
    }

    @Override
    public int getType() {
        return 0;
    }
}
