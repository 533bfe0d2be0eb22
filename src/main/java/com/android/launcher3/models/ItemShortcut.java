/*
 * Shortcut entry built one of two ways: from a platform ShortcutInfo with its Drawable, or from
 * two int values named text and image. Only the chosen constructor's fields are set; the rest stay
 * null or 0, so callers must know which form they hold.
 */
package com.android.launcher3.models;

import android.content.pm.ShortcutInfo;
import android.graphics.drawable.Drawable;

public class ItemShortcut {

   private int text;

   private int image;

   private ShortcutInfo shortcutInfo;

   private Drawable drawable;

    public ItemShortcut(ShortcutInfo shortcutInfo, Drawable drawable) {
        this.shortcutInfo = shortcutInfo;
        this.drawable = drawable;
    }

    public ItemShortcut(int text, int image) {
        this.text = text;
        this.image = image;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public int getImage() {
        return image;
    }

    public ShortcutInfo getShortcutInfo() {
        return shortcutInfo;
    }

    public int getText() {
        return text;
    }
}
