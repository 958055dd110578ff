/*
 * Lays out a row of IndicatorItem dots and keeps exactly one highlighted, the one at currentState.
 * The XML constructors read a count and two indicator styles first, then build the items. The
 * one-argument constructor skips the attributes, so it builds three items. setNumber rebuilds the
 * row, onSetState moves the highlight, and onChangeState turns a scroll offset into a state.
 */
package android.com.parkpass.views.custom;

import android.com.parkpass.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class IndicatorView extends LinearLayout {

    private int number;
    private int activeIndicator;
    private int inactiveIndicator;
    /**
     * Index of the highlighted item. It survives setNumber, so a rebuilt row highlights the same
     * index if it still exists.
     */
    private int currentState = 0;

    private List<IndicatorItem> stateViewList;
    private Context context;

    public IndicatorView(Context context) {
        super(context);
        this.context = context;
        initViews(context);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // initAttr must run before initViews, because initViews reads number and the indicator
        // ints it sets.
        initAttr(attrs, 0);
        initViews(context);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttr(attrs, defStyleAttr);
        initViews(context);
    }

    void initAttr(AttributeSet attrs, int defStyleAttr){
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IndicatorView, defStyleAttr, 0);
        // A missing attribute gives -1, which initViews turns into the default count.
        number = a.getInteger(R.styleable.IndicatorView_indicatorCount, -1);
        activeIndicator = a.getInteger(R.styleable.IndicatorView_indicatorActive, -1);
        inactiveIndicator = a.getInteger(R.styleable.IndicatorView_indicatorInactive, -1);
        // Returns the TypedArray to the framework once the values have been read.
        a.recycle();
    }

    void initViews(Context context) {
        this.context = context;

        // Only a positive count is used; 0, which comes from the one-argument constructor, or -1
        // falls through.
        if (number > 0) {
            setNumber(number);
            return;
        }

        // no number given: three indicators by default
        setNumber(3);
    }

    /**
     * Replaces the items with `number` new ones and shows the one at currentState if it exists. A number of zero or
     * less leaves the list empty.
     */
    public void setNumber(int number) {
        // Old items are removed before the new list is built, so repeated calls do not stack rows.
        removeAllViews();
        stateViewList = new ArrayList<>();
        for (int i = 0; i < number; i++) {
            IndicatorItem view = new IndicatorItem(context, activeIndicator, inactiveIndicator);
            addView(view);
            stateViewList.add(view);
        }
        if (stateViewList.size() > this.currentState) {
            stateViewList.get(this.currentState).show(true);
        }
    }

    public void onSetState(int state) {
        // Returning early on the same state avoids hiding and reshowing the same dot.
        if (state == currentState) return;
        // An index outside the list is ignored and currentState is left unchanged.
        if (state >= 0 && state < stateViewList.size()) {
            stateViewList.get(this.currentState).show(false);
            this.currentState = state;
            stateViewList.get(state).show(true);
        }
    }


    /**
     * Picks next when the offset's size passes 0.6 in either direction, and pos otherwise. For
     * example, 0.7 or -0.7 gives next, while 0.3, -0.3 or 0 gives pos.
     */
    public void onChangeState(float offset, int pos, int next) {
        if (offset > 0) {
            if (offset > 0.6) {
                onSetState(next);
            } else {
                onSetState(pos);
            }
        } else {
            if (offset < -0.6) {
                onSetState(next);
            } else {
                onSetState(pos);
            }
        }
    }
}
