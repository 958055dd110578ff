/*
 * Offers contact options from help: a phone dial and a Telegram link. The activity title switches
 * between the other-help and general help titles as this screen resumes and pauses. All three
 * buttons share one listener, which dispatches on the view id.
 */
package android.com.parkpass.fragments.menu.help;

import android.com.parkpass.R;
import android.com.parkpass.activities.MenuActivity;
import android.com.parkpass.databinding.FragmentHelpOtherBinding;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

public class HelpOtherFragment extends Fragment implements View.OnClickListener {

    FragmentHelpOtherBinding binding;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_help_other, container, false);

        initViews();

        return binding.getRoot();
    }

    public void initViews() {
        binding.callButton.setOnClickListener(this);
        binding.telegramButton.setOnClickListener(this);
        binding.whatsappButton.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MenuActivity) getActivity()).setTitle(R.string.menu_help_other);
    }

    /**
     * Help screens are added on top of one another rather than replacing each other, so the screen
     * below may not run onResume again when this one is popped; setting the help title here puts
     * it back.
     */
    @Override
    public void onPause() {
        super.onPause();
        ((MenuActivity) getActivity()).setTitle(R.string.menu_help);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.callButton: {
                call();
                break;
            }
            case R.id.telegramButton: {
                telegram();
                break;
            }
            case R.id.whatsappButton: {
                sendMessage();
                break;
            }
        }
    }

    void call() {
        Log.i("park_pass", "call");
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call, so
        // no call permission is needed.
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.setData(Uri.parse("tel:" + getString(R.string.app_phone)));
        startActivity(callIntent);
    }

    void telegram() {
        Log.i("park_pass", "telegram");
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("tg://resolve?domain=" + getString(R.string.app_telegram))));
    }

    void sendMessage() {
        Log.i("park_pass", "sendMessage");
    }

}
