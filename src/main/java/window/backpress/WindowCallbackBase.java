/*
 * No-op base WindowCallback: applyWindow only rejects a null window, and subclasses override it to
 * act on the window.
 */
package window.backpress;

import android.view.Window;

import kotlin.jvm.internal.Intrinsics;

abstract class WindowCallbackBase implements WindowCallback {
    public WindowCallbackBase() {
    }

    @Override
    public void applyWindow(Window window) {
        Intrinsics.checkNotNullParameter(window, "window");
    }
}
