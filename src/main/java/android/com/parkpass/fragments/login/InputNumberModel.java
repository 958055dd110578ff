/*
 * Sends the entered phone number to the login endpoint and, when the server accepts it, moves the
 * flow to the next screen. init() must run first: it injects the API and analytics fields through
 * the application's network component, which needs the presenter's app to be set. Every outcome of
 * the request, whether a success, an error status or a network failure, closes the progress dialog
 * that the presenter opened.
 */
package android.com.parkpass.fragments.login;

import android.com.parkpass.models.login.PhoneModel;
import android.com.parkpass.network.ParkPassApi;
import android.com.parkpass.services.analytics.AnalyticsEventBuilder;
import android.com.parkpass.services.analytics.AnalyticsManagerImpl;
import android.com.parkpass.services.analytics.enums.ElementEventType;
import android.com.parkpass.services.analytics.enums.EventType;
import android.com.parkpass.services.analytics.enums.ScreenEventType;
import android.util.Log;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InputNumberModel {
    @Inject
    ParkPassApi api;
    @Inject
    AnalyticsManagerImpl analyticsManager;
    InputNumberPresenter presenter;

    public InputNumberModel(InputNumberPresenter presenter){
        this.presenter = presenter;
    }

    void init(){
        presenter.app.getNetComponent().inject(this);
    }

    void sendPhoneNumber(String number){
        PhoneModel phone = new PhoneModel(number);

        // The call is asynchronous; the result comes back through this callback and not from
        // sendPhoneNumber.
        api.login(phone).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.i("park_pass", "onResponse");
                // A non-2xx status only closes the dialog: there is no analytics event and no
                // navigation, so the user stays on the input screen.
                if(response.isSuccessful()) {
                    analyticsManager.sendEvent(EventType.PHONE_FIELD_ENTER,
                            AnalyticsEventBuilder.getEventEmpty(ScreenEventType.LOGIN, ElementEventType.PHONE_FIELD));
                    presenter.nextFragment();
                }
                presenter.app.dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("park_pass", "onFailure");
                presenter.app.dismissProgressDialog();
            }
        });

    }
}
