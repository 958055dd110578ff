/*
 * Shows the tutorial as a horizontally snapping card carousel and keeps a page indicator in step
 * with it. onCreate inflates the layout through data binding before wiring the views, because
 * every setup step reads the binding. A TutorialPresenter owns the card adapter and handles the
 * next button, and it reaches back into this activity through getScroll to read or move the
 * carousel. Two listeners feed the indicator: one fires when the current item changes, the other
 * on every scroll step for a smooth transition.
 */
package android.com.parkpass.activities.tutorial;

import android.com.parkpass.R;
import android.com.parkpass.databinding.ActivityTutorialBinding;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

public class TutorialActivity extends AppCompatActivity {

    ActivityTutorialBinding binding;

    TutorialPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_tutorial);
        initViews();
    }

    void initViews() {
        // The presenter must exist before the adapter is set, since the adapter is taken from it.
        presenter = new TutorialPresenter(this);
        binding.picker.setAdapter(presenter.getAdapter());
        binding.picker.addItemDecoration(getItemDecoration());
        // Items away from the centre are scaled down, to no less than 80% of their full size.
        binding.picker.setItemTransformer(
                new ScaleTransformer.Builder().setMinScale(0.8f).build());
        binding.nextButton.setOnClickListener(presenter);
        binding.picker.addOnItemChangedListener(new DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder>() {
            @Override
            public void onCurrentItemChanged(RecyclerView.ViewHolder holder, int position) {
                binding.indicator.onSetState(position);
            }
        });

        binding.picker.addScrollListener(new DiscreteScrollView.ScrollListener<RecyclerView.ViewHolder>() {
            @Override
            public void onScroll(float scrollPosition, int currentPosition, int newPosition, @Nullable RecyclerView.ViewHolder currentHolder, @Nullable RecyclerView.ViewHolder newCurrent) {
                binding.indicator.onChangeState(scrollPosition, currentPosition, newPosition);
            }


        });
    }

    /**
     * Lets the presenter read the current item and scroll the carousel without touching the
     * binding.
     */
    DiscreteScrollView getScroll() {
        return binding.picker;
    }

    RecyclerView.ItemDecoration getItemDecoration() {
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // negative side offsets let neighbouring cards overlap
                int margin = (int) (view.getResources().getDisplayMetrics().density * 8);
                // With a density of 2.0 the margin is 16 px, so each card is pulled 16 px toward
                // both neighbours, while the top and bottom offsets stay zero.
                outRect.right = outRect.left = -margin;
                outRect.top = 0;
                outRect.bottom = 0;
            }
        };
    }
}
