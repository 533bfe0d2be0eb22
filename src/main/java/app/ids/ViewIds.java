package app.ids;

import com.android.launcher3.R;

/**
 * View ids under the names the bindings use; values come from R.
 */
public final class ViewIds {
    public static final int icon = R.id.icon;
    public static final int contentLayout = R.id.contentLayout;
    public static final int titleFont = R.id.titleFont;
    public static final int badgeIcon = R.id.badgeIcon;
    public static final int subtitleFont = R.id.subtitleFont;
    public static final int subtitleText = R.id.subtitleText;
    public static final int scrollView = R.id.scrollView;
    public static final int bodyFont = R.id.bodyFont;
    public static final int helpIcon = R.id.helpIcon;
    public static final int helpCard = R.id.helpCard;
    public static final int trailingIcon = R.id.trailingIcon;
    public static final int captionFont = R.id.captionFont;
    public static final int captionFontAlt = R.id.captionFontAlt;
    public static final int secondCard = R.id.secondCard;
    public static final int secondIcon = R.id.secondIcon;
    public static final int labelFont = R.id.labelFont;
    public static final int valueFont = R.id.valueFont;
    public static final int unitFont = R.id.unitFont;
    public static final int thirdIcon = R.id.thirdIcon;
    public static final int tagFont = R.id.tagFont;
    public static final int tagFontAlt = R.id.tagFontAlt;
    public static final int footerIcon = R.id.footerIcon;
    public static final int footerFont = R.id.footerFont;
    public static final int footerFontAlt = R.id.footerFontAlt;
    public static final int footerFontExtra = R.id.footerFontExtra;
    public static final int pictureIcon = R.id.pictureIcon;
    public static final int pictureCard = R.id.pictureCard;
    public static final int pictureBadgeIcon = R.id.pictureBadgeIcon;
    public static final int dateFont = R.id.dateFont;
    public static final int timeFont = R.id.timeFont;
    public static final int toggle = R.id.toggle;
    public static final int secondaryText = R.id.secondaryText;
    public static final int firstText = R.id.firstText;
    public static final int fab = R.id.fab;
    public static final int recyclerView = R.id.recyclerView;
    public static final int switchToggle = R.id.switchToggle;
    public static final int titleText = R.id.titleText;
    public static final int container = R.id.container;
    public static final int saveButton = R.id.saveButton;
    public static final int cancelButton = R.id.cancelButton;
    public static final int nameInput = R.id.nameInput;
    public static final int emailInput = R.id.emailInput;
    public static final int optionGroup = R.id.optionGroup;
    // The form's three options are the type choices the local config screen reads back.
    public static final int optionOne = R.id.radioBoolean;
    public static final int optionTwo = R.id.radioLong;
    public static final int optionThree = R.id.radioString;
    public static final int radioBoolean = R.id.radioBoolean;
    public static final int radioLong = R.id.radioLong;
    public static final int radioString = R.id.radioString;

    private ViewIds() {
    }
}
