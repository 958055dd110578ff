/*
 * Starts adding a card by asking the server for a payment page and opening that page in the web
 * view. setWebViewHelper both wraps the views and sends the request, so each call starts a new
 * request. On an HTTP error or a network failure, a toast is shown, a "back" event is posted and
 * the progress bar is hidden.
 */
package android.com.parkpass.fragments.menu.card;

import android.com.parkpass.ParkPassApplication;
import android.com.parkpass.R;
import android.com.parkpass.models.bank.AddingCardResponse;
import android.com.parkpass.models.eventbus.MessageEvent;
import android.com.parkpass.network.ParkPassApi;
import android.com.parkpass.services.banking.WebViewHelper;
import android.util.Log;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CardAddingPresenter {

    @Inject
    ParkPassApi api;

    private WebViewHelper webViewHelper;
    private CardAddingFragment fragment;
    private ParkPassApplication app;

    public CardAddingPresenter(CardAddingFragment fragment) {
        this.fragment = fragment;
        // The fragment must be attached, because getActivity() is read here to reach the
        // application.
        app = (ParkPassApplication) fragment.getActivity().getApplication();
        app.getNetComponent().inject(this);
    }

    void setWebViewHelper(WebView webView, ProgressBar progress) {
        webViewHelper = new WebViewHelper(webView, progress);
        addNewCard();
    }

    void addNewCard() {
        webViewHelper.showProgress(true);
        // The request body is the literal text {}, an empty JSON object.
        api.addCard("{}").enqueue(new Callback<AddingCardResponse>() {
            @Override
            public void onResponse(Call<AddingCardResponse> call, Response<AddingCardResponse> response) {
                // On success the progress stays visible while the page loads. An HTTP error hides
                // it, shows a toast and leaves this screen, as a network failure does.
                if (response.isSuccessful())
                    webViewHelper.openUrl(response.body().getPaymentUrl());
                else {
                    // The toast uses the application context, so it still shows after this screen
                    // is left.
                    Toast.makeText(app, R.string.text_card_error, Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new MessageEvent("back"));
                    webViewHelper.showProgress(false);
                }
            }

            @Override
            public void onFailure(Call<AddingCardResponse> call, Throwable t) {
                Log.e("park_pass", "addTestCard on failure");
                Toast.makeText(app, R.string.error_text_network, Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(new MessageEvent("back"));
                webViewHelper.showProgress(false);
            }
        });
    }


}
