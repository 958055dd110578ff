/*
 * Builds a numeric keypad screen and turns each key tap into one int code for a single
 * KeyboardCallback. The listener can be swapped at any time, and taps that arrive while none is
 * set are dropped.
 */
package android.com.parkpass.fragments.common;

import android.com.parkpass.R;
import android.com.parkpass.databinding.FragmentKeyboardBinding;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

/**
 * Цифровая клавиатура экрана входа. Цифры передаются как 0..9, удаление как -1, помощь как 10.
 */
public class KeyboardFragment extends Fragment {
    FragmentKeyboardBinding binding;
    KeyboardCallback listener;

    public interface KeyboardCallback {
        void onKeyPress(int value);
    }

    /** Only stores the listener: it is set before the fragment is attached and again later. */
    public void setListener(KeyboardCallback listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_keyboard, container, false);
        View[] keys = {binding.key0, binding.key1, binding.key2, binding.key3, binding.key4,
                binding.key5, binding.key6, binding.key7, binding.key8, binding.key9};
        for (int i = 0; i < keys.length; i++) {
            // Copied into a local because the lambda needs an effectively final value, while i
            // changes on each pass; key3, the fourth array entry, thus sends 3.
            int value = i;
            keys[i].setOnClickListener(view -> onKeyPress(value));
        }
        binding.keyDelete.setOnClickListener(view -> onKeyPress(-1));
        binding.keyHelp.setOnClickListener(view -> onKeyPress(10));
        return binding.getRoot();
    }

    /**
     * Every key goes through here, so this one null check covers taps made before setListener or
     * after it is given null.
     */
    void onKeyPress(int value) {
        if (listener != null) {
            listener.onKeyPress(value);
        }
    }
}
