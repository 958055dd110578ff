/*
 * Compound view whose inflated layout holds a background and a label. setText changes the label,
 * and setBackgroundType swaps the pin drawable and text color together for one of three states.
 * Every constructor inflates the layout, so both setters work right after construction.
 */
package android.com.parkpass.views;

import android.com.parkpass.R;
import android.com.parkpass.databinding.ViewMarkerBinding;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

public class MarkerView extends RelativeLayout {

    ViewMarkerBinding binding;
	Context context;

	public MarkerView(Context context) {
		super(context);
		initViews(context);
	}

	public MarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);
		initViews(context);
	}

	public MarkerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	void initViews(Context context) {
		this.context = context;
        binding = ViewMarkerBinding.inflate(LayoutInflater.from(context), this, true);
    }

	public void setText(String text) {
		binding.textMarker.setText(text);
	}

	/**
	 * For example, ACTIVE sets pin_active with fontColor1 text. A null type throws from the
	 * switch, and all three constants are handled, so the zero defaults are never used.
	 */
	public void setBackgroundType(BackgroundType backgroundType) {
		int background = 0;
		int color = 0;
		switch (backgroundType) {
			case DEFAULT:
				background = R.drawable.pin_default;
				color = R.color.colorWhite;
				break;
			case ACTIVE:
				background = R.drawable.pin_active;
				color = R.color.fontColor1;
				break;
			case GREY:
				background = R.drawable.pin_grey;
				color = R.color.fontColor3;
				break;
		}
		// Below Jelly Bean only setBackgroundDrawable exists; newer versions use setBackground.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			binding.backgroundMarker.setBackgroundDrawable(ContextCompat.getDrawable(context, background));
		} else {
			binding.backgroundMarker.setBackground(ContextCompat.getDrawable(context, background));
		}
		binding.textMarker.setTextColor(context.getResources().getColor(color));
	}

	public enum BackgroundType {
		DEFAULT,
		ACTIVE,
		GREY
	}
}
