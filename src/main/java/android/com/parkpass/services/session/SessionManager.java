/*
 * Keeps the user's current parking session in step with the server and the local session store,
 * and tells the UI about changes through EventBus string messages. A repeating Timer polls the
 * debt endpoint, and each reply is merged into SessionStorageManager by updateSession. Create,
 * pay, complete, resume and stop each send one async Retrofit request and then update the store,
 * the polling rate and the saved-session flag in Settings. The shared state is the one timer,
 * startPaidTime (the start of a fast-polling window), the completion retry counter and the upload
 * guard. Creating the singleton first runs injection and then a single debt fetch with init set,
 * which starts the regular polling.
 */
package android.com.parkpass.services.session;

import android.com.parkpass.ParkPassApplication;
import android.com.parkpass.models.CompleteSessionModel;
import android.com.parkpass.models.CreateSessionModel;
import android.com.parkpass.models.DebtSessionModel;
import android.com.parkpass.models.ParkingModel;
import android.com.parkpass.models.bank.IdRequest;
import android.com.parkpass.models.eventbus.MessageEvent;
import android.com.parkpass.models.log.LogsModel;
import android.com.parkpass.models.realm.OrderRealm;
import android.com.parkpass.network.ParkPassApi;
import android.com.parkpass.services.analytics.AnalyticsEventBuilder;
import android.com.parkpass.services.analytics.AnalyticsManagerImpl;
import android.com.parkpass.services.analytics.enums.EventType;
import android.com.parkpass.services.realm.LogsStoreManager;
import android.com.parkpass.services.realm.ParkingStorageManager;
import android.com.parkpass.services.realm.SessionStorageManager;
import android.com.parkpass.utils.Consts;
import android.com.parkpass.utils.Settings;
import android.com.parkpass.utils.TimeUtils;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SessionManager {

    /**
     * Set by the inject call in the constructor, so it is null until that call has run.
     */
    @Inject
    ParkPassApi api;
    @Inject
    AnalyticsManagerImpl analyticsManager;
    /**
     * The only polling timer; each restart cancels the old one first, so two pollers never run
     * together.
     */
    private Timer timer;
    /**
     * Built on the first getInstance call; the context passed to later calls is ignored.
     */
    private static SessionManager instance;
    private Context context;
    SessionStorageManager storageManager;
    /**
     * Count of failed completion requests, reset to 0 by the public completeSession.
     */
    private int atemps = 0;
    /**
     * Epoch milliseconds at which fast polling began; 0 means no fast window is open.
     */
    private long startPaidTime ;
    ParkingStorageManager parkingStorageManager;
    /**
     * Guards uploadLogs so that only one log upload is in flight at a time.
     */
    boolean uploading = false;


    private SessionManager(Context context) {
        this.context = context;
        // Must come before initSession, because updateSession needs the injected api.
        ParkPassApplication.getInstance().getNetComponent().inject(this);

        this.storageManager=SessionStorageManager.getInstance(context);
        this.parkingStorageManager=ParkingStorageManager.getInstance(context);

        initSession();
    }

    public static SessionManager getInstance(Context context) {
        if (instance == null){
            instance = new SessionManager(context);
        }

        return instance;
    }

    public void startUpdateCurrentSession() {
        startUpdateCurrentSession(Consts.REQUEST_DEBT_DELAY);
    }

    /**
     * The first run comes at once (delay 0), then one comes every delay ms on the Timer's
     * background thread.
     */
    void startUpdateCurrentSession(int delay) {

        if(timer != null){
            timer.cancel();
        }

        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // When the fast window has just ended, the reset has already replaced this timer
                // with a default-rate one that polls at once, so this tick skips its own poll.
                if (!resetDefaultTimerDelay()) {
                    updateSession();
                }
            }
        }, 0, delay);
    }

    void stopUpdateCurrentSession() {

        if (timer != null) {
            timer.cancel();
        }

        timer = null;
    }

    void initSession() {
        updateSession(true);
    }

    // More than 20 seconds after a payment the fast polling falls back to the default delay
    boolean resetDefaultTimerDelay(){

        if(startPaidTime > 0){
            // The elapsed milliseconds are cast to int and then divided, giving whole seconds:
            // 25,400 ms elapsed gives 25.
            int dt = (int) (new Date().getTime()  - startPaidTime)/1000;
            if(dt > Consts.TIME_DEBT_PAY){
                // Clearing it makes the reset happen only once per fast window.
                startPaidTime = 0;
                showDebtPopup();
                // Cancels the timer whose task is running this code; java.util.Timer allows a task
                // to do this.
                startUpdateCurrentSession();
                return true;
            }
        }

        return false;

    }

    void showDebtPopup(){

        // Moves both the state check and the post from the timer thread to the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if(storageManager.getCurrentSession().getState() == 15 ){
                    EventBus.getDefault().post(new MessageEvent("show_debt_popup"));
                }
            }
        });

    }

    /**
     * Joins the ids of all unauthorized orders, each followed by a comma, so ids 4 and 9 give
     * "4,9,". It returns "" when there is no session, no orders or any exception.
     */
    public  String  ordersIds()
    {
        String res = "";
        try
        {
            if(storageManager.getCurrentSession()!=null && !storageManager.getCurrentSession().getOrders().isEmpty())
            {
                for (OrderRealm o : storageManager.getCurrentSession().getOrders())
                {
                    if(!o.isAuthorized())res+=o.getId()+",";
                }
            }
        }catch (Exception e){}


        return res;
    }

    /**
     * Adds up the sums of the unauthorized orders as a float and returns it as text: 100.0 and
     * 50.5 give "150.5". It returns "0.0" when there is nothing to add or an exception occurs.
     */
    public  String  ordersSum()
    {
        float res = 0;
        try
        {
            if(storageManager.getCurrentSession()!=null && !storageManager.getCurrentSession().getOrders().isEmpty())
            {
                for (OrderRealm o : storageManager.getCurrentSession().getOrders())
                {
                    if(!o.isAuthorized())res+=o.getSum();
                }
            }
        }catch (Exception e){}


        return res+"";
    }



    /**
     * A successful reply is stored; a network failure falls back to the copy kept in
     * ParkingStorageManager. A non-successful HTTP reply stores nothing and posts no event.
     */
    public void getParking(final String parkingId, final boolean init){

        api.getParking(parkingId).enqueue(new Callback<ParkingModel>() {
            @Override
            public void onResponse(Call<ParkingModel> call, Response<ParkingModel> response) {

                if(response.isSuccessful()){
                    setParking(response.body(), init);
                }

                Log.i("park_pass", "createSession success");
            }

            @Override
            public void onFailure(Call<ParkingModel> call, Throwable t) {
                // Throws if parkingId is not numeric; the callers shown build it with
                // String.valueOf of a number.
                long id = Long.parseLong(parkingId);
                ParkingModel parking = parkingStorageManager.getParking(id);
                setParking(parking, init);

                Log.e("park_pass", String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * A null parking is not stored, but "session_start" is still posted when init is set.
     */
    private void setParking(ParkingModel parking, boolean init){
        if (parking != null) {
            storageManager.onUpdate(parking);
        }

        if (init) {
            EventBus.getDefault().post(new MessageEvent("session_start"));
        }
    }

    public void paidOrders( String sessionId){

        // Fast polling starts before the request, so the debt change is picked up whatever the
        // request's outcome.
        startPaidTime = new Date().getTime();
        startUpdateCurrentSession(Consts.TIME_UPDATE_DEBT_PAY);

        api.payParkingSession(new IdRequest(sessionId)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {

                }else{
                    // Both an HTTP error and a network failure trigger a log upload.
                    SessionManager.getInstance(context).uploadLogs();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                SessionManager.getInstance(context).uploadLogs();
                Log.e("park_pass", String.valueOf(t.getLocalizedMessage()));
            }

        });
    }

    public void createSession(final CreateSessionModel session){

        // The session is stored locally before the server knows of it, so the UI can show it even
        // offline.
        storageManager.onCreate(session);

        // startedAt is shifted by subtracting the time zone offset before it is stored.
        storageManager.onUpdateStartedAt(session.getStartedAt() - TimeUtils.getTimeZoneOffset());
        // init is false here, so this fetch posts no "session_start".
        getParking(String.valueOf(session.getParkingId()), false);

        api.createParkingSession(session).enqueue(new Callback<IdRequest>() {
            @Override
            public void onResponse(Call<IdRequest> call, Response<IdRequest> response) {
                if (response.isSuccessful()) {
                    startSession(response.body(), session);
                }
                Log.i("park_pass", "createSession success");
            }

            @Override
            public void onFailure(Call<IdRequest> call, Throwable t) {
                // A network failure still starts the session locally, without a server id; a
                // non-successful HTTP reply does neither.
                startSession(null, session);

                Log.e("park_pass", String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * With a server id, it records the id and sends the ENTER analytics event. In every case it
     * flags the session as new, posts "session_create" and opens a fast-polling window.
     */
    private void startSession(IdRequest id,CreateSessionModel session){

        if(id!=null){
            storageManager.onUpdateId(id.getId());
            analyticsManager.sendEvent(EventType.ENTER, AnalyticsEventBuilder.getEntry("" + session.getParkingId(), session.getSessionId(),"" + session.getStartedAt()));

        }

        storageManager.setNewSession(true);
        EventBus.getDefault().post(new MessageEvent("session_create"));
        startPaidTime = new Date().getTime();
        startUpdateCurrentSession(Consts.TIME_UPDATE_DEBT_PAY);

    }

    public void completeSession(CompleteSessionModel sessionModel){

        // Resets the counter so that each new completion gets a fresh set of retries.
        atemps = 0;
        completeSessionRepeat(sessionModel);
    }

    private void completeSessionRepeat(final CompleteSessionModel sessionModel){
        api.completeParkingSession(sessionModel).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    completeSession(false, sessionModel);
                }
                Log.i("park_pass", "completeSession success");
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                Log.e("park_pass", String.valueOf(t.getMessage()));

                // The local completion runs on every failed attempt, not only on the last one.
                completeSession(true, sessionModel);

                // The counter is checked before it is incremented, so counts 0 to 4 each schedule
                // a retry: at most six requests in all, the first plus five retries. A
                // non-successful HTTP reply neither completes locally nor retries.
                if(atemps<5){


                    try{

                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                completeSessionRepeat(sessionModel);
                            }
                        }, Consts.TIME_MINI_DELAY);

                    }   catch (Exception e){}




                }

                atemps++;
            }
        });

    }

    /**
     * Sends the EXIT analytics event only when the server accepted the request. It always posts
     * "session_complete", clears the stopped flag, sets local state 7 with the error flag and
     * opens a fast-polling window.
     */
    private void completeSession(boolean error, CompleteSessionModel sessionModel){

        if(!error) {
            analyticsManager.sendEvent(EventType.EXIT, AnalyticsEventBuilder.getExit("" + sessionModel.getParkingId(), sessionModel.getSessionId(), "" + sessionModel.getCompletedAt()));
        }

        EventBus.getDefault().post(new MessageEvent("session_complete"));

        storageManager.onStop(false);
        storageManager.onSetState(7,error);

        // update state
        startPaidTime = new Date().getTime();
        startUpdateCurrentSession(Consts.TIME_UPDATE_DEBT_PAY);
    }

    public void resumeSession(final String sessionId){

        api.resumeParkingSession(new IdRequest(sessionId)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {

                    EventBus.getDefault().post(new MessageEvent("session_resume",sessionId));

                    // Returns to the default polling rate, replacing any fast window that was
                    // running.
                    startUpdateCurrentSession();
                    // onStop(false) marks the local session as no longer stopped.
                    storageManager.onStop(false);

                    // Only the first change to a saved session persists the flag, initializes
                    // Settings and asks for "set_send_message".
                    if(!Settings.existsSavedSession){
                        Settings.existsSavedSession = true;
                        Settings.saveBoolean(context, true, Consts.EXISTS_SAVED_SESSION);
                        Settings.initSession(context);
                        EventBus.getDefault().post(new MessageEvent("set_send_message"));
                    }


                }
                Log.i("park_pass", "resumeParkingSession success");
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("park_pass", String.valueOf(t.getMessage()));
            }
        });


    }

    /**
     * Needs a non-null current session. The no-argument Handler binds to the calling thread's
     * Looper, so this must be called on a thread that has one. The two delayed events fire after
     * TIME_MINI_DELAY whether or not the resume succeeded.
     */
    public void resumeSession(){

        resumeSession(storageManager.getCurrentSession().getId());

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new MessageEvent("open_tab", 1));
                EventBus.getDefault().post(new MessageEvent("session_start"));
            }
        }, Consts.TIME_MINI_DELAY);
    }

    public void stopSession(String sessionId){
        api.stopParkingSession(new IdRequest(sessionId)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {

                    // Marks the session as stopped locally only after the server confirmed it.
                    storageManager.onStop(true);
                    EventBus.getDefault().post(new MessageEvent("session_close"));

                    if(Settings.existsSavedSession){
                        Settings.existsSavedSession = false;
                        Settings.saveBoolean(context, false, Consts.EXISTS_SAVED_SESSION);
                        EventBus.getDefault().post(new MessageEvent("set_send_message"));
                    }

                }else{
                    // The same toast is shown for an HTTP error and for a network failure.
                    Toast.makeText(context, "Не удалось приостановить сессию", Toast.LENGTH_SHORT).show();
                }
                Log.i("park_pass", "stopParkingSession success");
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(context, "Не удалось приостановить сессию", Toast.LENGTH_SHORT).show();
                Log.e("park_pass", String.valueOf(t.getMessage()));
            }
        });
    }

    public void updateSession(){
        updateSession(false);
    }

    public void updateSession(final boolean init){

        api.getSessionDebt().enqueue(new Callback<DebtSessionModel>() {
            @Override
            public void onResponse(Call<DebtSessionModel> call, Response<DebtSessionModel> response) {
                if (response.isSuccessful()) {
                    updateSession(init, response.body());
                }
                Log.i("park_pass", "getSessionDebt success");
            }

            @Override
            public void onFailure(Call<DebtSessionModel> call, Throwable t) {
                // If the very first fetch fails, polling still starts, so the app keeps retrying
                // at the default rate while offline.
                storageManager.onOfflineState(true);
                Log.e("park_pass", String.valueOf(t.getMessage()));
                if(init){
                    startUpdateCurrentSession();
                }
            }
        });
    }
    /**
     * A non-null id means the server has an open session, which is merged into the store. A null
     * id means no session is open, so polling stops and the local session is closed.
     */
    void updateSession(boolean init, DebtSessionModel session){
        if(session.getId()!=null){

            if(session.getUpdatedAt()!=0)
            {
                // updatedAt comes in seconds and is kept in milliseconds, so 1,000 becomes
                // 1,000,000; 0 falls back to the current time.
                Settings.lastUpdatedTime = session.getUpdatedAt()*1000L;
            }else
            {
                Settings.lastUpdatedTime = new Date().getTime();
            }
            Settings.saveLong(this.context,Settings.lastUpdatedTime, Consts.SAVED_LAST_UPDATED_TIME);
            // With no local id yet, the server session is created locally rather than merged.
            if(storageManager.getCurrentSession().getId()==null){
                storageManager.onCreate(session);
            }else{

                if(!session.getId().equals(storageManager.getCurrentSession().getId())){
                    storageManager.onUpdateId(session.getId());
                }

                // A local state of 6 or 7, or a stopped session, that the server now reports as
                // state 3 is announced again as a newly created session.
                if ((storageManager.getCurrentSession().getState() == 6 ||storageManager.getCurrentSession().getState() == 7 || storageManager.getCurrentSession().isStoped()) &&
                        session.getState() == 3) {
                    EventBus.getDefault().post(new MessageEvent("session_create"));
                }
                storageManager.onUpdate(session);
            }

            // Server states above 9 post "session_close" even though the session is still merged
            // into the store.
            if(session.getState() > 9 ) {
                EventBus.getDefault().post(new MessageEvent("session_close"));
            }

            if (init) {
                startUpdateCurrentSession();

                // The parking is fetched only when no parking name is stored yet, and that fetch
                // posts "session_start".
                if (storageManager.getCurrentSession().getParkingName() == null) {
                    getParking(String.valueOf(session.getParkingId()), true);
                }
            }

            if(!Settings.existsSavedSession){
                Settings.existsSavedSession = true;
                Settings.saveBoolean(this.context, true, Consts.EXISTS_SAVED_SESSION);
                EventBus.getDefault().post(new MessageEvent("set_send_message"));
            }
        }
        else{

            // A pending debt payment that the server no longer reports is treated as paid.
            if(storageManager.isDebtPay()){
                EventBus.getDefault().post(new MessageEvent("debt_success"));
                storageManager.onDebtStop();
            }

            // Nothing polls again until a create, pay, complete or resume call, or a new instance,
            // restarts the timer.
            stopUpdateCurrentSession();

            if(!storageManager.getCurrentSession().isStoped())
            {
                // A fresh local session is added unless the current one was stopped by the user.
                storageManager.onAddNew();
            }


            EventBus.getDefault().post(new MessageEvent("session_close"));

            if(Settings.existsSavedSession){
                Settings.existsSavedSession = false;
                Settings.saveBoolean(this.context, false, Consts.EXISTS_SAVED_SESSION);
                EventBus.getDefault().post(new MessageEvent("set_send_message"));
            }
        }
    }

    public void wantParking(String parkingId){

        api.wishParking(parkingId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    // The confirmation toast appears only on success; a failure is only logged.
                    Toast.makeText(context, "Ваше желание было учтено", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                Log.e("park_pass", String.valueOf(t.getMessage()));
            }
        });
    }

    public void uploadLogs(){
        try
        {
            // A second call made while an upload is pending returns at once.
            if(uploading)return;
            uploading = true;

            LogsModel logs = new LogsModel();

            // Reads Settings.currentAccount; any exception before the request is caught below.
            logs.userId = "" +  Settings.currentAccount.getId();
            logs.logs = LogsStoreManager.getInstance(context).getAllLogs();

            api.uploadLogs(logs).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    uploading = false ;

                    if (response.isSuccessful()) {

                        // Stored logs are cleared only after the server accepted them, so a failed
                        // upload keeps them for the next try.
                        LogsStoreManager.getInstance(context).clearLogs();

                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    uploading = false ;
                    Log.e("park_pass", String.valueOf(t.getMessage()));
                }
            });


        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
