/*
 * Drives the account screen: it loads the profile from the server into the fragment, keeps a copy
 * on the device, tracks edits to name and email, and sends back only the fields that changed. The
 * constructor creates the model and injects api, so network calls work only after construction. A
 * successful load writes the account to Settings.currentAccount, saves it locally and hands it to
 * both the fragment and the model. The model's copy is the baseline that getParams and
 * getEmailParams compare the edited fields against. For the avatar, updateAvatar takes an image
 * Uri, resizes and base64-encodes it, then uploads it.
 */
package android.com.parkpass.fragments.menu.account;

import android.Manifest;
import android.app.Activity;
import android.com.parkpass.ParkPassApplication;
import android.com.parkpass.R;
import android.com.parkpass.activities.tutorial.TutorialActivity;
import android.com.parkpass.models.Account;
import android.com.parkpass.models.AvatarModel;
import android.com.parkpass.network.ParkPassApi;
import android.com.parkpass.utils.Settings;
import android.com.parkpass.utils.ViewUtils;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccountPresenter implements View.OnClickListener {
    AccountFragment fragment;
    Activity activity;
    /**
     * Holds the last account loaded, which is the baseline for detecting edits. Until
     * loadAccountInformation has either succeeded or fallen back to the saved copy, getParams and
     * getEmailParams return empty maps.
     */
    AccountModel model;
    ParkPassApplication app;
    /**
     * Request code sent with the storage permission request, so the permission result can be
     * matched to this request.
     */
    public static final int IMAGE_SELECT_PERMISSION = 100;

    @Inject
    ParkPassApi api;

    /**
     * The fragment must already be attached: activity is read here and cast to the application, so
     * a null activity would throw before injection runs.
     */
    public AccountPresenter(AccountFragment fragment) {
        this.fragment = fragment;
        model = new AccountModel(this);
        activity = fragment.getActivity();
        app = (ParkPassApplication) activity.getApplication();
        app.getNetComponent().inject(this);
    }

    /**
     * On API 23 and up, a missing read or write storage permission leads to a request with
     * IMAGE_SELECT_PERMISSION, and the image is not loaded in that call. Below 23, permissions are
     * granted at install, so the image loads straight away.
     */
    void initProfileImage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!checkPermissionsStorage()) {
                if (fragment.shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
                        || ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    fragment.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            IMAGE_SELECT_PERMISSION);
                } else {
                    fragment.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            IMAGE_SELECT_PERMISSION);
                }
            } else {
                loadProfileImage();
            }
        } else loadProfileImage();
    }

    void loadProfileImage() {
        if (Settings.currentAccount.getAvatar() != null) {
            Picasso.get().load("https://" + Settings.currentAccount.getAvatar())
                    .placeholder(R.drawable.empty_avatar)
                    .into(fragment.binding.profileImage);
        }
    }

    /**
     * True only when both the read and the write storage permissions are granted. One missing
     * permission is enough to make initProfileImage request them.
     */
    boolean checkPermissionsStorage() {
        return (ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                && (ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }

    @Override
    public void onClick(View v) {
        // Any view id not listed below, such as a name field, turns editing on and moves focus to
        // that same view.
        switch (v.getId()) {
            case R.id.editButton:
                fragment.setFocus(R.id.nameButton);
                fragment.enabledViews(true);

                break;
            case R.id.saveButton:
                // Editing is switched off before the change check, so the fields lock even when
                // nothing changed.
                fragment.enabledViews(false);
                if (isNotChanged()) {
                    fragment.showText(R.string.text_nothing_change);
                    break;
                }
                // Name and email go out as two separate requests, and each is skipped when its map
                // is empty. For example, changing only the email sends just the addEmail call.
                updateValues();
                break;

            case R.id.cancelButton:
                cancelEdit();
                fragment.enabledViews(false);
                break;

            case R.id.textEmailHint:
                fragment.enabledViews(true);
                fragment.setFocus(R.id.emailButton);
                break;

            case R.id.iconImage:
                selectImage();
                break;

            case R.id.phoneButton:
                fragment.showText(R.string.text_phone_change);
                break;

            default:
                fragment.enabledViews(true);
                fragment.setFocus(v.getId());
        }
    }

    /**
     * Recomputes both diffs against the model's account. It returns true when neither the name
     * fields nor the email differ.
     */
    boolean isNotChanged() {
        Map<String, String> params = getParams();
        Map<String, String> emailParams = getEmailParams();

        return (params.size() == 0 && emailParams.size() == 0);
    }

    void updateValues() {
        updateAccountInformation(getParams());
        changeEmail(getEmailParams());
    }

    /**
     * Restores the fields from Settings.currentAccount rather than from the model, discarding any
     * unsaved edits.
     */
    void cancelEdit() {
        fragment.setName(Settings.currentAccount.getFirstName(), Settings.currentAccount.getLastName());
        fragment.setEmail(Settings.currentAccount.getEmail());
    }

    void logOut() {
        // Local settings are cleared only after the server accepts the logout. An unsuccessful
        // HTTP response changes nothing.
        api.logout(new JsonObject()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    Settings.reset(app);
                    Intent intent = new Intent(activity, TutorialActivity.class);
                    // finish() removes this activity, so going back does not return to the
                    // logged-in screen.
                    activity.startActivity(intent);
                    activity.finish();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("park_pass", "" + t.getMessage());
                fragment.showText(R.string.error_text_network);
            }
        });
    }

    void loadAccountInformation() {
        api.getAccount().enqueue(new Callback<Account>() {
            @Override
            public void onResponse(Call<Account> call, Response<Account> response) {
                if (response.isSuccessful()) {
                    // The fresh account replaces the global one and is saved under
                    // "currentAccount", which is the key the failure path reads back.
                    Settings.currentAccount = response.body();
                    Settings.saveObject(app, Settings.currentAccount, "currentAccount");
                    fragment.setData(response.body());
                    model.setAccount(response.body());
                }
            }

            @Override
            public void onFailure(Call<Account> call, Throwable t) {
                Log.e("park_pass", "" + t.getMessage());
                // On a network failure, the last saved account is shown and becomes the model's
                // baseline instead.
                Settings.currentAccount = (Account) Settings.getObject(app,
                        "currentAccount", Account.class);
                fragment.setData(Settings.currentAccount);
                model.setAccount(Settings.currentAccount);
            }
        });
    }

    /**
     * Handler() binds to the calling thread's looper, so the resize and encoding run later on that
     * same thread. Any exception while reading or encoding is logged and shown to the user.
     */
    void updateAvatar(final Uri image) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap bitmap = ViewUtils.getBitmapResizeFromUri(fragment.getActivity(), image, 300);
                    String avatar = ViewUtils.getBase64(bitmap);
                    AvatarModel avatarModel = new AvatarModel(avatar);
                    api.setAvatar(avatarModel).enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            if (response.isSuccessful()) {
                                fragment.showText(R.string.text_photo_success_change);
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            Log.e("park_pass", "" + t.getMessage());
                        }
                    });
                } catch (Exception e) {
                    Log.e("park_pass", "" + e.getMessage());
                    fragment.showText(R.string.error_text_photo);
                }
            }
        });
    }

    /**
     * An empty map means no name field changed, so no request is made.
     */
    void updateAccountInformation(final Map<String, String> params) {
        if (params.size() == 0) return;
        api.changeAccount(params).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    Log.i("park_pass", "isSuccessful");
                    fragment.showText(R.string.text_success_change);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // The fields are reset to Settings.currentAccount, so they no longer show the edit
                // that was not saved.
                fragment.showText(R.string.text_failed_change);
                if (Settings.currentAccount != null) {
                    fragment.setData(Settings.currentAccount);
                }
                Log.e("park_pass", "" + t.getMessage());
            }
        });
    }


    void changeEmail(final Map<String, String> params) {
        if (params.size() == 0) return;
        api.addEmail(params).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    // Only Settings.newEmail records the submitted address; the email in
                    // currentAccount is left unchanged here.
                    Settings.newEmail = params.get("email");
                    Log.i("park_pass", "isSuccessful");
                    fragment.showText(R.string.text_email_success_change);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                fragment.showText(R.string.text_email_failed_change);
                if (Settings.currentAccount != null) {
                    fragment.setData(Settings.currentAccount);
                }
                Log.e("park_pass", "" + t.getMessage());
            }
        });
    }

    /**
     * Adds first_name and/or last_name only where the fragment's text differs from the model's
     * account. For example, an account with first name A and last name B, edited to A and C, gives
     * {last_name=C}. The fragment's getters must not return null, since equals is called on them.
     */
    Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        if (model.getAccount() != null && !fragment.getName().equals(model.getAccount().getFirstName())) {
            params.put("first_name", fragment.getName());
        }

        if (model.getAccount() != null && !fragment.getLastName().equals(model.getAccount().getLastName())) {
            params.put("last_name", fragment.getLastName());
        }
        return params;
    }

    /**
     * Same rule for the email: the map holds "email" only when the field differs from the model's
     * account, and it is empty when no account is loaded.
     */
    Map<String, String> getEmailParams() {
        Map<String, String> params = new HashMap<>();
        if (model.getAccount() != null && !fragment.getEmail().equals(model.getAccount().getEmail())) {
            params.put("email", fragment.getEmail());
        }
        return params;
    }

    /**
     * Opens the crop screen with a square 1:1 frame and guidelines. The crop result goes to the
     * hosting activity, not to this presenter.
     */
    void selectImage() {
        CropImage.activity()
                .setGuidelines(CropImageView.Guidelines.ON)
                .setAspectRatio(1, 1)
                .start(fragment.getActivity());
    }
}
