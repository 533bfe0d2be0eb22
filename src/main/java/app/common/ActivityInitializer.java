package app.common;

import android.app.Activity;

import app.view.ViewExtensionsKt;

/** Per-screen start-up: the screen takes the language the user chose. */
public final class ActivityInitializer {
    private ActivityInitializer() {}

    public static void init(Activity activity) {
        ViewExtensionsKt.applySavedLanguage(activity);
    }
}
