package app.settings.launcherprefs;

import android.content.Context;
import android.graphics.Bitmap;

import com.launcherios.blur.NativeBlur;

/** Image helpers of the wallpaper screens. */
public final class IntentFactory {
    private IntentFactory() {}

    /** A blurred copy of the bitmap; the bitmap itself is left as it is. */
    public static Bitmap blur(Context context, Bitmap bitmap) {
        Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        NativeBlur.b(copy, 25, copy.getHeight());
        return copy;
    }
}
