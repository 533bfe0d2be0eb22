/*
 * Public wrappers that pass straight through to LauncherHomeTest's package-private installApp and
 * icons, so tests in other packages can install apps and find icons the same way.
 */
package com.android.launcher3;

import android.view.ViewGroup;

import java.util.List;

/** LauncherHomeTest's helpers for tests in other packages. */
public final class LauncherHomeTestAccess {
    public static void installApp(String pkg, String label) {
        LauncherHomeTest.installApp(pkg, label);
    }

    public static List<BubbleTextView> icons(ViewGroup root) {
        return LauncherHomeTest.icons(root);
    }
}
