/*
 * Static helpers for network calls: building the coordinate query map for parking lists, turning
 * error bodies into GeneralError, and checking connectivity. ApiErrorManager.onHandleError passes
 * raw bodies through parseError(ResponseBody) and posts the result, so changing the fallback here
 * changes what its subscribers receive. Neither parseError overload throws on a conversion
 * failure; each returns a default-constructed GeneralError instead.
 */
package android.com.parkpass.network;

import android.com.parkpass.models.error.GeneralError;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Response;

public class ApiUtils {
    private final static String CLAIM_USER_ID = "user_id";
    private final static String CLAIM_APP = "app";
    private final static String CLAIM_TYPE = "type";
    private final static String CLAIM_GROUP = "group";
    private final static String CLAIM_EXP_DATE = "expires_at";

    /**
     * TreeMap keeps its keys sorted, so they always iterate as lt_lat, lt_lon, rb_lat, rb_lon. For
     * example, getCoords(55.8f, 37.5f, 55.7f, 37.7f) gives lt_lat=55.8, lt_lon=37.5, rb_lat=55.7,
     * rb_lon=37.7 through String.valueOf.
     */
    public static Map<String, String> getCoords(float lt_lat, float lt_lon, float rb_lat, float rb_lon) {
        Map<String, String> mapData = new TreeMap<>();

        mapData.put("lt_lat", String.valueOf(lt_lat));
        mapData.put("lt_lon", String.valueOf(lt_lon));
        mapData.put("rb_lat", String.valueOf(rb_lat));
        mapData.put("rb_lon", String.valueOf(rb_lon));

        return mapData;
    }

    /**
     * Reads errorBody(), which Retrofit leaves null for successful responses, so this overload
     * applies to failed responses. Each call fetches a GeneralError converter from the Retrofit
     * instance that ApiFactory provides.
     */
    public static GeneralError parseError(Response<?> response) {
        Converter<ResponseBody, GeneralError> converter =
                ApiFactory.getRetrofit("https://service.example/")
                        .responseBodyConverter(GeneralError.class, new Annotation[0]);

        GeneralError error;

        try {
            error = converter.convert(response.errorBody());
        } catch (IOException e) {
            return new GeneralError();
        }

        return error;
    }

    /**
     * Same conversion as the Response overload, applied to a body the caller already holds.
     */
    public static GeneralError parseError(ResponseBody body) {
        Converter<ResponseBody, GeneralError> converter =
                ApiFactory.getRetrofit("https://service.example/")
                        .responseBodyConverter(GeneralError.class, new Annotation[0]);

        GeneralError error;

        try {
            error = converter.convert(body);
        } catch (IOException e) {
            return new GeneralError();
        }

        return error;
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which counts as
        // offline; a network that is still connecting counts as online.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }
}
