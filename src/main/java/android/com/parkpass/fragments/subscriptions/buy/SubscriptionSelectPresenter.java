/*
 * Loads the subscriptions offered for a parking through the API, groups them by their idts value
 * into one card per idts, and fills two adapters: one with the cards and one with the variants of
 * the card in view. Card positions are keys into mapVariants, so setActiveNumber swaps the
 * variants list when the picker moves. Picking a variant calls back into onReturn through the
 * variants adapter, which opens the next screen and sends an analytics event. The fragment must
 * already be attached to its activity when the constructor runs.
 */
package android.com.parkpass.fragments.subscriptions.buy;

import android.com.parkpass.ParkPassApplication;
import android.com.parkpass.models.subs.SubscriptionListModel;
import android.com.parkpass.models.subs.SubscriptionModel;
import android.com.parkpass.network.ParkPassApi;
import android.com.parkpass.services.analytics.AnalyticsEventBuilder;
import android.com.parkpass.services.analytics.AnalyticsManagerImpl;
import android.com.parkpass.services.analytics.enums.EventType;
import android.com.parkpass.services.realm.ParkingStorageManager;
import android.com.parkpass.services.realm.SessionStorageManager;
import android.com.parkpass.views.CallbackInterface;
import android.com.parkpass.views.adapters.SubscriptionAdapter;
import android.com.parkpass.views.adapters.SubscriptionVariantsAdapter;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubscriptionSelectPresenter implements CallbackInterface<SubscriptionModel> {

    SubscriptionAdapter subscriptionAdapter;
    SubscriptionVariantsAdapter variantsAdapter;
    String next;
    String parkingID;
    SubscriptionSelectFragment fragment;
    ParkPassApplication app;

    /**
     * Maps a card position to every subscription sharing that card's idts, with the card's own
     * entry first.
     */
    Map<Integer, List<SubscriptionModel>> mapVariants;
    /**
     * Holds the idts values already turned into cards; it is never cleared, so it grows across
     * loads.
     */
    List<String> subsIds;

    @Inject ParkPassApi api;
    @Inject AnalyticsManagerImpl analyticsManager;

    private String parkingSession;

    /**
     * The injected api and analyticsManager stay null until the inject call below, and
     * parkingSession stays null when there is no current session with an id.
     */
    public SubscriptionSelectPresenter(SubscriptionSelectFragment fragment){
        this.fragment = fragment;
        initAdapter();

        this.app = (ParkPassApplication) fragment.getActivity().getApplication();
        app.getNetComponent().inject(this);

        mapVariants = new HashMap<>();
        subsIds = new ArrayList<>();

        SessionStorageManager sessionManager = SessionStorageManager.getInstance(app);
        if (sessionManager.getCurrentSession() != null &&
                sessionManager.getCurrentSession().getId() != null){
            parkingSession = sessionManager.getCurrentSession().getId();
        }
    }

    void initAdapter(){

        subscriptionAdapter = new SubscriptionAdapter();

        // The variants adapter gets this presenter as its callback, which is how onReturn is
        // reached.
        variantsAdapter = new SubscriptionVariantsAdapter(this);

    }

    public SubscriptionAdapter getSubscriptionAdapter(){
        return subscriptionAdapter;
    }

    public SubscriptionVariantsAdapter getVariantsAdapter(){
        return variantsAdapter;
    }

    @Override
    public void onReturn(SubscriptionModel model) {
        fragment.openNextFragment(model);

        analyticsManager.sendEvent(EventType.SELECT_SUBSCRIPTION,
                AnalyticsEventBuilder.getSelectSub(
                        fragment.parkingName, parkingSession,
                        model.name, "" + model.duration
                ));
    }

    public void downloadSubscriptions(){

        fragment.showProgress(true);

        // On success initSubscriptions hides the progress; on an unsuccessful response or a
        // failure the toast and hiding happen here instead.
        api.getSubscriptions(parkingID, next).enqueue(new Callback<SubscriptionListModel>() {
            @Override
            public void onResponse(Call<SubscriptionListModel> call, Response<SubscriptionListModel> response) {
                if (response.isSuccessful() &&
                        response.body() != null){
                    initSubscriptions(response.body());
                } else {
                    if (fragment != null){
                        fragment.showToast("Не удалось загрузить абонементы!");
                        fragment.showProgress(false);
                    }
                }
            }

            @Override
            public void onFailure(Call<SubscriptionListModel> call, Throwable t) {
                FirebaseCrashlytics.getInstance().recordException(t);
                if (fragment != null){
                    fragment.showToast("Не удалось загрузить абонементы!");
                    fragment.showProgress(false);
                }
            }
        });

    }

    void initSubscriptions(SubscriptionListModel model){

        fragment.initRecyclers();
        List<SubscriptionModel> subscriptionModels = new ArrayList<>();
        List<SubscriptionModel> allSubsModels = new ArrayList<>();

        // A null, missing or empty result clears both adapters, and an indicator count of 0 makes
        // the fragment show its empty state.
        if (model == null || model.getResult() == null || model.getResult().size() == 0){
            subscriptionAdapter.onAddAll(new ArrayList<>());
            variantsAdapter.onAddAll(new ArrayList<>());

            fragment.setIndicatorNumber(subscriptionModels.size());

            fragment.showProgress(false);
            return;
        }

        // Group subscriptions by idts: one card per idts, its variants stored by card position
        int pos = 0;
        // Example: results A1, B1, A2 by idts give card 0 = A1 with variants [A1, A2] and card 1 =
        // B1 with variants [B1]; A2 is skipped as a card because A is already in subsIds.
        for (SubscriptionModel subs : model.getResult()) {

            String id = subs.idts;

            subs.parkingName = fragment.parkingName;
            subs.currency = ParkingStorageManager.getInstance(fragment.getActivity()).getParking(fragment.parkingID).currency;

            if (!subsIds.contains(id)){
                subscriptionModels.add(subs);
                subsIds.add(id);
                allSubsModels.add(subs);

                // The inner loop also meets the outer item itself; the contains check keeps it
                // from being added a second time.
                for (SubscriptionModel subscription : model.getResult()) {
                    if (id.equals(subscription.idts) &&
                            !allSubsModels.contains(subscription)){
                        allSubsModels.add(subscription);
                    }
                }

                mapVariants.put(pos, allSubsModels);
                allSubsModels = new ArrayList<>();

                pos++;
            }
        }

        subscriptionAdapter.onAddAll(new ArrayList<>(subscriptionModels));
        // The variants of card 0 are shown first, matching the picker's starting position.
        variantsAdapter.onAddAll(new ArrayList<>(mapVariants.get(0)));

        fragment.setIndicatorNumber(subscriptionModels.size());

        fragment.showProgress(false);
    }

    public void setActiveNumber(int pos){
        // A position of -1 leaves the variants list unchanged, but the view event is still sent.
        if (pos != -1) {
            variantsAdapter.onAddAll(mapVariants.get(pos));
        }

        analyticsManager.sendEvent(EventType.VIEW, AnalyticsEventBuilder.getSelectSubs(
                fragment.parkingName, parkingSession
        ));
    }
}
