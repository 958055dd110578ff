/*
 * Wraps the three card calls of ParkPassApi (loading the account, deleting a card and making one
 * default) and reports each result back to the CardPresenter that owns it. The constructor takes
 * app from the presenter, has the network component fill in api, and then starts the first
 * download at once, so injection must come before any call. Every call is an asynchronous Retrofit
 * callback. Successes go to the presenter, while a failure either falls back to the saved account
 * (loading) or shows a network-error toast (delete, set default). The loaded account is also kept
 * in the static Settings.currentAccount.
 */
package android.com.parkpass.fragments.menu.card;

import android.com.parkpass.ParkPassApplication;
import android.com.parkpass.R;
import android.com.parkpass.models.Account;
import android.com.parkpass.models.bank.IdRequest;
import android.com.parkpass.network.ParkPassApi;
import android.com.parkpass.utils.Settings;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CardModel {

    ParkPassApplication app;
    @Inject
    ParkPassApi api;
    CardPresenter presenter;


    public CardModel(CardPresenter presenter) {
        this.presenter = presenter;
        // presenter.app must already be set, which CardPresenter does before it builds this model.
        this.app = presenter.app;
        // Must run before downloadCards, which reads api.
        app.getNetComponent().inject(this);
        downloadCards();
    }

    void downloadCards() {
        api.getAccount().enqueue(new Callback<Account>() {
            @Override
            public void onResponse(@NonNull Call<Account> call, @NonNull Response<Account> response) {
                if (response.isSuccessful()) {
                    // The account is kept in memory and also saved under the key "currentAccount",
                    // so the failure branch below can reload it.
                    Settings.currentAccount = response.body();
                    Settings.saveObject(app, Settings.currentAccount, "currentAccount");
                    // A non-successful response changes nothing and shows nothing to the user.
                    presenter.addCards(response.body().getCards());
                }
            }

            @Override
            public void onFailure(@NonNull Call<Account> call, @NonNull Throwable throwable) {
                Log.e("park_pass", "download card on failure");
                // On a network failure the list is filled from the account saved by the last
                // successful load, if one was saved.
                Settings.currentAccount = (Account) Settings.getObject(app, "currentAccount", Account.class);
                if (Settings.currentAccount != null) presenter.addCards(Settings.currentAccount.getCards());
            }
        });
    }

    /**
     * The server deletes card id; the local list changes only after it confirms. back is passed
     * through to successRemoveCard, which pops the top screen when true.
     */
    void deleteCard(final long id, final boolean back) {
        api.deleteCard(new IdRequest(id)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    Toast.makeText(presenter.fragment.getActivity(), R.string.text_card_deleted, Toast.LENGTH_SHORT).show();
                    presenter.successRemoveCard(id, back);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable throwable) {
                Log.e("park_pass", "delete card on failure");
                Toast.makeText(presenter.fragment.getActivity(), R.string.error_text_network, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The id is sent as a string here, while deleteCard takes a long. On success, position is the
     * adapter row to mark as default, and showDialog chooses a dialog over a toast.
     */
    void setDefaultCard(String id, final boolean showDialog, final int position) {
        api.setCardDefault(new IdRequest(id)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    presenter.showDefaultDialog(showDialog);
                    presenter.successSetDefault(position);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable throwable) {
                Log.e("park_pass", "set default card on failure");
                Toast.makeText(presenter.fragment.getActivity(), R.string.error_text_network, Toast.LENGTH_SHORT).show();
            }
        });
    }

}
