package app.renvito;

import android.content.Context;

/**
 * An ad component bound to one ad unit id.
 */
public interface RenviToUnit {
    default void init(Context context, String adId) {
    }
}
