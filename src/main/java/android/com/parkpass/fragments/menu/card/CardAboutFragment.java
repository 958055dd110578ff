/*
 * Shows the details of one saved card taken from the fragment arguments: the masked number, the
 * expiry, the brand logo and whether it is the default card. initData must run before initViews,
 * because it creates the presenter and fills in its card, and every view setter reads that card.
 * The delete menu item and the make-default button each post an EventBus message carrying the card
 * id, and whoever listens makes the change.
 */
package android.com.parkpass.fragments.menu.card;

import android.com.parkpass.R;
import android.com.parkpass.activities.MenuActivity;
import android.com.parkpass.databinding.FragmentCardAboutBinding;
import android.com.parkpass.models.eventbus.MessageEvent;
import android.com.parkpass.models.ui.CardItem;
import android.com.parkpass.utils.ViewUtils;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class CardAboutFragment extends Fragment {
    FragmentCardAboutBinding binding;
    CardAboutPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_card_about, container, false);
        initData();
        initViews();
        return binding.getRoot();
    }

    public void initViews() {
        setHasOptionsMenu(true);
        binding.buttonDefault.setOnClickListener(presenter);
        // This requires arguments, because the presenter's card is set only when getArguments() is
        // non-null.
        showIsDefault(presenter.getCard().isDefault());
        setNumber();
        setDate();
        setCreditCardLogo();
    }

    @Override
    public void onResume() {
        // The titles are swapped on resume and pause, so the card list's title comes back when
        // this screen goes away.
        super.onResume();
        ((MenuActivity) getActivity()).setTitle(R.string.menu_card_about);
    }

    @Override
    public void onPause() {
        super.onPause();
        ((MenuActivity) getActivity()).setTitle(R.string.menu_card);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.card_about_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.action_delete_card:
                Timber.i("action card delete clicked");
                // The card id is sent as text with the "remove" tag.
                EventBus.getDefault().post(new MessageEvent("remove", String.valueOf(presenter.getCard().getId())));
                return true;
        }
        // Other items return false, so the activity or other fragments can still handle them.
        return false;
    }

    void initData() {
        presenter = new CardAboutPresenter(this);

        Bundle bundle = getArguments();
        if (bundle != null) {
            CardItem cardItem = new CardItem();
            cardItem.setDefault(bundle.getBoolean("isDefault"));
            // "id" is stored as a string. A missing or non-numeric value makes Long.parseLong throw.
            cardItem.setId(Long.parseLong(bundle.getString("id")));
            cardItem.setExpDate(bundle.getString("date"));
            cardItem.setNumber(bundle.getString("number"));
            presenter.setCard(cardItem);
        }
    }

    void showIsDefault(boolean isDefault) {
        // Exactly one of the make-default button and the default label is visible.
        binding.buttonDefault.setVisibility(isDefault ? View.GONE : View.VISIBLE);
        binding.textDefault.setVisibility(isDefault ? View.VISIBLE : View.GONE);
    }

    void setNumber() {
        String stringNumber = presenter.cardItem.getNumber();
        // Only the last four digits are shown; for example, 4111111111111111 becomes "**** 1111".
        // A number shorter than four characters makes substring throw.
        binding.numberCard.setText("**** " + stringNumber.substring(stringNumber.length() - 4));
    }

    void setDate() {
        String stringDate = presenter.cardItem.getExpDate();
        // The expiry is split after its second character, so the text 1234 shows as 12/34.
        binding.dateCard.setText(stringDate.substring(0, 2) + "/" + stringDate.substring(2));
    }

    void setCreditCardLogo() {
        // Any number that isVisa rejects gets the master logo.
        binding.image.setImageDrawable(getResources()
                .getDrawable(ViewUtils.isVisa(presenter.cardItem.getNumber()) ? R.drawable.ic_visa_logo : R.drawable.ic_master_logo));
    }
}
