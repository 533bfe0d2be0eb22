/*
 * Caches Typeface objects by font resource id in one process-wide instance. Both methods are
 * synchronized, so concurrent callers share a single cache.
 */
package app.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.SparseArray;

import androidx.core.content.res.ResourcesCompat;

/** Loads each font resource once and hands out the same Typeface after that. */
public final class FontManager {
    private static FontManager instance;
    private final SparseArray<Typeface> typefaces = new SparseArray<>();

    public static synchronized FontManager getInstance() {
        if (instance == null) {
            instance = new FontManager();
        }
        return instance;
    }

    public synchronized Typeface getTypeface(Context context, int fontRes) {
        Typeface typeface = typefaces.get(fontRes);
        if (typeface == null) {
            // The application context keeps no activity alive through the cache. If getFont yields
            // null, null is stored and the next call loads the font again.
            typeface = ResourcesCompat.getFont(context.getApplicationContext(), fontRes);
            typefaces.put(fontRes, typeface);
        }
        return typeface;
    }
}
