/*
 * Drives the card list screen. It owns the CardAdapter and a CardModel, turns swipes and event-bus
 * messages into model calls, and applies the model's confirmed results to the adapter and the back
 * stack. Order matters in the constructor: app and adapter are set before the model, because
 * CardModel reads app and starts a download whose cards go into the adapter. A card is never
 * removed locally before the server answers, and the last remaining card cannot be deleted. Detail
 * and add screens are added to menuContainer with a back-stack entry.
 */
package android.com.parkpass.fragments.menu.card;

import android.com.parkpass.ParkPassApplication;
import android.com.parkpass.R;
import android.com.parkpass.models.eventbus.MessageEvent;
import android.com.parkpass.models.ui.CardItem;
import android.com.parkpass.views.DialogHelper;
import android.com.parkpass.views.adapters.CardAdapter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CardPresenter {

    public ParkPassApplication app;
    protected CardFragment fragment;
    private CardModel model;
    private CardAdapter adapter;

    public CardPresenter(CardFragment fragment) {
        this.fragment = fragment;
        this.app = (ParkPassApplication) fragment.getActivity().getApplication();
        this.adapter = new CardAdapter(this);
        this.model = new CardModel(this);
    }

    public void showNoCardView() {
        fragment.showNoCardView(adapter.getItemCount() == 0);
    }

    void swipeLeft(int position) {
        // Deleting from the list itself needs no screen to be popped, so back is false.
        removeCard(adapter.getId(position), false);
    }

    void swipeRight(int position) {
        // A right swipe makes the row default and asks for the full dialog rather than a toast.
        model.setDefaultCard(String.valueOf(adapter.getId(position)), true, position);
    }

    public void successSetDefault(int position) {
        adapter.setDefault(position);
    }

    void addCards(List<CardItem> cards) {
        this.adapter.onAddAll(cards);
        showNoCardView();
    }

    /**
     * Receives event-bus messages on the main thread and branches on the event's key.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showDialog(MessageEvent event) {
        if (event.isEqual("success")) {
            final DialogHelper dialogHelper = new DialogHelper(fragment.getActivity());
            dialogHelper.showDialog(R.string.title_card_success,
                    R.string.text_card_success,
                    R.drawable.card_success);
            dialogHelper.dismiss(3000);
            // The reload is posted one second later, while the dialog closes itself after three
            // seconds.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    model.downloadCards();
                }
            }, 1000L);
            // The success and fail branches both pop the top back-stack entry and then restore
            // this screen's title.
            fragment.getActivity().getSupportFragmentManager().popBackStack();
            fragment.setTitle();
        } else if (event.isEqual("fail")) {
            final DialogHelper dialogHelper = new DialogHelper(fragment.getActivity());
            dialogHelper.showDialog(R.string.title_card_error,
                    R.string.text_card_error,
                    R.drawable.card_error);
            dialogHelper.dismiss(3000);
            fragment.getActivity().getSupportFragmentManager().popBackStack();
            fragment.setTitle();
        } else if (event.isEqual("remove")) {
            // The value must be a decimal id, or Long.parseLong throws NumberFormatException.
            removeCard(Long.parseLong(event.getValue()), true);
        } else if (event.isEqual("back")) {
            fragment.getActivity().getSupportFragmentManager().popBackStack();
        } else if (event.isEqual("default")) {
            // The row is looked up first because the success path of setDefaultCard marks a
            // position, not an id; the value must parse as a long.
            int position = adapter.getPosition(Long.parseLong(event.getValue()));
            model.setDefaultCard(event.getValue(), false, position);
        }
    }

    void removeCard(long id, boolean back) {
        // With a single card left, the delete is refused. notifyItemChanged(0) rebinds that row so
        // it is drawn again in place.
        if (adapter.getItemCount() == 1) {
            Toast.makeText(fragment.getContext(), R.string.text_remove_single_card, Toast.LENGTH_SHORT).show();
            adapter.notifyItemChanged(0);
        } else {
            model.deleteCard(id, back);
        }
    }

    public void successRemoveCard(long id, boolean back) {
        // The position is looked up after the server reply, so it matches the list as it is now.
        int position = adapter.getPosition(id);
        this.adapter.onRemove(position);
        if (back) {
            fragment.getActivity().getSupportFragmentManager().popBackStack();
            fragment.setTitle();
        }
        // When getDefault reports -1, no remaining card is default. Row 0 is then marked locally
        // and on the server, with a toast instead of a dialog. Example: deleting the default one
        // of three cards leaves two, and row 0 becomes default.
        if (adapter.getDefault() == -1 && adapter.getItemCount() > 0) {
            this.adapter.setDefault(0);
            model.setDefaultCard(String.valueOf(adapter.getCard(0).getId()), false, 0);
        }
    }

    public void openCardInfo(int position) {
        showCardFragment(getCardBundle(position));
    }

    void showDefaultDialog(boolean showDialog) {
        if (showDialog) {
            DialogHelper dialogHelper = new DialogHelper(fragment.getActivity());
            dialogHelper.showDialog(R.string.title_card_set_default,
                    -1,
                    R.drawable.succsess_pop_up);
        } else {
            Toast.makeText(fragment.getContext(), R.string.title_card_set_default, Toast.LENGTH_SHORT).show();
        }

    }

    void showCardFragment(Bundle args) {
        Fragment cardFragment = new CardAboutFragment();
        cardFragment.setArguments(args);
        fragment.getActivity().getSupportFragmentManager().beginTransaction()
                .add(R.id.menuContainer, cardFragment)
                .addToBackStack("")
                .commit();
    }

    void addCardFragment() {
        fragment.getActivity().getSupportFragmentManager().beginTransaction()
                .add(R.id.menuContainer, new CardAddingFragment())
                .addToBackStack("")
                .commit();
    }

    /**
     * Packs the row's card for CardAboutFragment. The id travels as a string, the form
     * setDefaultCard takes.
     */
    Bundle getCardBundle(int position) {
        Bundle args = new Bundle();
        CardItem card = adapter.getCard(position);
        args.putBoolean("isDefault", card.isDefault());
        args.putString("id", String.valueOf(card.getId()));
        args.putString("date", card.getExpDate());
        args.putString("number", card.getNumber());
        return args;
    }

    CardAdapter getAdapter() {
        return adapter;
    }

}
