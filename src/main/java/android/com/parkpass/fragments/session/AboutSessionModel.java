/*
 * Holds only a back-reference to its presenter and has no behaviour.
 */
package android.com.parkpass.fragments.session;

public class AboutSessionModel {

    AboutSessionPresenter presenter;

    public AboutSessionModel(AboutSessionPresenter presenter) {
        this.presenter = presenter;
    }
}
