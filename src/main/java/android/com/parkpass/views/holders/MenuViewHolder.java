/*
 * Draws a menu row with an icon, a text and an optional separator line, filled from the menuIcon,
 * menuText and menuSeparator XML attributes. Despite being a layout rather than a list holder, it
 * handles its own clicks. A tap on the inflated root notifies the listener given to setListener
 * and then fires the text view's own click handling.
 */
package android.com.parkpass.views.holders;

import android.com.parkpass.R;
import android.com.parkpass.databinding.HolderMenuBinding;
import android.com.parkpass.utils.TypeFaceUtils;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class MenuViewHolder extends RelativeLayout {

    HolderMenuBinding binding;
    Context context;

    /**
     * May be null; it is checked on each click, so it can be set or replaced at any time.
     */
    View.OnClickListener listener;

    public MenuViewHolder(Context context) {
        super(context);
        initViews(context);
    }

    public MenuViewHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        // The layout is inflated before the attributes are applied, because the setters write into
        // the binding.
        initAttr(attrs, 0);
    }

    public MenuViewHolder(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
        initAttr(attrs, defStyleAttr);
    }

    void initAttr(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MenuViewHolder, defStyleAttr, 0);
        // A missing icon attribute gives 0.
        int icon = a.getResourceId(R.styleable.MenuViewHolder_menuIcon, 0);
        String text = a.getString(R.styleable.MenuViewHolder_menuText);
        // The separator is shown unless the attribute sets it to false.
        boolean showSeparatorLine = a.getBoolean(R.styleable.MenuViewHolder_menuSeparator, true);
        setText(text);
        setIcon(icon);
        showSeparatorLine(showSeparatorLine);
        a.recycle();
    }

    void initViews(Context context) {
        this.context = context;
        binding = HolderMenuBinding.inflate(LayoutInflater.from(context), this, true);
        // The click is caught on the inflated root, which fills this view.
        binding.getRoot().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // report the click as coming from the enclosing view
                if (listener != null) {
                    // The root was attached to this view, so its parent is this MenuViewHolder,
                    // and that is what the listener receives.
                    listener.onClick(((ViewGroup)binding.getRoot().getParent()));
                }
                // This runs whether or not a listener is set, so any click handler on the text
                // view fires as well.
                binding.text.callOnClick();
            }
        });
        // The font is applied once when the row is built.
        TypeFaceUtils.getInstance(context).replaceFonts(binding.text, TypeFaceUtils.TypeFaceRoboto.REGULAR);
    }

    public void setText(String title) {
        binding.text.setText(title);
    }

    public void setIcon(int icon) {
        binding.image.setImageResource(icon);
    }

    public void showSeparatorLine(boolean show) {
        binding.sepView.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }
}
