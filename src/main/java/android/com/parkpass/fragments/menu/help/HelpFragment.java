/*
 * Lists the help topics. onCreateView inflates the layout and builds a HelpPresenter, which
 * supplies both the list adapter and the item-click handler, so taps go straight to the presenter.
 */
package android.com.parkpass.fragments.menu.help;

import android.com.parkpass.R;
import android.com.parkpass.activities.MenuActivity;
import android.com.parkpass.databinding.FragmentHelpBinding;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

public class HelpFragment extends Fragment {

    FragmentHelpBinding binding;
    HelpPresenter presenter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_help, container, false);

        initViews();

        return binding.getRoot();
    }

    public void initViews() {
        // A new presenter is built on each view creation, and it rebuilds the titles from
        // resources.
        presenter = new HelpPresenter(this);
        binding.listView.setAdapter(presenter.getAdapter());
        binding.listView.setOnItemClickListener(presenter);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MenuActivity) getActivity()).setTitle(R.string.menu_help);

    }

}
