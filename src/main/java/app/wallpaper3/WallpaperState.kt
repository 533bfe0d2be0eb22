package app.wallpaper3

/**
 * Result of applying a wallpaper: [enterAnimation] once it is applied, [backgroundAnimation] while
 * an interstitial should follow.
 */
data class WallpaperState(val enterAnimation: Boolean = false, val backgroundAnimation: Boolean = false) {
    fun isApplied(): Boolean = enterAnimation

    fun shouldShowAd(): Boolean = backgroundAnimation
}
