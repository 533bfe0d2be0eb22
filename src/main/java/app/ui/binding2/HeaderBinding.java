/*
 * Binds a header ConstraintLayout to its title, subtitle, divider, icon and caption views. It has
 * no inflate, so callers pass an existing view, as SettingsScreenBinding does with its
 * screenHeader child. Lookups run in a fixed order, and the first null result raises an exception
 * naming that id.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.qualalin.settings.custom.TextCustomFont;

import app.settings.launcherprefs.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HeaderBinding implements ViewBinding{
    private final ConstraintLayout root;

    public final TextCustomFont title;

    public final TextCustomFont subtitle;

    public final View divider;

    /**
     * Not found by a child lookup: bind sets it to the root view itself, so container and getRoot
     * return the same object.
     */
    public final ConstraintLayout container;

    public final ImageView icon;

    /**
     * Found with ViewIds.label.
     */
    public final TextCustomFont caption;

    private HeaderBinding(ConstraintLayout root, TextCustomFont title,
            TextCustomFont subtitle, View divider, ConstraintLayout container, ImageView icon,
            TextCustomFont caption) {
        this.root = root;
        this.title = title;
        this.subtitle = subtitle;
        this.divider = divider;
        this.container = container;
        this.icon = icon;
        this.caption = caption;
    }

    public static HeaderBinding bind(View view) {
        int id;
        TextCustomFont title;
        // The title uses ViewIds.headerTitle, while the subtitle below uses the plain
        // ViewIds.subtitle id.
        id = ViewIds.headerTitle;
        title = ViewBindings.findChildViewById(view, id);
        if (title != null) {
            TextCustomFont subtitle;
            id = ViewIds.subtitle;
            subtitle = ViewBindings.findChildViewById(view, id);
            if (subtitle != null) {
                View divider;
                id = ViewIds.headerDivider;
                divider = ViewBindings.findChildViewById(view, id);
                if (divider != null) {
                    ConstraintLayout container;
                    // This cast happens in the middle of the chain. A root that is not a
                    // ConstraintLayout throws ClassCastException here once title, subtitle and
                    // divider are found, before icon and caption are checked.
                    container = (ConstraintLayout) view;
                    ImageView icon;
                    id = ViewIds.headerIcon;
                    icon = ViewBindings.findChildViewById(view, id);
                    if (icon != null) {
                        TextCustomFont caption;
                        id = ViewIds.label;
                        caption = ViewBindings.findChildViewById(view, id);
                        if (caption != null) {
                            // view is passed twice, once as root and once as container.
                            return new HeaderBinding((ConstraintLayout) view, title, subtitle, divider, container, icon, caption);
                        }
                    }
                }
            }
        }
        // For example, with the icon missing, id is ViewIds.headerIcon here.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    @java.lang.Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
