package android.com.parkpass.dagger.module;

import android.app.Application;
import android.com.parkpass.network.ApiErrorManager;
import android.com.parkpass.network.ParkPassApi;
import android.com.parkpass.utils.Settings;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the network chain: Gson, the HTTP cache, the client that signs every request with the
 * stored token, Retrofit and the ParkPassApi.
 */
@Module
public class NetModule {

    private String baseUrl;

    /**
     * The system property "api.url", when set, replaces the given address.
     */
    public NetModule(String baseUrl) {
        this.baseUrl = System.getProperty("api.url", baseUrl);
    }

    @Provides
    @Singleton
    Gson provideGson() {
        return new GsonBuilder().create();
    }

    @Provides
    @Singleton
    Cache provideHttpCache(Application application) {
        int cacheSize = 10 * 1024 * 1024; // 10 MiB
        return new Cache(application.getCacheDir(), cacheSize);
    }

    /**
     * The access token is sent as "Authorization: Bearer <token>"; before the first replace the
     * old session token travels the same way. Error replies are handed to ApiErrorManager, which
     * posts their GeneralError on the EventBus.
     */
    @Provides
    @Singleton
    OkHttpClient provideOkhttpClient(Cache cache) {
        return new OkHttpClient.Builder()
                .cache(cache)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request.Builder request = chain.request().newBuilder();
                        String token = Settings.accessToken != null ? Settings.accessToken : Settings.token;
                        if (token != null) {
                            request.header("Authorization", "Bearer " + token);
                        }

                        Response response = chain.proceed(request.build());
                        if (!response.isSuccessful()) {
                            try {
                                ApiErrorManager.getInstance().onHandleError(response.peekBody(64 * 1024));
                            } catch (RuntimeException e) {
                                // A body that is not a GeneralError posts nothing.
                            }
                        }
                        return response;
                    }
                })
                .build();
    }

    /**
     * Scalars come before Gson, so a String body (the card request's "{}") is sent as it is.
     * Replies reach their callbacks on the main thread, as Retrofit does on a phone.
     */
    @Provides
    @Singleton
    Retrofit provideRetrofit(Gson gson, OkHttpClient okHttpClient) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okHttpClient)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }

    @Provides
    @Singleton
    ParkPassApi provideApi(Retrofit retrofit) {
        return retrofit.create(ParkPassApi.class);
    }
}
