/*
 * Shows the settings screen: account name and phone, avatar, two navigator toggles, a log upload
 * button and a stop-session panel. The fragment owns the view binding and hands every click and
 * toggle to a SettingsPresenter, which calls the set and show methods here to refresh the views.
 * Cached account data from Settings is shown at once and replaced when the server reply arrives.
 * The presenter listens on the EventBus only between onResume and onPause.
 */
package android.com.parkpass.fragments.menu.settings;

import android.com.parkpass.R;
import android.com.parkpass.activities.MenuActivity;
import android.com.parkpass.databinding.FragmentSettingsBinding;
import android.com.parkpass.models.Account;
import android.com.parkpass.utils.Settings;
import android.com.parkpass.utils.StringUtils;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;

public class SettingsFragment extends Fragment
{
    FragmentSettingsBinding binding;
    SettingsPresenter presenter;
    /**
     * Static flag set to true when the account screen is opened over this one, and cleared in
     * onResume.
     */
    public static boolean isPaused;

    public SettingsFragment() {

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_settings, container, false);
        initViews();
        return binding.getRoot();
    }

    public void initViews(){
        // The presenter's constructor already sets the session panel's visibility, so the binding
        // must be inflated before this runs.
        presenter = new SettingsPresenter(this);

        binding.yandexNavigator.setOnCheckedChangeListener(presenter);
        binding.googleNavigator.setOnCheckedChangeListener(presenter);
        binding.accountButton.setOnClickListener(presenter);

        // Shows the last cached account straight away; loadAccountInformation overwrites it once
        // the server answers.
        if(Settings.currentAccount != null){
            setProfileInformation(Settings.currentAccount);
        }

        presenter.loadProfileImage();
        presenter.loadAccountInformation();
        binding.logsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.uploadLogs();
            }
        });

        // The toggle listeners are already attached, so a toggle that changes state here calls
        // back into the presenter, which saves the same value and syncs the toggles again.
        setNavigator();

        binding.stopSessionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.suspendSession();
            }
        });

    }

    public void showSessionContainer(boolean isShow){
        binding.suspendContainer.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MenuActivity)getActivity()).setTitle(R.string.menu_settings2);
        isPaused = false;
        // Paired with the unregister in onPause so session events reach the presenter only while
        // this screen is resumed; EventBus throws if the same subscriber is registered twice, so
        // the pair must stay balanced.
        EventBus.getDefault().register(presenter);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(presenter);
    }

    // 0 - Yandex, 1 - Google
    void setNavigator(){
        binding.yandexNavigator.setChecked(Settings.defaultNavigator == 0);
        binding.googleNavigator.setChecked(Settings.defaultNavigator == 1);
    }

    void setProfileInformation(Account account){
        setName(account.getFirstName(), account.getLastName());
        setContacts(account.getPhone(), account.getEmail());
    }

    /**
     * A space goes only before the last name: first "A" and last "B" give "A B", and both null
     * give empty text.
     */
    void setName(String firstName, String lastName){
        StringBuffer name = new StringBuffer();
        if(firstName != null){
            name.append(firstName);
        }
        if(lastName != null){
            name.append(" ").append(lastName);
        }
        binding.nameAccount.setText(name.toString());
    }

    void setContacts(String phone, String email){
        StringBuffer contacts = new StringBuffer();
        // A null phone leaves the contacts text empty.
        if(phone != null){
            contacts.append(StringUtils.getFormatedPhoneString(phone));
        }
        binding.contactsAccount.setText(contacts.toString());
    }


    void showProgress(boolean isShow){
        binding.progress.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

}
