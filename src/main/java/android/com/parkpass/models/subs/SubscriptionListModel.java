/*
 * One page of a parking's subscription offers, returned by getSubscriptions. result holds
 * SubscriptionModel entries and next holds the raw server string.
 */
package android.com.parkpass.models.subs;

import java.util.List;

public class SubscriptionListModel {
    String next;
    List<SubscriptionModel> result;

    public List<SubscriptionModel> getResult() {
        return result;
    }

    public String getNext() {
        return next;
    }
}
