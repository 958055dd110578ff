/*
 * Hosts a single menu screen, chosen by the intent's "fragment" extra (card, profile,
 * subscriptions, about or settings), in menuContainer under a toolbar with an up arrow. Both the
 * up arrow and the system back button first ask AccountFragment, when it is the screen shown,
 * whether it consumes the back press. Crop-image results are forwarded to the fragment in the
 * container.
 */
package android.com.parkpass.activities;

import android.com.parkpass.R;
import android.com.parkpass.databinding.ActivityMenuBinding;
import android.com.parkpass.fragments.menu.AboutFragment;
import android.com.parkpass.fragments.menu.account.AccountFragment;
import android.com.parkpass.fragments.menu.card.CardFragment;
import android.com.parkpass.fragments.menu.settings.SettingsFragment;
import android.com.parkpass.fragments.subscriptions.menu.MySubscriptionsFragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.theartofdev.edmodo.cropper.CropImage;

public class MenuActivity extends AppCompatActivity {

    /**
     * Set only by the profile case and null otherwise; it lets the account screen intercept back
     * presses.
     */
    AccountFragment accountFragment;

    ActivityMenuBinding binding;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = DataBindingUtil.setContentView(this, R.layout.activity_menu);

		initViews();
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 203 is forwarded, and only to the account screen shown in the container,
		// which Settings may have opened too.
		if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
			// findFragmentById returns whichever fragment currently occupies menuContainer.
			getSupportFragmentManager().findFragmentById(R.id.menuContainer).onActivityResult(requestCode, resultCode, data);
		}
	}

	void initViews() {
		setSupportActionBar(binding.toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed(true);
			}
		});

		openFragment(getIntent());
	}

	/**
	 * The toolbar passes true, which applies the same account check as onBackPressed(). Passing
	 * false skips the check and always goes back.
	 */
	public void onBackPressed(boolean btn) {
		if (btn) {
			// Equivalent to accountFragment == null || !accountFragment.onBackPressed(): going
			// back happens unless the account screen returns true to consume the press.
			if ((accountFragment != null && !accountFragment.onBackPressed()) ||
					accountFragment == null) {
				super.onBackPressed();
			}
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onBackPressed() {
		if ((accountFragment != null && !accountFragment.onBackPressed()) ||
				accountFragment == null) {
			super.onBackPressed();
		}
	}

	public void openFragment(Intent intent) {
		// A missing extra reads as 0, which matches no case and leaves the container empty. For
		// the card case, "addingCard" is copied into the fragment's arguments and defaults to
		// false.
		switch (intent.getIntExtra("fragment", 0)) {
			case R.id.cardMenu:
				CardFragment cardFragment = new CardFragment();
				boolean addingCard = intent.getBooleanExtra("addingCard", false);
				Bundle cardBundle = new Bundle();
				cardBundle.putBoolean("addingCard", addingCard);
				cardFragment.setArguments(cardBundle);
				replaceFragment(cardFragment);
				break;
			case R.id.profileMenu:
				accountFragment = new AccountFragment();
				replaceFragment(accountFragment);
				break;
			case R.id.subscriptionMenu:
				replaceFragment(new MySubscriptionsFragment());
				break;
			case R.id.aboutMenu:
				replaceFragment(new AboutFragment());
				break;
			case R.id.settingsMenu:
				replaceFragment(new SettingsFragment());
				break;
		}
	}

	/**
	 * No back stack is used, so back finishes the activity instead of removing the fragment.
	 */
	void replaceFragment(Fragment fragment) {
		getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.menuContainer, fragment)
				.commit();
	}

	@Override
	public void setTitle(int titleId) {
		getSupportActionBar().setTitle(titleId);
	}

}
