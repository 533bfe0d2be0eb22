/* Stand-in for Play asset delivery's pack storage (not served), under the callers' name: made from the context and the packs' size; no packs are ever delivered here. */
package oblanex;

import android.content.Context;

final class AssetPackStorage {
    private final Context context;
    private final AssetPackStorageSize size;

    AssetPackStorage(Context context, AssetPackStorageSize size) {
        this.context = context;
        this.size = size;
    }
}
