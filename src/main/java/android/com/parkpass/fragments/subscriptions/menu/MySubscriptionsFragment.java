/*
 * Shows the user's subscriptions as cards in a scrolling picker with a page indicator, plus a
 * details panel and an auto-prolongation switch for the card in view. MySubscriptionsPresenter
 * supplies the card adapter and is told about picker moves, switch changes and the pay button. It
 * calls back into setIndicatorNumber, setSubscriptionInfo, showToast and the dialog methods. The
 * current item is kept in item, and dialogHelper holds the one dialog on screen, which each dialog
 * method dismisses before showing its own. The toast and dialog methods post to the main looper,
 * so they may be called from network callbacks.
 */
package android.com.parkpass.fragments.subscriptions.menu;

import android.com.parkpass.R;
import android.com.parkpass.activities.MenuActivity;
import android.com.parkpass.databinding.FragmentSubscriptionsMyBinding;
import android.com.parkpass.fragments.subscriptions.menu.history.HistorySubscriptionsFragment;
import android.com.parkpass.models.ParkingModel;
import android.com.parkpass.models.subs.SubscriptionItemModel;
import android.com.parkpass.services.realm.ParkingStorageManager;
import android.com.parkpass.utils.StringUtils;
import android.com.parkpass.utils.TimeUtils;
import android.com.parkpass.views.DialogHelper;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import javax.annotation.Nullable;

public class MySubscriptionsFragment extends Fragment {

    MySubscriptionsPresenter presenter;
    FragmentSubscriptionsMyBinding binding;

    SubscriptionItemModel item;

    DialogHelper dialogHelper;

    /**
     * Cast from getActivity in initViews, so the fragment must be hosted by a MenuActivity.
     */
    MenuActivity context;
    /**
     * Mirrors the switch's last state; setSubscriptionInfo resets it to true.
     */
    boolean initSwitch = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_subscriptions_my, container, false);
        initViews();
        return binding.getRoot();
    }

    void initViews(){

        context = (MenuActivity) getActivity();

        // The presenter is created before its adapter is attached to the picker, since the adapter
        // comes from it.
        presenter = new MySubscriptionsPresenter(this);

        binding.picker.setAdapter(presenter.getSubscriptionAdapter());
        binding.picker.addItemDecoration(getItemDecoration());

        binding.picker.setItemTransformer(new ScaleTransformer.Builder()
                .setMinScale(0.9f)
                .build());

        binding.picker.addOnItemChangedListener(new DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder>() {
            @Override
            public void onCurrentItemChanged(@Nullable RecyclerView.ViewHolder viewHolder, int pos) {
                // The indicator and the presenter both receive the new position, so the presenter
                // can load that card's details.
                binding.indicator.onSetState(pos);
                presenter.setActiveNumber(pos);
            }
        });

        binding.picker.addScrollListener(new DiscreteScrollView.ScrollListener<RecyclerView.ViewHolder>() {
            @Override
            public void onScroll(float scrollPosition, int currentPos, int newPosition, @Nullable RecyclerView.ViewHolder currentHolder, @Nullable RecyclerView.ViewHolder newCurrent) {
                // The fractional scrollPosition lets the indicator animate between currentPos and
                // newPosition during a drag.
                binding.indicator.onChangeState(scrollPosition, currentPos, newPosition);
            }
        });

        // setChecked in setSubscriptionInfo also fires this listener when the state changes, so
        // showing a card can call updateProlongation too.
        binding.prolongSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                presenter.updateProlongation(isChecked);
                initSwitch = isChecked;
            }
        });

        binding.payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.buySubscription();
            }
        });

        // Without this the fragment's options menu callbacks are not called.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.subs_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.action_history_subs:
                openHistorySubscriptions();
                return true;
            default:
                // Returning false lets other handlers deal with items other than the history
                // action.
                return false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set on each resume, so it is restored after returning from the history
        // screen.
        context.setTitle(R.string.menu_subscription);
    }

    public void setIndicatorNumber(int number){
        // Zero or a negative count shows the empty container and leaves the indicator as it was.
        if (number > 0) {
            binding.emptySubsContainer.setVisibility(View.GONE);
            binding.indicator.setNumber(number);
        } else {
            binding.emptySubsContainer.setVisibility(View.VISIBLE);
        }
    }

    public void showToast(String text){
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Reads item.expired_at, so setSubscriptionInfo must have stored an item first; the texts
     * match those set in setSubscriptionInfo.
     */
    void updateProlong(boolean isOn){
        if (isOn){
            String date = "Следующее списание " + TimeUtils.getDayMonthYear(item.expired_at);
            binding.nextProlong.setText(date);
            binding.nextProlong.setVisibility(View.VISIBLE);
            binding.prolongTitle.setText(R.string.title_prolong_on);
        } else {
            binding.nextProlong.setVisibility(View.GONE);
            binding.prolongTitle.setText(R.string.title_prolong_off);
        }
    }

    RecyclerView.ItemDecoration getItemDecoration(){
        return new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
                // Negative horizontal offsets let neighbouring cards overlap
                int offset = -(int)view.getResources().getDisplayMetrics().density * 8;
                rect.right = rect.left = offset;
                rect.top = 0;
                rect.bottom = 0;
            }
        };
    }

    public void setSubscriptionInfo(SubscriptionItemModel item){

        initSwitch = true;

        // A null item keeps whatever the panel showed before.
        if (item == null){
            return;
        }

        this.item = item;

        binding.parkingTitle.setText(item.parking.name);

        // Unlimited subscriptions have no sum, purchase date or prolongation, so those panels are
        // hidden and an info text with the parking name is shown instead.
        if (item.unlimited) {
            binding.sumContainer.setVisibility(View.GONE);
            binding.boughtContainer.setVisibility(View.GONE);
            binding.prolongContainer.setVisibility(View.GONE);

            binding.statusValue.setText("Постоянный клиент");

            binding.infoContainer.setVisibility(View.VISIBLE);
            String title =
                    getResources().getString(R.string.text_subscription_info, item.parking.name);
            binding.info.setText(title);
        } else {

            binding.boughtValue.setText(
                    TimeUtils.getFullDate(
                            item.started_at
                    ));

            // The status text is derived from the active flag, the state and the expiry date
            // together.
            binding.statusValue.setText(
                    StringUtils.getStatusSubscription(
                    item.active, item.state, item.expired_at
            ));

            binding.sumContainer.setVisibility(View.VISIBLE);
            binding.prolongContainer.setVisibility(View.VISIBLE);
            binding.boughtContainer.setVisibility(View.VISIBLE);

            binding.infoContainer.setVisibility(View.GONE);

            // The currency comes from the stored parking; one not stored yet shows the sum alone.
            ParkingModel parking = ParkingStorageManager.getInstance(getActivity()).getParking(item.parking.id);
            String currency = parking != null ? parking.currency : null;
            binding.sumValue.setText(StringUtils.getSumCurrency(item.sum, currency));

            // The switch is set before the prolongation texts, and the listener it may fire also
            // updates the presenter and initSwitch.
            binding.prolongSwitch.setChecked(item.prolongation);

            if (item.prolongation){
                String date = "Следующее списание " + TimeUtils.getDayMonthYear(item.expired_at);
                binding.nextProlong.setText(date);
                binding.nextProlong.setVisibility(View.VISIBLE);
                binding.prolongTitle.setText(R.string.title_prolong_on);
            } else {
                binding.nextProlong.setVisibility(View.GONE);
                binding.prolongTitle.setText(R.string.title_prolong_off);
            }
        }


    }

    public void showSuccessDialog(){

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {

                // Dismissing the previous dialog first keeps a single dialog on screen.
                if (dialogHelper != null){
                    dialogHelper.dismiss();
                }

                dialogHelper = new DialogHelper(context);
                dialogHelper.showDialog(R.string.title_pay_success, R.string.text_subscription_success, R.drawable.succsess_pop_up);
                // Closing the success dialog, by any means, finishes the hosting activity.
                dialogHelper.setDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        getActivity().finish();
                    }
                });

            }
        });



    }

    public void showFailedDialog(){

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {

                if (dialogHelper != null){
                    dialogHelper.dismiss();
                }

                // Unlike the success dialog, this one has no dismiss listener, so the screen stays
                // open for another try.
                dialogHelper = new DialogHelper(context);
                dialogHelper.showDialog(R.string.title_pay_failed, R.string.text_subscription_failed, R.drawable.error);
            }
        });


    }

    public void showProcessingDialog(){

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {

                if (dialogHelper != null){
                    dialogHelper.dismiss();
                }

                dialogHelper = new DialogHelper(context);
                dialogHelper.showPayProcessing();
            }
        });

    }

    public void hideProcessingDialog(){

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {

                if (dialogHelper != null){
                    dialogHelper.dismiss();
                    // Clearing the reference means a later dialog method has nothing old to
                    // dismiss.
                    dialogHelper = null;
                }
            }
        });


    }

    void openHistorySubscriptions(){

        // The history fragment is added on top of this one rather than replacing it, and the back
        // stack entry lets Back remove it and return here.
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.menuContainer, new HistorySubscriptionsFragment())
                .addToBackStack("")
                .commit();
    }


}
