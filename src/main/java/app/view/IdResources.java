/*
 * Exposes view id resources from com.android.launcher3.R under the same names. The values are
 * plain ints tied to no particular layout, so findViewById with one of them returns null in a view
 * tree that does not declare it.
 */
package app.view;

/** Resource ids read under these names; each takes its value from R. */
public final class IdResources {
    /**
     * Private, so the class only holds constants and is never instantiated.
     */
    private IdResources() {}

    /**
     * Each line needs a matching id resource, or its reference to R fails to compile.
     */
    public static final int imageView = com.android.launcher3.R.id.imageView;
    public static final int secondImage = com.android.launcher3.R.id.secondImage;
    public static final int ratingText = com.android.launcher3.R.id.ratingText;
    public static final int imageButton = com.android.launcher3.R.id.imageButton;
    public static final int previewImage = com.android.launcher3.R.id.previewImage;
    public static final int hintText = com.android.launcher3.R.id.hintText;
    public static final int labelText = com.android.launcher3.R.id.labelText;
    public static final int searchInput = com.android.launcher3.R.id.searchInput;
    public static final int actionText = com.android.launcher3.R.id.actionText;
    public static final int dividerView = com.android.launcher3.R.id.dividerView;
    public static final int backgroundView = com.android.launcher3.R.id.backgroundView;
    public static final int clearText = com.android.launcher3.R.id.clearText;
    public static final int recyclerView = com.android.launcher3.R.id.recyclerView;
    public static final int headerText = com.android.launcher3.R.id.headerText;
    /**
     * titleText and title further down are distinct ids; a lookup finds a view only under the one
     * its layout declares.
     */
    public static final int titleText = com.android.launcher3.R.id.titleText;
    public static final int placeholderView = com.android.launcher3.R.id.placeholderView;
    public static final int homeTitle = com.android.launcher3.R.id.homeTitle;
    public static final int homeSubtitle = com.android.launcher3.R.id.homeSubtitle;
    public static final int loadingView = com.android.launcher3.R.id.loadingView;
    public static final int homeScreenView = com.android.launcher3.R.id.homeScreenView;
    public static final int detailTitle = com.android.launcher3.R.id.detailTitle;
    public static final int containerLayout = com.android.launcher3.R.id.containerLayout;
    /**
     * firstDivider, secondDivider and divider further down are three separate ids, so a view
     * declared with one is not found under another.
     */
    public static final int firstDivider = com.android.launcher3.R.id.firstDivider;
    public static final int secondDivider = com.android.launcher3.R.id.secondDivider;
    public static final int primaryAction = com.android.launcher3.R.id.primaryAction;
    public static final int secondaryAction = com.android.launcher3.R.id.secondaryAction;
    public static final int itemLabel = com.android.launcher3.R.id.itemLabel;
    public static final int cardBackground = com.android.launcher3.R.id.cardBackground;
    public static final int cardIcon = com.android.launcher3.R.id.cardIcon;
    public static final int divider = com.android.launcher3.R.id.divider;
    public static final int title = com.android.launcher3.R.id.title;
    public static final int checkIcon = com.android.launcher3.R.id.checkIcon;
    public static final int checkAnimation = com.android.launcher3.R.id.checkAnimation;
    public static final int loadingImage = com.android.launcher3.R.id.loadingImage;
    public static final int loadingTitle = com.android.launcher3.R.id.loadingTitle;
    /**
     * clip_fraction and clip_direction keep R's snake_case names, as do loading_icon,
     * background_image and foreground_image below; the rest are camelCase.
     */
    public static final int clip_fraction = com.android.launcher3.R.id.clip_fraction;
    public static final int clip_direction = com.android.launcher3.R.id.clip_direction;
    public static final int loading_icon = com.android.launcher3.R.id.loading_icon;
    public static final int background_image = com.android.launcher3.R.id.background_image;
    public static final int foreground_image = com.android.launcher3.R.id.foreground_image;
    public static final int backButton = com.android.launcher3.R.id.backButton;
    public static final int toggleSwitch = com.android.launcher3.R.id.toggleSwitch;
}
