/*
 * Holds the app's settings and the current session in public static fields, backed by the default
 * SharedPreferences. init loads the stored values at startup. It calls initSession only when the
 * saved-session flag is set. The typed save helpers write with commit, so the value is on disk
 * when they return. Objects and lists are stored as Gson JSON strings and byte arrays as hex, and
 * the matching getters reverse this. Missing keys read as false, null or -1.
 */
package android.com.parkpass.utils;

import android.com.parkpass.models.Account;
import android.com.parkpass.models.log.LogsModel;
import android.com.parkpass.reader.MessageUtils;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

public class Settings {

    public static void init(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Missing keys fall back to false, null, 0, or 0 for the parking-update time.
        watchedTutorial = prefs.getBoolean("watchedTutorial", false);
        token = prefs.getString("token", null);
        accessToken = prefs.getString("accessToken", null);
        refreshToken = prefs.getString("refreshToken", null);
        isRated = prefs.getBoolean(Consts.SAVED_IS_RATED, false);
        defaultNavigator = prefs.getInt(Consts.SETTING_NAVIGATOR, 0);
        lastTimeUpdatedAllParkings = prefs.getLong(Consts.SAVED_LAST_TIME_UPDATED_PARKING, 0);

        // getBoolean returns false for a missing key, so a fresh install skips initSession.
        existsSavedSession = getBoolean(context, Consts.EXISTS_SAVED_SESSION);
        if (existsSavedSession)
            initSession(context);
    }

    public static void initSession(Context context) {
        // getInt and getLong return -1 for any key that was never saved.
        parkingID = getInt(context, Consts.SAVED_PARKING_ID);
        startedAt = getInt(context, Consts.SAVED_SESSION_STARTED);
        sessionTime = getInt(context, Consts.SAVED_SESSION_TIME);
        sessionID = getString(context, Consts.SAVED_SESSION_ID);
        lastUpdatedTime = getLong(context, Consts.SAVED_LAST_UPDATED_TIME);
        maxDebtTime = getInt(context, Consts.SAVED_MAX_DEBT_TIME);
    }

    public static void saveTokens(Context context, String access, String refresh) {
        // The in-memory fields change first, then each value is committed under its own key.
        accessToken = access;
        refreshToken = refresh;
        saveString(context, access, "accessToken");
        saveString(context, refresh, "refreshToken");
    }

    public static boolean haveAttachedCards() {
        // False when there is no account, the card list is null, or the list is empty.
        return currentAccount != null && currentAccount.getCards() != null && currentAccount.getCards().size() > 0;
    }

    public static boolean needUpdateAllParking() {
        // The limit is 24*60*60*1000 = 86,400,000 ms. With the default stored time of 0, the
        // difference is the whole epoch time, so the first run always updates.
        return (new Date().getTime() - Settings.lastTimeUpdatedAllParkings) > 24 * 60 * 60 * 1000;
    }

    public static void reset(Context context) {
        // Clears every stored key, but in memory only watchedTutorial and token are reset. The
        // other static fields keep their values until reassigned.
        PreferenceManager.getDefaultSharedPreferences(context).edit().clear().commit();
        watchedTutorial = false;
        token = null;
    }

    public static void save(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = prefs.edit();
        edit.commit();
    }

    public static void saveBoolean(Context context, boolean b, String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(key, b);
        edit.commit();
    }

    public static boolean getBoolean(Context context, String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(key, false);
    }

    public static void saveInt(Context context, int i, String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(key, i);
        edit.commit();
    }

    public static void saveLong(Context context, long l, String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putLong(key, l);
        edit.commit();
    }

    public static void saveBytesArray(Context context, byte[] bytes, String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = prefs.edit();
        // Stored as a hex string. getBytesArray converts it back.
        edit.putString(key, MessageUtils.bytesToHex(bytes));
        edit.commit();
    }

    public static void saveString(Context context, String s, String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(key, s);
        edit.commit();
    }

    public static void saveObject(Context context, Object object, String key) {
        Gson gson = new Gson();
        // A null object is written as a null string, so getObject returns null for it.
        String string = (object == null) ? null : gson.toJson(object);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(key, string);
        edit.commit();
    }

    public static String getString(Context context, String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(key, null);
    }

    /**
     * The class is needed because Gson must know the type to build. For a missing key the result
     * is null.
     */
    public static Object getObject(Context context, String key, Class _class) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String result = prefs.getString(key, null);
        Object object = null;

        if (result != null) {
            Gson gson = new Gson();
            object = gson.fromJson(result, _class);
        }

        return object;
    }

    public static byte[] getBytesArray(Context context, String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Any exception from the hex conversion, including for a missing key, is reported to
        // Crashlytics, and the method returns null.
        try {
            return MessageUtils.hexToBytes(prefs.getString(key, null));
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return null;
    }

    public static int getInt(Context context, String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getInt(key, -1);
    }

    public static long getLong(Context context, String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getLong(key, -1);
    }

    /**
     * Gson writes the elements without their generic type, so getList must be given the full list
     * Type to read them back.
     */
    public static <T> void saveList(Context context, String key, List<T> list) {
        Gson gson = new Gson();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, gson.toJson(list));
        editor.commit();
    }

    public static List getList(Context context, String key, Type type) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        // A missing key gives "", and Gson returns null for empty input, so callers can get null
        // instead of an empty list.
        String json = prefs.getString(key, "");
        return gson.fromJson(json, type);
    }

    public static void removeAllLogs(Context context) {
        // Overwrites the stored logs with an empty LogsModel, under the TimberLoggings class name
        // as key.
        Settings.saveObject(context, new LogsModel(), TimberLoggings.class.getSimpleName());
    }

    public static boolean watchedTutorial;
    public static String token;
    public static String newEmail;
    public static Account currentAccount;

    /**
     * The session fields below are filled by initSession from the SAVED_* keys. The others are
     * filled by callers at runtime.
     */
    public static long activeParkingID;
    public static int startedAt;
    public static int sessionTime;
    public static String sessionID;
    public static long lastUpdatedTime;
    public static int parkingID;
    public static int defaultNavigator;
    public static boolean existsSavedSession;
    /**
     * Set by SessionPopupManager's more-button handler just before it posts the "open_tab" event.
     */
    public static boolean needOpenDebtSession;
    public static int logNumber;
    /**
     * Starts true on every launch because init doesn't load it. SessionPopupManager clears it when
     * the hint is skipped.
     */
    public static boolean showHint = true;
    public static boolean showCompletedByClient = false;
    /**
     * These two flags are only changed in memory, by the completed-by-client popup's buttons, and
     * are not saved.
     */
    public static boolean showCompletedByClientDialog = true;
    public static int maxDebtTime;
    public static long lastTimeUpdatedAllParkings;
    public static boolean isRated;

    public static String profileImage = "/sdcard/ParkPass/profileImage.jpg";
    public static String accessToken;
    public static String refreshToken;
}
