/*
 * First step of paying by parking card. The user types a card number, PayCardPresenter1 checks it
 * and asks the server for the card's debt, and on success the reply is packed into a Bundle and
 * handed to PayActivity to open the second step. An analytics event is sent as soon as the views
 * are built. Toasts go through the main looper, so the presenter may call them from any thread.
 */
package android.com.parkpass.fragments.pay;

import android.com.parkpass.R;
import android.com.parkpass.activities.PayActivity;
import android.com.parkpass.databinding.FragmentPayCard1Binding;
import android.com.parkpass.models.rps.CardRPSDebtModel;
import android.com.parkpass.utils.TypeFaceUtils;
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

public class PayCardFragment1 extends Fragment
{
    FragmentPayCard1Binding binding;
    PayCardPresenter1 presenter;
    PayActivity context;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_pay_card_1, container, false);
        initViews();
        initTypeface();
        return binding.getRoot();
    }

    void initViews(){
        // The host must be a PayActivity or this cast fails; openNextFragment and showToast both
        // use this field.
        context = (PayActivity) getActivity();
        presenter = new PayCardPresenter1(this);

        binding.payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.downloadCardDebt(getCardNumber());
            }
        });

        presenter.openFragment();

    }

    void initTypeface(){
        TypeFaceUtils typeFaceUtils = TypeFaceUtils.getInstance(getContext());
        typeFaceUtils.replaceFonts(binding.title, TypeFaceUtils.TypeFaceRoboto.BOLD);
        typeFaceUtils.replaceFonts(binding.cardNumber, TypeFaceUtils.TypeFaceRoboto.BOLD);
        typeFaceUtils.replaceFonts(binding.titleCard, TypeFaceUtils.TypeFaceRoboto.REGULAR);
    }

    // достает номер карты
    public String getCardNumber(){
        // Text is sent as typed; the checks on it happen in PayCardPresenter1.isValid.
        return binding.cardNumber.getText().toString();
    }

    // показать тост с ошибкой
    public void showToast(String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
        });

    }

    // открыть следующий фрагмент с получением данных о карте
    public void openNextFragment(CardRPSDebtModel debtModel){
        Bundle b = new Bundle();
        // These keys and types are the ones PayCardFragment2.initViews reads back, so both sides
        // must match.
        b.putLong("duration", debtModel.getDuration());
        b.putString("cardNumber", debtModel.getParkingCardId());
        b.putInt("debt", debtModel.getDebt());
        b.putLong("parkingID", debtModel.getParkingId());
        b.putString("sessionID", debtModel.getCardSession());
        context.openFragment2(b);
    }

}
