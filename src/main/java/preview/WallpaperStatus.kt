package preview

/** Progress of setting the previewed image as wallpaper. */
enum class WallpaperStatus { IDLE, LOADING, SUCCESS, FAILED }
