/*
 * Maps each TypeFaceRoboto constant to a system font family and style, and applies it to one
 * TextView or, walking down the tree, to each TextView under a ViewGroup. getInstance creates one
 * instance lazily, and that instance holds no state. getTypeface builds a new Typeface on each
 * call.
 */
package android.com.parkpass.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The app's Roboto faces, taken from the system's font families.
 */
public class TypeFaceUtils {

    /**
     * REGULAR has no case of its own in getTypeface and falls to the default branch, plain
     * sans-serif.
     */
    public enum TypeFaceRoboto { LIGHT, SLAB_LIGHT, REGULAR, BOLD, MEDIUM }

    private static TypeFaceUtils instance;

    private TypeFaceUtils() {
    }

    public static TypeFaceUtils getInstance(Context context) {
        if (instance == null) instance = new TypeFaceUtils();
        return instance;
    }

    /**
     * Sets the face on a TextView, or on every TextView inside a container.
     */
    public void replaceFonts(View view, TypeFaceRoboto type) {
        // Views that are neither a TextView nor a ViewGroup are left as they are, and the
        // recursion reaches TextViews at any depth.
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(getTypeface(type));
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++)
                replaceFonts(group.getChildAt(i), type);
        }
    }

    Typeface getTypeface(TypeFaceRoboto type) {
        switch (type) {
            case LIGHT:
                return Typeface.create("sans-serif-light", Typeface.NORMAL);
            case SLAB_LIGHT:
                return Typeface.create(Typeface.SERIF, Typeface.NORMAL);
            case BOLD:
                return Typeface.create("sans-serif", Typeface.BOLD);
            case MEDIUM:
                return Typeface.create("sans-serif-medium", Typeface.NORMAL);
            default:
                return Typeface.create("sans-serif", Typeface.NORMAL);
        }
    }
}
