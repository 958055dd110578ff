/*
 * Shared constants for the app: the service address, error codes, delays and keys. The SAVED_*,
 * SETTING_* and EXISTS_* strings are SharedPreferences keys that Settings reads when it loads.
 */
package android.com.parkpass.utils;

public class Consts {
    public static final String BASE_URI = "https://parking-service.example/";
    public static final String TAG = "park_pass";

    /**
     * Compared against codes reported by the service. The meaning of each number is not defined
     * here.
     */
    public static final int ERROR_WRONG_CODE = 100;
    public static final int ERROR_INVALID_TOKEN = 102;
    public static final int ERROR_NETWORK = 300;

    public static final int MAX_DEBT_TIME = 300000; // 5 minutes

    public static final int MAX_CONNECTED_DEVICES = 3;

    public static final int TIME_MINI_DELAY = 2000; // 2 seconds
    public static final int TIME_SHORT_DELAY = 5000; // 5 seconds
    public static final int TIME_NORMAL_DELAY = 10000; // 10 seconds
    public static final int TIME_LONG_DELAY = 15000; // 15 seconds

    /**
     * All the delay values are milliseconds, except TIME_DEBT_PAY.
     */
    public static final int REQUEST_DEBT_DELAY = 30000; // 30 seconds
    public static final int TIME_UPDATE_DELAY = 20000; // 20 seconds

    /**
     * Counted in seconds, unlike the millisecond values around it, so convert it before passing it
     * to any millisecond-based API.
     */
    public static final int TIME_DEBT_PAY = 20; // seconds
    public static final int TIME_UPDATE_DEBT_PAY = 5000; // 5 seconds

    public static final int TIME_RECONNECT_DELAY = 1000; // 1 second

    public static final String SCAN_DEVICE_NAME = "ParkPass";
    /**
     * Settings.init reads this key as an int, defaulting to 0 when missing.
     */
    public static final String SETTING_NAVIGATOR = "navigator";
    public static final String SETTING_CONFIRM_START_SESSION = "confirmStart";

    /**
     * Settings.init reads this flag first. It loads the session keys below only when the flag is
     * true.
     */
    public static final String EXISTS_SAVED_SESSION = "existsSavedSession";
    public static final String PAY_ID = "sessionID";
    public static final String PAY_DURATION = "duration";
    public static final String PAY_DEBT = "debt";
    public static final String PAY_PARKING_ID = "parkingID";
    public static final String PAY_CARD_NUMBER = "cardNumber";

    public static final String LOGIN_PHONE_NUMBER_SAVE_INSTANCE = "loginPhoneNumberSaveInstance";
    public static final String LOGIN_TYPE_FRAGMENT_SAVE_INSTANCE = "loginTypeFragmentSaveInstance";

    /**
     * Changing this number affects how stored Realm data is opened.
     */
    public static final int REALM_SCHEMA_VERSION = 7;
    public static final String SETTINGS_CURRENT_ACCOUNT = "currentAccount";

    public static final String SAVED_DATA = "savedData";
    public static final String SAVED_SESSION_TIME = "savedSessionTime";
    public static final String SAVED_SESSION_ID = "savedSessionId";
    public static final String SAVED_LAST_UPDATED_TIME = "savedLastUpdatedTime";
    public static final String SAVED_MAX_DEBT_TIME = "savedMaxDebtTime";
    public static final String SAVED_PARKING_ID = "savedParkingId";
    /**
     * The key string differs from the constant's name. Keep the string as it is, or values already
     * saved can't be found.
     */
    public static final String SAVED_SESSION_STARTED = "savedSessionStartedId";
    public static final String SAVED_LAST_TIME_UPDATED_PARKING = "lastTimeUpdatedAllParkings";
    public static final String SAVED_IS_RATED = "isRated";


}
