/*
 * Mutable holder for one icon_config row: intent, title, bitmap icon and hidden flag, set by the
 * constructor and read by the DAO.
 */
package app.icon2;

import android.content.Intent;
import android.graphics.Bitmap;

public class IconConfig {
    public Bitmap icon;
    public Intent intent;
    public boolean hidden;
    public String title;

    public IconConfig(Intent newIntent, String newTitle, Bitmap newIcon, boolean isHidden) {
        this.intent = newIntent;
        this.title = newTitle;
        this.icon = newIcon;
        this.hidden = isHidden;
    }
}
