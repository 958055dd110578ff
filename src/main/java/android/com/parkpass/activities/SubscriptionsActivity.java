/*
 * Hosts the subscription screens for one parking lot in a single fragment container. On launch it
 * reads the parking name and ID from the intent extras, puts the name in the action-bar title, and
 * shows the selection fragment with both values as arguments. openBuySubscriptionFragment is
 * public so that another component can switch the container to the purchase screen, passing its
 * own bundle to which the parking name is added. Only the purchase screen goes on the back stack,
 * so Back returns from it to the selection screen.
 */
package android.com.parkpass.activities;

import android.com.parkpass.R;
import android.com.parkpass.databinding.ActivitySubscriptionsBinding;
import android.com.parkpass.fragments.subscriptions.buy.SubscriptionBuyFragment;
import android.com.parkpass.fragments.subscriptions.buy.SubscriptionSelectFragment;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

public class SubscriptionsActivity extends AppCompatActivity {

    ActivitySubscriptionsBinding binding;
    SubscriptionSelectFragment selectFragment;
    SubscriptionBuyFragment buyFragment;
    String parkingName;
    long parkingID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding has to be assigned before initViews, which reads binding.toolbar from it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_subscriptions);
        initViews();
        initData();
    }

    void initViews() {
        setSupportActionBar(binding.toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar has just installed
        // the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    void initData() {
        Bundle extras = getIntent().getExtras();
        // Without extras no fragment is shown, the title is not changed and parkingID keeps its
        // default of 0.
        if (extras != null) {
            parkingName = extras.getString("parkingName");
            parkingID = extras.getLong("parkingID");
            setTitle("Абонементы, " + parkingName);
            openSelectSubscriptionsFragment();
        }
    }

    void openSelectSubscriptionsFragment() {
        Bundle bundle = new Bundle();
        bundle.putLong("parkingID", parkingID);
        bundle.putString("parkingName", parkingName);

        selectFragment = new SubscriptionSelectFragment();
        selectFragment.setArguments(bundle);
        replaceFragment(selectFragment, false);
    }

    public void openBuySubscriptionFragment(Bundle bundle) {
        buyFragment = new SubscriptionBuyFragment();
        // The caller's bundle is modified in place and must not be null; keys it already holds,
        // such as a parkingName, are overwritten.
        bundle.putString("parkingName", parkingName);

        buyFragment.setArguments(bundle);
        replaceFragment(buyFragment, true);
    }

    void replaceFragment(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment);
        if (addToBackStack) {
            // The entry name is the class's toString, for example "class
            // android.com.parkpass.fragments.subscriptions.buy.SubscriptionBuyFragment".
            transaction.addToBackStack(fragment.getClass().toString());
        }
        transaction.commit();
    }

    @Override
    public void setTitle(int titleId) {
        getSupportActionBar().setTitle(titleId);
    }

    /**
     * For a String argument, such as the one in initData, this overload is picked over the
     * inherited CharSequence one, so the text goes straight to the support action bar.
     */
    public void setTitle(String title) {
        getSupportActionBar().setTitle(title);
    }
}
