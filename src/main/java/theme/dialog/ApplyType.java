/*
 * Lists the three things a user can apply, each carrying a title, a description and an icon
 * resource id that ThemeApplyDialog reads when it binds its views.
 */
package theme.dialog;

import app.res2.StringRes;

public enum ApplyType {
    THEME(StringRes.themeTitle, StringRes.themeDescription, StringRes.themeIcon),
    ICON(StringRes.iconTitle, StringRes.iconDescription, StringRes.iconIcon),
    WALLPAPER(StringRes.wallpaperTitle, StringRes.wallpaperDescription, StringRes.wallpaperIcon);

    private final int descriptionRes;
    private final int iconRes;
    private final int titleRes;

    /**
     * Arguments come in title, description, icon order, which is the order every constant above
     * passes them in, not the order the fields are declared.
     */
    private ApplyType(int titleRes2, int descriptionRes2, int iconRes2) {
        this.titleRes = titleRes2;
        this.descriptionRes = descriptionRes2;
        this.iconRes = iconRes2;
    }

    public final int getDescriptionRes() {
        return this.descriptionRes;
    }

    public final int getTitleRes() {
        return this.titleRes;
    }

    public final int getIconRes() {
        return this.iconRes;
    }
}
