/*
 * Keeps the card shown by CardAboutFragment and handles its make-default button. That button is
 * the only view given this listener, so onClick does not check the view id.
 */
package android.com.parkpass.fragments.menu.card;

import android.com.parkpass.ParkPassApplication;
import android.com.parkpass.models.eventbus.MessageEvent;
import android.com.parkpass.models.ui.CardItem;
import android.com.parkpass.network.ParkPassApi;
import android.view.View;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class CardAboutPresenter implements View.OnClickListener {

    CardAboutFragment fragment;
    CardAboutModel model;
    CardItem cardItem;
    ParkPassApplication app;

    @Inject
    ParkPassApi api;

    public CardAboutPresenter(CardAboutFragment fragment) {

        this.fragment = fragment;
        model = new CardAboutModel(this);
        app = ParkPassApplication.getInstance();
        app.getNetComponent().inject(this);
    }

    @Override
    public void onClick(View v) {
        // The screen switches to the default state at once; this code only posts an event and
        // waits for no reply.
        fragment.showIsDefault(true);
        EventBus.getDefault().post(new MessageEvent("default", String.valueOf(cardItem.getId())));
    }

    void setCard(CardItem cardItem) {
        this.cardItem = cardItem;
    }

    CardItem getCard() {
        return cardItem;
    }

}
