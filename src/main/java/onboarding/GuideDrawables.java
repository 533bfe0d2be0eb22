package onboarding;

/** Resource ids read under these names; each takes its value from R. */
public final class GuideDrawables {
    private GuideDrawables() {}

    public static final int guideArrow = com.android.launcher3.R.drawable.guide_arrow;
}
