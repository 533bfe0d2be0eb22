package cache;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * The images kept in memory (Glide's memory cache), dropped when the system runs short of memory.
 */
public final class ImageCache {
    private ImageCache() {
    }

    public static void trimCache(Context context) {
        Glide.get(context).clearMemory();
    }
}
