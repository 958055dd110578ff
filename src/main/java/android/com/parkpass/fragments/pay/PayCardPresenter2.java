/*
 * Drives card payment of a parking session: sendEvent records the session details used in the
 * analytics events, payCard asks the server to start the payment, and once it is accepted
 * startTimer polls the payment status every three seconds. A paid status stops polling and shows
 * the success dialog; if 30 seconds pass first, polling stops and the failure dialog is shown. The
 * timer field is the shared state that tells a running polling loop from a finished one.
 */
package android.com.parkpass.fragments.pay;

import android.app.Activity;
import android.com.parkpass.ParkPassApplication;
import android.com.parkpass.models.rps.CardRPSDebtModel;
import android.com.parkpass.models.rps.PaymentCardRPSRequest;
import android.com.parkpass.models.rps.PaymentCardRPSStatus;
import android.com.parkpass.network.ParkPassApi;
import android.com.parkpass.services.RatingManager;
import android.com.parkpass.services.analytics.AnalyticsEventBuilder;
import android.com.parkpass.services.analytics.AnalyticsManagerImpl;
import android.com.parkpass.services.analytics.enums.ElementEventType;
import android.com.parkpass.services.analytics.enums.EventType;
import android.com.parkpass.services.session.SessionManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class PayCardPresenter2 {

  PayCardFragment2 fragment;
  Activity activity;
  ParkPassApplication app;

  @Inject
  ParkPassApi api;

  @Inject
  AnalyticsManagerImpl analyticsManager;

  private Timer timer;
  /**
   * Wall-clock millis when polling began; each timer tick measures elapsed time against it for the
   * 30000 ms limit.
   */
  long startTime;
  /**
   * Set by payCard and reused by every status request and by the timeout log.
   */
  String sessionID;
  /**
   * These analytics details stay null until sendEvent sets them.
   */
  String parkingName;
  String cardId;
  String sum;
  String time;
  String duration;

  /**
   * The fragment must already be attached, since getActivity() supplies both the activity and the
   * application's network component; inject(this) fills api and analyticsManager, which the other
   * methods depend on.
   */
  public PayCardPresenter2(PayCardFragment2 fragment) {
    this.fragment = fragment;
    this.activity = fragment.getActivity();
    this.app = (ParkPassApplication) this.activity.getApplication();
    app.getNetComponent().inject(this);
  }

  /**
   * Receives the body of each successful status reply; an unpaid status does nothing, so the next
   * timer tick simply asks again.
   */
  void handlePaymentStatus(PaymentCardRPSStatus status) {
    // A reply that comes after the loop has stopped (timed out or already paid) is dropped.
    if(status.isPaid() && timer != null) {
      // Stopping first clears timer, so a second paid reply still in flight no longer passes the
      // check above and cannot show the success dialog twice.
      stopTimer();

      fragment.showSuccessDialog();

      analyticsManager.sendEvent(EventType.CHECKOUT_PARKING_CARD_ID_SESSION_SUCCESS,
          AnalyticsEventBuilder.getPaymentParkingCard(
              ElementEventType.CHECKOUT_PARKING_CARD_ID_SESSION_STATUS_MESSAGE,
              this.parkingName,
              this.cardId,
              this.sum,
              this.time,
              this.duration));

      Timber.e("Оплата прошла успешно!");
      RatingManager.getInstance(activity).showReview();
      if (fragment != null) {
        SessionManager.getInstance(fragment.getContext()).uploadLogs();
      }
    }
  }

  /**
   * payCard calls this once the server has accepted the payment start.
   */
  void startTimer() {
    fragment.showProcessingDialog();

    analyticsManager.sendEvent(EventType.PARKING_CARD_ID_CHECKOUT_PROCESS,
        AnalyticsEventBuilder.getPaymentParkingCard(ElementEventType.PARKING_CARD_ID_SESSION,
            this.parkingName,
            this.cardId,
            this.sum,
            this.time,
            this.duration));

    // The start time is taken before scheduling, so the first tick already measures from it.
    startTime = (new Date()).getTime();

    // Cancelling an earlier timer keeps a repeated start from leaving two loops polling the same
    // session.
    if(timer != null) {
      timer.cancel();
    }

    timer = new Timer();
    timer.scheduleAtFixedRate(new TimerTask()
    {
      public void run()
      {
        Date currentTime = new Date();
        // With a 3000 ms delay and period, ticks at about 3, 6, ..., 30 s send a status request,
        // and the tick near 33 s is the first past 30000 ms, so roughly ten requests go out before
        // the failure path runs.
        if(currentTime.getTime() - startTime > 30000) {
          stopTimer();
          fragment.showFailedDialog();

          analyticsManager.sendEvent(EventType.CHECKOUT_PARKING_CARD_ID_SESSION_ERROR,
              AnalyticsEventBuilder.getPaymentParkingCard(
                  ElementEventType.CHECKOUT_PARKING_CARD_ID_SESSION_STATUS_MESSAGE,
                  parkingName,
                  cardId,
                  sum,
                  time,
                  duration));

          Timber.e("Не удалось оплатить парковочный талон " + sessionID);
          if (fragment != null) {
            SessionManager.getInstance(fragment.getContext()).uploadLogs();
          }
        }
        else {
          // The request is asynchronous and the tick does not wait for its reply, so a slow reply
          // can arrive after the next request has been sent.
          getStatus();
        }
      }
    }, 3000, 3000);
  }

  void stopTimer() {
    // Both the paid path and the timeout path pass through here, so the processing dialog is
    // hidden in either case.
    fragment.hideProcessingDialog();

    if(timer != null) {
      timer.cancel();
    }
    timer = null;
  }

  /**
   * The session id is stored first so the later status polls and the timeout log use the same id.
   */
  public void payCard(String sessionID) {
    this.sessionID = sessionID;
    analyticsManager.sendEvent(EventType.TAP_BTN_PAY_PARKING_CARD_SESSION,
        AnalyticsEventBuilder.getPaymentParkingCard(ElementEventType.BTN_PAY_PARKING_CARD_SESSION,
            this.parkingName,
            this.cardId,
            this.sum,
            this.time,
            this.duration));

    Timber.d("Начало оплаты парковочного талона" + sessionID);
    api.initPayCardRPS(new PaymentCardRPSRequest(sessionID)).enqueue(new Callback<CardRPSDebtModel>() {
      @Override
      public void onResponse(Call<CardRPSDebtModel> call, Response<CardRPSDebtModel> response) {
        // Any non-2xx reply counts as a failed start, and no polling begins.
        if (response.isSuccessful()) {
          Timber.d("Успешная инициализация оплаты парковочного талона");
          startTimer();
        } else {
          fragment.showFailedDialog();

          Timber.e("Не удалось инициализировать оплату");
        }
      }

      @Override
      public void onFailure(Call<CardRPSDebtModel> call, Throwable t) {
        // Network or conversion errors are sent to Crashlytics before the user sees the failure
        // dialog.
        FirebaseCrashlytics.getInstance().recordException(t);
        fragment.showFailedDialog();

        Timber.e("Не удалось инициализировать оплату " + t.getMessage());
        if (fragment != null) {
          SessionManager.getInstance(fragment.getContext()).uploadLogs();
        }
      }
    });
  }

  void getStatus() {
    Timber.d("Получение статуса оплаты парковочного талона");
    api.getStatusPaymentRPS(new PaymentCardRPSRequest(sessionID)).enqueue(new Callback<PaymentCardRPSStatus>() {
      @Override
      public void onResponse(Call<PaymentCardRPSStatus> call, Response<PaymentCardRPSStatus> response) {
        // A 2xx reply hands its body to handlePaymentStatus; an error status only shows a toast
        // and leaves the timer running, so polling continues until the session is paid or times
        // out.
        if (response.isSuccessful()) {
          handlePaymentStatus(response.body());
        } else {
          fragment.showToast("Не удается получить статус платежа!");

          Timber.e("Не удается получить статус платежа!");
        }
        // Logs are uploaded after every reply, paid or not, so each poll can trigger an upload.
        if (fragment != null) {
          SessionManager.getInstance(fragment.getContext()).uploadLogs();
        }
      }

      @Override
      public void onFailure(Call<PaymentCardRPSStatus> call, Throwable t) {
        // A failed request likewise leaves polling running, and the next tick retries.
        FirebaseCrashlytics.getInstance().recordException(t);
        fragment.showToast("Не удается получить статус платежа!");

        Timber.e("Не удается получить статус платежа! " + t.getMessage());
        if (fragment != null) {
          SessionManager.getInstance(fragment.getContext()).uploadLogs();
        }
      }
    });
  }

  /**
   * Besides logging the detail view, stores the five values that the later analytics events in
   * this class reuse; calling it before payCard keeps those events from carrying nulls.
   */
  void sendEvent(String parkingName, String cardId, String sum, String time, String duration) {
    this.parkingName = parkingName;
    this.cardId = cardId;
    this.sum = sum;
    this.time = time;
    this.duration = duration;

    analyticsManager.sendEvent(EventType.SHOW_PARKING_CARD_ID_SESSION_DETAIL,
        AnalyticsEventBuilder.getPaymentParkingCard(ElementEventType.PARKING_CARD_ID_SESSION_DETAIL,
            this.parkingName,
            this.cardId,
            this.sum,
            this.time,
            this.duration));
  }
}
