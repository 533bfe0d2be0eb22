/*
 * Models the rows of a home list as immutable items, each with an id and a view type. isSameItem
 * first compares id and view type through the overridable getters, then each subclass adds its own
 * content checks. Fixed rows such as titles, recent searches and the featured list use a constant
 * negative id. Items backed by a response take the response id (0 when it is null) and a fixed
 * view type per kind. PremiumableItem adds a premium flag and copyWithPremium, which the theme,
 * icon pack and wallpaper items implement through copy helpers driven by a bit mask.
 */
package app.home.model;

import com.qualalin.themes.phase2.response.CategoryResponse;
import com.qualalin.themes.phase2.response.IconResponse;
import com.qualalin.themes.phase2.response.ThemeResponse;
import com.qualalin.themes.phase2.response.WallpaperResponse;

import banner.BannerSize;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class HomeItem {

    /**
     * The base copies of id and view type. PremiumableItem, NativeAdItem and TopItem keep their
     * own copies and override the getters, so code should read these values through the getters.
     */
    private final int id;
    private final int viewType;

    public int getId() {
        return this.id;
    }

    public int getViewType() {
        return this.viewType;
    }

    /**
     * Because the getters are virtual, overriding subclasses are compared by their own values.
     * This check is the identity half; subclasses add content checks on top of it.
     */
    public boolean isSameItem(HomeItem other) {
        Intrinsics.checkNotNullParameter(other, "other");
        return getId() == other.getId() && getViewType() == other.getViewType();
    }

    private HomeItem(int i, int i2) {
        this.id = i;
        this.viewType = i2;
    }

    /**
     * The nested subclasses pass null for the marker; this constructor only forwards to the
     * private one.
     */
    public /* synthetic */ HomeItem(int i, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        this(i, i2);
    }

    public static final class TitleItem extends HomeItem {

        private final String title;

        public TitleItem(String str) {
            // Every title has id -12 and view type -12, so only the text tells two titles apart.
            // TitleItem keeps Object.equals, so two titles with the same text are the same item
            // but are not equal.
            super(-12, -12, null);
            Intrinsics.checkNotNullParameter(str, "title");
            this.title = str;
        }

        @Override
        public boolean isSameItem(HomeItem item) {
            Intrinsics.checkNotNullParameter(item, "other");
            return super.isSameItem(item) && item instanceof TitleItem && Intrinsics.areEqual(((TitleItem) item).title, this.title);
        }

        public final String getTitle() {
            return this.title;
        }
    }


    public static final class CollectionsItem extends HomeItem {

        private final List collections;

        public CollectionsItem(List list) {
            // Id 12 and view type -17 are the same for every instance.
            super(12, -17, null);
            Intrinsics.checkNotNullParameter(list, "collections");
            this.collections = list;
        }

        @Override
        public boolean isSameItem(HomeItem item) {
            Intrinsics.checkNotNullParameter(item, "other");
            // Only the list sizes are compared, so [a, b] and [c, d] count as the same item.
            // equals, in contrast, compares the lists element by element.
            return super.isSameItem(item) && (item instanceof CollectionsItem) && ((CollectionsItem) item).collections.size() == this.collections.size();
        }

        public final List getCollections() {
            return this.collections;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof CollectionsItem)) {
                return false;
            }
            CollectionsItem collectionsItem = (CollectionsItem) obj;
            if (!Intrinsics.areEqual(this.collections, collectionsItem.collections)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return this.collections.hashCode();
        }

        @Override
        public String toString() {
            return "CollectionsItem(collections=" + this.collections + ")";
        }
    }


    public static final class TopItem extends HomeItem {

        private final int viewType;
        private final HomeItem item;

        public TopItem(int i, HomeItem homeItem) {
            // The id comes from the wrapped item and the view type from the argument, so one item
            // can appear under different view types and still differ.
            super(homeItem.getId(), i, null);
            Intrinsics.checkNotNullParameter(homeItem, "item");
            this.viewType = i;
            this.item = homeItem;
        }

        @Override
        public int getViewType() {
            return this.viewType;
        }

        @Override
        public boolean isSameItem(HomeItem item) {
            Intrinsics.checkNotNullParameter(item, "other");
            // The wrapped items are compared with their own isSameItem, so the wrapped item's
            // content rules apply here too.
            return super.isSameItem(item) && item instanceof TopItem && ((TopItem) item).item.isSameItem(this.item);
        }

        public final HomeItem getItem() {
            return this.item;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof TopItem)) {
                return false;
            }
            TopItem topItem = (TopItem) obj;
            if (this.viewType != topItem.viewType) {
                return false;
            }
            if (!Intrinsics.areEqual(this.item, topItem.item)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Integer.hashCode(v) is v, so a view type of 2 with an item hash of 5 gives 2 * 31 +
            // 5 = 67.
            return (Integer.hashCode(this.viewType) * 31) + this.item.hashCode();
        }

        @Override
        public String toString() {
            return "TopItem(viewType=" + this.viewType + ", item=" + this.item + ")";
        }
    }

    public static final class   CategoryWithItem extends HomeItem {

        private final List items;
        private final CategoryItem category;

        public CategoryWithItem(CategoryItem categoryItem, List list) {
            // Takes its id from the category, so it matches a plain CategoryItem on id but not on
            // view type (-7 against -1).
            super(categoryItem.getId(), -7, null);
            Intrinsics.checkNotNullParameter(categoryItem, "category");
            Intrinsics.checkNotNullParameter(list, "items");
            this.category = categoryItem;
            this.items = list;
        }

        @Override
        public boolean isSameItem(HomeItem homeItem) {
            Intrinsics.checkNotNullParameter(homeItem, "other");
            // The category is checked with its content rules, and the items list must be fully
            // equal.
            return super.isSameItem(homeItem) && (homeItem instanceof CategoryWithItem) && ((CategoryWithItem) homeItem).category.isSameItem(this.category) && Intrinsics.areEqual(((CategoryWithItem) homeItem).items, this.items);
        }

        public final CategoryItem getCategory() {
            return this.category;
        }

        public final List getItems() {
            return this.items;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof CategoryWithItem)) {
                return false;
            }
            CategoryWithItem categoryWithItem = (CategoryWithItem) obj;
            if (!Intrinsics.areEqual(this.category, categoryWithItem.category)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.items, categoryWithItem.items)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return (this.category.hashCode() * 31) + this.items.hashCode();
        }

        @Override
        public String toString() {
            return "CategoryWithItem(category=" + this.category + ", items=" + this.items + ")";
        }
    }


        /**
         * Base for items that carry a premium flag. Each subclass stores its own flag and returns
         * it from isPremium, and copyWithPremium returns a new instance instead of changing this
         * one.
         */
        public abstract static class PremiumableItem extends HomeItem {

            public abstract PremiumableItem copyWithPremium(boolean z);

            public abstract boolean isPremium();

            private final int id;
            private final int viewType;
            private final boolean premium;

            /**
             * Returns the id passed to the constructor, which is the same value the base stores.
             */
            @Override
            public int getId() {
                return this.id;
            }

            @Override
            public int getViewType() {
                return this.viewType;
            }

            @Override
            public boolean isSameItem(HomeItem item) {
                Intrinsics.checkNotNullParameter(item, "other");
                // A premium change breaks sameness: a theme item and its
                // copyWithPremium(!isPremium()) are not the same item, even though the id and view
                // type match.
                return super.isSameItem(item) && (item instanceof PremiumableItem) && isPremium() == ((PremiumableItem) item).isPremium();
            }

            private PremiumableItem(int i, int i2, boolean z) {
                super(i, i2, null);
                this.id = i;
                this.viewType = i2;
                this.premium = z;
            }

            /**
             * Public constructor for the nested subclasses, which pass null for the marker.
             */
            public /* synthetic */ PremiumableItem(int i, int i2, boolean z, DefaultConstructorMarker defaultConstructorMarker) {
                this(i, i2, z);
            }
        }




    public static final class CategoryItem extends HomeItem {

        private final CategoryResponse category;

        public CategoryItem(CategoryResponse categoryResponse) {
            // A null response id becomes 0, so all categories without an id share id 0 and view
            // type -1.
            super(categoryResponse.getId() != null ? categoryResponse.getId().intValue() : 0, -1, null);
            Intrinsics.checkNotNullParameter(categoryResponse, "category");
            this.category = categoryResponse;
        }

        @Override
        public boolean isSameItem(HomeItem item) {
            Intrinsics.checkNotNullParameter(item, "other");
            // Only the id, name and isNew of the responses are compared; other response fields do
            // not affect sameness.
            return super.isSameItem(item) && (item instanceof CategoryItem) && Intrinsics.areEqual(((CategoryItem) item).category.getId(), this.category.getId()) && Intrinsics.areEqual(((CategoryItem) item).category.getName(), this.category.getName()) && Intrinsics.areEqual(((CategoryItem) item).category.isNew(), this.category.isNew());
        }

        public final CategoryResponse getCategory() {
            return this.category;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof CategoryItem)) {
                return false;
            }
            CategoryItem categoryItem = (CategoryItem) obj;
            if (!Intrinsics.areEqual(this.category, categoryItem.category)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return this.category.hashCode();
        }

        @Override
        public String toString() {
            return "CategoryItem(category=" + this.category + ")";
        }
    }

    public static final class   ThemeItem2 extends PremiumableItem {

        // Bit 1 of the mask keeps the current theme, bit 2 the current premium flag
        public static ThemeItem2 copyDefault(ThemeItem2 instance, ThemeResponse theme, boolean isPremium, int mask, Object ignored) {
            if ((mask & 1) != 0) theme = instance.theme;
            if ((mask & 2) != 0) isPremium = instance.premium3;
            // copy rejects a null theme, so a caller that passes null must set bit 1. For example,
            // copyWithPremium sends mask 1 with a null theme, which keeps this theme and takes
            // only the new flag.
            return instance.copy(theme, isPremium);
        }

        private final boolean premium3;
        private final ThemeResponse theme;

        public ThemeItem2(ThemeResponse themeResponse, boolean z) {
            // A null theme id becomes 0. The flag goes both to the parent and to premium3, and
            // isPremium reads premium3.
            super(themeResponse.getId() != null ? themeResponse.getId().intValue() : 0, -3, z, null);
            Intrinsics.checkNotNullParameter(themeResponse, "theme");
            this.theme = themeResponse;
            this.premium3 = z;
        }

        @Override
        public boolean isSameItem(HomeItem item) {
            Intrinsics.checkNotNullParameter(item, "other");
            // Compares the id, name, preview, credit, discount and isNew of the two themes; other
            // theme fields are ignored.
            return super.isSameItem(item) && (item instanceof ThemeItem2) && Intrinsics.areEqual(((ThemeItem2) item).theme.getId(), this.theme.getId()) && Intrinsics.areEqual(((ThemeItem2) item).theme.getName(), this.theme.getName()) && Intrinsics.areEqual(((ThemeItem2) item).theme.getPreview(), this.theme.getPreview()) && Intrinsics.areEqual(((ThemeItem2) item).theme.getCredit(), this.theme.getCredit()) && Intrinsics.areEqual(((ThemeItem2) item).theme.getDiscount(), this.theme.getDiscount()) && Intrinsics.areEqual(((ThemeItem2) item).theme.isNew(), this.theme.isNew());
        }

        @Override
        public PremiumableItem copyWithPremium(boolean z) {
            // Mask 1 keeps the theme; for example, calling this with true on (T, false) builds a
            // new item (T, true).
            return copyDefault(this, null, z, 1, null);
        }

        @Override
        public boolean isPremium() {
            return this.premium3;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ThemeItem2)) {
                return false;
            }
            ThemeItem2 themeItem = (ThemeItem2) obj;
            if (!Intrinsics.areEqual(this.theme, themeItem.theme)) {
                return false;
            }
            if (this.premium3 != themeItem.premium3) {
                return false;
            }
            return true;
        }

        public final ThemeItem2 copy(ThemeResponse themeResponse, boolean z) {
            Intrinsics.checkNotNullParameter(themeResponse, "theme");
            return new ThemeItem2(themeResponse, z);
        }

        public final ThemeResponse getTheme() {
            return this.theme;
        }

        @Override
        public int hashCode() {
            // Combines the theme hash and the flag hash with the usual multiplier of 31, in step
            // with equals.
            return (this.theme.hashCode() * 31) + Boolean.hashCode(this.premium3);
        }

        @Override
        public String toString() {
            // The printed name is ThemeItem, not the class name.
            return "ThemeItem(theme=" + this.theme + ", isPremium=" + this.premium3 + ")";
        }

    }

    public static final class   IconPackItem extends PremiumableItem {

        /**
         * Same mask rule as the theme item: bit 1 keeps the icon pack and bit 2 keeps the premium
         * flag.
         */
        public static IconPackItem copyDefault(IconPackItem instance, IconResponse iconPack, boolean isPremium, int mask, Object ignored) {
            if ((mask & 1) != 0) iconPack = instance.iconPack;
            if ((mask & 2) != 0) isPremium = instance.premium2;
            return instance.copy(iconPack, isPremium);
        }
        private final IconResponse iconPack;
        private final boolean premium2;

        public IconPackItem(IconResponse iconResponse, boolean z) {
            // A null icon pack id becomes 0, and the view type is always -4.
            super(iconResponse.getId() != null ? iconResponse.getId().intValue() : 0, -4, z, null);
            Intrinsics.checkNotNullParameter(iconResponse, "iconPack");
            this.iconPack = iconResponse;
            this.premium2 = z;
        }

        @Override
        public boolean isSameItem(HomeItem item) {
            Intrinsics.checkNotNullParameter(item, "other");
            // Compares the id, name, thumb, credit, discount and isNew of the two icon packs.
            return super.isSameItem(item) && (item instanceof IconPackItem) && Intrinsics.areEqual(((IconPackItem) item).iconPack.getId(), this.iconPack.getId()) && Intrinsics.areEqual(((IconPackItem) item).iconPack.getName(), this.iconPack.getName()) && Intrinsics.areEqual(((IconPackItem) item).iconPack.getThumb(), this.iconPack.getThumb()) && Intrinsics.areEqual(((IconPackItem) item).iconPack.getCredit(), this.iconPack.getCredit()) && Intrinsics.areEqual(((IconPackItem) item).iconPack.getDiscount(), this.iconPack.getDiscount()) && Intrinsics.areEqual(((IconPackItem) item).iconPack.isNew(), this.iconPack.isNew());
        }

        @Override
        public PremiumableItem copyWithPremium(boolean z) {
            // Mask 1 keeps this icon pack and replaces only the flag.
            return copyDefault(this, null, z, 1, null);
        }

        @Override
        public boolean isPremium() {
            return this.premium2;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof IconPackItem)) {
                return false;
            }
            IconPackItem iconPackItem = (IconPackItem) obj;
            if (!Intrinsics.areEqual(this.iconPack, iconPackItem.iconPack)) {
                return false;
            }
            if (this.premium2 != iconPackItem.premium2) {
                return false;
            }
            return true;
        }

        public final IconPackItem copy(IconResponse iconResponse, boolean z) {
            Intrinsics.checkNotNullParameter(iconResponse, "iconPack");
            return new IconPackItem(iconResponse, z);
        }

        public final IconResponse getIconPack() {
            return this.iconPack;
        }

        @Override
        public int hashCode() {
            // Combines the icon pack hash and the flag hash with a multiplier of 31, in step with
            // equals.
            return (this.iconPack.hashCode() * 31) + Boolean.hashCode(this.premium2);
        }

        @Override
        public String toString() {
            return "IconPackItem(iconPack=" + this.iconPack + ", isPremium=" + this.premium2 + ")";
        }

    }


    public static final class   WallpaperItem extends PremiumableItem {
        /**
         * Bit 1 of the mask keeps the wallpaper and bit 2 keeps the premium flag; copy rejects a
         * null wallpaper.
         */
        public static WallpaperItem copyDefault(WallpaperItem instance, WallpaperResponse wallpaper, boolean isPremium, int mask, Object ignored) {
            if ((mask & 1) != 0) wallpaper = instance.wallpaper;
            if ((mask & 2) != 0) isPremium = instance.premium4;
            return instance.copy(wallpaper, isPremium);
        }
        private final boolean premium4;
        private final WallpaperResponse wallpaper;

        public WallpaperItem(WallpaperResponse wallpaperResponse, boolean z) {
            // A null wallpaper id becomes 0, and the view type is always -5.
            super(wallpaperResponse.getId() != null ? wallpaperResponse.getId().intValue() : 0, -5, z, null);
            Intrinsics.checkNotNullParameter(wallpaperResponse, "wallpaper");
            this.wallpaper = wallpaperResponse;
            this.premium4 = z;
        }

        @Override
        public boolean isSameItem(HomeItem item) {
            Intrinsics.checkNotNullParameter(item, "other");
            // Compares the id, name, thumb, credit, discount and isNew of the two wallpapers.
            return super.isSameItem(item) && (item instanceof WallpaperItem) && Intrinsics.areEqual(((WallpaperItem) item).wallpaper.getId(), this.wallpaper.getId()) && Intrinsics.areEqual(((WallpaperItem) item).wallpaper.getName(), this.wallpaper.getName()) && Intrinsics.areEqual(((WallpaperItem) item).wallpaper.getThumb(), this.wallpaper.getThumb()) && Intrinsics.areEqual(((WallpaperItem) item).wallpaper.getCredit(), this.wallpaper.getCredit()) && Intrinsics.areEqual(((WallpaperItem) item).wallpaper.getDiscount(), this.wallpaper.getDiscount()) && Intrinsics.areEqual(((WallpaperItem) item).wallpaper.isNew(), this.wallpaper.isNew());
        }

        @Override
        public PremiumableItem copyWithPremium(boolean z) {
            // Mask 1 keeps this wallpaper and replaces only the flag.
            return copyDefault(this, null, z, 1, null);
        }

        @Override
        public boolean isPremium() {
            return this.premium4;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof WallpaperItem)) {
                return false;
            }
            WallpaperItem wallpaperItem = (WallpaperItem) obj;
            if (!Intrinsics.areEqual(this.wallpaper, wallpaperItem.wallpaper)) {
                return false;
            }
            if (this.premium4 != wallpaperItem.premium4) {
                return false;
            }
            return true;
        }

        public final WallpaperItem copy(WallpaperResponse wallpaperResponse, boolean z) {
            Intrinsics.checkNotNullParameter(wallpaperResponse, "wallpaper");
            return new WallpaperItem(wallpaperResponse, z);
        }

        public final WallpaperResponse getWallpaper() {
            return this.wallpaper;
        }

        @Override
        public int hashCode() {
            return (this.wallpaper.hashCode() * 31) + Boolean.hashCode(this.premium4);
        }

        @Override
        public String toString() {
            return "WallpaperItem(wallpaper=" + this.wallpaper + ", isPremium=" + this.premium4 + ")";
        }

    }

    public static final class TopFeaturedItemList extends HomeItem {

        private final List topFeaturedItems;

        public TopFeaturedItemList(List list) {
            // Id and view type are both -6, so sameness rests on the list.
            super(-6, -6, null);
            Intrinsics.checkNotNullParameter(list, "topFeaturedItems");
            this.topFeaturedItems = list;
        }

        @Override
        public boolean isSameItem(HomeItem item) {
            Intrinsics.checkNotNullParameter(item, "other");
            // Unlike CollectionsItem, the whole list is compared with equals, so any changed
            // element breaks sameness.
            return super.isSameItem(item) && (item instanceof TopFeaturedItemList) && Intrinsics.areEqual(((TopFeaturedItemList) item).topFeaturedItems, this.topFeaturedItems);
        }

        public final List getTopFeaturedItems() {
            return this.topFeaturedItems;
        }


        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof TopFeaturedItemList)) {
                return false;
            }
            TopFeaturedItemList topFeaturedItemList = (TopFeaturedItemList) obj;
            if (!Intrinsics.areEqual(this.topFeaturedItems, topFeaturedItemList.topFeaturedItems)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return this.topFeaturedItems.hashCode();
        }

        @Override
        public String toString() {
            return "TopFeaturedItemList(topFeaturedItems=" + this.topFeaturedItems + ")";
        }
    }



    public static final class NativeAdItem extends HomeItem {
        /**
         * The key and size type are part of both sameness and equality.
         */
        private final String cachedKey;
        private final int id;
        private final BannerSize nativeType;


        public NativeAdItem(int i, String str, BannerSize bannerSize) {
            // The id is taken from the caller, and the view type is always -8.
            super(i, -8, null);
            Intrinsics.checkNotNullParameter(str, "cachedKey");
            Intrinsics.checkNotNullParameter(bannerSize, "nativeType");
            this.id = i;
            this.cachedKey = str;
            this.nativeType = bannerSize;
        }

        /** The forms the store lists call: a list's single slot (id 0), a numbered slot with the small ad. */
        public NativeAdItem(String cachedKey, BannerSize nativeType) {
            this(0, cachedKey, nativeType);
        }

        public NativeAdItem(int id, String cachedKey) {
            this(id, cachedKey, BannerSize.SMALL);
        }

        /**
         * Defaults to id 0, an empty key and the small size.
         */
        public NativeAdItem() {
            this(0, "", BannerSize.SMALL);
        }

        @Override
        public int getId() {
            return this.id;
        }

        @Override
        public boolean isSameItem(HomeItem item) {
            Intrinsics.checkNotNullParameter(item, "other");
            // Two ads in the same slot with different keys or sizes are not the same item.
            return super.isSameItem(item) && (item instanceof NativeAdItem) &&  Intrinsics.areEqual(((NativeAdItem) item).cachedKey, this.cachedKey) &&  ((NativeAdItem) item).nativeType == this.nativeType;
        }

        public final String getCachedKey() {
            return this.cachedKey;
        }

        public final BannerSize getNativeType() {
            return this.nativeType;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof NativeAdItem)) {
                return false;
            }
            NativeAdItem nativeAdItem = (NativeAdItem) obj;
            if (this.id != nativeAdItem.id) {
                return false;
            }
            if (!Intrinsics.areEqual(this.cachedKey, nativeAdItem.cachedKey)) {
                return false;
            }
            if (this.nativeType != nativeAdItem.nativeType) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Folds the id, key and size type in that order, each step multiplying by 31, in step
            // with equals.
            return (((Integer.hashCode(this.id) * 31) + this.cachedKey.hashCode()) * 31) + this.nativeType.hashCode();
        }

        @Override
        public String toString() {
            // The printed name is NativeAds, not the class name.
            return "NativeAds(id=" + this.id + ", cachedKey=" + this.cachedKey + ", nativeType=" + this.nativeType + ")";
        }

        /**
         * Bit 2 of the mask replaces the key with an empty string and bit 4 replaces the size with
         * SMALL; the id is always taken. For example, mask 6 gives (id, "", SMALL).
         */
        public /* synthetic */ NativeAdItem(int id, String cachedKey, BannerSize nativeType, int mask, DefaultConstructorMarker defaultConstructorMarker) {
            this(
                    id,
                    (mask & 2) != 0 ? "" : cachedKey,
                    (mask & 4) != 0 ? BannerSize.SMALL : nativeType
            );
        }
    }


    public static final class RecentSearchItem extends HomeItem {
        private final String text;

        public RecentSearchItem(String str) {
            // Every entry uses -16 for both id and view type, so only the text tells them apart.
            super(-16, -16, null);
            Intrinsics.checkNotNullParameter(str, "text");
            this.text = str;
        }

        @Override
        public boolean isSameItem(HomeItem item) {
            Intrinsics.checkNotNullParameter(item, "other");
            return super.isSameItem(item) && (item instanceof RecentSearchItem) && Intrinsics.areEqual(((RecentSearchItem) item).text, this.text);
        }

        public final String getText() {
            return this.text;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof RecentSearchItem)) {
                return false;
            }
            RecentSearchItem recentSearchItem = (RecentSearchItem) obj;
            if (!Intrinsics.areEqual(this.text, recentSearchItem.text)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return this.text.hashCode();
        }

        @Override
        public String toString() {
            return "RecentSearchItem(text=" + this.text + ")";
        }
    }



    public static final class RecentSearch extends HomeItem {

        private final List recentSearch;

        public RecentSearch(List list) {
            // Id and view type are both -15; sameness requires an equal list, so adding or
            // reordering a search breaks it.
            super(-15, -15, null);
            Intrinsics.checkNotNullParameter(list, "recentSearch");
            this.recentSearch = list;
        }

        @Override
        public boolean isSameItem(HomeItem item) {
            Intrinsics.checkNotNullParameter(item, "other");
            return super.isSameItem(item) && (item instanceof RecentSearch) && Intrinsics.areEqual(((RecentSearch) item).recentSearch, this.recentSearch);
        }

        public final List getRecentSearch() {
            return this.recentSearch;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof RecentSearch)) {
                return false;
            }
            RecentSearch topFeaturedItem2 = (RecentSearch) obj;
            if (!Intrinsics.areEqual(this.recentSearch, topFeaturedItem2.recentSearch)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return this.recentSearch.hashCode();
        }

        @Override
        public String toString() {
            return "RecentSearch(recentSearch=" + this.recentSearch + ")";
        }
    }




}
