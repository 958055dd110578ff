/*
 * Shows one subscription's purchase details from the fragment arguments and lets the user buy it,
 * with an auto-prolong switch. onCreateView inflates the binding and then runs initViews,
 * initTypeface and initData, each of which needs the binding; initViews also caches the activity
 * and creates the presenter. The presenter reports progress and results through the public show
 * and hide methods, which post to the main looper so they can be called from any thread. Only one
 * dialog is held at a time, each new one dismisses the last, and dismissing the success dialog
 * closes the activity.
 */
package android.com.parkpass.fragments.subscriptions.buy;

import android.com.parkpass.R;
import android.com.parkpass.activities.SubscriptionsActivity;
import android.com.parkpass.databinding.FragmentSubscriptionBuyBinding;
import android.com.parkpass.models.subs.SubscriptionModel;
import android.com.parkpass.utils.StringUtils;
import android.com.parkpass.utils.TypeFaceUtils;
import android.com.parkpass.views.DialogHelper;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

public class SubscriptionBuyFragment extends Fragment {

    SubscriptionsActivity context;
    FragmentSubscriptionBuyBinding binding;
    SubscriptionBuyPresenter presenter;
    /**
     * The single dialog on screen, shared by every show and hide method; each one touches it only
     * on the main thread.
     */
    DialogHelper dialogHelper;

    /**
     * Set only by initData from the arguments, and handed to the presenter on each pay click.
     */
    SubscriptionModel subscriptionModel;

    public SubscriptionBuyFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_subscription_buy, container, false);

        initViews();
        initTypeface();
        initData();

        return binding.getRoot();
    }

    void initViews() {
        // The cast requires the host activity to be a SubscriptionsActivity; any other host throws
        // ClassCastException.
        context = (SubscriptionsActivity) getActivity();
        presenter = new SubscriptionBuyPresenter(this);
        binding.payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the switch state into the model when pay is tapped, so the purchase uses
                // the switch as it is at that moment.
                subscriptionModel.prolong = binding.autoTitle.isChecked();
                presenter.buySubscription(subscriptionModel);
            }
        });
        binding.autoTitle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Every switch change goes to the presenter as well, apart from the value read at
                // pay time.
                presenter.onCheckProlog(isChecked);
            }
        });
    }

    void initTypeface() {
        TypeFaceUtils typeFaceUtils = TypeFaceUtils.getInstance(getContext());
        typeFaceUtils.replaceFonts(binding.autoTitle, TypeFaceUtils.TypeFaceRoboto.REGULAR);
        typeFaceUtils.replaceFonts(binding.cardTitle, TypeFaceUtils.TypeFaceRoboto.REGULAR);
        typeFaceUtils.replaceFonts(binding.durationTitle, TypeFaceUtils.TypeFaceRoboto.REGULAR);
        typeFaceUtils.replaceFonts(binding.sumTitle, TypeFaceUtils.TypeFaceRoboto.REGULAR);

        typeFaceUtils.replaceFonts(binding.cardValue, TypeFaceUtils.TypeFaceRoboto.BOLD);
        typeFaceUtils.replaceFonts(binding.durationValue, TypeFaceUtils.TypeFaceRoboto.BOLD);
        typeFaceUtils.replaceFonts(binding.sumValue, TypeFaceUtils.TypeFaceRoboto.BOLD);
    }

    /**
     * Reads three argument keys: "subscription" (a Serializable model), "currency" for formatting
     * the sum, and "parkingName"; with no arguments nothing is filled and subscriptionModel stays
     * null.
     */
    void initData() {
        Bundle args = getArguments();
        if (args != null) {
            subscriptionModel = (SubscriptionModel) args.getSerializable("subscription");
            String currency = args.getString("currency");
            binding.title.setText(subscriptionModel.name);
            binding.description.setText(subscriptionModel.description);
            binding.durationValue.setText(StringUtils.getMonth(subscriptionModel.duration));
            binding.sumValue.setText(StringUtils.getSumCurrency(subscriptionModel.sum, currency));
            binding.cardValue.setText(StringUtils.getDefaultCard());
            String parkingName = args.getString("parkingName");
            binding.parking.setText(parkingName);
        }
    }

    /**
     * Posting to the main looper lets the presenter call this from a background thread.
     */
    public void showToast(final String text) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Opens the next step with an empty Bundle; the model argument is not passed on.
     */
    public void openNextFragment(SubscriptionModel subscriptionModel) {
        context.openBuySubscriptionFragment(new Bundle());
    }

    @Override
    public void onResume() {
        super.onResume();
        ((SubscriptionsActivity) getActivity()).setTitle(R.string.title_subscription_select);
    }

    public void showSuccessDialog() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Dismissing the previous dialog first keeps processing and result dialogs from
                // stacking.
                if (dialogHelper != null) {
                    dialogHelper.dismiss();
                }
                dialogHelper = new DialogHelper(context);
                dialogHelper.showDialog(R.string.title_pay_success, R.string.text_subscription_success, R.drawable.succsess_pop_up);
                // However the success dialog is closed, the host activity finishes, which ends the
                // purchase flow.
                dialogHelper.setDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        getActivity().finish();
                    }
                });
            }
        });

    }

    public void showFailedDialog() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (dialogHelper != null) {
                    dialogHelper.dismiss();
                }
                dialogHelper = new DialogHelper(context);
                // The failure dialog has no dismiss listener, so the user stays on this screen.
                dialogHelper.showDialog(R.string.title_pay_failed, R.string.text_subscription_failed, R.drawable.error);
            }
        });
    }

    public void showProcessingDialog() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (dialogHelper != null) {
                    dialogHelper.dismiss();
                }
                dialogHelper = new DialogHelper(context);
                dialogHelper.showPayProcessing();
            }
        });
    }

    public void hideProcessingDialog() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (dialogHelper != null) {
                    // Clearing the field after dismiss leaves the next show method nothing to
                    // dismiss.
                    dialogHelper.dismiss();
                    dialogHelper = null;
                }
            }
        });
    }
}
