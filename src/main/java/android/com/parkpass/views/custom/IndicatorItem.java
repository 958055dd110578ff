/*
 * Draws one dot of a page indicator as a grey background dot with a filled dot stacked exactly on
 * top of it. The filled dot starts hidden, and show fades it in or out. A fade-out is finished by
 * onAnimationEnd, which hides the dot again. The item tracks its own shown state, so it only
 * animates when that state changes.
 */
package android.com.parkpass.views.custom;

import android.com.parkpass.R;
import android.com.parkpass.utils.ViewUtils;
import android.com.parkpass.views.ShowInterface;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import javax.annotation.Nullable;

public class IndicatorItem extends RelativeLayout implements Animation.AnimationListener, ShowInterface {
    /**
     * Starts false to match the filled image starting GONE, so the first show(true) animates and a
     * repeated call with the same value does nothing.
     */
    private boolean nowShowing = false;

    private int activeIndicator;
    private int inactiveIndicator;

    private ImageView stateFilledImage;
    private Animation fadeIn;
    private Animation fadeOut;
    private Context context;

    public IndicatorItem(Context context, int activeIndicator, int inactiveIndicator) {
        super(context);
        this.activeIndicator = activeIndicator;
        this.inactiveIndicator = inactiveIndicator;
        initViews(context);
    }

    public IndicatorItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public IndicatorItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    void initViews(Context context) {
        fadeIn = AnimationUtils.loadAnimation(context, R.anim.fadein);
        fadeOut = AnimationUtils.loadAnimation(context, R.anim.fadeout);
        // Both animations report to this item, which is how the end of a fade-out reaches
        // onAnimationEnd.
        fadeIn.setAnimationListener(IndicatorItem.this);
        fadeOut.setAnimationListener(IndicatorItem.this);

        this.context = context;
        ImageView stateImage = new ImageView(context);
        // The int is only compared with -1: -1 picks grey, and any other value picks light grey.
        // That includes the 0 left by the attribute constructors.
        stateImage.setImageResource(inactiveIndicator == -1 ? R.drawable.radius_grey : R.drawable.radius_grey_light);
        LayoutParams sizeParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = ViewUtils.convertDpToPx(8);
        // Both images share these params, so the filled dot sits over the background dot with the
        // same 8dp margin on every side.
        sizeParams.setMargins(margin, margin, margin, margin);
        stateImage.setLayoutParams(sizeParams);
        addView(stateImage);

        int activeResId = activeIndicator == -1 ? R.drawable.radius_white : R.drawable.radius_blue;
        stateFilledImage = new ImageView(context);
        stateFilledImage.setImageResource(activeResId);
        // Hidden until the first show(true).
        stateFilledImage.setVisibility(View.GONE);
        stateFilledImage.setLayoutParams(sizeParams);
        addView(stateFilledImage);
    }

    @Override
    public void show(boolean show) {
        if (nowShowing != show) {
            stateFilledImage.startAnimation(show ? fadeIn : fadeOut);
            // Set visible for both directions, because the fade-out has to be seen while it plays.
            // It is hidden only once that animation ends.
            stateFilledImage.setVisibility(View.VISIBLE);
            nowShowing = show;
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Only a finished fade-out hides the image; after a fade-in it stays visible.
        if (animation.equals(fadeOut)) {
            stateFilledImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
