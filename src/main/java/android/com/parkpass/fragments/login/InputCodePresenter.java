/*
 * Runs the SMS code screen's logic between InputCodeFragment and InputCodeModel. Key presses fill
 * five digit slots in order, and the fifth triggers submission of the code with the phone number.
 * A 60 second countdown gates resending, and once the model has loaded the account,
 * openNextFragment either asks for a card or ends the login. The fragment field is shared with the
 * timer callbacks and cleared by detach, and init must run before any submission because it sets
 * app.
 */
package android.com.parkpass.fragments.login;

import android.com.parkpass.ParkPassApplication;
import android.com.parkpass.R;
import android.com.parkpass.activities.LoginActivity;
import android.com.parkpass.fragments.common.KeyboardFragment;
import android.com.parkpass.models.eventbus.ErrorMessage;
import android.com.parkpass.utils.Settings;
import android.com.parkpass.views.DialogHelper;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InputCodePresenter implements KeyboardFragment.KeyboardCallback, View.OnClickListener {

    ParkPassApplication app;
    InputCodeModel model;
    InputCodeFragment fragment;
    /**
     * Index of the last filled slot, from -1 when none is filled to 4 when all five are.
     */
    int currentIndex = -1;
    /**
     * Seconds left on the resend countdown; 60 means no countdown is active, and it is the value
     * resendCode checks.
     */
    int currentTick = 60;

    public InputCodePresenter(InputCodeFragment fragment) {
        this.fragment = fragment;
        this.model = new InputCodeModel(this);
    }

    /**
     * The timer callbacks and openNextFragment check for null. Other methods assume the fragment
     * is still set.
     */
    void detach() {
        fragment = null;
    }

    void init() {
        this.app = (ParkPassApplication) fragment.getActivity().getApplication();
        this.model.init();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onManagerCallback(final ErrorMessage message) {
        if (message.isEqual("invalid_code")) {
            Toast.makeText(this.app, R.string.text_error_code, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onKeyPress(int value) {
        switch (value) {
            // delete key
            case -1:
                // Clears the last filled slot, then steps back: with index 2, code3 is emptied and
                // the index becomes 1.
                if (this.currentIndex > -1) {
                    fragment.addChar(this.currentIndex--, "");
                }
                break;
            // help key
            case 10:
                this.fragment.showHelp();
                break;
            default:
                // With index -1, pressing 3 writes it to code1 and sets index 0. Once the index is
                // 4, further digits write nothing, but each one submits the code again.
                if (this.currentIndex < 4) {
                    fragment.addChar(++this.currentIndex, String.valueOf(value));
                }
                if (this.currentIndex == 4) {
                    inputCodeComplete();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlePhoneNumber:
                // A confirmed new number replaces the shown one and requests a fresh SMS, but only
                // if no countdown is running.
                new DialogHelper(this.fragment.getActivity()).showChangePhoneDialog(fragment.getPhoneNumber(), new DialogHelper.ReturnInterface<String>() {
                    @Override
                    public void returnValue(String value) {
                        fragment.setPhoneNumber(value);
                        resendCode();
                    }
                });
                break;
            case R.id.resendCode:
                resendCode();
                break;
        }
    }

    void resendCode() {
        if (this.currentTick == 60) {
            startTimer();
            model.sendPhoneNumber(this.fragment.getNumber());
        }
    }

    void startTimer() {
        // Runs for 60 s with a tick each second. currentTick follows the seconds left, and the
        // fragment calls are posted to the main thread and skipped once detach has cleared the
        // fragment.
        final CountDownTimer timer = new CountDownTimer(60000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                currentTick = (int) (millisUntilFinished / 1000);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (fragment != null) {
                            fragment.changeTimeResend(currentTick);
                        }
                    }
                });
            }

            @Override
            public void onFinish() {
                currentTick = 60;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (fragment != null) {
                            fragment.enableResendButton();
                        }
                    }
                });
            }
        };
        timer.start();
    }

    void inputCodeComplete() {
        this.app.showProgressDialog("");
        this.model.sendCode(this.fragment.getCode(), this.fragment.getNumber());
    }

    void openNextFragment() {
        // A screen left before the account arrived opens nothing.
        if (fragment == null) return;
        // A missing account, or one without attached cards, goes to the card screen and dismisses
        // the progress dialog there; otherwise the login activity closes.
        if (Settings.currentAccount == null || !Settings.haveAttachedCards()) {
            ((LoginActivity) fragment.getActivity()).openInputCardFragment();
            this.app.dismissProgressDialog();
        } else {
            ((LoginActivity) fragment.getActivity()).finishLoginActivity();
        }
    }

}
