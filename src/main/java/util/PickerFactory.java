package util;

import android.content.Context;

/**
 * Unit conversion for layout code.
 */
public final class PickerFactory {
    private PickerFactory() {
    }

    /** Density-independent pixels to whole pixels, rounded. */
    public static int dpToPx(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
