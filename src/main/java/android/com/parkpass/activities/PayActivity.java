/*
 * Runs a two-step card payment screen. The first fragment is shown without a back-stack entry.
 * openFragment2 hands a bundle to the second fragment and pushes it onto the back stack, so back
 * or the toolbar arrow returns to step one, and a second back press leaves the activity.
 */
package android.com.parkpass.activities;

import android.com.parkpass.R;
import android.com.parkpass.databinding.ActivityPayBinding;
import android.com.parkpass.fragments.pay.PayCardFragment1;
import android.com.parkpass.fragments.pay.PayCardFragment2;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class PayActivity extends AppCompatActivity {

	ActivityPayBinding binding;

	PayCardFragment1 payCardFragment1;
	PayCardFragment2 payCardFragment2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = DataBindingUtil.setContentView(this, R.layout.activity_pay);

		initViews();
	}

	void initViews() {
		setSupportActionBar(binding.toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		payCardFragment1 = new PayCardFragment1();
		payCardFragment2 = new PayCardFragment2();

		replaceFragment(payCardFragment1, false);
	}

	/**
	 * The same second-step instance is reused, and its arguments are set before each replace
	 * commits.
	 */
	public void openFragment2(Bundle bundle) {
		payCardFragment2.setArguments(bundle);
		replaceFragment(payCardFragment2, true);
	}

	void replaceFragment(Fragment fragment, boolean addToBackStack) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.container, fragment);
		// The back-stack name is the class's toString, for example "class
		// android.com.parkpass.fragments.pay.PayCardFragment2".
		if (addToBackStack) fragmentTransaction.addToBackStack(fragment.getClass().toString());
		fragmentTransaction.commit();
	}
}
