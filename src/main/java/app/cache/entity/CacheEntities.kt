package app.cache.entity

/** Which kind of list a cache_config row pages; stored by its constant name. */
enum class CacheType { THEME, WALLPAPER, ICON, CATEGORY }

/** One cached page of a category (table cache_config). */
data class CacheConfig(
    val id: Int = 0,
    val page: Int,
    val categoryId: Int,
    val type: CacheType,
    val lastUpdated: Long,
    val isLastPage: Boolean
)

/** A theme of a cached page (table cached_theme). */
data class CachedTheme(
    val id: Int = 0,
    val serverId: Int,
    val configId: Int,
    val preview: String?,
    val weight: Int,
    val name: String?,
    val isNew: Boolean,
    val credit: Int,
    val discount: Int
)

/** A category of a cached page (table cached_category). */
data class CachedCategory(
    val id: Int = 0,
    val configId: Int,
    val serverId: Int,
    val weight: Int,
    val gradientColors: String?,
    val previewImage: String?,
    val landscapeImage: String?,
    val name: String?,
    val type: Int,
    val count: Int,
    val isNew: Boolean
)

/** An icon pack of a cached page (table cached_icon). */
data class CachedIcon(
    val id: Int = 0,
    val serverId: Int,
    val name: String?,
    val weight: Int,
    val isNew: Boolean,
    val thumb: String?,
    val discount: Int,
    val credit: Int,
    val config: String?,
    val configId: Int
)

/** A wallpaper of a cached page (table cached_wallpaper). */
data class CachedWallpaper(
    val id: Int = 0,
    val serverId: Int,
    val configId: Int,
    val thumb: String?,
    val weight: Int,
    val name: String?,
    val credit: Int
)
