/*
 * Shows the card-linking screen. onCreateView inflates the layout, then initViews builds the
 * presenter, which starts loading the card page at once, and routes all three buttons to it. The
 * presenter later calls back into showSuccessButton and showOnlySkipButton to switch which buttons
 * are shown.
 */
package android.com.parkpass.fragments.login;

import android.com.parkpass.R;
import android.com.parkpass.databinding.FragmentInputCardBinding;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;

/**
 * Hosts the web view used to link a bank card. The presenter receives bus events from view
 * creation until onDestroyView.
 */
public class InputCardFragment extends Fragment {

    FragmentInputCardBinding binding;
    InputCardPresenter presenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_input_card, container, false);
        initViews();
        return binding.getRoot();
    }

    public void initViews() {
        // The presenter's constructor reads the application from getActivity(), so it can only be
        // built once the fragment is attached, as it is by the time onCreateView runs.
        presenter = new InputCardPresenter(this);
        // Passing the views here also starts the first add-card request, so the binding must
        // already be inflated.
        presenter.setWebViewHelper(binding.webView, binding.progress);
        binding.goneButton.setOnClickListener(presenter);
        binding.skipButton.setOnClickListener(presenter);
        binding.againButton.setOnClickListener(presenter);
        // This pairs with the unregister in onDestroyView, so events keep arriving while the
        // fragment is paused or stopped.
        EventBus.getDefault().register(presenter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(presenter);
    }

    /**
     * true shows only goneButton; false hides it and shows againButton and skipButton, the state
     * offered after a failed link.
     */
    void showSuccessButton(boolean visible) {
        binding.againButton.setVisibility(visible ? View.GONE : View.VISIBLE);
        binding.skipButton.setVisibility(visible ? View.GONE : View.VISIBLE);
        binding.goneButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    void showOnlySkipButton() {
        binding.againButton.setVisibility(View.GONE);
        binding.skipButton.setVisibility(View.VISIBLE);
        binding.goneButton.setVisibility(View.GONE);
    }

}
