package android.com.parkpass.network;

import android.com.parkpass.models.error.GeneralError;
import android.com.parkpass.models.eventbus.ErrorMessage;
import android.com.parkpass.utils.Consts;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Errors are not handled here. They are posted as GeneralError on the default EventBus, so only
 * subscribers registered for that type see them. A wrong SMS code also goes out as
 * ErrorMessage("invalid_code"), which the code screen waits for.
 */
public class ApiErrorManager {
    private static ApiErrorManager instance;

    private ApiErrorManager() {

    }

    public static ApiErrorManager getInstance() {

        if (instance == null)
            instance = new ApiErrorManager();

        return instance;
    }

    public void onHandleError(ResponseBody body) {
        // If the body cannot be read, parseError gives an empty GeneralError, so a post still
        // happens.
        onHandleError(ApiUtils.parseError(body));
    }

    public void onHandleError(GeneralError error) {
        EventBus.getDefault().post(error);
        if (error.getCode() == Consts.ERROR_WRONG_CODE) {
            EventBus.getDefault().post(new ErrorMessage("invalid_code", error));
        }
    }
}
