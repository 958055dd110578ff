/*
 * Handles taps on the menu rows. The help row opens Zendesk support or a need-support dialog.
 * Every other row starts MenuActivity with the tapped row's id, and some rows also send an
 * analytics event. The constructor gets api and analyticsManager from the application's network
 * component and, if an account is logged in, sets it as the ZendeskHelper user.
 */
package android.com.parkpass.fragments.menu;

import android.com.parkpass.ParkPassApplication;
import android.com.parkpass.R;
import android.com.parkpass.activities.MenuActivity;
import android.com.parkpass.models.token.TokenZendeskModel;
import android.com.parkpass.network.ParkPassApi;
import android.com.parkpass.services.analytics.AnalyticsEventBuilder;
import android.com.parkpass.services.analytics.AnalyticsManagerImpl;
import android.com.parkpass.services.analytics.enums.ElementEventType;
import android.com.parkpass.services.analytics.enums.EventType;
import android.com.parkpass.utils.Settings;
import android.com.parkpass.utils.ZendeskHelper;
import android.com.parkpass.views.DialogHelper;
import android.content.Intent;
import android.view.View;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MenuPresenter implements View.OnClickListener {
    ParkPassApplication app;

    @Inject
    ParkPassApi api;
    @Inject
    AnalyticsManagerImpl analyticsManager;

    MenuFragment fragment;

    /**
     * Must be built while the fragment is attached, because getActivity() is dereferenced here.
     * Injection must also finish before onClick uses analyticsManager.
     */
    public MenuPresenter(MenuFragment fragment) {
        this.fragment = fragment;
        this.app = (ParkPassApplication) fragment.getActivity().getApplication();
        app.getNetComponent().inject(this);
        if (Settings.currentAccount != null) {
            // The numeric id becomes a string by concatenation, so 42 becomes "42".
            ZendeskHelper.setUser(Settings.currentAccount.getId() + "");
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.helpMenu) {
            // Zendesk opens when no account is logged in or the account has an email; otherwise
            // DialogHelper.showNeedSupport is shown.
            if (Settings.currentAccount == null || Settings.currentAccount.getEmail() != null) {
                ZendeskHelper.showZendeskActivity(fragment.getActivity());
            } else {
                new DialogHelper(fragment.getActivity()).showNeedSupport();
            }
        } else {
            // The clicked view's id is passed as the int extra "fragment".
            Intent intent = new Intent(fragment.getActivity(), MenuActivity.class);
            intent.putExtra("fragment", view.getId());
            fragment.getActivity().startActivity(intent);

            // The activity is started before the event is sent. Ids with no case here, such as the
            // about and settings rows, send no event.
            switch (view.getId()) {
                case R.id.profileMenu:
                    analyticsManager.sendEvent(EventType.TAP_PROFILE, AnalyticsEventBuilder.getMenuEvent(ElementEventType.PROFILE));
                    break;
                case R.id.cardMenu:
                    analyticsManager.sendEvent(EventType.TAP_BANK_CARD, AnalyticsEventBuilder.getMenuEvent(ElementEventType.BANK_CARD));
                    break;
                case R.id.helpMenu:
                    analyticsManager.sendEvent(EventType.TAP_SUPPORT, AnalyticsEventBuilder.getMenuEvent(ElementEventType.SUPPORT));
                    break;
                case R.id.subscriptionMenu:
                    analyticsManager.sendEvent(EventType.TAP_MY_SUBSCRIPTIONS, AnalyticsEventBuilder.getMenuEvent(ElementEventType.MY_SUBSCRIPTIONS));
                    break;
            }
        }

    }


    void getZendeskToken() {
        // enqueue returns at once and delivers the result later through the callback. A
        // non-successful response is dropped without logging, while a network or conversion
        // failure is sent to Crashlytics.
        api.getZendeskToken().enqueue(new Callback<TokenZendeskModel>() {
            @Override
            public void onResponse(Call<TokenZendeskModel> call, Response<TokenZendeskModel> response) {
                if (response.isSuccessful()) {
                    ZendeskHelper.setUser(response.body().token);
                }
            }

            @Override
            public void onFailure(Call<TokenZendeskModel> call, Throwable t) {
                FirebaseCrashlytics.getInstance().recordException(t);
            }
        });
    }
}
