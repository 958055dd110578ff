/*
 * Holds only a reference to the presenter that constructs it.
 */
package android.com.parkpass.activities.main;

public class MainModel {
    MainPresenter presenter;


    public MainModel (MainPresenter presenter) {
        this.presenter = presenter;
    }
}
