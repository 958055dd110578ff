/*
 * Body of updateSubscription. Its single prolong flag is fixed at construction and has no
 * accessor.
 */
package android.com.parkpass.models.subs;

public class SubscriptionProlog {
    boolean prolong;

    public SubscriptionProlog(boolean prolong) {
        this.prolong = prolong;
    }
}
