/*
 * Gives Java and Kotlin code short names for view ids in com.android.launcher3.R. Each field
 * copies one R.id value when the class is loaded, so it always equals its R counterpart, and code
 * can refer to a view without importing R. Most names match their R field, but some are second
 * names for an id that is already listed. radioBoolean, radioLong and radioString are the same ids
 * as optionOne, optionTwo and optionThree.
 */
package app.ids;

/** Resource ids read under these names; each takes its value from R. */
public final class ViewIds {
    /**
     * Holds only static fields, so it can't be instantiated.
     */
    private ViewIds() {}

    /**
     * Each id is the value findViewById looks up in a layout that declares that id.
     */
    public static final int fab = com.android.launcher3.R.id.fab;
    public static final int recyclerView = com.android.launcher3.R.id.recyclerView;
    public static final int switchToggle = com.android.launcher3.R.id.switchToggle;
    public static final int titleText = com.android.launcher3.R.id.titleText;
    public static final int container = com.android.launcher3.R.id.container;
    public static final int firstText = com.android.launcher3.R.id.firstText;
    public static final int secondaryText = com.android.launcher3.R.id.secondaryText;
    public static final int toggle = com.android.launcher3.R.id.toggle;
    public static final int saveButton = com.android.launcher3.R.id.saveButton;
    public static final int cancelButton = com.android.launcher3.R.id.cancelButton;
    public static final int nameInput = com.android.launcher3.R.id.nameInput;
    public static final int emailInput = com.android.launcher3.R.id.emailInput;
    public static final int optionOne = com.android.launcher3.R.id.optionOne;
    public static final int optionTwo = com.android.launcher3.R.id.optionTwo;
    public static final int optionThree = com.android.launcher3.R.id.optionThree;
    /**
     * Kept apart from optionOne to optionThree: a lookup of optionGroup finds the group, not one
     * of its options.
     */
    public static final int optionGroup = com.android.launcher3.R.id.optionGroup;
    public static final int icon = com.android.launcher3.R.id.icon;
    public static final int contentLayout = com.android.launcher3.R.id.contentLayout;
    public static final int titleFont = com.android.launcher3.R.id.titleFont;
    public static final int badgeIcon = com.android.launcher3.R.id.badgeIcon;
    public static final int subtitleFont = com.android.launcher3.R.id.subtitleFont;
    public static final int subtitleText = com.android.launcher3.R.id.subtitleText;
    public static final int scrollView = com.android.launcher3.R.id.scrollView;
    public static final int bodyFont = com.android.launcher3.R.id.bodyFont;
    public static final int helpIcon = com.android.launcher3.R.id.helpIcon;
    public static final int helpCard = com.android.launcher3.R.id.helpCard;
    public static final int trailingIcon = com.android.launcher3.R.id.trailingIcon;
    public static final int captionFont = com.android.launcher3.R.id.captionFont;
    /**
     * A separate id from captionFont, so a layout can hold both views at once; the same holds for
     * tagFontAlt, footerFontAlt and footerFontExtra.
     */
    public static final int captionFontAlt = com.android.launcher3.R.id.captionFontAlt;
    public static final int secondCard = com.android.launcher3.R.id.secondCard;
    public static final int secondIcon = com.android.launcher3.R.id.secondIcon;
    public static final int labelFont = com.android.launcher3.R.id.labelFont;
    public static final int valueFont = com.android.launcher3.R.id.valueFont;
    public static final int unitFont = com.android.launcher3.R.id.unitFont;
    public static final int thirdIcon = com.android.launcher3.R.id.thirdIcon;
    public static final int tagFont = com.android.launcher3.R.id.tagFont;
    public static final int tagFontAlt = com.android.launcher3.R.id.tagFontAlt;
    public static final int footerIcon = com.android.launcher3.R.id.footerIcon;
    public static final int footerFont = com.android.launcher3.R.id.footerFont;
    public static final int footerFontAlt = com.android.launcher3.R.id.footerFontAlt;
    public static final int footerFontExtra = com.android.launcher3.R.id.footerFontExtra;
    public static final int pictureIcon = com.android.launcher3.R.id.pictureIcon;
    public static final int pictureCard = com.android.launcher3.R.id.pictureCard;
    public static final int pictureBadgeIcon = com.android.launcher3.R.id.pictureBadgeIcon;
    public static final int dateFont = com.android.launcher3.R.id.dateFont;
    public static final int timeFont = com.android.launcher3.R.id.timeFont;
    /**
     * Equals optionOne, so a lookup by either name returns the same view, and code that branches
     * on a checked id can't tell radioBoolean from optionOne.
     */
    public static final int radioBoolean = com.android.launcher3.R.id.optionOne;
    /**
     * Equals optionTwo; a check on radioLong also matches a view found as optionTwo.
     */
    public static final int radioLong = com.android.launcher3.R.id.optionTwo;
    /**
     * Equals optionThree; changing the id of optionThree in R changes this field as well.
     */
    public static final int radioString = com.android.launcher3.R.id.optionThree;
}
