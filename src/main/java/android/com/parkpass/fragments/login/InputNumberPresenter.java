/*
 * Connects the phone-number fragment with its model: it handles keypad callbacks and the
 * contract-link click, and it relays the network result back as navigation. The fragment creates
 * it and calls init() from onCreateView. inputNumberComplete opens a progress dialog and starts
 * the request. The model then calls nextFragment on success and closes the dialog itself.
 */
package android.com.parkpass.fragments.login;

import android.com.parkpass.ParkPassApplication;
import android.com.parkpass.R;
import android.com.parkpass.activities.LoginActivity;
import android.com.parkpass.fragments.common.KeyboardFragment;
import android.com.parkpass.views.DialogHelper;
import android.view.View;

public class InputNumberPresenter implements KeyboardFragment.KeyboardCallback, View.OnClickListener {
    InputNumberFragment fragment;
    InputNumberModel model;
    ParkPassApplication app;

    public InputNumberPresenter(InputNumberFragment fragment){
        this.fragment = fragment;
        model = new InputNumberModel(this);
    }

    /**
     * The cast assumes the application class is ParkPassApplication. app must be set before
     * model.init, which reads presenter.app to inject itself.
     */
    void init(){
        app = (ParkPassApplication)fragment.getActivity().getApplication();
        model.init();
    }

    @Override
    public void onKeyPress(int value) {
        // -1 deletes the last digit, 10 opens the help dialog, and any other value is appended as
        // a digit.
        switch (value) {
            case -1:
                fragment.removeChar();
                break;
            case 10:
                fragment.showHelp();
                break;
            default:
                fragment.addChar(value);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.contractLink){
            new DialogHelper(fragment.getContext()).showContractDialog();
        }
    }

    void inputNumberComplete(){
        app.showProgressDialog("");
        model.sendPhoneNumber(fragment.getText());
    }

    /**
     * The hosting activity must be a LoginActivity, because the cast fails otherwise.
     */
    void nextFragment(){
        ((LoginActivity)fragment.getActivity()).openInputCodeFragment(fragment.getNewText());
    }
}
