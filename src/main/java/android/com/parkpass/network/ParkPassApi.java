/*
 * Retrofit service interface for the parking backend. Each method maps to one HTTP request and
 * returns a Call that does nothing until it is executed or enqueued. Every path starts with a
 * slash, so Retrofit resolves it against the host of the base URL and drops any path the base URL
 * has. Most methods declare a JSON Content-Type. Bodies are model objects, raw JsonElements,
 * string maps or a plain String. Auth tokens, cards, sessions, receipts, RPS cards, subscriptions
 * and parkings all share this one interface.
 */
package android.com.parkpass.network;

import android.com.parkpass.models.Account;
import android.com.parkpass.models.AvatarModel;
import android.com.parkpass.models.ComplainModel;
import android.com.parkpass.models.CompleteSessionModel;
import android.com.parkpass.models.CreateSessionModel;
import android.com.parkpass.models.DebtSessionModel;
import android.com.parkpass.models.EmailConfirmModel;
import android.com.parkpass.models.HistoryListModel;
import android.com.parkpass.models.ParkingListModel;
import android.com.parkpass.models.ParkingModel;
import android.com.parkpass.models.PushTokenRequest;
import android.com.parkpass.models.ReceiptResponseModel;
import android.com.parkpass.models.SessionModel;
import android.com.parkpass.models.bank.AddingCardResponse;
import android.com.parkpass.models.bank.IdRequest;
import android.com.parkpass.models.log.LogsModel;
import android.com.parkpass.models.login.PhoneModel;
import android.com.parkpass.models.rps.CardRPSDebtModel;
import android.com.parkpass.models.rps.CardRPSModelRequest;
import android.com.parkpass.models.rps.PaymentCardRPSRequest;
import android.com.parkpass.models.rps.PaymentCardRPSStatus;
import android.com.parkpass.models.subs.SubscriptionItemListModel;
import android.com.parkpass.models.subs.SubscriptionItemModel;
import android.com.parkpass.models.subs.SubscriptionListModel;
import android.com.parkpass.models.subs.SubscriptionModel;
import android.com.parkpass.models.subs.SubscriptionPayModel;
import android.com.parkpass.models.subs.SubscriptionProlog;
import android.com.parkpass.models.subs.SubscriptionStatus;
import android.com.parkpass.models.token.ReplaceTokenModel;
import android.com.parkpass.models.token.TokenZendeskModel;
import android.com.parkpass.models.token.UpdateTokenModel;

import com.google.gson.JsonElement;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ParkPassApi {
    /**
     * Starts login for a phone number. The reply is a raw ResponseBody, so callers parse it or
     * ignore it themselves.
     */
    @Headers({"Content-Type: application/json"})
    @POST("/api/v1/auth/login/")
    Call<ResponseBody> login(@Body PhoneModel data);

    /**
     * Confirms login with a map of string fields and returns the access and refresh tokens with
     * their expiry.
     */
    @Headers({"Content-Type: application/json"})
    @POST("/api/v1/auth/login/confirm/")
    Call<ReplaceTokenModel> auth(@Body Map<String, String> data);

    /**
     * replaceToken takes a free-form JsonElement body, while updateToken sends a typed
     * UpdateTokenModel; both return a ReplaceTokenModel.
     */
    @Headers({"Content-Type: application/json"})
    @POST("/api/v1/auth/tokens/replace/")
    Call<ReplaceTokenModel> replaceToken(@Body JsonElement data);

    @Headers({"Content-Type: application/json"})
    @POST("/api/v1/auth/tokens/update/")
    Call<ReplaceTokenModel> updateToken(@Body UpdateTokenModel data);

    @Headers({"Content-Type: application/json"})
    @POST("/api/v1/auth/logout/")
    Call<ResponseBody> logout(@Body JsonElement data);

    /**
     * The body is a plain String, so its content goes through whatever converter the Retrofit
     * instance uses for String bodies.
     */
    @Headers({"Content-Type: application/json"})
    @POST("/api/v1/account/card/add/")
    Call<AddingCardResponse> addCard(@Body String data);

    @Headers({"Content-Type: application/json"})
    @POST("/api/v1/account/card/default/")
    Call<ResponseBody> setCardDefault(@Body IdRequest data);

    @Headers({"Content-Type: application/json"})
    @POST("/api/v1/account/card/delete/")
    Call<ResponseBody> deleteCard(@Body IdRequest data);

    /**
     * complete, pay, resume and stop all return a raw body with no typed result. Complete takes a
     * CompleteSessionModel, and the other three take an IdRequest.
     */
    @Headers({"Content-Type: application/json"})
    @POST("/api/v1/account/session/complete/")
    Call<ResponseBody> completeParkingSession(@Body CompleteSessionModel data);

    @Headers({"Content-Type: application/json"})
    @POST("/api/v1/account/session/pay/")
    Call<ResponseBody> payParkingSession(@Body IdRequest data);

    @Headers({"Content-Type: application/json"})
    @POST("/api/v1/account/session/resume/")
    Call<ResponseBody> resumeParkingSession(@Body IdRequest data);

    @Headers({"Content-Type: application/json"})
    @POST("/api/v1/account/session/stop/")
    Call<ResponseBody> stopParkingSession(@Body IdRequest data);

    /**
     * getReceipt and getReceiptNew post the same IdRequest to different paths and share
     * ReceiptResponseModel as their reply type.
     */
    @Headers({"Content-Type: application/json"})
    @POST("/api/v1/account/session/receipt/get/")
    Call<ReceiptResponseModel> getReceipt(@Body IdRequest data);

    @Headers({"Content-Type: application/json"})
    @POST("/api/v1/account/session/receipt/get-check-url/")
    Call<ReceiptResponseModel> getReceiptNew(@Body IdRequest data);

    @Headers({"Content-Type: application/json"})
    @POST("/api/v1/account/session/receipt/send/")
    Call<ResponseBody> sendReceipt(@Body IdRequest data);

    @Headers({"Content-Type: application/json"})
    @POST("/api/v1/parking/complain/")
    Call<ResponseBody> sendComplain(@Body ComplainModel data);

    /**
     * Returns an IdRequest, the same type that the pay, resume, stop and receipt requests above
     * take as their body.
     */
    @Headers({"Content-Type: application/json"})
    @POST("/api/v1/account/session/create/")
    Call<IdRequest> createParkingSession(@Body CreateSessionModel data);

    @Headers({"Content-Type: application/json"})
    @POST("/api/v1/account/me/")
    Call<ResponseBody> changeAccount(@Body Map<String, String> data);

    @Headers({"Content-Type: application/json"})
    @POST("/api/v1/account/email/add/")
    Call<ResponseBody> addEmail(@Body Map<String, String> data);

    /**
     * The confirmation code is a path segment with no trailing slash, unlike most paths here, and
     * Retrofit URL-encodes it.
     */
    @Headers({"Content-Type: application/json"})
    @POST("/api/v1/account/email/confirm/{code}")
    Call<EmailConfirmModel> confirmEmail(@Path("code") String code);

    @Headers({"Content-Type: application/json"})
    @POST("/api/v1/account/logs/write/")
    Call<ResponseBody> uploadLogs(@Body LogsModel data);

    @Headers({"Content-Type: application/json"})
    @POST("/api/v1/account/avatar/set/")
    Call<ResponseBody> setAvatar(@Body AvatarModel data);

    @Headers({"Content-Type: application/json"})
    @POST("/api/v1/account/devices/register/")
    Call<ResponseBody> updatePushToken(@Body PushTokenRequest data);

    /**
     * getRPSCardDebt and initPayCardRPS both reply with CardRPSDebtModel, and the init and status
     * requests take the same PaymentCardRPSRequest body.
     */
    @Headers({"Content-Type: application/json"})
    @POST("/api/v1/parking/rps/cards/debt/")
    Call<CardRPSDebtModel> getRPSCardDebt(@Body CardRPSModelRequest data);

    @Headers({"Content-Type: application/json"})
    @POST("/api/v1/parking/rps/cards/account/payment/init/")
    Call<CardRPSDebtModel> initPayCardRPS(@Body PaymentCardRPSRequest data);

    @Headers({"Content-Type: application/json"})
    @POST("/api/v1/parking/rps/cards/payment/status/")
    Call<PaymentCardRPSStatus> getStatusPaymentRPS(@Body PaymentCardRPSRequest data);

    /**
     * Pays for a subscription described by a SubscriptionModel and returns a SubscriptionPayModel
     * holding subscription_id.
     */
    @Headers({"Content-Type: application/json"})
    @POST("/api/v1/parking/subscription/pay/")
    Call<SubscriptionPayModel> paySubscription(@Body SubscriptionModel model);

    /**
     * Only the prolong flag is sent in the body; the subscription id goes in the path as a string.
     */
    @Headers({"Content-Type: application/json"})
    @POST("/api/v1/account/subscription/{id}/settings/")
    Call<ResponseBody> updateSubscription(@Path("id") String id, @Body SubscriptionProlog model);

    /**
     * Retrofit binds the order_id argument by the annotation value id, not by the parameter name.
     */
    @Headers({"Content-Type: application/json"})
    @GET("/api/v1/parking/subscription/pay/{id}/status/")
    Call<SubscriptionStatus> getStatusSubscription(@Path("id") String order_id);

    @Headers({"Content-Type: application/json"})
    @GET("/api/v1/account/subscription/{id}/")
    Call<SubscriptionItemModel> getSubscription(@Path("id") String id);

    @Headers({"Content-Type: application/json"})
    @GET("/api/v1/account/subscription/list/")
    Call<SubscriptionItemListModel> getListSubscriptions(@Query("page") String page);

    /**
     * not_active=1 is fixed in the relative URL, and Retrofit appends the page query after it,
     * giving ?not_active=1&page=N.
     */
    @Headers({"Content-Type: application/json"})
    @GET("/api/v1/account/subscription/list/?not_active=1")
    Call<SubscriptionItemListModel> getListHistorySubscriptions(@Query("page") String page);

    @Headers({"Content-Type: application/json"})
    @GET("/api/v1/account/jwt/mobile/")
    Call<TokenZendeskModel> getZendeskToken();

    /**
     * Unlike its neighbours, this request declares no Content-Type header; being a GET, it sends
     * no body.
     */
    @GET("/api/v1/account/me/")
    Call<Account> getAccount();

    @Headers({"Content-Type: application/json"})
    @GET("/api/v1/account/session/debt/")
    Call<DebtSessionModel> getSessionDebt();

    @Headers({"Content-Type: application/json"})
    @GET("/api/v1/account/session/list/")
    Call<HistoryListModel> getSessionList(@Query("page") String page);

    @Headers({"Content-Type: application/json"})
    @GET("/api/v1/parking/all/")
    Call<ParkingListModel> getAllParkings();

    /**
     * Each entry of the map, such as the one ApiUtils.getCoords builds, becomes one query
     * parameter in the map's iteration order.
     */
    @Headers({"Content-Type: application/json"})
    @GET("/api/v1/parking/list/")
    Call<ParkingListModel> getListParkings(@QueryMap Map<String, String> coordinates);

    @Headers({"Content-Type: application/json"})
    @GET("/api/v1/parking/get/{id}")
    Call<ParkingModel> getParking(@Path("id") String id);

    @Headers({"Content-Type: application/json"})
    @GET("/api/v1/parking/wish/{id}")
    Call<ResponseBody> wishParking(@Path("id") String id);

    /**
     * Lists one parking's subscription offers one page at a time as SubscriptionModel entries. The
     * order of the annotations makes no difference to Retrofit.
     */
    @GET("/api/v1/parking/get/{id}/subscriptions/")
    @Headers("Content-Type: application/json")
    Call<SubscriptionListModel> getSubscriptions(@Path("id") String id, @Query("page") String page);

    /**
     * Deprecated. It posts to account/login/confirm rather than the auth path that auth uses, and
     * returns a SessionModel instead of tokens.
     */
    @Deprecated
    @Headers({"Content-Type: application/json"})
    @POST("/api/v1/account/login/confirm/")
    Call<SessionModel> loginConfirm(@Body Map<String, String> data);
}
