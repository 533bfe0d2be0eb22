package settingres;

/** Resource ids read under these names; each takes its value from R. */
public final class Colors {
    private Colors() {}

    public static final int scrollTrack = com.android.launcher3.R.color.scrollTrack;
    public static final int scrollThumb = com.android.launcher3.R.color.scrollThumb;
}
