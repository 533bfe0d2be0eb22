package launcher;

/** Build constants of the app (the values Gradle would generate). */
public final class BuildConfig {
    private BuildConfig() {}

    public static final String APPLICATION_ID = "com.android.launcher3";
    public static final String VERSION_NAME = "1.0.0";
    public static final int VERSION_CODE = 1;
    public static final String AD_NATIVE_SETTINGS = "ca-app-pub-0000000000000000/0000000031";
    public static final String AD_NATIVE_LANGUAGE = "ca-app-pub-0000000000000000/0000000032";
}
