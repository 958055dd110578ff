/*
 * One page of the account subscription list. next is kept as the raw string the server sends, and
 * nothing here parses it.
 */
package android.com.parkpass.models.subs;

import java.util.List;

public class SubscriptionItemListModel {
    String next;
    
    List<SubscriptionItemModel> result;

    public List<SubscriptionItemModel> getResult() {
        return result;
    }

    public String getNext() {
        return next;
    }
}
