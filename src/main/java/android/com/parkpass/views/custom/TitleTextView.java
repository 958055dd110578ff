/*
 * Shows a title and a value with an optional separator line below them. The XML constructors
 * inflate the layout first and then apply titleText, titleValue and titleLine. The public setters
 * can change each part later.
 */
package android.com.parkpass.views.custom;

import android.com.parkpass.R;
import android.com.parkpass.databinding.HolderTitleBinding;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

public class TitleTextView extends RelativeLayout {

    HolderTitleBinding binding;
    Context context;

    public TitleTextView(Context context) {
        super(context);
        initViews(context);
    }

    public TitleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initViews has to come first, because initAttr writes into the binding it creates.
        initViews(context);
        initAttr(attrs, 0);
    }

    public TitleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
        initAttr(attrs, defStyleAttr);
    }

    void initViews(Context context) {
        this.context = context;
        binding = HolderTitleBinding.inflate(LayoutInflater.from(context), this, true);
    }

    void initAttr(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleViewHolder, defStyleAttr, 0);
        String text = a.getString(R.styleable.TitleViewHolder_titleText);
        String value = a.getString(R.styleable.TitleViewHolder_titleValue);
        // The separator is shown unless the attribute sets it to false.
        boolean showSeparatorLine = a.getBoolean(R.styleable.TitleViewHolder_titleLine, true);
        setText(text);
        setValue(value);
        showSeparatorLine(showSeparatorLine);
        // Returns the TypedArray once its values have been applied.
        a.recycle();
    }

    public void setText(String title) {
        binding.title.setText(title);
    }

    public void setValue(String value) {
        binding.value.setText(value);
    }

    public void showSeparatorLine(boolean show) {
        // GONE rather than INVISIBLE, so a hidden line takes no space.
        binding.sepLine.setVisibility(show ? VISIBLE : GONE);
    }
}
