package util;

import android.content.Context;

import app.core.AdManager;

/**
 * Closing the remove-launcher screens: the native ad kept for the end of that flow is released.
 */
public final class HeaderBinding {
    private HeaderBinding() {
    }

    public static void handleClose(Context context) {
        AdManager.getInstance().getNativeAd("remove-launcher-final").release();
    }
}
