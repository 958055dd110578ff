/*
 * Turns on-screen keypad presses into a phone number typed digit by digit in the mask "(999)
 * 999-99-99", and hands it on once it is complete. The presenter, created along with the fragment,
 * receives key presses through getListener() and calls back into addChar, removeChar and showHelp.
 * Once the fifteenth character is added, the presenter sends the number to the server and later
 * reads it in two shapes: getText for the request and getNewText for the next screen. onCreateView
 * must run before any key press, because the binding and the presenter's application reference are
 * set there.
 */
package android.com.parkpass.fragments.login;

import android.com.parkpass.R;
import android.com.parkpass.databinding.FragmentInputNumberBinding;
import android.com.parkpass.fragments.common.KeyboardFragment;
import android.com.parkpass.utils.TypeFaceUtils;
import android.com.parkpass.views.DialogHelper;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import timber.log.Timber;

public class InputNumberFragment extends Fragment {
    FragmentInputNumberBinding binding;
    /**
     * Built together with the fragment, before it is attached, so the presenter must not touch the
     * activity until init() runs.
     */
    InputNumberPresenter presenter = new InputNumberPresenter(this);
    String lastChar = " ";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_input_number, container, false);
        // initView runs before presenter.init so the view listeners are wired to the presenter
        // before the model is injected.
        initView();
        presenter.init();
        return binding.getRoot();
    }

    void initView(){
        binding.contractLink.setOnClickListener(presenter);
        // The cap of 15 matches the full mask length, at which addChar reports completion.
        binding.phoneNumber.setFilters(new InputFilter[] {
                new InputFilter.LengthFilter(15)
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTypeface();
    }



    void initTypeface(){
        TypeFaceUtils utils = TypeFaceUtils.getInstance(getContext());
        utils.replaceFonts(binding.hintInputNumber, TypeFaceUtils.TypeFaceRoboto.LIGHT);
        utils.replaceFonts(binding.contractLink, TypeFaceUtils.TypeFaceRoboto.LIGHT);
        utils.replaceFonts(binding.phoneNumber, TypeFaceUtils.TypeFaceRoboto.SLAB_LIGHT);
        utils.replaceFonts(binding.hintPhoneNumber, TypeFaceUtils.TypeFaceRoboto.SLAB_LIGHT);
    }

    public KeyboardFragment.KeyboardCallback getListener() {
        return presenter;
    }

    /**
     * At lengths 2, 11 and 14 the last digit sits right after a separator, so the separator
     * goes with it, and at length 6 the ") " goes with the third digit. For example, "(999) 999-9"
     * becomes "(999) 999" and "(999) " becomes "(99".
     */
    void removeChar() {
        String str = binding.phoneNumber.getText().toString();
        int length = str.length();

        if (length == 0)
            return;

        int spaceCount = 1;
        if (length == 2 || length == 11 || length == 14)
            spaceCount = 2;
        else if (length == 6)
            spaceCount = 3;

        str = str.substring(0, length - spaceCount);
        binding.phoneNumber.setText(str);
    }

    void addChar(int value) {
        String str = binding.phoneNumber.getText().toString();

        // Separators are added by length so the text always follows the mask: "(" before the first
        // digit, "-" before the seventh and ninth digits, and ") " right after the third. For
        // example, "" becomes "(9", "(99" becomes "(999) ", and "(999) 999" becomes "(999) 999-9".
        if(str.length()==0)
            str +="(";
        else if(str.length()==9|| str.length()==12)
            str +="-";
        str += value;

        if(str.length()==4)
            str +=") ";

        binding.phoneNumber.setText(str);

        // Length 15 is reached only when the mask is full, for example "(999) 999-99-99".
        if(str.length()==15)
            presenter.inputNumberComplete();
    }


    void showHelp() {
        Timber.i("show help");
        new DialogHelper(getContext()).showDialog(R.string.title_help_input_number, R.string.text_help_input_number);
    }

    /**
     * Drops spaces and hyphens but keeps the parentheses, so "(999) 999-99-99" becomes
     * "+7(999)9999999".
     */
    String getText(){
        String num = "+7"+binding.phoneNumber.getText().toString();
        num = num.replace(" ", "");
        num = num.replace("-","");
        return num;
    }
    /**
     * Keeps the mask for display, giving "+7 (999) 999-99-99".
     */
    String getNewText(){
        return "+7 "+binding.phoneNumber.getText().toString();
    }
}
