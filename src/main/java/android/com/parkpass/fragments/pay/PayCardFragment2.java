/*
 * Second step of paying by parking card. It shows the debt, duration, card number and parking name
 * from the Bundle built by PayCardFragment1 and starts payment for the card session when the pay
 * button is tapped. PayCardPresenter2 drives the payment and calls back into the dialog methods
 * here. Those methods post to the main looper and keep one DialogHelper in the field, dismissing
 * the previous one before showing the next, so processing, success and failure dialogs replace
 * each other.
 */
package android.com.parkpass.fragments.pay;

import android.com.parkpass.R;
import android.com.parkpass.databinding.FragmentPayCard2Binding;
import android.com.parkpass.services.realm.ParkingStorageManager;
import android.com.parkpass.utils.StringUtils;
import android.com.parkpass.utils.TimeUtils;
import android.com.parkpass.utils.TypeFaceUtils;
import android.com.parkpass.views.DialogHelper;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

public class PayCardFragment2 extends Fragment
{
    FragmentPayCard2Binding binding;
    Context context;
    PayCardPresenter2 presenter;
    ParkingStorageManager parkingManager;
    DialogHelper dialogHelper;
    /**
     * Kept from the arguments so the pay button's listener can pass it on; stays null when the
     * fragment has no arguments.
     */
    String sessionID;

    public PayCardFragment2() {

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_pay_card_2, container, false);
        initViews();
        initTypeface();
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    void initViews(){
        context = getActivity();
        presenter = new PayCardPresenter2(this);
        parkingManager = ParkingStorageManager.getInstance(context);
        // Without arguments the views keep their layout text and the pay button sends a null
        // session id.
        if(getArguments() != null){
            Bundle b = getArguments();
            int debt = b.getInt("debt");
            long duration = b.getLong("duration");
            sessionID = b.getString("sessionID");
            String cardNumber = b.getString("cardNumber");
            long parkingID = b.getLong("parkingID");
            // The currency and the name both come from the parking stored locally under parkingID,
            // looked up once for each.
            binding.sum.setText(StringUtils.getSumCurrency(debt, parkingManager.getParking(parkingID).currency));
            binding.valueDuration.setText(TimeUtils.getCardDuration(duration));
            binding.valueCardNumber.setText(cardNumber);
            String parkingName = parkingManager.getParking(parkingID).getName();
            binding.valueParking.setText(parkingName);
            // The numbers are passed as text; duration fills both of the last two places.
            presenter.sendEvent(parkingName, cardNumber, ""+debt, ""+duration, ""+duration);
        }

        binding.payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.payCard(sessionID);
            }
        });

        binding.contractLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // A separate local helper, so the contract dialog neither replaces nor dismisses
               // the payment dialog held in the field.
               DialogHelper dialogHelper = new DialogHelper(context);
               dialogHelper.showContractDialog();
            }
        });
    }

    void initTypeface(){
        TypeFaceUtils typeFaceUtils = TypeFaceUtils.getInstance(getContext());
        typeFaceUtils.replaceFonts(binding.title, TypeFaceUtils.TypeFaceRoboto.BOLD);
        typeFaceUtils.replaceFonts(binding.valueCardNumber, TypeFaceUtils.TypeFaceRoboto.BOLD);
        typeFaceUtils.replaceFonts(binding.sum, TypeFaceUtils.TypeFaceRoboto.BOLD);
        typeFaceUtils.replaceFonts(binding.valueParking, TypeFaceUtils.TypeFaceRoboto.BOLD);
        typeFaceUtils.replaceFonts(binding.valueDuration, TypeFaceUtils.TypeFaceRoboto.BOLD);
        typeFaceUtils.replaceFonts(binding.titleSum, TypeFaceUtils.TypeFaceRoboto.REGULAR);
        typeFaceUtils.replaceFonts(binding.titleDuration, TypeFaceUtils.TypeFaceRoboto.REGULAR);
        typeFaceUtils.replaceFonts(binding.titleCardNumber, TypeFaceUtils.TypeFaceRoboto.REGULAR);
        typeFaceUtils.replaceFonts(binding.titleParing, TypeFaceUtils.TypeFaceRoboto.REGULAR);

    }

    // показать тост с ошибкой
    public void showToast(String message) {
        // Posted to the main looper so a network callback thread can call this.
        new Handler(Looper.getMainLooper()).post(new Runnable () {
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
        });

    }

    // показать диалог успешной оплаты
    public void showSuccessDialog(){
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if(dialogHelper != null){
                    dialogHelper.dismiss();
                }
                dialogHelper = new DialogHelper(context);
                dialogHelper.showDialog(R.string.title_pay_success, R.string.text_pay_success, R.drawable.succsess_pop_up);
                // Dismissing the success dialog finishes the pay activity.
                dialogHelper.setDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        getActivity().finish();
                    }
                });
            }
        });
    }

    // показать диалог неудачной оплаты
    public void showFailedDialog() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                // Same dismiss-then-show order as the success dialog, but with no dismiss
                // listener, so the activity stays open.
                if(dialogHelper != null){
                    dialogHelper.dismiss();
                }
                dialogHelper = new DialogHelper(context);
                dialogHelper.showDialog(R.string.title_pay_failed, R.string.text_pay_failed, R.drawable.error);
                    }
        });

    }

    // показать диалог - pending
    public void showProcessingDialog() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if(dialogHelper != null){
                    dialogHelper.dismiss();
                }
                dialogHelper = new DialogHelper(context);
                dialogHelper.showPayProcessing();
            }
        });

    }

    // сокрыть диалог
    public void hideProcessingDialog(){
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if(dialogHelper != null) {
                    dialogHelper.dismiss();
                    // Nulling the field makes later hide calls do nothing and lets the next show
                    // skip the dismiss.
                    dialogHelper = null;
                }
            }
        });
    }

}
