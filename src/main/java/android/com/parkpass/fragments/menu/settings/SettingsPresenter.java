/*
 * Handles input and network work for SettingsFragment. Toggle changes and the navigator dialog
 * both end in saveNavigator, which writes the choice to Settings, persists it and re-syncs the
 * toggles. Account data and logs go through the injected ParkPassApi with Retrofit callbacks that
 * update the fragment. Stopping a session goes through a confirmation dialog to SessionManager,
 * and a "session_close" event on the EventBus hides the stop panel.
 */
package android.com.parkpass.fragments.menu.settings;

import android.com.parkpass.ParkPassApplication;
import android.com.parkpass.R;
import android.com.parkpass.fragments.menu.account.AccountFragment;
import android.com.parkpass.models.Account;
import android.com.parkpass.models.eventbus.MessageEvent;
import android.com.parkpass.models.log.LogsModel;
import android.com.parkpass.network.ParkPassApi;
import android.com.parkpass.services.realm.LogsStoreManager;
import android.com.parkpass.services.realm.SessionStorageManager;
import android.com.parkpass.services.session.SessionManager;
import android.com.parkpass.utils.Settings;
import android.com.parkpass.views.CallbackInterface;
import android.com.parkpass.views.DialogHelper;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingsPresenter implements View.OnClickListener, CompoundButton.OnCheckedChangeListener
{
    ParkPassApplication app;
    @Inject
    ParkPassApi api;
    SettingsFragment fragment;
    /**
     * Set while a log upload is in flight so repeated taps send one request; both callbacks clear
     * it.
     */
    boolean uploading = false;
    SessionManager sessionManager;
    SessionStorageManager storageManager;
    DialogHelper dialogHelper;

    public SettingsPresenter(SettingsFragment fragment) {
        this.fragment = fragment;
        this.app = ((ParkPassApplication) fragment.getActivity().getApplication());
        // Fills api; every method here that makes a request relies on this having run.
        this.app.getNetComponent().inject(this);
        sessionManager = SessionManager.getInstance(app);
        storageManager = SessionStorageManager.getInstance(app);
        dialogHelper = new DialogHelper(fragment.getContext());
        // The stop panel shows only when the stored current session has an id and is not stopped.
        fragment.showSessionContainer(storageManager.getCurrentSession().getId() != null && !storageManager.getCurrentSession().isStoped());
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecket) {
        // Both toggles share this listener; the view id picks the navigator code, 0 for Yandex and
        // 1 for Google.
        switch (button.getId()){
            case R.id.yandexNavigator:
                saveNavigator(0, isChecket); break;
            case R.id.googleNavigator:
                saveNavigator(1, isChecket); break;
        }
    }

    @Override
    public void onClick(View view) {
        // add keeps this fragment under the account screen, and the back stack entry returns to it
        // on Back.
        if (view.getId() == R.id.accountButton) {
            // показать фрагмент с данными о профиле клиента
            this.fragment.getActivity().getSupportFragmentManager()
                    .beginTransaction().add(R.id.menuContainer, new AccountFragment()).addToBackStack("").commit();
            SettingsFragment.isPaused = true;
        }
    }

    // действия
    // показать диалог выбора навигатора
    void openSelectNavigatorDialog(){
        new DialogHelper(fragment.getContext()).showSelectionDialog(R.string.setting_navigator_selection, R.array.navigators,
                Settings.defaultNavigator, new MaterialDialog.ListCallbackSingleChoice() {
            @Override
            public boolean onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
                // The list position is stored as the navigator code and passed with true so it is
                // kept as is; returning true accepts the choice.
                saveNavigator(i, true); return true;}
            });
    }

    // при снятой отметке выбирается другой навигатор
    void saveNavigator(int navigator, boolean useIsChecked){
        // Unchecking one toggle makes the other the default: unchecking Google (1) gives 2 % 2 =
        // 0, unchecking Yandex (0) gives 1.
        if(!useIsChecked){
            navigator++;
            navigator %= 2;
        }
        Settings.defaultNavigator = navigator;
        // Persisted under "navigator" before the toggles are refreshed from
        // Settings.defaultNavigator.
        Settings.saveInt(fragment.getContext(), navigator, "navigator");
        fragment.setNavigator();
    }

    void loadAccountInformation(){
        api.getAccount().enqueue(new Callback<Account>() {
            @Override
            public void onResponse(Call<Account> call, Response<Account> response) {
                if(response.isSuccessful()){
                    Settings.currentAccount = response.body();
                    // Kept in Settings.currentAccount, which the avatar load and log upload read,
                    // and saved under "currentAccount".
                    Settings.saveObject(app, Settings.currentAccount, "currentAccount");
                    fragment.setProfileInformation(response.body());
                }
            }

            @Override
            public void onFailure(Call<Account> call, Throwable t) {
                // A failed request only logs; the cached account already shown stays on screen.
                Log.e("park_pass", "" + t.getMessage());
            }
        });
    }

    void loadProfileImage(){
        if(Settings.currentAccount.getAvatar() == null){
            return;
        }else {
            Picasso.get().load("https://"+Settings.currentAccount.getAvatar()).into(fragment.binding.profileImage);
        }
    }

    // сохраняем логи на сервер
    void uploadLogs(){
        if(uploading){
            return;
        }
        fragment.showProgress(true);
        fragment.showProgress(true);
        uploading = true;
        LogsModel model = new LogsModel();
        // The server gets every stored log together with the account id as text.
        model.userId = ""+Settings.currentAccount.getId();
        model.logs = LogsStoreManager.getInstance(app).getAllLogs();
        api.uploadLogs(model).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                uploading = false;
                fragment.showProgress(false);
                if(response.isSuccessful()){
                    Toast.makeText(app,"Логи успешно отправлены!", Toast.LENGTH_LONG).show();
                    // Stored logs are cleared only after a successful reply, so a failed upload
                    // keeps them for the next try.
                    LogsStoreManager.getInstance(app).clearLogs();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                uploading = false;
                fragment.showProgress(false);
                Log.e("park_pass", "" + t.getMessage());
            }
        });
    }

    // Остановка текущей сессии
    void suspendSession(){
        dialogHelper.showConfirmationStopSession(new CallbackInterface<Boolean>() {
            @Override
            public void onReturn(Boolean result) {
                if(result){
                    // The id is sent as text; the panel is hidden only when the session_close
                    // event below arrives.
                    sessionManager.stopSession(""+storageManager.getCurrentSession().getId());
                }
            }
        });
    }

    // --------------------- << SUBSCRIBERS >> ---------------------

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSessionManagerCallback(MessageEvent event) {
        // Runs on the main thread as the annotation asks, so the view may be changed directly.
        if(event.isEqual("session_close")){
            fragment.showSessionContainer(false);
        }
    }
}
