/*
 * Loads the session history for HistoryFragment, keeps the list adapter filled, and opens a
 * session's details when the adapter reports a chosen item through onReturn. downloadSessions
 * pages through the server list using the cursor in next, prepends the stored current session on
 * the first page, copies currencies from cached parkings and caches the page. On a network failure
 * it shows the cached history instead. onReturn fetches the session's parking, caches it and shows
 * the detail pane, and falls back to a cached parking if the request fails. api must be injected
 * in the constructor before any download.
 */
package android.com.parkpass.fragments.history;

import android.com.parkpass.ParkPassApplication;
import android.com.parkpass.models.HistoryListModel;
import android.com.parkpass.models.HistorySessionModel;
import android.com.parkpass.models.MessageEventBus;
import android.com.parkpass.models.ParkingModel;
import android.com.parkpass.models.eventbus.MessageEvent;
import android.com.parkpass.models.realm.SessionRealm;
import android.com.parkpass.models.ui.HistoryViewModel;
import android.com.parkpass.network.ParkPassApi;
import android.com.parkpass.services.realm.HistorySessionManager;
import android.com.parkpass.services.realm.ParkingStorageManager;
import android.com.parkpass.services.realm.SessionStorageManager;
import android.com.parkpass.utils.Settings;
import android.com.parkpass.views.adapters.HistoryAdapter;
import android.com.parkpass.views.adapters.ReturnCallback;
import android.util.Log;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HistoryPresenter implements  ReturnCallback<HistoryViewModel>{
    /**
     * Starts null and is replaced after each non-empty successful page with the value the server
     * sent.
     */
    public String next=null;
    HistoryAdapter adapter;
    HistoryModel model;
    HistoryFragment fragment;
    @Inject
    ParkPassApi api;
    ParkPassApplication app;

    ParkingStorageManager parkingStorageManager;
    HistorySessionManager historySessionManager;
    SessionStorageManager storageManager;

    public HistoryPresenter(HistoryFragment fragment) {
        this.fragment = fragment;
        this.model = new HistoryModel(this);
        adapter=new HistoryAdapter(this);
        app = ((ParkPassApplication) fragment.getActivity().getApplication());
        // Fills api through the app's network component; every request below depends on this call.
        app.getNetComponent().inject(this);
        parkingStorageManager = ParkingStorageManager.getInstance(app);
        historySessionManager=HistorySessionManager.getInstance(app);
        storageManager = SessionStorageManager.getInstance(app);

    }

    @Override
    public void onReturn(HistoryViewModel model) {
        HistorySessionModel session = model.getData();
        // Flags the session with setLastSession only when its position is 1.
        session.setLastSession(model.getPos()==1);
        downloadParking(session);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventBus(MessageEventBus message){
        // EventBus picks this overload by its MessageEventBus parameter type; the other handler
        // takes MessageEvent.
        if(message.type.equals("closeAboutSessionFragment")){
            fragment.closeAboutSession();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventBus(MessageEvent message){
        if(message.isEqual("session_resume")){
            // The event value must be a decimal session id; a non-numeric value throws
            // NumberFormatException on the main thread.
            adapter.onRemove(Long.parseLong(message.getValue()));
        }
    }


    void downloadParking( HistorySessionModel sessionModel ){
         // The numeric parking id becomes a string by concatenation, for example 42 becomes "42".
         api.getParking(sessionModel.getParkingId() + "").enqueue(new Callback<ParkingModel>() {
             @Override
             public void onResponse(Call<ParkingModel> call, Response<ParkingModel> response) {
                 // isSuccessful covers 2xx codes only; any other reply shows nothing and only
                 // logs.
                 if (response.isSuccessful()){
                     fragment.showAboutSession(sessionModel, response.body());
                     parkingStorageManager.onAdd(response.body());
                 }

                 Log.i("park_pass", "getParking onResponse");
             }

             @Override
             public void onFailure(Call<ParkingModel> call, Throwable t) {
                 // Shows the detail pane only if this parking was cached by an earlier call;
                 // otherwise the tap has no visible effect.
                 ParkingModel parkingModel = parkingStorageManager.getParking(sessionModel.getParkingId());
                 if (parkingModel!=null){
                     fragment.showAboutSession(sessionModel, parkingModel);
                 }
                 Log.e("park_pass", "getParking on failure");
             }
         });
    }

    public void  downloadSessions(boolean isNew) {
        // next is sent as the page cursor; isNew only decides whether the current session is
        // prepended, and it is also passed on to the adapter.
        api.getSessionList(next).enqueue(new Callback<HistoryListModel>() {
            @Override
            public void onResponse(Call<HistoryListModel> call, Response<HistoryListModel> response) {
                if (response.isSuccessful()) {
                    // An empty page shows the empty-state view and leaves both next and the
                    // adapter unchanged.
                    if (response.body().getResult().size() == 0) {
                        fragment.showNoHistoryView(true);
                    } else {
                        List<HistorySessionModel> list = response.body().getResult();
                        HistorySessionModel activeHistory = getActiveSession();
                        if(activeHistory!=null && isNew){
                            // The locally stored current session goes first in the first page.
                            list.add(0, activeHistory);

                        }
                        for (HistorySessionModel session : list) {
                            long parkingId = session.getParkingId();
                            ParkingModel parking = parkingStorageManager.getParking(parkingId);
                            // Each session takes its currency from the stored parking with the
                            // same id; one not stored yet keeps the currency the server sent.
                            if (parking != null) session.parking.currency = parking.currency;
                        }
                        adapter.onAddAll(list, isNew);
                        // Stored after the adapter update, so the following call asks for the page
                        // after this one.
                        next=response.body().getNext();
                        fragment.showNoHistoryView(false);
                        // Hands the page to historySessionManager, whose getAllHistorySessions
                        // supplies the list when a later request fails.
                        historySessionManager.onAddAll(response.body().getResult());

                        // When this flag is set, the active session's details open right after the
                        // list loads, if there is an active session.
                        if(Settings.needOpenDebtSession){
                            // Cleared before the check, so the flag acts only once, even when
                            // there is no active session.
                            Settings.needOpenDebtSession = false;
                            if (activeHistory != null) {
                                onReturn(new HistoryViewModel(activeHistory));
                            }
                        }

                    }
                }
                Log.i("park_pass", "downloadSessions onResponse");
            }

            @Override
            public void onFailure(Call<HistoryListModel> call, Throwable t) {
                // The current session is not prepended here, no currency is copied, and next does
                // not move.
                List<HistorySessionModel> cached = historySessionManager.getAllHistorySessions();
                adapter.onAddAll(cached, isNew);
                Log.e("park_pass", "downloadSessions on failure");
            }
        });
    }

    private HistorySessionModel getActiveSession() {
        SessionRealm sessionRealm = storageManager.getCurrentSession();
        // A stored session that lacks its session id or its parking id counts as no active
        // session.
        if (sessionRealm==null || sessionRealm.getSessionId()==null || sessionRealm.getParkingId()==null){
            return null;
        }
        return new HistorySessionModel(sessionRealm);
    }


    HistoryAdapter getAdapter() {
        return adapter;
    }

}
