/*
 * Shows the About screen. It inflates fragment_about with data binding, sets the host
 * MenuActivity's title and fills in the version label. Taps on the privacy policy or user contract
 * button open the matching dialog through DialogHelper.
 */
package android.com.parkpass.fragments.menu;

import android.com.parkpass.R;
import android.com.parkpass.activities.MenuActivity;
import android.com.parkpass.databinding.FragmentAboutBinding;
import android.com.parkpass.views.DialogHelper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class AboutFragment extends Fragment implements View.OnClickListener{
    FragmentAboutBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater,R.layout.fragment_about, container, false);
        initViews();
        return binding.getRoot();
    }

    public void initViews() {
        ((MenuActivity) getActivity()).setTitle(R.string.menu_about);
        binding.privacyPolicyButton.setOnClickListener(this);
        binding.userContractButton.setOnClickListener(this);
        // A failure while formatting or setting the version text is sent to Crashlytics instead of
        // crashing the screen, and the label keeps its layout text.
        try {
            String text = getString(R.string.app_version, "2.3.0");
            binding.version.setText(text);
        } catch (Exception e){
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onClick(View view) {
        // Both buttons share this listener; any other view id does nothing.
        switch(view.getId()) {
            case R.id.privacyPolicyButton:
                new DialogHelper(getContext()).showPrivacyDialog();
                break;
            case R.id.userContractButton:
                new DialogHelper(getContext()).showContractDialog();
                break;
        }
    }
}
