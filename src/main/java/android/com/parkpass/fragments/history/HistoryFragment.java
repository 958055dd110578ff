/*
 * Shows the session history as a vertical list and hosts a detail pane for one session in the
 * aboutSessionFragment container. HistoryPresenter builds the adapter and loads pages, then calls
 * back into showNoHistoryView, showAboutSession and closeAboutSession. The presenter is created in
 * onViewCreated, which runs before onStart, so it exists when onStart registers it with EventBus,
 * and it stays registered only until onStop. Back presses go to the detail pane first; otherwise
 * the fragment posts an open_tab event.
 */
package android.com.parkpass.fragments.history;

import android.com.parkpass.R;
import android.com.parkpass.databinding.FragmentHistoryBinding;
import android.com.parkpass.fragments.IOnBackPressed;
import android.com.parkpass.fragments.session.AboutSessionFragment;
import android.com.parkpass.models.HistorySessionModel;
import android.com.parkpass.models.MessageEventBus;
import android.com.parkpass.models.ParkingModel;
import android.com.parkpass.models.eventbus.MessageEvent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import javax.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;

public class HistoryFragment extends Fragment implements IOnBackPressed {
    FragmentHistoryBinding binding;
    HistoryPresenter presenter;
    AboutSessionFragment aboutSessionFragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        binding= DataBindingUtil.inflate(inflater, R.layout.fragment_history,container,false);
        initViews();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Built here, not in a constructor, because the presenter reads getActivity() and needs
        // the fragment attached.
        presenter=new HistoryPresenter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter( presenter.getAdapter());
        // true marks the first page, so the locally stored current session is put at the top.
        presenter.downloadSessions(true);
    }

    void initViews() {
        // One detail fragment instance is reused for every session the user opens.
        aboutSessionFragment=new AboutSessionFragment();
    }


    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(presenter);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(presenter);
    }

    @Override
    public boolean onBackPressed() {
        // Looks up whatever fragment sits in the detail container; null, or a fragment without
        // IOnBackPressed, falls through to the delayed post below.
        Fragment aboutSession = getFragmentManager().findFragmentById(R.id.aboutSessionFragment);
        if (aboutSession instanceof IOnBackPressed) {
            if (((IOnBackPressed) aboutSession).onBackPressed()){
                // The close goes through EventBus, so the presenter, registered while started,
                // calls closeAboutSession.
                EventBus.getDefault().post(new MessageEventBus("closeAboutSessionFragment"));
                 return true;
            }
        }

        // Otherwise it waits 300 ms and then posts open_tab with value 1; true is returned on both
        // paths, so the press is always reported as handled.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new MessageEvent("open_tab",1));
            }
        }, 300);
        return true;
    }

    void showNoHistoryView(boolean show){
        // GONE rather than INVISIBLE, so the hidden empty-state container takes no space.
        binding.noHistoryContainer.setVisibility(show?View.VISIBLE:View.GONE);
    }

    void showAboutSession(HistorySessionModel sessionModel, ParkingModel parkingToAbout) {
        aboutSessionFragment.setSessionInformation(sessionModel, parkingToAbout);
        // replace puts the shared instance into the container each time, after
        // setSessionInformation has given it the new data.
        getFragmentManager().
                beginTransaction()
                .replace(R.id.aboutSessionFragment, aboutSessionFragment)
                .commit();
    }

    void closeAboutSession(){
        if (aboutSessionFragment!=null){
            // Removes the detail fragment through its own manager; the null check only matters for
            // calls made before initViews.
            aboutSessionFragment.getFragmentManager().beginTransaction().remove(aboutSessionFragment).commit();
        }
    }
}
