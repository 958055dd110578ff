/*
 * Shows the current parking session: parking name, running duration, debt, address, start time,
 * tariff or active subscription, plus status, hint, offline and debt-pay blocks. initViews creates
 * the SessionPresenter in onCreateView, and every button click goes to that presenter, which calls
 * back into this fragment's setters and show methods. In onResume the presenter is registered on
 * the EventBus and then resumed; in onPause it is unregistered and then paused. Two collapsible
 * panels fade in and out through animateView, following the showFullInfo and showSubscriptions
 * flags.
 */
package android.com.parkpass.fragments.session;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.com.parkpass.R;
import android.com.parkpass.activities.SubscriptionsActivity;
import android.com.parkpass.databinding.FragmentSessionBinding;
import android.com.parkpass.models.realm.SessionRealm;
import android.com.parkpass.models.realm.SubscriptionRealm;
import android.com.parkpass.utils.StringUtils;
import android.com.parkpass.utils.TimeUtils;
import android.com.parkpass.views.CallbackInterface;
import android.com.parkpass.views.DialogHelper;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.greenrobot.eventbus.EventBus;

public class SessionFragment extends Fragment {

    /**
     * Read by showFullInfo() and showSubscriptions(). Neither method changes them, so the flag
     * must be set before either is called.
     */
    boolean showFullInfo, showSubscriptions;
    FragmentSessionBinding binding;
    SessionPresenter presenter;
    Context context;
    DialogHelper dialogHelper;

    public SessionFragment() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_session, container, false);
        initViews();
        return binding.getRoot();
    }

    void initViews() {
        context = getActivity();
        // The presenter is made here, so it does not exist before onCreateView and is replaced
        // whenever the view is recreated.
        presenter = new SessionPresenter(this);
        binding.collapseButton.setOnClickListener(presenter);
        binding.collapseSubsButton.setOnClickListener(presenter);
        binding.moreButton.setOnClickListener(presenter);
        binding.complainButton.setOnClickListener(presenter);
        binding.endSessionButton.setOnClickListener(presenter);
        binding.payButton.setOnClickListener(presenter);
        binding.subsButton.setOnClickListener(presenter);
        binding.helpButton.setOnClickListener(presenter);
        dialogHelper = new DialogHelper(context);

        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh spinner is cleared as soon as the update is started, not when it
                // finishes.
                presenter.updateSession();
                binding.swipeRefresh.setRefreshing(false);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(presenter);
        // Registration comes first, so the presenter can already receive events while its onResume
        // runs.
        presenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(presenter);
        presenter.onPause();
    }

    /**
     * Reads the current session from storage. parkingId must be a decimal number string, or
     * Long.parseLong throws NumberFormatException.
     */
    public void openSubsActivity() {
        Intent subsIntent = new Intent(context, SubscriptionsActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString("parkingName", presenter.storageManager.getCurrentSession().getParkingName());
        bundle.putLong("parkingID", Long.parseLong(presenter.storageManager.getCurrentSession().getParkingId()));

        subsIntent.putExtras(bundle);
        context.startActivity(subsIntent);
    }

    /**
     * Fills every field from one stored session. setStatus runs last and may change the hint and
     * offline blocks.
     */
    void updateInformation(SessionRealm sessionModel) {
        setParkingName(sessionModel.getParkingName());
        showSubscriptions(sessionModel.isSubscriptionAvailable());
        setParkingDuration(sessionModel.isOffline(), sessionModel.getStartedAt(), sessionModel.getDuration());
        setDebt(sessionModel.getDebt(), sessionModel.parkingCurrency);
        setAddress(sessionModel.getParkingAddress());
        setStartTime(sessionModel.getStartedAt());
        setTariff(sessionModel.getParkingTariff());
        setStatus(sessionModel);
    }

    /**
     * A null subscription hides the block and puts back the session's tariff text. Otherwise the
     * tariff label becomes the subscription title, and the block shows the subscription's name,
     * description and parking.
     */
    void setActiveSubscription(SubscriptionRealm subscriptionRealm, SessionRealm session){
        if(subscriptionRealm != null){
            binding.tariffText.setText(R.string.title_tariff_parking_subscription);
            binding.activeSubscriptionContainer.setVisibility(View.VISIBLE);
            binding.title.setText(subscriptionRealm.name);
            binding.description.setText(subscriptionRealm.description);
            binding.parking.setText(subscriptionRealm.parkingName);
        }
        else{
            binding.activeSubscriptionContainer.setVisibility(View.GONE);
            setTariff(session.getParkingTariff());
        }
    }

    void setStatus(SessionRealm sessionModel){
        // Hidden first, so a status left from an earlier call disappears unless the branch below
        // shows it again.
        binding.statusContainer.setVisibility(View.GONE);

        // Only state 7 combined with offline changes anything here. The hint is hidden; the
        // offline block shows when isNormalTimePassAfterCompleted returns true, and otherwise the
        // client-completed status text shows.
        if(sessionModel.getState() == 7 && sessionModel.isOffline()){
            showHintContainer(false);

            boolean showOffline = TimeUtils.isNormalTimePassAfterCompleted(sessionModel.getCompletedAt());
            showOfflineContainer(showOffline);

            if(!showOffline) {
                binding.statusContainer.setVisibility(View.VISIBLE);
                binding.textStatus.setText(R.string.text_status_client_completed);
            }
        }
    }

    void setParkingName(String name) {
        binding.nameParking.setText(name);
    }

    void showSubscriptions(boolean show) {
        binding.subscriptionContainer.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    void setParkingDuration(boolean isOffline, long startedAt, long duration) {
        // Returns without doing anything when the fragment is detached, since runOnUiThread needs
        // the activity.
        if(getActivity() == null)
            return;

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Offline sessions count from startedAt to now; online ones replace that value
                // with the stored duration.
                String dur = TimeUtils.getDurationFromNow(startedAt).toUpperCase();
                if (!isOffline)
                    dur = TimeUtils.getDuration(duration).toUpperCase();

                String text = String.format(getString(R.string.text_debt_duration), dur).toUpperCase();
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder(text);
                // Both strings are upper-cased so that indexOf finds the duration; the bold span
                // covers its first occurrence in the text.
                stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), text.indexOf(dur), text.indexOf(dur) + dur.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                binding.timeParking.setText(stringBuilder);
            }
        });

    }

    void setDebt(float debt, String currency) {
        binding.debtParking.setText(StringUtils.getPriceCurrency(debt, currency));
    }

    void setAddress(String address) {
        binding.addressText.setText(address);
    }

    void setStartTime(long date) {
        binding.timeEnterText.setText(TimeUtils.getFullDate(date));
    }

    void setTariff(String tariff) {
        binding.tariffText.setText(tariff);
    }

    void showFragment(boolean visible) {
        binding.mainSessionContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    void showDebtContainer(boolean visible) {
        binding.debtContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    void showHintContainer(boolean visible) {
        binding.hintContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    void showOfflineContainer(boolean visible){
        binding.offlineContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The bar is set to white and spun whether visible is true or false.
     */
    void showDebtPayProgress(boolean visible) {
        binding.debtPayProgressContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.progressBar.setBarColor(Color.WHITE);
        binding.progressBar.spin();

    }


    public void showFullInfo() {
        animateView(binding.detailContainer, showFullInfo);
        binding.collapseImage.setImageResource(showFullInfo ? R.drawable.ic_keyboard_arrow_up_white_24dp : R.drawable.ic_keyboard_arrow_down_white_24dp);
    }

    public void showSubscriptions() {
        animateView(binding.subsContainer, showSubscriptions);
        binding.collapseSubsImage.setImageResource(showSubscriptions ? R.drawable.ic_keyboard_arrow_up_white_24dp : R.drawable.ic_keyboard_arrow_down_white_24dp);
    }

    /**
     * To show a view: when the animation starts, the view becomes visible with its alpha reset to
     * 0, then it fades towards 1. To hide a view: it fades to 0 and becomes GONE when the
     * animation ends. Each call replaces the listener on the view's animator.
     */
    void animateView(View view, boolean show) {
        if (show) {
            view.animate()
                    .alpha(1.0f)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            view.setVisibility(View.VISIBLE);
                            view.setAlpha(0.0f);
                        }
                    });
        } else {
            view.animate()
                    .alpha(0.0f)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            view.setVisibility(View.GONE);
                        }
                    });
        }
    }

    void showMoreDialog(){
        dialogHelper.showInformationParkingDialog(R.string.title_parking_exit, R.string.text_parking_exit, R.drawable.app_art_out);
    }

    /**
     * The finish-session dialog, given the presenter, opens only when the confirmation returns
     * true; false does nothing here.
     */
    void showFinishSessionDialog(){
        dialogHelper.showConfirmationStopSession(new CallbackInterface<Boolean>() {
            @Override
            public void onReturn(Boolean value) {
                if(value){
                    dialogHelper.showFinishSession(presenter);
                }
            }
        });
    }

}
