/*
 * Wraps a WallpaperCollectionDto as a BaseItem so collections can be listed and diffed. The id
 * comes from the DTO and the type is fixed at 0. Content equality looks only at the name and
 * preview image.
 */
package home;

import com.qualalin.themes.base.model.BaseItem;
import com.qualalin.themes.wallpaper_pack.model.dto.WallpaperCollectionDto;

import kotlin.jvm.internal.Intrinsics;

public interface CollectionItem extends BaseItem {
    public static final class CollectionItemData implements CollectionItem {
        private final WallpaperCollectionDto collection;

        public CollectionItemData(WallpaperCollectionDto collection) {
            Intrinsics.checkNotNullParameter(collection, "collection");
            this.collection = collection;
        }

        public final WallpaperCollectionDto getCollection() {
            return this.collection;
        }

        @Override // com.qualalin.themes.base.model.BaseItem
        public int getId() {
            // A null DTO id maps to -1, so all collections without an id share that one identity.
            Integer id = this.collection.getId();
            return id != null ? id.intValue() : -1;
        }

        @Override // com.qualalin.themes.base.model.BaseItem
        public int getType() {
            return 0;
        }

        @Override // com.qualalin.themes.base.model.BaseItem
        public boolean isSame(BaseItem other) {
            Intrinsics.checkNotNullParameter(other, "other");
            // Other DTO fields are ignored: two entries with equal name and equal preview image
            // count as unchanged content even if the rest differs.
            return (other instanceof CollectionItemData) && Intrinsics.areEqual(((CollectionItemData) other).collection.getName(), this.collection.getName()) && Intrinsics.areEqual(((CollectionItemData) other).collection.getPreviewImage(), this.collection.getPreviewImage());
        }
    }
}
