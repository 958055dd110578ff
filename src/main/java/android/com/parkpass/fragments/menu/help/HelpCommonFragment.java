/*
 * Shows one help entry chosen by the "position" argument, reading its title and text from
 * help_array, and sets the activity title to the help title on resume.
 */
package android.com.parkpass.fragments.menu.help;

import android.com.parkpass.R;
import android.com.parkpass.activities.MenuActivity;
import android.com.parkpass.databinding.FragmentHelpCommonBinding;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

public class HelpCommonFragment extends Fragment {

    FragmentHelpCommonBinding binding;
    int helpPosition = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_help_common, container, false);

        initViews();

        return binding.getRoot();
    }

    public void initViews() {
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            helpPosition = bundle.getInt("position");
        }
        // help_array stores pairs, with the title at the even index and its text right after.
        // Position 2 reads indexes 4 and 5; with no arguments, position 0 is used.
        String title = getResources().getStringArray(R.array.help_array)[helpPosition * 2];
        String text = getResources().getStringArray(R.array.help_array)[helpPosition * 2 + 1];
        binding.helpTitle.setText(title);
        binding.helpText.setText(text);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MenuActivity) getActivity()).setTitle(R.string.menu_help);

    }

}
