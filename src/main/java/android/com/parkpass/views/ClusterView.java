/*
 * Compound view that inflates its bound layout into itself from every constructor and shows one
 * label through setText.
 */
package android.com.parkpass.views;

import android.com.parkpass.databinding.ViewClusterBinding;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

public class ClusterView extends RelativeLayout {

    ViewClusterBinding binding;
	Context context;

	public ClusterView(Context context) {
		super(context);
		initViews(context);
	}

	public ClusterView(Context context, AttributeSet attrs) {
        super(context, attrs);
		initViews(context);
	}

	public ClusterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	void initViews(Context context) {
		this.context = context;
        // Passing true for attach makes the inflated views children of this layout; every
        // constructor sets binding here, so setText works right after construction.
        binding = ViewClusterBinding.inflate(LayoutInflater.from(context), this, true);
    }

	public void setText(String text) {
		binding.textMarker.setText(text);
	}
}
