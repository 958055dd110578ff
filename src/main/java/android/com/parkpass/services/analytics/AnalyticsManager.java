/*
 * Logs analytics events through the Amplitude client. It uses a client named by the signed-in
 * account's id, or the default client when Settings.currentAccount is null. init stores the
 * Context and initializes the matching client with foreground tracking. sendEvent reuses that
 * Context to initialize the account-named client on each call, and events whose EventType name
 * starts with "BLE" return before anything is logged.
 */
package android.com.parkpass.services.analytics;

import android.app.Application;
import android.com.parkpass.services.analytics.enums.EventType;
import android.com.parkpass.services.analytics.models.EventBaseModel;
import android.com.parkpass.utils.Settings;
import android.content.Context;

import com.amplitude.api.Amplitude;

public class AnalyticsManager implements AnalyticsManagerImpl {

    /**
     * Kept from init because sendEvent needs it to initialize the account-named client.
     */
    private Context context;

    public AnalyticsManager(Context context) {
        init(context);
    }

    @Override
    public void init(Context context) {
        this.context = context;
        if (Settings.currentAccount != null) {
            // The cast throws unless getApplicationContext() returns an Application.
            Amplitude.getInstance("" + Settings.currentAccount.getId()).initialize(context, "YOUR_AMPLITUDE_API_KEY").enableForegroundTracking((Application) context.getApplicationContext());
        } else {
            Amplitude.getInstance().initialize(context, "YOUR_AMPLITUDE_API_KEY").enableForegroundTracking((Application) context.getApplicationContext());
        }
    }

    @Override
    public void sendEvent(EventType eventEnum, EventBaseModel eventModel) {
        // BLE events are not sent to analytics
        if (eventEnum.name().startsWith("BLE")) return;
        // With no account, events go to the default client and no user id is set here.
        if (Settings.currentAccount == null) {
            // A property object of length 0 is logged as a bare event name, the same as a null
            // one.
            if (eventModel.getEventProperties() != null && eventModel.getEventProperties().length() > 0) {
                Amplitude.getInstance().logEvent(eventEnum.name(), eventModel.getEventProperties());
            } else {
                Amplitude.getInstance().logEvent(eventEnum.name());
            }

        } else {
            if (eventModel.getEventProperties() != null && eventModel.getEventProperties().length() > 0) {
                // The user id is set again on every send, so events follow whichever account is
                // current at that moment; an account signed in after init gets its client
                // initialized here.
                Amplitude.getInstance("" + Settings.currentAccount.getId()).initialize(context, "YOUR_AMPLITUDE_API_KEY").setUserId("" + Settings.currentAccount.getId()).logEvent(eventEnum.name(), eventModel.getEventProperties());
            } else {
                Amplitude.getInstance("" + Settings.currentAccount.getId()).initialize(context, "YOUR_AMPLITUDE_API_KEY").setUserId("" + Settings.currentAccount.getId()).logEvent(eventEnum.name());
            }
        }

    }
}
