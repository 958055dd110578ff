/*
 * Keeps a local Realm copy of the user's subscriptions. addSubscriptions writes server pages and
 * upserts each item by id; an empty list or a first page first clears all stored rows.
 * getSubscriptionByParkingId picks the active, unexpired subscription with the latest start for a
 * parking, and updateSubscription(int, byte[]) replaces that one's data. All work uses the single
 * default Realm opened in the constructor, which is thread-confined. Write errors are reported to
 * Crashlytics rather than thrown.
 */
package android.com.parkpass.services;

import android.annotation.SuppressLint;
import android.com.parkpass.models.realm.SubscriptionRealm;
import android.com.parkpass.models.subs.SubscriptionItemModel;
import android.com.parkpass.utils.StringUtils;
import android.content.Context;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.Date;
import java.util.List;

@SuppressLint("StaticFieldLeak")
public class SubscriptionManager {
    private static SubscriptionManager instance;

    private Realm realm;

    private Context context;

    private SubscriptionManager(Context context) {
        this.context = context;
        this.realm = Realm.getDefaultInstance();
    }

    public static SubscriptionManager getInstance(Context context) {
        if (instance == null) instance = new SubscriptionManager(context);
        return instance;
    }

    // region Methods
    /**
     * firstPage: the list is the server's first page, so the stored subscriptions it replaces,
     * including those the server no longer has, are deleted first.
     */
    public void addSubscriptions(final List<SubscriptionItemModel> subs, final boolean firstPage) {
        try {
            // An empty list clears the table whatever firstPage is, so an empty later page also
            // deletes every stored subscription.
            if (subs.isEmpty()) {
                removeAllSubscriptions();
                return;
            }
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Delete and inserts share one transaction; an exception partway cancels both,
                    // and the table keeps its old rows.
                    if (firstPage) realm.delete(SubscriptionRealm.class);
                    for (SubscriptionItemModel model : subs) {
                        // Queries the outer realm field; the transaction parameter is that same
                        // Realm object, so the writes fall inside this transaction.
                        createOrUpdateSubscription(model);
                    }
                }
            });
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    public SubscriptionRealm getSubscriptionByParkingId(int parkingId) {
        RealmResults<SubscriptionRealm> subscriptionRealms = realm.where(SubscriptionRealm.class).equalTo("parkingId", parkingId).findAll();
        SubscriptionRealm result = null;
        for (SubscriptionRealm subscriptionRealm : subscriptionRealms) {
            // Current time in Unix seconds, compared directly with expiredAt.
            long unixtime = new Date().getTime() / 1000;

            // A subscription whose expiredAt equals the current second still counts.
            if (!subscriptionRealm.isActive() || unixtime > subscriptionRealm.getExpiredAt()) continue;

            // With active subscriptions starting at 100 and 200, the one at 200 wins; on equal
            // starts, the first one found stays.
            if (result == null || result.getStartedAt() < subscriptionRealm.getStartedAt()) {
                Log.e("newSub", subscriptionRealm.getName() + " " + subscriptionRealm.getExpiredAt() + " " + subscriptionRealm.isActive());
                result = subscriptionRealm;
            }
        }
        // Null when nothing matches; otherwise a managed Realm object tied to this instance.
        return result;
    }
    // endregion


    void removeAllSubscriptions() {
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.delete(SubscriptionRealm.class);
                }
            });
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    public void updateSubscription(final int parkingID, byte[] data) {
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Looked up inside the transaction, so the managed object can be modified
                    // directly and written back by insertOrUpdate.
                    SubscriptionRealm sub = getSubscriptionByParkingId(parkingID);
                    if (sub != null) {
                        // The raw bytes are converted by StringUtils.getSubscription before they
                        // are stored.
                        sub.setData(StringUtils.getSubscription(data));
                        realm.insertOrUpdate(sub);
                    }
                }
            });
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    // region Private Methods
    void createOrUpdateSubscription(SubscriptionItemModel model) {
        // Found by primary key "id"; must run inside a write transaction, because createObject and
        // the setters modify managed objects.
        SubscriptionRealm subscriptionRealm = realm.where(SubscriptionRealm.class).equalTo("id", model.id).findFirst();
        if (subscriptionRealm == null) {
            // The id becomes the primary key at creation; the setters then copy the same fields as
            // updateSubscription below.
            subscriptionRealm = realm.createObject(SubscriptionRealm.class, model.id);
            subscriptionRealm.setActive(model.active);
            subscriptionRealm.setData(model.data);
            subscriptionRealm.setDescription(model.description);
            subscriptionRealm.setDuration(model.duration);
            subscriptionRealm.setErrorMessage(model.error_message);
            subscriptionRealm.setExpiredAt(model.expired_at);
            subscriptionRealm.setName(model.name);
            // A null model.parking throws here, which cancels the whole transaction and is
            // reported by addSubscriptions.
            subscriptionRealm.setParkingId(model.parking.id);
            subscriptionRealm.setParkingName(model.parking.name);
            subscriptionRealm.setProlongation(model.prolongation);
            subscriptionRealm.setStartedAt(model.started_at);
            subscriptionRealm.setState(model.state);
            subscriptionRealm.setSum(model.sum);
        } else {
            updateSubscription(subscriptionRealm, model);
        }
    }

    /**
     * Overwrites every field of an already managed object from the model; insertOrUpdate then
     * saves it again under the same id.
     */
    void updateSubscription(SubscriptionRealm subscriptionRealm, SubscriptionItemModel model) {
        subscriptionRealm.setActive(model.active);
        subscriptionRealm.setData(model.data);
        subscriptionRealm.setDescription(model.description);
        subscriptionRealm.setDuration(model.duration);
        subscriptionRealm.setErrorMessage(model.error_message);
        subscriptionRealm.setExpiredAt(model.expired_at);
        subscriptionRealm.setName(model.name);
        subscriptionRealm.setParkingId(model.parking.id);
        subscriptionRealm.setParkingName(model.parking.name);
        subscriptionRealm.setProlongation(model.prolongation);
        subscriptionRealm.setStartedAt(model.started_at);
        subscriptionRealm.setState(model.state);
        subscriptionRealm.setSum(model.sum);
        realm.insertOrUpdate(subscriptionRealm);
    }

}
