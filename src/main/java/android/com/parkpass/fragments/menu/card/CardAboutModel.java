/*
 * Holds a back reference to its presenter and nothing else.
 */
package android.com.parkpass.fragments.menu.card;

public class CardAboutModel {

    CardAboutPresenter presenter;

    public CardAboutModel(CardAboutPresenter presenter) {
        this.presenter = presenter;
    }
}
