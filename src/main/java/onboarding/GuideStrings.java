package onboarding;

/** Resource ids read under these names; each takes its value from R. */
public final class GuideStrings {
    private GuideStrings() {}

    public static final int primaryLabel = com.android.launcher3.R.string.guide_usage_access_app;
    public static final int secondaryLabel = com.android.launcher3.R.string.guide_usage_access_hint;
}
