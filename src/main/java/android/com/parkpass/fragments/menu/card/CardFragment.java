/*
 * Lists the user's cards and passes swipes and the add-card button to CardPresenter. Each time the
 * view is created, a new presenter is built, registered on the EventBus and has its adapter bound
 * to the list. onDestroy unregisters the current presenter. The "addingCard" argument can open the
 * add-card screen directly when the view is created.
 */
package android.com.parkpass.fragments.menu.card;

import android.com.parkpass.R;
import android.com.parkpass.activities.MenuActivity;
import android.com.parkpass.databinding.FragmentCardBinding;
import android.com.parkpass.utils.TypeFaceUtils;
import android.com.parkpass.views.SwipeHandler;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import javax.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;

public class CardFragment extends Fragment implements SwipeHandler {
    FragmentCardBinding binding;
    CardPresenter presenter;
    boolean addingCard;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_card, container, false);
        // Passing this fragment as the layout's handler lets the layout call the SwipeHandler
        // methods below.
        binding.setHandler(this);
        initViews();
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle();
    }

    void setTitle() {
        ((MenuActivity) getActivity()).setTitle(R.string.menu_card);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTypeface();
    }

    void initTypeface(){
        TypeFaceUtils.getInstance(getContext()).replaceFonts(binding.hintNoCard, TypeFaceUtils.TypeFaceRoboto.LIGHT );
    }

    public void initViews() {
        // A view made again drops the presenter of the old view from the EventBus.
        if (presenter != null) EventBus.getDefault().unregister(presenter);
        presenter = new CardPresenter(this);

        EventBus.getDefault().register(presenter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(presenter.getAdapter());

        binding.buttonAddCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.addCardFragment();
            }
        });

        Bundle bundle = getArguments();
        if (bundle != null) {
            // When "addingCard" is true, the add-card screen opens as soon as this view is
            // created, once: the flag is cleared, so a view made again opens no second one.
            addingCard = bundle.getBoolean("addingCard", false);
            if (addingCard) {
                presenter.addCardFragment();
                bundle.putBoolean("addingCard", false);

            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // This pairs with the register in initViews. Without it, the bus would keep holding the
        // presenter, and through it this fragment.
        EventBus.getDefault().unregister(presenter);
    }

    void showNoCardView(boolean show) {
        binding.noCardContainer.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemSwipedLeft(int position) {
        // The swiped row's position is passed on, and the presenter decides what the swipe does.
        presenter.swipeLeft(position);
    }

    @Override
    public void onItemSwipedRight(int position) {
        presenter.swipeRight(position);
    }
}
