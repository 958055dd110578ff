/*
 * Sets up process-wide services when the app starts: stored settings, the default Realm database
 * configuration, log cleanup, the Dagger network component, Timber logging and analytics, and then
 * exposes itself through a static instance. It also registers as its own activity lifecycle
 * listener, so currentActivity tracks the last activity that was created, started or resumed. The
 * progress dialog methods rely on that field: they post work to that activity's UI thread and keep
 * one shared ProgressDialog in the progress field. The analytics tracker is built lazily on first
 * request.
 */
package android.com.parkpass;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.com.parkpass.dagger.component.DaggerNetComponent;
import android.com.parkpass.dagger.component.NetComponent;
import android.com.parkpass.dagger.module.AppModule;
import android.com.parkpass.dagger.module.NetModule;
import android.com.parkpass.services.realm.LogsStoreManager;
import android.com.parkpass.services.realm.RealmMigrations;
import android.com.parkpass.utils.Consts;
import android.com.parkpass.utils.Settings;
import android.com.parkpass.utils.TimberLoggings;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import timber.log.Timber;

public class ParkPassApplication extends Application implements Application.ActivityLifecycleCallbacks {

    /**
     * Assigned near the end of onCreate, so getInstance returns null for any code that runs before
     * that point.
     */
    private static ParkPassApplication instance;
    private static GoogleAnalytics sAnalytics;
    private static Tracker sTracker;

    ProgressDialog progress;

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered first so that even the first launched activity is recorded in
        // currentActivity.
        registerActivityLifecycleCallbacks(this);

        Settings.init(this);

        Realm.init(this);
        // Realm.init must come before building the configuration, and setDefaultConfiguration
        // makes it the one used by every later default-instance lookup.
        RealmConfiguration realmConfiguration = new RealmConfiguration.Builder()
                .schemaVersion(Consts.REALM_SCHEMA_VERSION)
                .deleteRealmIfMigrationNeeded()
                .migration(new RealmMigrations())
                .build();
        Realm.setDefaultConfiguration(realmConfiguration);

        LogsStoreManager.getInstance(this);
        // Old logs are cleared once per process start, after the log store has been obtained with
        // this context.
        LogsStoreManager.getInstance(this).clearOldLogs();

        // The component that activities inject from; getNetComponent returns null until this
        // assignment has run.
        netComponent = DaggerNetComponent.builder()
                .appModule(new AppModule(this))
                .netModule(new NetModule("https://service.example/"))
                .build();

        // Timber drops calls when no tree is planted, so this must come before the first Timber
        // log on the next line.
        Timber.plant(new TimberLoggings(getApplicationContext()));
        Timber.i("init App " + BuildConfig.VERSION_NAME);

        instance = this;

        // Any exception from analytics setup is swallowed, which leaves sAnalytics null.
        try {
            sAnalytics = GoogleAnalytics.getInstance(this);
        }catch (Exception e) {}
    }

    /**
     * Synchronized so that concurrent first calls create only one Tracker, which is built from the
     * global_tracker XML resource and then reused.
     */
    synchronized public Tracker getDefaultTracker() {
        if (sTracker == null) {
            sTracker = sAnalytics.newTracker(R.xml.global_tracker);
        }

        return sTracker;
    }

    public static ParkPassApplication getInstance() {
        return instance;
    }

    public NetComponent getNetComponent() {
        return netComponent;
    }

    private NetComponent netComponent;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so that classes in secondary dex files can
        // be loaded by the startup code.
        MultiDex.install(this);
    }

    /**
     * text must be non-null; an empty string shows a spinner with no message. Any dialog that is
     * still showing is dismissed and dropped first, so only one dialog is ever referenced. The
     * dialog cannot be cancelled by the user, and an exception from show() is reported to
     * Crashlytics instead of being rethrown.
     */
    public void showProgressDialog(final String text){
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(progress != null && progress.isShowing()) {
                    progress.dismiss();
                    progress = null;
                }
                progress = new ProgressDialog(currentActivity, R.style.DialogStyle);
                progress.setCancelable(false);
                progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                if (text.length() > 0) {
                    progress.setMessage(text);
                }
                try {
                    progress.show();
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        });
    }

    /**
     * Hides the dialog but keeps the reference; the next showProgressDialog call replaces it.
     */
    public void dismissProgressDialog(){
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(progress != null && progress.isShowing()) {
                    progress.dismiss();
                }
            }
        });
    }

    /**
     * Checks the dialog when the delayed runnable fires, not at call time, so
     * dismissProgressDialog(500) closes whatever dialog is showing half a second later, including
     * one that was opened during the wait.
     */
    public void dismissProgressDialog(int ms){
        Handler handler = new Handler(this.getMainLooper());
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if(progress != null && progress.isShowing()) {
                    progress.dismiss();
                }
            }
        };
        handler.postDelayed(runnable, ms);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        unregisterActivityLifecycleCallbacks(this);
    }

    /**
     * Set on create, start and resume and never cleared, so it always holds the last activity that
     * reached one of those states.
     */
    Activity currentActivity;
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // The pause, stop, save-state and destroy callbacks only log the activity's simple class
        // name.
        Log.i("park_pass", "onPause " + activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Log.i("park_pass", "onStop " + activity.getClass().getSimpleName());
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        Log.i("park_pass", "onSaveInstanceState " + activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Log.i("park_pass", "onDestroy " + activity.getClass().getSimpleName());
    }

}
