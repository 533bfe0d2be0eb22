package app.home.model

/**
 * One entry of the theme store's top-featured row (HomeItem.TopFeaturedItemList): all themes (type 1),
 * favourites (type 2) or a category (any other type). ColumnViewHolder shows its icon and label.
 */
sealed class SubItem(id: Int, val type: Int, val iconUrl: String, val label: String) : HomeItem(id, -6, null) {
    class AllThemesItem(id: Int, iconUrl: String, label: String) : SubItem(id, 1, iconUrl, label)

    class FavoritesItem(id: Int, iconUrl: String, label: String) : SubItem(id, 2, iconUrl, label)

    class SubCategoryItem(id: Int, type: Int, iconUrl: String, label: String, val category: HomeItem.CategoryItem) :
        SubItem(id, type, iconUrl, label) {
        val name: String get() = label
    }
}
