/*
 * Defines the kinds of row a home list can hold, each a BaseItem that reports an id, a fixed type
 * number and an isSame test for content. The six kinds use the distinct type numbers 0 to 5. All
 * but WallpaperItem and HeaderItem report id 0, so for those the type alone decides identity when
 * id and type are compared together. equals and hashCode cover each item's fields, while isSame
 * often checks fewer fields or only the class. Constructors taking an int mask and a
 * DefaultConstructorMarker fill in default arguments, one bit per parameter.
 */
package home;

import app.res2.StringRes;

import com.qualalin.themes.base.model.BaseItem;
import com.qualalin.themes.wallpaper_pack.model.dto.WallpaperDto;

import java.util.List;

import banner.BannerSize;
import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public interface HomeItem extends BaseItem {
    /**
     * The private constructor keeps INSTANCE the only instance created here.
     */
    public static final class BannerItem2 implements HomeItem {
        public static final BannerItem2 INSTANCE = new BannerItem2();

        private BannerItem2() {
        }

        @Override // com.qualalin.themes.base.model.BaseItem
        public int getId() {
            return 0;
        }

        @Override // com.qualalin.themes.base.model.BaseItem
        public int getType() {
            return 5;
        }

        @Override // com.qualalin.themes.base.model.BaseItem
        public boolean isSame(BaseItem other) {
            Intrinsics.checkNotNullParameter(other, "other");
            // areEqual calls equals, which accepts any BannerItem2, so every banner matches
            // INSTANCE.
            return Intrinsics.areEqual(other, INSTANCE);
        }

        public boolean equals(Object other) {
            if (this != other) {
                return (other instanceof BannerItem2) && true;
            }
            return true;
        }

        public int hashCode() {
            // A constant fits equals, which treats all instances alike because the class has no
            // fields.
            return -82030717;
        }

        public String toString() {
            return "Banner";
        }
    }

    /**
     * Pairs a WallpaperDto with a premium flag: identity comes from the DTO id, and content comes
     * from its thumb, its price and the flag.
     */
    public static final class WallpaperItem implements HomeItem {
        private final boolean isPremium;
        private final WallpaperDto wallpaper;

        public WallpaperItem(WallpaperDto wallpaper, boolean isPremium) {
            Intrinsics.checkNotNullParameter(wallpaper, "wallpaper");
            this.wallpaper = wallpaper;
            this.isPremium = isPremium;
        }

        public WallpaperItem() {
            this(null, false, 3, null);
        }

        public WallpaperItem(WallpaperDto wallpaperDto, boolean z, int i, DefaultConstructorMarker defaultConstructorMarker) {
            // Mask bit 1 substitutes a new WallpaperDto and bit 2 substitutes false; the no-arg
            // constructor passes 3, so both defaults apply.
            this((i & 1) != 0 ? new WallpaperDto() : wallpaperDto, (i & 2) != 0 ? false : z);
        }

        /**
         * Each set bit in i keeps the receiver's current value for that parameter. For example, i
         * = 1 with z = true keeps the wallpaper and yields a copy with isPremium true. obj is not
         * read.
         */
        public static WallpaperItem copy$default(WallpaperItem wallpaperItem, WallpaperDto wallpaperDto, boolean z, int i, Object obj) {
            if ((i & 1) != 0) {
                wallpaperDto = wallpaperItem.wallpaper;
            }
            if ((i & 2) != 0) {
                z = wallpaperItem.isPremium;
            }
            return wallpaperItem.copy(wallpaperDto, z);
        }

        public final WallpaperItem copy(WallpaperDto wallpaper, boolean isPremium) {
            Intrinsics.checkNotNullParameter(wallpaper, "wallpaper");
            return new WallpaperItem(wallpaper, isPremium);
        }

        public final WallpaperDto getWallpaper() {
            return this.wallpaper;
        }

        @Override // com.qualalin.themes.base.model.BaseItem
        public int getId() {
            Integer id = this.wallpaper.getId();
            // A DTO without an id maps to -1, so all such wallpapers share one identity.
            return id != null ? id.intValue() : -1;
        }

        @Override // com.qualalin.themes.base.model.BaseItem
        public int getType() {
            return 0;
        }

        @Override // com.qualalin.themes.base.model.BaseItem
        public boolean isSame(BaseItem other) {
            Intrinsics.checkNotNullParameter(other, "other");
            // Checks thumb, isPremium and price only, so other DTO fields may differ and the
            // content still counts as the same.
            return (other instanceof WallpaperItem) && Intrinsics.areEqual(((WallpaperItem) other).wallpaper.getThumb(), this.wallpaper.getThumb()) && ((WallpaperItem) other).isPremium == this.isPremium && Intrinsics.areEqual(((WallpaperItem) other).wallpaper.getPrice(), this.wallpaper.getPrice());
        }

        public boolean equals(Object other) {
            if (this != other) {
                if (!(other instanceof WallpaperItem)) {
                    return false;
                }
                WallpaperItem wallpaperItem = (WallpaperItem) other;
                // Unlike isSame, this compares the whole DTO through its equals, plus the flag.
                if (!Intrinsics.areEqual(this.wallpaper, wallpaperItem.wallpaper) || this.isPremium != wallpaperItem.isPremium) {
                    return false;
                }
            }
            return true;
        }

        public int hashCode() {
            // Combines the same two values equals checks, so equal items hash equally.
            return (this.wallpaper.hashCode() * 31) + Boolean.hashCode(this.isPremium);
        }

        public String toString() {
            return "Wallpaper(wallpaper=" + this.wallpaper + ", isPremium=" + this.isPremium + ")";
        }
    }

    /**
     * Holds a list of collections as a single row with fixed id 0 and type 2.
     */
    public static final class CollectionsListItem implements HomeItem {
        private final List collections;

        public CollectionsListItem(List collections) {
            Intrinsics.checkNotNullParameter(collections, "collections");
            this.collections = collections;
        }

        public CollectionsListItem() {
            this(null, 1, null);
        }

        public CollectionsListItem(List list, int i, DefaultConstructorMarker defaultConstructorMarker) {
            // Bit 1 of the mask replaces the list with an empty one; the no-arg constructor passes
            // 1.
            this((i & 1) != 0 ? CollectionsKt.emptyList() : list);
        }

        public final List getCollections() {
            return this.collections;
        }

        @Override // com.qualalin.themes.base.model.BaseItem
        public int getId() {
            return 0;
        }

        @Override // com.qualalin.themes.base.model.BaseItem
        public int getType() {
            return 2;
        }

        @Override // com.qualalin.themes.base.model.BaseItem
        public boolean isSame(BaseItem other) {
            Intrinsics.checkNotNullParameter(other, "other");
            // Matches any other CollectionsListItem whatever its list holds; equals, by contrast,
            // compares the lists.
            return other instanceof CollectionsListItem;
        }

        public boolean equals(Object other) {
            if (this != other) {
                return (other instanceof CollectionsListItem) && Intrinsics.areEqual(this.collections, ((CollectionsListItem) other).collections);
            }
            return true;
        }

        public int hashCode() {
            return this.collections.hashCode();
        }

        public String toString() {
            return "ListCollections(collections=" + this.collections + ")";
        }
    }

    public static final class FeaturedListItem implements HomeItem {
        private final List featuredList;

        public FeaturedListItem(List featuredList) {
            Intrinsics.checkNotNullParameter(featuredList, "featuredList");
            this.featuredList = featuredList;
        }

        public FeaturedListItem() {
            this(null, 1, null);
        }

        public FeaturedListItem(List list, int i, DefaultConstructorMarker defaultConstructorMarker) {
            // Bit 1 of the mask substitutes an empty list, so the no-arg constructor yields an
            // empty featured list.
            this((i & 1) != 0 ? CollectionsKt.emptyList() : list);
        }

        public final List getFeaturedList() {
            return this.featuredList;
        }

        @Override // com.qualalin.themes.base.model.BaseItem
        public int getId() {
            return 0;
        }

        @Override // com.qualalin.themes.base.model.BaseItem
        public int getType() {
            return 1;
        }

        @Override // com.qualalin.themes.base.model.BaseItem
        public boolean isSame(BaseItem other) {
            Intrinsics.checkNotNullParameter(other, "other");
            // Only the class is checked, so the featured entries are not compared here, unlike in
            // equals.
            return other instanceof FeaturedListItem;
        }

        public boolean equals(Object other) {
            if (this != other) {
                return (other instanceof FeaturedListItem) && Intrinsics.areEqual(this.featuredList, ((FeaturedListItem) other).featuredList);
            }
            return true;
        }

        public int hashCode() {
            return this.featuredList.hashCode();
        }

        public String toString() {
            return "ListFeatured(featuredList=" + this.featuredList + ")";
        }
    }

    /**
     * Header row keyed by a string resource id, which also serves as its BaseItem id.
     */
    public static final class HeaderItem implements HomeItem {
        private final int textRes;

        public HeaderItem(int textRes) {
            this.textRes = textRes;
        }

        public HeaderItem() {
            this(0, 1, null);
        }

        public HeaderItem(int i, int i2, DefaultConstructorMarker defaultConstructorMarker) {
            // Bit 1 of i2 selects StringRes.default_header in place of i; the no-arg constructor
            // passes 1.
            this((i2 & 1) != 0 ? StringRes.default_header : i);
        }

        public final int getTextRes() {
            return this.textRes;
        }

        @Override // com.qualalin.themes.base.model.BaseItem
        public int getId() {
            // Because textRes is the id, headers with different text have different identities
            // even though they all share type 3.
            return this.textRes;
        }

        @Override // com.qualalin.themes.base.model.BaseItem
        public int getType() {
            return 3;
        }

        @Override // com.qualalin.themes.base.model.BaseItem
        public boolean isSame(BaseItem other) {
            Intrinsics.checkNotNullParameter(other, "other");
            return (other instanceof HeaderItem) && ((HeaderItem) other).textRes == this.textRes;
        }

        public boolean equals(Object other) {
            if (this != other) {
                return (other instanceof HeaderItem) && this.textRes == ((HeaderItem) other).textRes;
            }
            return true;
        }

        public int hashCode() {
            return Integer.hashCode(this.textRes);
        }

        public String toString() {
            return "Header(textRes=" + this.textRes + ")";
        }
    }

    /**
     * Row for a native ad, identified in content by cachedKey and carrying a BannerSize.
     */
    public static final class NativeAdItem implements HomeItem {
        private final String cachedKey;
        private final BannerSize nativeType;

        public NativeAdItem(String cachedKey, BannerSize nativeType) {
            Intrinsics.checkNotNullParameter(cachedKey, "cachedKey");
            Intrinsics.checkNotNullParameter(nativeType, "nativeType");
            this.cachedKey = cachedKey;
            this.nativeType = nativeType;
        }

        public NativeAdItem() {
            this(null, null, 3, null);
        }

        public NativeAdItem(String str, BannerSize bannerSize, int i, DefaultConstructorMarker defaultConstructorMarker) {
            // Bit 1 substitutes an empty key and bit 2 BannerSize.SMALL; the no-arg constructor
            // passes 3, so both apply.
            this((i & 1) != 0 ? "" : str, (i & 2) != 0 ? BannerSize.SMALL : bannerSize);
        }

        public final String getCachedKey() {
            return this.cachedKey;
        }

        public final BannerSize getNativeType() {
            return this.nativeType;
        }

        @Override // com.qualalin.themes.base.model.BaseItem
        public int getId() {
            // Every native ad reports id 0 and type 4, so any two share an identity and are told
            // apart only by isSame on cachedKey.
            return 0;
        }

        @Override // com.qualalin.themes.base.model.BaseItem
        public int getType() {
            return 4;
        }

        @Override // com.qualalin.themes.base.model.BaseItem
        public boolean isSame(BaseItem other) {
            Intrinsics.checkNotNullParameter(other, "other");
            // Only cachedKey is compared here; equals checks nativeType as well.
            return (other instanceof NativeAdItem) && Intrinsics.areEqual(((NativeAdItem) other).cachedKey, this.cachedKey);
        }

        public boolean equals(Object other) {
            if (this != other) {
                if (!(other instanceof NativeAdItem)) {
                    return false;
                }
                NativeAdItem nativeAdItem = (NativeAdItem) other;
                if (!Intrinsics.areEqual(this.cachedKey, nativeAdItem.cachedKey) || this.nativeType != nativeAdItem.nativeType) {
                    return false;
                }
            }
            return true;
        }

        public int hashCode() {
            // Combines key and size as equals does, so equal items hash equally.
            return (this.cachedKey.hashCode() * 31) + this.nativeType.hashCode();
        }

        public String toString() {
            return "Native(cachedKey=" + this.cachedKey + ", nativeType=" + this.nativeType + ")";
        }
    }
}
