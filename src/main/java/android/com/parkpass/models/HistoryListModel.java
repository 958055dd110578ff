/*
 * Pairs a list of history sessions with a next string; both are exposed only through getters.
 */
package android.com.parkpass.models;

import java.util.List;

public class HistoryListModel {
    List<HistorySessionModel> result;
    String next;

    public List<HistorySessionModel> getResult() {
        return result;
    }

    public String getNext() {
        return next;
    }
}
