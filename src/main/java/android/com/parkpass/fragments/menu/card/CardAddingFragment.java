/*
 * Hosts the web page where a new card is entered. Creating the presenter in initViews and passing
 * it the binding's web view and progress bar starts the add-card request immediately.
 */
package android.com.parkpass.fragments.menu.card;

import android.com.parkpass.R;
import android.com.parkpass.activities.MenuActivity;
import android.com.parkpass.databinding.FragmentCardAddingBinding;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

public class CardAddingFragment extends Fragment {
    private FragmentCardAddingBinding binding;
    private CardAddingPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_card_adding, container, false);
        initViews();
        return binding.getRoot();
    }

    public void initViews() {
        // This must run after the binding is inflated, because the presenter takes its views from
        // the binding, and setWebViewHelper starts the network request.
        presenter = new CardAddingPresenter(this);
        presenter.setWebViewHelper(binding.webView, binding.progress);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on resume, as CardAboutFragment does: opened together with CardFragment (addingCard),
        // this comes after the card list's own title.
        ((MenuActivity) getActivity()).setTitle(R.string.menu_adding_card);
    }
}
