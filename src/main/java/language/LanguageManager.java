package language;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.qualalin.base.startpage.language.LanguageItem;

import java.util.Locale;

import app.view.ViewExtensionsKt;

/**
 * The app language: stored as "language_country" (e.g. "fr_FR") under language_selected in the
 * language preferences, which the screens read when they are created.
 */
public final class LanguageManager {
    private static final String KEY = "language_selected";

    private LanguageManager() {
    }

    /**
     * Stores the choice and applies it to the app's resources, so screens opened from now on use it.
     */
    public static void saveLanguage(Context context, LanguageItem item) {
        ViewExtensionsKt.getLanguagePrefs(context).edit()
                .putString(KEY, item.language + "_" + item.country)
                .commit();
        ViewExtensionsKt.applySavedLanguage(context.getApplicationContext());
    }

    /**
     * The stored language; with none stored, the device's one when useDeviceLanguage is set, else
     * null.
     */
    public static LanguageItem findLanguage(Context context, boolean useDeviceLanguage) {
        SharedPreferences prefs = ViewExtensionsKt.getLanguagePrefs(context);
        String[] stored = prefs.getString(KEY, "").split("_");
        if (stored.length == 2) {
            return new LanguageItem(0, stored[0], stored[1]);
        }
        if (!useDeviceLanguage) {
            return null;
        }
        Locale locale = Locale.getDefault();
        return new LanguageItem(0, locale.getLanguage(), locale.getCountry());
    }

    /** The preferences the language is stored in. */
    public static SharedPreferences getPrefs(Context context) {
        return ViewExtensionsKt.getLanguagePrefs(context);
    }

    public static void applyLanguage(Activity activity) {
        ViewExtensionsKt.applySavedLanguage(activity);
    }
}
