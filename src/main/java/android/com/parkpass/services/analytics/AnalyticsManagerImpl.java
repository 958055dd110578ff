/*
 * Contract for analytics senders: init receives the Context, and sendEvent logs an event type with
 * its model.
 */
package android.com.parkpass.services.analytics;

import android.com.parkpass.services.analytics.enums.EventType;
import android.com.parkpass.services.analytics.models.EventBaseModel;
import android.content.Context;

public interface AnalyticsManagerImpl {
    void init(Context context);

    void sendEvent(EventType eventEnum, EventBaseModel modelEvent);
}
