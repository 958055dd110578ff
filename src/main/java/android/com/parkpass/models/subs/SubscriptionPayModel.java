/*
 * Response of paySubscription. subscription_id is filled by deserialization, which the empty
 * public constructor allows.
 */
package android.com.parkpass.models.subs;

public class SubscriptionPayModel {

    public SubscriptionPayModel() {

    }

    public String subscription_id;
}
