/*
 * Turns dp and sp into pixels, reads the navigation bar height and tests a card number's first
 * digit. It also makes bitmaps from views, drawables, resources and content URIs, and encodes a
 * bitmap as a Base64 JPEG string. The bitmap makers clamp zero or negative sizes to 1 pixel before
 * Bitmap.createBitmap, which rejects them.
 */
package android.com.parkpass.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Base64;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Sizes, bitmaps made from views and drawables, card logos.
 */
public class ViewUtils {

    public static int convertDpToPx(int dp) {
        // Uses the system display density rather than a context's, and rounds to the nearest
        // pixel: 15 dp at density 1.5 gives 22.5, rounded to 23.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int convertSpToPixels(float sp, Context context) {
        // The cast cuts the float result toward zero, and the context's metrics include the user's
        // font scale.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    /**
     * Height of the system navigation bar, 0 where the system has none.
     */
    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 when the platform defines no dimension of that name, which the
        // next line maps to a height of 0.
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * Visa numbers start with 4.
     */
    public static boolean isVisa(String number) {
        return number != null && number.startsWith("4");
    }

    /**
     * Draws a view that is not attached anywhere (a map marker) at its wrapped size.
     */
    public static Bitmap createDrawableFromView(Context context, View view) {
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // UNSPECIFIED in both directions lets the view take its wrapped size. layout must follow
        // so the view and its children have bounds before draw.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = Math.max(view.getMeasuredWidth(), 1);
        int height = Math.max(view.getMeasuredHeight(), 1);
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static Bitmap getBitmap(Drawable drawable) {
        // A bitmap drawable's own bitmap is returned as is, with nothing drawn.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null)
            return ((BitmapDrawable) drawable).getBitmap();
        // Drawables without an intrinsic size, such as a plain colour, report -1, which is clamped
        // here to 1.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * The drawable resource as a bitmap of width x height pixels.
     */
    public static Bitmap getBitmapSized(Context context, int drawableRes, int width, int height) {
        Drawable drawable = context.getResources().getDrawable(drawableRes);
        // The filter flag is false, so scaling picks the nearest pixels without smoothing.
        return Bitmap.createScaledBitmap(getBitmap(drawable), width, height, false);
    }

    /**
     * Reads the picture at uri, scaled down so that its longer side is at most maxSide.
     */
    public static Bitmap getBitmapResizeFromUri(Context context, Uri uri, int maxSide) throws IOException {
        Bitmap bitmap;
        try (InputStream stream = context.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(stream);
        }
        // decodeStream yields null when the data is not a decodable image.
        if (bitmap == null)
            throw new IOException("Not a picture: " + uri);
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer <= maxSide)
            return bitmap;
        // A 640 x 480 picture with maxSide 300 gives scale 0.46875 and a 300 x 225 result.
        // Pictures already within maxSide come back unscaled.
        float scale = (float) maxSide / longer;
        return Bitmap.createScaledBitmap(bitmap, Math.max(Math.round(bitmap.getWidth() * scale), 1),
                Math.max(Math.round(bitmap.getHeight() * scale), 1), true);
    }

    /**
     * JPEG of the bitmap in Base64 on one line.
     */
    public static String getBase64(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        // NO_WRAP keeps the output on one line, and 90 is a fixed JPEG quality.
        return Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP);
    }
}
