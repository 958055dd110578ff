/*
 * Shows the details of one past parking session: name, duration, debt, address, start and end
 * times and tariff, plus buttons to resume, complain, get a receipt, close and pay. The fragment
 * only draws views. Every button click goes to the single AboutSessionPresenter built in the
 * constructor, which also holds the session and parking models. A caller must pass both models
 * through setSessionInformation before the fragment resumes, because onResume reads them to fill
 * the screen. onResume then registers the presenter on the EventBus until onPause.
 */
package android.com.parkpass.fragments.session;

import android.com.parkpass.R;
import android.com.parkpass.databinding.FragmentAboutSessionBinding;
import android.com.parkpass.fragments.IOnBackPressed;
import android.com.parkpass.models.HistorySessionModel;
import android.com.parkpass.models.ParkingModel;
import android.com.parkpass.utils.StringUtils;
import android.com.parkpass.utils.TimeUtils;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;

public class AboutSessionFragment extends Fragment implements IOnBackPressed {

    Context context;
    AboutSessionPresenter presenter;
    FragmentAboutSessionBinding binding;

    /**
     * The presenter is created here, before any view exists, so setSessionInformation can be
     * called on a fragment that is not attached yet.
     */
    public AboutSessionFragment() {
        this.presenter = new AboutSessionPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_about_session, container, false);
        initViews();
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        setInformation();
        // The presenter is registered after the views are filled and unregistered in onPause, so
        // it receives events only while this screen is resumed.
        EventBus.getDefault().register(presenter);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(presenter);
    }

    void initViews() {
        context = getActivity();
        binding.reopenButton.setOnClickListener(presenter);
        binding.complainButton.setOnClickListener(presenter);
        binding.sendBillButton.setOnClickListener(presenter);
        binding.closeButton.setOnClickListener(presenter);
        binding.payButton.setOnClickListener(presenter);
    }

    public void setSessionInformation(HistorySessionModel sessionModel, ParkingModel parkingModel) {
        presenter.setSessionInformation(sessionModel, parkingModel);
    }

    /**
     * Reads the models straight from the presenter, so running this before setSessionInformation
     * fails on a null model.
     */
    void setInformation(){
        HistorySessionModel sessionModel = presenter.sessionModel;
        ParkingModel parkingModel = presenter.parkingModel;

        setParkingName(parkingModel.getName());
        setParkingDuration(sessionModel);
        setDebt(sessionModel.getDebt(), parkingModel.currency);
        setAddress(parkingModel.getAddress());
        setStartTime(sessionModel.getStartedAt());
        setEndTime(sessionModel);
        setTariff(parkingModel.getDescription());
        // Resume is offered only for a suspended session that is the last one and whose state is
        // 1, 2 or 3; state 0, 4 or higher hides it.
        boolean showResume = (sessionModel.isSuspended() && sessionModel.isLastSession() && sessionModel.getState() < 4 && sessionModel.getState() > 0);
        setSessionState(showResume);

        // Only state 15 shows the pay block here; other states leave it at whatever visibility it
        // already has.
        if(sessionModel.getState() == 15)
            binding.payContainer.setVisibility(View.VISIBLE);

        // Asks the server for receipts; the send-bill button is shown or hidden only when that
        // reply arrives.
        presenter.checkExistsReceiptNew();
    }


    void setSessionState(boolean show){
        binding.resumeSessionContainer.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    void setParkingName(String name){
        binding.nameParking.setText(name);
    }

    void setParkingDuration(HistorySessionModel sessionModel){
        String duration = TimeUtils.getDuration(sessionModel.getDuration()).toUpperCase();
        String text = String.format(getString(R.string.text_debt_duration), duration).toUpperCase();
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(text);
        // Both the text and the duration are upper-cased so that indexOf can find the duration;
        // the bold span covers only its first occurrence in the text.
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), text.indexOf(duration), text.indexOf(duration) + duration.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        binding.timeParking.setText(stringBuilder);
    }

    void setDebt(float debt, String currency){
        binding.debtParking.setText(StringUtils.getPriceCurrency(debt, currency));
    }

    void setAddress(String address){
        binding.addressText.setText(address);
    }

    void setStartTime(long date){
        binding.timeEnterText.setText(TimeUtils.getFullDate(date));
    }

    void setEndTime(HistorySessionModel sessionModel){
        long endTime = TimeUtils.getEndTime(sessionModel);
        binding.exitText.setText(TimeUtils.getFullDate(endTime));
    }

    void setTariff(String tariff){
        binding.tariffText.setText(tariff);
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

}
