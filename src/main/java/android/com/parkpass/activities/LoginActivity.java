/*
 * Drives the login screen: the main container shows phone-number input or card input, and a
 * keyboard fragment sends its key presses to whichever input fragment is its current listener. All
 * three input fragments are created once in onCreate and reused. openInputCodeFragment passes the
 * phone number on and retargets the keyboard. finishLoginActivity moves to the main screen.
 */
package android.com.parkpass.activities;

import android.com.parkpass.R;
import android.com.parkpass.activities.main.MainActivity;
import android.com.parkpass.databinding.ActivityLoginBinding;
import android.com.parkpass.fragments.common.KeyboardFragment;
import android.com.parkpass.fragments.login.InputCardFragment;
import android.com.parkpass.fragments.login.InputCodeFragment;
import android.com.parkpass.fragments.login.InputNumberFragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class LoginActivity extends AppCompatActivity {

    ActivityLoginBinding binding;

    //Fragments
    InputNumberFragment inputNumberFragment;
    InputCodeFragment inputCodeFragment;
    InputCardFragment inputCardFragment;
    KeyboardFragment keyboardFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login);

        inputNumberFragment = new InputNumberFragment();
        inputCodeFragment = new InputCodeFragment();
        inputCardFragment = new InputCardFragment();

        // The type is 0 when there is no saved bundle or the key is missing. Example: on a fresh
        // start the bundle is null, the type is 0, and the default branch shows number input.
        int fragmentType = getFragmentType(savedInstanceState);

        // 1 - phone number input, 2 - card input
        switch (fragmentType) {
            case 1:
                replaceFragment(inputNumberFragment);
                break;
            case 2:
                replaceFragment(inputCardFragment);
                break;
            default:
                replaceFragment(inputNumberFragment);
                break;
        }

        initKeyboard();
    }


    int getFragmentType(Bundle bundle) {
        if (bundle != null) {
            // Bundle.getInt returns 0 for a missing key, which then selects the default branch.
            return bundle.getInt("loginTypeFragmentSaveInstance");
        }
        return 0;
    }


    /**
     * This must run after inputNumberFragment is created, because the keyboard starts out bound to
     * the number fragment's listener even when card input was restored.
     */
    void initKeyboard() {
        keyboardFragment = new KeyboardFragment();
        keyboardFragment.setListener(inputNumberFragment.getListener());
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.keyboardFragment, keyboardFragment, "");
        fragmentTransaction.commit();
    }


    /**
     * The phone number is set as an argument before the replace is committed. The keyboard
     * listener is then switched so that key presses reach the code field instead of the number
     * field.
     */
    public void openInputCodeFragment(String phone) {
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        inputCodeFragment.setArguments(bundle);
        replaceFragment(inputCodeFragment);
        keyboardFragment.setListener(inputCodeFragment.getListener());
    }


    /**
     * Unlike replaceFragment, this uses the separate loginFragment container and makes it visible
     * first. The keyboard listener is left unchanged.
     */
    public void openInputCardFragment() {
        binding.loginFragment.setVisibility(View.VISIBLE);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.loginFragment, inputCardFragment, "");
        fragmentTransaction.commit();
    }


    public void finishLoginActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // Finishing removes login from the task, so pressing back on the main screen does not
        // return here.
        finish();
    }


    /**
     * Uses no back stack, so back leaves the activity instead of stepping through earlier input
     * fragments.
     */
    void replaceFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container, fragment, "");
        fragmentTransaction.commit();
    }
}
