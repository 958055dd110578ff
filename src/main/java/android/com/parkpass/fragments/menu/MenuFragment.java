/*
 * Shows the main menu list. Every menu row in fragment_menu gets the same MenuPresenter as its
 * listener, so all decisions about where a tap leads are made in the presenter.
 */
package android.com.parkpass.fragments.menu;

import android.com.parkpass.R;
import android.com.parkpass.databinding.FragmentMenuBinding;
import android.com.parkpass.fragments.IOnBackPressed;
import android.com.parkpass.models.eventbus.MessageEvent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;

public class MenuFragment extends Fragment implements IOnBackPressed {
    FragmentMenuBinding binding;
    MenuPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_menu, container, false);
        initViews();
        return binding.getRoot();
    }

    void initViews() {
        // The presenter is created here, while the fragment is attached, because its constructor
        // reads the fragment's activity.
        presenter = new MenuPresenter(this);
        binding.profileMenu.setListener(presenter);
        binding.cardMenu.setListener(presenter);
        binding.aboutMenu.setListener(presenter);
        binding.settingsMenu.setListener(presenter);
        binding.helpMenu.setListener(presenter);
        binding.subscriptionMenu.setListener(presenter);
    }

    /**
     * Posts an "open_tab" MessageEvent carrying 1 on the default EventBus, and returns true in
     * every case.
     */
    @Override
    public boolean onBackPressed() {
        EventBus.getDefault().post(new MessageEvent("open_tab", 1));
        return true;
    }
}
