package android.com.parkpass.models.subs;

/**
 * Body of updateSubscription. The key comes from the field name prolong, not the constructor
 * parameter.
 */
public class SubscriptionProlog {
    boolean prolong;

    public SubscriptionProlog(boolean prong) {
        this.prolong = prong;
    }
}
