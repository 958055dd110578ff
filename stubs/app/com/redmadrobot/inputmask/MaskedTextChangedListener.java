// Stand-in for input-mask-android's MaskedTextChangedListener: fits the digits typed into a field to a mask such as "+7 ([000]) [000]-[00]-[00]" and reports the bracketed digits and whether all are there.
package com.redmadrobot.inputmask;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MaskedTextChangedListener implements TextWatcher, View.OnFocusChangeListener {
    public interface ValueListener {
        void onTextChanged(boolean maskFilled, @NonNull String extractedValue);
    }

    private final String format;
    private final boolean autocomplete;
    private final EditText field;
    private final TextWatcher listener;
    private final ValueListener valueListener;
    // How many digits the mask takes.
    private final int places;
    private boolean deleting;
    private boolean editing;

    public MaskedTextChangedListener(@NonNull String format, boolean autocomplete, @NonNull EditText field,
                                     @Nullable TextWatcher listener, @Nullable ValueListener valueListener) {
        this.format = format;
        this.autocomplete = autocomplete;
        this.field = field;
        this.listener = listener;
        this.valueListener = valueListener;
        int count = 0;
        boolean inBrackets = false;
        for (char c : format.toCharArray()) {
            if (c == '[' || c == ']') inBrackets = c == '[';
            else if (inBrackets) count++;
        }
        this.places = count;
    }

    // The mask as the user sees it, e.g. "+7 (000) 000-00-00".
    public String placeholder() {
        return format.replace("[", "").replace("]", "");
    }

    // Index 0: the text in the mask's shape; 1: the digits in the brackets. Fixed characters that
    // follow the last digit are added when completing (typing at the end), not when deleting.
    private String[] apply(String text, boolean complete) {
        StringBuilder out = new StringBuilder();
        StringBuilder value = new StringBuilder();
        StringBuilder fixed = new StringBuilder();
        boolean inBrackets = false;
        int i = 0;
        for (char c : format.toCharArray()) {
            if (c == '[' || c == ']') {
                inBrackets = c == '[';
            } else if (!inBrackets) {
                if (i < text.length() && text.charAt(i) == c) i++;
                fixed.append(c);
            } else {
                while (i < text.length() && !Character.isDigit(text.charAt(i))) i++;
                if (i == text.length()) break;
                out.append(fixed).append(text.charAt(i));
                value.append(text.charAt(i++));
                fixed.setLength(0);
            }
        }
        if (complete || value.length() == places) out.append(fixed);
        return new String[]{out.toString(), value.toString()};
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (!editing) deleting = after < count;
        if (listener != null) listener.beforeTextChanged(s, start, count, after);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (listener != null) listener.onTextChanged(s, start, before, count);
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (editing) return;
        editing = true;
        String text = s.toString();
        int caret = field.getSelectionEnd();
        boolean atEnd = caret < 0 || caret >= text.length();
        String[] result = apply(text, autocomplete && !deleting);
        if (!result[0].equals(text)) {
            s.replace(0, s.length(), result[0]);
        }
        // The caret stays after the same digits.
        field.setSelection(atEnd ? s.length() : Math.min(s.length(), apply(text.substring(0, caret), false)[0].length()));
        editing = false;
        if (listener != null) listener.afterTextChanged(s);
        if (valueListener != null) valueListener.onTextChanged(result[1].length() == places, result[1]);
    }

    // An empty field that gains focus gets the mask's start, e.g. "+7 (".
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus && autocomplete && field.length() == 0) {
            deleting = false;
            field.setText(apply("", true)[0]);
            field.setSelection(field.length());
        }
    }
}
