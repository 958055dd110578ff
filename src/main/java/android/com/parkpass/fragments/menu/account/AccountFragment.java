/*
 * Shows and edits the user's profile: first and last name, email, phone, a grouped account id and
 * an avatar. Every button click goes to one AccountPresenter. The presenter calls back into the
 * package-visible setters, getters, enabledViews, setFocus and showText here. The fragment also
 * passes crop results and the storage permission answer to the presenter, offers log-out in the
 * options menu, and on back asks whether to keep unsaved edits.
 */
package android.com.parkpass.fragments.menu.account;

import android.app.Activity;
import android.com.parkpass.R;
import android.com.parkpass.activities.MenuActivity;
import android.com.parkpass.activities.main.MainActivity;
import android.com.parkpass.databinding.FragmentAccountBinding;
import android.com.parkpass.fragments.menu.settings.SettingsFragment;
import android.com.parkpass.models.Account;
import android.com.parkpass.utils.Settings;
import android.com.parkpass.utils.StringUtils;
import android.com.parkpass.views.DialogHelper;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.redmadrobot.inputmask.MaskedTextChangedListener;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.theartofdev.edmodo.cropper.CropImage;

import timber.log.Timber;

public class AccountFragment extends Fragment {
    FragmentAccountBinding binding;
    AccountPresenter presenter;
    /**
     * True while the text fields are unlocked. Only enabledViews sets it, and onBackPressed reads
     * it to decide whether to warn about changes.
     */
    boolean isEditable = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_account, container, false);
        initViews();
        return binding.getRoot();
    }

    public void initViews() {
        ((MenuActivity) getActivity()).setTitle(R.string.menu_account);
        presenter = new AccountPresenter(this);
        binding.editButton.setOnClickListener(presenter);
        binding.saveButton.setOnClickListener(presenter);
        binding.cancelButton.setOnClickListener(presenter);
        binding.iconImage.setOnClickListener(presenter);
        binding.nameButton.setOnClickListener(presenter);
        binding.lastNameButton.setOnClickListener(presenter);
        binding.emailButton.setOnClickListener(presenter);
        binding.phoneButton.setOnClickListener(presenter);
        binding.textEmailHint.setOnClickListener(presenter);
        // The cached account is shown at once, before presenter.loadAccountInformation runs. With
        // no cached account the fields keep their layout text.
        if (Settings.currentAccount != null) {
            setData(Settings.currentAccount);
        }
        presenter.loadAccountInformation();
        presenter.initProfileImage();
        initNumberMask();
        // Without this call the framework never calls onCreateOptionsMenu, so the log-out item
        // would not appear.
        setHasOptionsMenu(true);
    }

    /**
     * Shows the dialog and returns true only when edit mode is on and the presenter reports a
     * change; otherwise it returns false. The first callback saves through updateValues before
     * leaving, and the second leaves without saving. Both leave through
     * MenuActivity.onBackPressed(false).
     */
    public boolean onBackPressed() {
        if (!presenter.isNotChanged() && isEditable) {
            new DialogHelper(getActivity()).showDialog(R.string.text_data_changed, R.string.hint_data_changed,
                    new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            presenter.updateValues();
                            ((MenuActivity) getActivity()).onBackPressed(false);
                        }
                    }, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            ((MenuActivity) getActivity()).onBackPressed(false);
                        }
                    });
            return true;
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // If SettingsFragment has recorded a pause, the activity title is set back to the settings
        // title as this screen goes away.
        if (SettingsFragment.isPaused) {
            ((MenuActivity) getActivity()).setTitle(R.string.menu_settings2);
        }
    }

    void initNumberMask() {
        // The +7 prefix is fixed, each [000] block needs three digits and each [00] block two, so
        // typing 9161234567 shows +7(916) 123-45-67. The value listener only logs the extracted
        // digits and whether the mask is complete.
        MaskedTextChangedListener listener = new MaskedTextChangedListener(
                "+7([000]) [000]-[00]-[00]",
                true,
                binding.phoneText,
                null,
                new MaskedTextChangedListener.ValueListener() {
                    @Override
                    public void onTextChanged(boolean maskFilled, @NonNull final String extractedValue) {
                        Log.d(MainActivity.class.getSimpleName(), extractedValue);
                        Log.d(MainActivity.class.getSimpleName(), String.valueOf(maskFilled));
                    }
                }
        );
        binding.phoneText.addTextChangedListener(listener);
        binding.phoneText.setOnFocusChangeListener(listener);
        binding.phoneText.setHint(listener.placeholder());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.account_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the log-out item is handled here; any other item returns false.
        if (item.getItemId() == R.id.action_log_out) {
            Timber.i("action log out clicked");
            presenter.logOut();
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only crop results are handled. A cancelled crop matches neither result code and changes
        // nothing.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                Uri resultUri = result.getUri();
                // NO_CACHE bypasses Picasso's memory cache, so a new crop saved at a URI used
                // before is read again rather than taken from memory. The image is shown before
                // presenter.updateAvatar receives the URI.
                Picasso.get().load(resultUri).memoryPolicy(MemoryPolicy.NO_CACHE).into(binding.profileImage);
                presenter.updateAvatar(resultUri);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
                Log.e("park_pass", String.valueOf(error.getMessage()));
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // storage read permission request
            case AccountPresenter.IMAGE_SELECT_PERMISSION: {
                // grantResults can be empty when the request is interrupted, so its length is
                // checked before the first entry is read. A denial does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    presenter.loadProfileImage();
                }
                return;
            }
        }
    }

    void showText(int mes) {
        // Posting to the UI thread lets the presenter call this from background callbacks. mes is
        // a string resource id, not text.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getActivity(), mes, Toast.LENGTH_LONG).show();
            }
        });
    }

    void enabledViews(boolean isEnabled) {
        // The phone field is never toggled here. The edit button and the save container swap
        // visibility, and the per-field buttons hide while editing.
        isEditable = isEnabled;
        binding.nameText.setEnabled(isEnabled);
        binding.lastNameText.setEnabled(isEnabled);
        binding.emailText.setEnabled(isEnabled);

        binding.editButton.setVisibility(isEnabled ? View.GONE : View.VISIBLE);
        binding.saveContainer.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
        binding.nameButton.setVisibility(isEnabled ? View.GONE : View.VISIBLE);
        binding.lastNameButton.setVisibility(isEnabled ? View.GONE : View.VISIBLE);
        binding.emailButton.setVisibility(isEnabled ? View.GONE : View.VISIBLE);
    }

    void setFocus(int id) {
        // Runs on the main thread 50 ms later instead of at once. id must be one of the three
        // field button ids. It picks the EditText whose cursor is moved to the end before it takes
        // focus and opens the soft keyboard.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                EditText editText = null;
                switch (id) {
                    case R.id.nameButton:
                        editText = binding.nameText;
                        break;
                    case R.id.lastNameButton:
                        editText = binding.lastNameText;
                        break;
                    case R.id.emailButton:
                        editText = binding.emailText;
                        break;
                }
                editText.setSelection(editText.getText().toString().length());
                editText.requestFocus();
                InputMethodManager imm = (InputMethodManager)
                        getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 50);
    }

    void setData(Account account) {
        setName(account.getFirstName(), account.getLastName());
        setEmail(account.getEmail());
        setPhone(account.getPhone());
        setId(account.getId());
    }

    void setName(String first, String last) {
        // A null part leaves that field's current text, so partial data does not clear the other
        // name.
        if (first != null) {
            binding.nameText.setText(first);
        }
        if (last != null) {
            binding.lastNameText.setText(last);
        }
    }

    void setEmail(String email) {
        // A pending Settings.newEmail wins over the account's email. If both are null, the field
        // keeps its current text.
        if (Settings.newEmail != null) {
            binding.emailText.setText(Settings.newEmail);
        } else if (email != null) {
            binding.emailText.setText(email);
        }
    }

    void setPhone(String phone) {
        if (phone != null) {
            String phoneString = StringUtils.getFormatedPhoneString(phone);
            binding.phoneText.setText(phoneString);
        }
    }

    void setAvatar(String avatar) {
        if (avatar != null) {
            Picasso.get().load(avatar).into(binding.profileImage);
        }
    }

    void setId(long id) {
        // The id's decimal form is split into four groups of four digits, with the remaining
        // digits after them. For example, 1234567890123456789 shows as "ID: 1234 5678 9012 3456
        // 789". Fewer than 16 digits makes substring throw StringIndexOutOfBoundsException.
        String accountId = String.valueOf(id);
        StringBuffer buf = new StringBuffer("ID: ").append(accountId.substring(0, 4))
                .append(" ").append(accountId.substring(4, 8))
                .append(" ").append(accountId.substring(8, 12))
                .append(" ").append(accountId.substring(12, 16))
                .append(" ").append(accountId.substring(16));
        binding.idText.setText(buf.toString());
    }

    String getName() {
        return binding.nameText.getText().toString();
    }

    String getLastName() {
        return binding.lastNameText.getText().toString();
    }

    String getEmail() {
        return binding.emailText.getText().toString();
    }

    /**
     * Returns the masked text as displayed, such as +7(916) 123-45-67, not bare digits.
     */
    String getPhone() {
        return binding.phoneText.getText().toString();
    }
}
