/*
 * Lets the user choose a subscription for a single parking. onCreateView inflates the layout,
 * creates the presenter, sets the title font and then reads the parkingID and parkingName
 * arguments to start the presenter's download. initRecyclers attaches the presenter's adapters to
 * a vertical variants list and a horizontal picker whose settled position drives both the page
 * indicator and the presenter's active item. openNextFragment stamps the parking id on the chosen
 * model and hands it, with the parking's stored currency, to the activity.
 */
package android.com.parkpass.fragments.subscriptions.buy;

import android.com.parkpass.R;
import android.com.parkpass.activities.SubscriptionsActivity;
import android.com.parkpass.databinding.FragmentSubscriptionSelectBinding;
import android.com.parkpass.models.subs.SubscriptionModel;
import android.com.parkpass.services.realm.ParkingStorageManager;
import android.com.parkpass.utils.TypeFaceUtils;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

public class SubscriptionSelectFragment extends Fragment {

    FragmentSubscriptionSelectBinding binding;
    SubscriptionSelectPresenter presenter;
    /**
     * Set by the cast in initViews, so the fragment must be hosted by SubscriptionsActivity or
     * that cast throws.
     */
    SubscriptionsActivity context;
    long parkingID;
    String parkingName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_subscription_select, container, false);
        // initViews must run before initData, because initData uses the presenter that initViews
        // creates.
        initViews();
        initTypeface();
        initData();
        return binding.getRoot();
    }

    void initViews() {
        context = ((SubscriptionsActivity) getActivity());
        presenter = new SubscriptionSelectPresenter(this);
    }

    void initRecyclers() {
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        binding.variantsRecyclerView.setLayoutManager(llm);
        binding.variantsRecyclerView.setAdapter(presenter.getVariantsAdapter());
        binding.picker.setAdapter(presenter.getSubscriptionAdapter());
        binding.picker.addItemDecoration(getItemDecoration());
        // Side items shrink to 90% of full size, so the centred card stands out.
        binding.picker.setItemTransformer(new ScaleTransformer.Builder()
                .setMinScale(0.9f)
                .build());
        binding.picker.addOnItemChangedListener(new DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder>() {
            @Override
            public void onCurrentItemChanged(RecyclerView.ViewHolder viewHolder, int adapterPosition) {
                // Runs once the picker settles, keeping the indicator and the presenter's active
                // item on the same position.
                binding.indicator.onSetState(adapterPosition);
                presenter.setActiveNumber(adapterPosition);
            }
        });
        binding.picker.addScrollListener(new DiscreteScrollView.ScrollListener<RecyclerView.ViewHolder>() {
            @Override
            public void onScroll(float scrollPosition, int currentPosition, int newPosition, RecyclerView.ViewHolder currentHolder, RecyclerView.ViewHolder newCurrent) {
                // During a drag the indicator gets the fractional scroll position, so it can
                // animate between the two positions.
                binding.indicator.onChangeState(scrollPosition, currentPosition, newPosition);
            }

        });
    }


    void initTypeface() {
        TypeFaceUtils.getInstance(getContext()).replaceFonts(binding.variantsTitle, TypeFaceUtils.TypeFaceRoboto.REGULAR);
    }

    void initData() {
        Bundle arguments = getArguments();
        // Without arguments nothing is downloaded and parkingID stays 0.
        if (arguments != null) {
            parkingID = arguments.getLong("parkingID");
            parkingName = arguments.getString("parkingName");
            // The presenter keeps the id as text, so 17 becomes "17".
            presenter.parkingID = parkingID + "";
            presenter.downloadSubscriptions();
        }
    }

    public void setIndicatorNumber(int number) {
        binding.indicator.setNumber(number);
    }

    public void showToast(String text) {
        // The toast is posted to the main looper, so showToast can be called from background
        // callbacks.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_LONG).show();
            }
        });
    }

    public void openNextFragment(SubscriptionModel subscriptionModel) {
        Bundle bundle = new Bundle();
        // The buy presenter compares this parking_id with the stored session's parking id before
        // attaching saved session data.
        subscriptionModel.parking_id = parkingID;
        bundle.putSerializable("subscription", subscriptionModel);
        // The currency comes from the locally stored parking with this id.
        bundle.putString("currency",ParkingStorageManager.getInstance(getActivity()).getParking(parkingID).currency);
        context.openBuySubscriptionFragment(bundle);
    }

    RecyclerView.ItemDecoration getItemDecoration() {
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // The cast applies to density alone before multiplying, so density 2.75 gives 2 ×
                // 8 = 16 and a margin of −16 px. Negative side offsets make neighbouring cards
                // overlap the centred one.
                int margin = -((int) view.getResources().getDisplayMetrics().density * 8);
                outRect.left = margin;
                outRect.right = margin;
                outRect.top = 0;
                outRect.bottom = 0;
            }
        };
    }

    public void showProgress(boolean isVisible){
        // GONE also gives up the progress view's space in the layout.
        binding.progress.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }
}
