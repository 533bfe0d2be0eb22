package suggestion

/** Defaults of the store's remote-config values that the app ships with. */
object SuggestionSource {
    /** The store's banner carousels when remote config holds none: no banners. */
    @JvmStatic
    fun defaultBannerJson(): String = "[]"
}
