/*
 * Shows the SMS code entry screen: five one-digit slots, the phone number the code was sent to,
 * and a resend label that counts down. The presenter is built in the constructor and receives key
 * presses through getListener, writing digits back through addChar. initViews then finishes the
 * presenter's setup and starts the resend countdown. The number survives recreation through the
 * saved state bundle and can be replaced through setPhoneNumber(String).
 */
package android.com.parkpass.fragments.login;

import android.com.parkpass.R;
import android.com.parkpass.databinding.FragmentInputCodeBinding;
import android.com.parkpass.fragments.common.KeyboardFragment;
import android.com.parkpass.utils.StringUtils;
import android.com.parkpass.utils.TypeFaceUtils;
import android.com.parkpass.views.DialogHelper;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class InputCodeFragment extends Fragment {

    InputCodePresenter presenter;
    FragmentInputCodeBinding binding;
    String number;

    public InputCodeFragment() {
        // Built before the fragment is attached, so the presenter cannot reach the activity yet;
        // that happens later in presenter.init, called from initViews.
        presenter = new InputCodePresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_input_code, container, false);
        if (savedInstanceState != null) {
            Log.i("park_pass", "load save instance");
            this.number = savedInstanceState.getString("loginPhoneNumberSaveInstance");
        }
        initViews();
        return binding.getRoot();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the current number, including one changed through the dialog, so onCreateView can
        // restore it instead of rereading the arguments.
        outState.putInt("loginTypeFragmentSaveInstance", 1);
        outState.putString("loginPhoneNumberSaveInstance", this.number);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter hears bus errors only while this screen is resumed; an invalid-code
        // message posted while it is paused reaches no handler here.
        EventBus.getDefault().register(presenter);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(presenter);
    }

    @Override
    public void onDestroy() {
        // Clearing the presenter's fragment lets its timer callbacks and openNextFragment skip a
        // destroyed screen.
        this.presenter.detach();
        super.onDestroy();
    }

    void initViews() {
        binding.titlePhoneNumber.setOnClickListener(presenter);
        binding.resendCode.setOnClickListener(presenter);
        // A number restored from savedInstanceState or changed on this screen is kept. Otherwise
        // arguments must carry "phone", or number stays null and setPhoneNumber throws.
        if (number == null) number = getArguments().getString("phone");
        setPhoneNumber();
        // init must run before any code is submitted, since it sets the application that the
        // presenter and the model use.
        presenter.init();
        presenter.startTimer();
    }

    void setPhoneNumber() {
        String phone = getString(R.string.title_input_code2, number);
        SpannableString content = new SpannableString(phone);
        // The underline covers the last number.length() characters, so it marks the number only
        // when the formatted title ends with it.
        content.setSpan(new UnderlineSpan(), content.length() - number.length(), content.length(), 0);
        binding.titlePhoneNumber.setText(content);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTypeface();
    }

    void initTypeface() {
        TypeFaceUtils typeFaceUtils = TypeFaceUtils.getInstance(this.getContext());
        typeFaceUtils.replaceFonts(binding.hintInputCode, TypeFaceUtils.TypeFaceRoboto.LIGHT);
        typeFaceUtils.replaceFonts(binding.titlePhoneNumber, TypeFaceUtils.TypeFaceRoboto.REGULAR);
        typeFaceUtils.replaceFonts(binding.resendCode, TypeFaceUtils.TypeFaceRoboto.REGULAR);
        typeFaceUtils.replaceFonts(binding.codesContainer, TypeFaceUtils.TypeFaceRoboto.SLAB_LIGHT);
    }

    public KeyboardFragment.KeyboardCallback getListener() {
        return this.presenter;
    }

    /**
     * Index 0 keeps the default code1, and 1 to 4 map to code2 to code5; any other index, such as
     * -1, writes nothing. For example addChar(2, "7") puts 7 in code3.
     */
    void addChar(int i, String value) {
        TextView textView = binding.code1;
        switch (i) {
            case 1:
                textView = binding.code2;
                break;
            case 2:
                textView = binding.code3;
                break;
            case 3:
                textView = binding.code4;
                break;
            case 4:
                textView = binding.code5;
                break;
        }
        if (i > -1 && i < 5) {
            textView.setText(value);
        }
    }

    void showHelp() {
        Timber.i("show help");
        new DialogHelper(getContext()).showDialog(R.string.title_help_input_code, R.string.text_help_input_code);
    }

    /**
     * Empty slots add nothing, so the result has five characters only when all slots are filled.
     */
    String getCode() {
        return new StringBuffer()
            .append(binding.code1.getText().toString())
            .append(binding.code2.getText().toString())
            .append(binding.code3.getText().toString())
            .append(binding.code4.getText().toString())
            .append(binding.code5.getText().toString())
            .toString();
    }

    String getNumber() {
        return StringUtils.getPhoneNumber(number);
    }

    String getPhoneNumber() {
        // Drops the first two characters of the formatted number, giving the text offered for
        // editing in the change-number dialog.
        return StringUtils.getPhoneNumber(number).substring(2);
    }

    void setPhoneNumber(String number) {
        this.number = number;
        setPhoneNumber();
    }

    void changeTimeResend(int time) {
        // The seconds left are passed as a string into the countdown text; enableResendButton
        // restores the plain label when the timer ends.
        binding.resendCode.setText(getResources().getString(R.string.title_hint_input_code_time, "" + time));
    }

    void enableResendButton() {
        binding.resendCode.setText(getResources().getString(R.string.title_hint_input_code));
    }
}
