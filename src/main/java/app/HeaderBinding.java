/*
 * Hides the soft keyboard for the window that the given window token identifies, and does nothing
 * if no input method manager is available.
 */
package app;

import android.content.Context;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

/** Keyboard helper for the views of the search header. */
public final class HeaderBinding {
    private HeaderBinding() {
    }

    public static void hideSoftInput(Context context, IBinder windowToken) {
        InputMethodManager inputMethodManager = context.getSystemService(InputMethodManager.class);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
        }
    }
}
