/*
 * Holds thirty view ids, each under its exact R.id name. Every id is a plain int, so one passed as
 * a layout or colour id still compiles. The class a constant comes from is what marks it as a view
 * id.
 */
package res;

/** Resource ids read under these names; each takes its value from R. */
public final class SuggestionConfig {
    /**
     * The class has only static ids, and the private constructor keeps it from being instantiated.
     */
    private SuggestionConfig() {}

    public static final int adContainer = com.android.launcher3.R.id.adContainer;
    /**
     * A view id; ColorRes.titleText, which has the same name, is a colour.
     */
    public static final int titleText = com.android.launcher3.R.id.titleText;
    public static final int ecgEntriesButton = com.android.launcher3.R.id.ecgEntriesButton;
    public static final int line = com.android.launcher3.R.id.line;
    public static final int actionText = com.android.launcher3.R.id.actionText;
    public static final int resultsRecycler = com.android.launcher3.R.id.resultsRecycler;
    public static final int contentFrame = com.android.launcher3.R.id.contentFrame;
    public static final int rootLayout = com.android.launcher3.R.id.rootLayout;
    public static final int iconImage = com.android.launcher3.R.id.iconImage;
    /**
     * A view id; LayoutIds.profileCard, which has the same name, is the layout res_profile_card.
     */
    public static final int profileCard = com.android.launcher3.R.id.profileCard;
    public static final int subtitleText = com.android.launcher3.R.id.subtitleText;
    public static final int contentLayout = com.android.launcher3.R.id.contentLayout;
    public static final int iconOne = com.android.launcher3.R.id.iconOne;
    public static final int iconTwo = com.android.launcher3.R.id.iconTwo;
    public static final int iconThree = com.android.launcher3.R.id.iconThree;
    public static final int mainMenuButton = com.android.launcher3.R.id.mainMenuButton;
    public static final int tabs = com.android.launcher3.R.id.tabs;
    public static final int viewPager = com.android.launcher3.R.id.viewPager;
    /**
     * A view id; LayoutIds.imageCard, which has the same name, is the layout res_image_card.
     */
    public static final int imageCard = com.android.launcher3.R.id.imageCard;
    public static final int image = com.android.launcher3.R.id.image;
    public static final int textLabel = com.android.launcher3.R.id.textLabel;
    public static final int screenPager = com.android.launcher3.R.id.screenPager;
    public static final int primaryText = com.android.launcher3.R.id.primaryText;
    public static final int secondaryText = com.android.launcher3.R.id.secondaryText;
    public static final int arrow = com.android.launcher3.R.id.arrow;
    public static final int toggle = com.android.launcher3.R.id.toggle;
    public static final int adTopLayout = com.android.launcher3.R.id.adTopLayout;
    public static final int headerTitle = com.android.launcher3.R.id.headerTitle;
    public static final int linkIcon = com.android.launcher3.R.id.linkIcon;
    public static final int timeTextView = com.android.launcher3.R.id.timeTextView;
}
