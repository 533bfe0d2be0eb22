/*
 * Window callback that, when applied, passes the window's layout attributes and the value 3 to
 * WindowAttributesUtils.update.
 */
package window.backpress;

import android.view.Window;

import kotlin.jvm.internal.Intrinsics;

final class WindowAttributesCallback extends WindowCallbackAdapter {
    public WindowAttributesCallback() {
    }

    @Override
    public void applyWindow(Window window) {
        Intrinsics.checkNotNullParameter(window, "window");
        WindowAttributesUtils.update(window.getAttributes(), 3);
    }
}
