/*
 * Swipe-only ItemTouchHelper callback, configured through its Builder and created with build().
 * During a swipe it paints a coloured band and a white label behind the row, and on the right side
 * also an icon. On release it passes the row's adapter position to the left or right listener. The
 * Builder values are copied at construction, and the context is used there to size the text, so
 * set it before calling build().
 */
package android.com.parkpass.views;

import android.com.parkpass.utils.ViewUtils;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class SwipeItemTouchHelperCallback extends ItemTouchHelper.SimpleCallback {
    private Drawable drawableLeft, drawableRight;
    private boolean swipeEnabled;
    private Paint paintLeft, paintRight;
    private OnItemSwipeListener onItemSwipeLeftListener, onItemSwipeRightListener;
    private Context context;

    private String textRight;
    private String textLeft;
    /**
     * Both are in pixels: text from 16sp and margin from 16dp, computed once in the constructor.
     */
    private int textSize, margin;
    private TextPaint textPaint;

    private SwipeItemTouchHelperCallback(int dragDirs, int swipeDirs) {
        super(dragDirs, swipeDirs);
    }



    /**
     * The left swipe colour and text fill paintLeft/textLeft and the right ones fill
     * paintRight/textRight, while drawableSwipeRight supplies the icon.
     */
    private SwipeItemTouchHelperCallback(Builder builder) {
        this(builder.dragDirs, builder.swipeDirs);
        paintLeft = new Paint(Paint.ANTI_ALIAS_FLAG);
        setPaintColor(paintLeft, builder.bgColorSwipeLeft);
        paintRight = new Paint(Paint.ANTI_ALIAS_FLAG);
        setPaintColor(paintRight, builder.bgColorSwipeRight);

        paintLeft.setAntiAlias(true);
        paintRight.setAntiAlias(true);

        drawableRight = builder.drawableSwipeRight;
        swipeEnabled = builder.swipeEnabled;
        onItemSwipeLeftListener = builder.onItemSwipeLeftListener;
        onItemSwipeRightListener = builder.onItemSwipeRightListener;
        context = builder.context;
        textRight = builder.textRight;
        textLeft = builder.textLeft;

        textSize = ViewUtils.convertSpToPixels(16f, context);
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(textSize); // in Pixels

        margin = ViewUtils.convertDpToPx(16);
    }

    private void setPaintColor(Paint paint, int color) {
        paint.setColor(color);
    }

    /**
     * Returning false means drags never reorder items; only swipes are handled.
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return swipeEnabled;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The position is read when the swipe ends. Directions other than LEFT or RIGHT are
        // ignored.
        int position = viewHolder.getAdapterPosition();
        if (direction == ItemTouchHelper.LEFT) {
            onItemSwipeLeftListener.onItemSwiped(position);
        } else if (direction == ItemTouchHelper.RIGHT){
            onItemSwipeRightListener.onItemSwiped(position);
        }
    }

    /**
     * Only swipe frames paint the background, and each frame is redrawn at the current dX.
     */
    @Override
    public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            View itemView = viewHolder.itemView;
            float itemHeight = (float) itemView.getBottom() - itemView.getTop();
            // A third of the row height is the unit that sizes and insets the icon.
            float itemWidth = itemHeight / 3;
            // A positive dX is a swipe to the right, so the band fills from the row's left edge to
            // dX and the label is placed a margin in from the left.
            if (dX > 0) {
                RectF rectF = new RectF(itemView.getLeft(), itemView.getTop(), dX, itemView.getBottom());
                canvas.drawRect(rectF, paintLeft);
                float x = itemView.getLeft() + margin;
                // Puts the text baseline so the glyphs are centred vertically. With height 90,
                // ascent -15 and descent 5, y = top + 45 + 5 = top + 50.
                float y = itemView.getTop() + itemHeight/2 - (textPaint.descent() + textPaint.ascent()) / 2;

                canvas.drawText(textLeft, x, y, textPaint);

            } else {
                // When dX is zero or negative, the band grows from the right edge inward by |dX|.
                RectF rectF = new RectF(itemView.getRight() + dX, itemView.getTop(), itemView.getRight(), itemView.getBottom());
                canvas.drawRect(rectF, paintRight);

                float textWidth = textPaint.measureText(textRight);

                // Right-aligns the label: its right end sits one margin in from the row's width.
                float x = itemView.getWidth() - textWidth - margin;
                float y = itemView.getTop() + itemHeight / 2 - (textPaint.descent() + textPaint.ascent()) / 2;


                // The icon sits left of the label. With height 90, the unit is 30, so the rect
                // spans x-51 to x-24 and top+30 to bottom-30.
                RectF destRect = new RectF(
                        x - 1.7f * itemWidth,
                        itemView.getTop() + itemWidth,
                        x - 0.8f * itemWidth,
                        itemView.getBottom() - itemWidth);

                Bitmap bitmap = ViewUtils.getBitmap(drawableRight);

                // A null source rect scales the whole bitmap into destRect.
                canvas.drawBitmap(bitmap, null, destRect, paintLeft);
                canvas.drawText(textRight, x, y, textPaint);
            }
        }
        // The superclass then moves the row by dX, uncovering the band drawn above.
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    /**
     * Gathers the options before build(). Unset colours stay 0 and unset texts stay null.
     */
    public static final class Builder {
        private Drawable drawableSwipeRight;
        private Drawable drawableSwipeLeft;
        private int bgColorSwipeRight;
        private int bgColorSwipeLeft;
        private boolean swipeEnabled;
        private int dragDirs, swipeDirs;
        private OnItemSwipeListener onItemSwipeLeftListener, onItemSwipeRightListener;
        private Context context;
        private String textLeft;
        private String textRight;

        /**
         * These flags go straight to SimpleCallback and decide which drag and swipe directions are
         * allowed.
         */
        public Builder(int dragDirs, int swipeDirs) {
            this.dragDirs = dragDirs;
            this.swipeDirs = swipeDirs;
        }

        public Builder drawableSwipeLeft(Drawable drawableLeft) {
            this.drawableSwipeLeft = drawableLeft;
            return this;
        }

        public Builder drawableSwipeRight(Drawable drawableRight) {
            this.drawableSwipeRight = drawableRight;
            return this;
        }

        public Builder bgColorSwipeLeft(int bgColorSwipeLeft) {
            this.bgColorSwipeLeft = bgColorSwipeLeft;
            return this;
        }

        public Builder bgColorSwipeRight(int bgColorSwipeRight) {
            this.bgColorSwipeRight = bgColorSwipeRight;
            return this;
        }

        public Builder onItemSwipeLeftListener(OnItemSwipeListener onItemSwipeLeftListener) {
            this.onItemSwipeLeftListener = onItemSwipeLeftListener;
            return this;
        }

        public Builder onItemSwipeRightListener(OnItemSwipeListener onItemSwipeRightListener) {
            this.onItemSwipeRightListener = onItemSwipeRightListener;
            return this;
        }

        public Builder setSwipeEnabled(boolean swipeEnabled) {
            this.swipeEnabled = swipeEnabled;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setLeftText(String text) {
            this.textLeft = text;
            return this;
        }

        public Builder setRightText(String text) {
            this.textRight = text;
            return this;
        }

        public SwipeItemTouchHelperCallback build() {
            return new SwipeItemTouchHelperCallback(this);
        }
    }

    /**
     * Called with the adapter position of the swiped row.
     */
    public interface OnItemSwipeListener {
        void onItemSwiped(int position);
    }
}
