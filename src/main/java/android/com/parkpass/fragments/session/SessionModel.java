/*
 * Holds only a back-reference to its presenter and has no behaviour.
 */
package android.com.parkpass.fragments.session;

public class SessionModel {

    SessionPresenter presenter;


    public SessionModel(SessionPresenter presenter) {
        this.presenter = presenter;
    }

}
