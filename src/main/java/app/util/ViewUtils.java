/*
 * Reads the screen size from the display metrics and edits an existing view's layout params in
 * place. The setters change fields of the current LayoutParams object and do not request a new
 * layout themselves. They do nothing when the view has no params or, for margins, when the params
 * are not MarginLayoutParams.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewUtils {
    public static final int getScreenHeight(Context context) {
        Resources resources = context.getResources();
        return resources.getDisplayMetrics().heightPixels;
    }

    public static final int getScreenWidth(Context context) {
        Resources resources = context.getResources();
        return resources.getDisplayMetrics().widthPixels;
    }

    /**
     * Passes a null width, so only the height changes.
     */
    public static final void setHeight(View view, int i) {
        setSize(view, null, Integer.valueOf(i));
    }

    /**
     * Passing -1 leaves all four margins unchanged, because of the sentinel in setMargins.
     */
    public static final void setMarginAll(View view, int i) {
        setMargins(view, i, i, i, i);
    }

    // -1 leaves the margin on that side unchanged
    public static final void setMargins(View view, int i, int i2, int i3, int i4) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            if (i != -1) {
                marginLayoutParams.leftMargin = i;
            }
            if (i2 != -1) {
                marginLayoutParams.topMargin = i2;
            }
            if (i3 != -1) {
                marginLayoutParams.rightMargin = i3;
            }
            if (i4 != -1) {
                marginLayoutParams.bottomMargin = i4;
            }
        }
    }

    /**
     * A null argument leaves that dimension unchanged: setSize(v, 100, null) sets the width to 100
     * and keeps the height. Other values are written as given, so -1 and -2 act as MATCH_PARENT
     * and WRAP_CONTENT.
     */
    public static final void setSize(View view, Integer num, Integer num2) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams != null) {
            if (num != null) {
                layoutParams.width = num.intValue();
            }
            if (num2 != null) {
                layoutParams.height = num2.intValue();
            }
        }
    }
}
