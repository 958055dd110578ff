/*
 * Validates the card number from PayCardFragment1 and requests the card's debt through the
 * injected ParkPassApi. The reply goes to the fragment for the next step, or an error toast is
 * shown. Analytics events go out when the screen opens and when a valid search starts.
 */
package android.com.parkpass.fragments.pay;

import android.app.Activity;
import android.com.parkpass.ParkPassApplication;
import android.com.parkpass.models.rps.CardRPSDebtModel;
import android.com.parkpass.models.rps.CardRPSModelRequest;
import android.com.parkpass.network.ParkPassApi;
import android.com.parkpass.services.analytics.AnalyticsEventBuilder;
import android.com.parkpass.services.analytics.AnalyticsManagerImpl;
import android.com.parkpass.services.analytics.enums.ElementEventType;
import android.com.parkpass.services.analytics.enums.EventType;
import android.com.parkpass.services.analytics.enums.ScreenEventType;
import android.com.parkpass.utils.Settings;
import android.com.parkpass.utils.StringUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayCardPresenter1
{
    @Inject
    ParkPassApi api;
    @Inject
    AnalyticsManagerImpl analyticsManager;
    PayCardFragment1 fragment;
    Activity activity;
    ParkPassApplication app;


    public PayCardPresenter1(PayCardFragment1 fragment) {
        this.fragment = fragment;
        this.activity = fragment.getActivity();
        this.app = ((ParkPassApplication) this.activity.getApplication());
        // Fills api and analyticsManager; both must be set before downloadCardDebt or openFragment
        // runs.
        this.app.getNetComponent().inject(this);
    }

    // скачать данные о карте
    public void downloadCardDebt(String cardID){
        // Invalid input has already shown its own toast in isValid, so nothing more happens.
        if(!isValid(cardID)){
            return;
        }
        analyticsManager.sendEvent(EventType.TAP_BNT_FIND_PARKING_CARD_SESSION, AnalyticsEventBuilder.getFindPaymentCardId(cardID));
        // The request carries the card number, the active parking id from Settings and the account
        // phone as formatted by getFormattedForRPSPhone.
        CardRPSModelRequest modelRequest = new CardRPSModelRequest(cardID, Settings.activeParkingID, StringUtils.getFormattedForRPSPhone(Settings.currentAccount.getPhone()));
        api.getRPSCardDebt(modelRequest).enqueue(new Callback<CardRPSDebtModel>() {
            @Override
            public void onResponse(Call<CardRPSDebtModel> call, Response<CardRPSDebtModel> response) {
                if(response.isSuccessful()) {
                    fragment.openNextFragment(response.body());
                } else {
                    fragment.showToast("Ошибка получения задолженности по карте!");
                }
            }

            @Override
            public void onFailure(Call<CardRPSDebtModel> call, Throwable t) {
                FirebaseCrashlytics.getInstance().recordException(t);
                fragment.showToast("Ошибка получения задолженности по карте!");
            }
        });
    }

    public boolean isValid(String cardNumber){
        // Checked in order, empty first, then under six characters: "12345" fails and "123456"
        // passes; no other format check is made.
        if(cardNumber.isEmpty()){
            fragment.showToast("Введите номер карты!");
            return false;
        }
        if(cardNumber.length() < 6){
            fragment.showToast("Неверный номер карты!");
            return false;
        }
        return true;
    }

    public void openFragment() {
       analyticsManager.sendEvent(EventType.TAP_CARD_INPUT, AnalyticsEventBuilder.getEventEmpty(ScreenEventType.PARKING_CARD_PAYMENT, ElementEventType.CARD_INPUT));
    }
}
