package res;

/** Resource ids read under these names; each takes its value from R. */
public final class IconRes {
    private IconRes() {}

    public static final int launcher = com.android.launcher3.R.drawable.launcher;
    public static final int clock = com.android.launcher3.R.drawable.clock;
    public static final int weather = com.android.launcher3.R.drawable.weather;
    public static final int addToAlbum = com.android.launcher3.R.drawable.add_to_album;
    public static final int copy = com.android.launcher3.R.drawable.copy;
    public static final int wallpaper = com.android.launcher3.R.drawable.wallpaper;
}
