/*
 * Holds a reference back to its presenter and nothing else.
 */
package android.com.parkpass.fragments.history;

public class HistoryModel {
    HistoryPresenter presenter=null;

    public HistoryModel(HistoryPresenter presenter) {
        this.presenter=presenter;

    }
}
