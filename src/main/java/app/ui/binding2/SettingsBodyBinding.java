/*
 * Inflates or wraps the settings_body layout, a LinearLayout holding an icon-text row and a
 * checked row. Each row is bound through its own nested binding. bind finds the two include roots
 * by ID, binds them, and throws a NullPointerException naming the first missing include ID. Only
 * the three-argument inflate exists, so callers always pass a parent and an attach flag.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.settings.launcherprefs.LayoutIds;
import app.settings.launcherprefs.ViewIds;

public final class SettingsBodyBinding implements ViewBinding {
    /**
     * Bound from the view under ViewIds.clickHead, the same ID that LinearItemBinding and
     * ScrollLayoutBinding use for their clickHead rows.
     */
    public final IconTextItemBinding body;
    public final CheckedItemBinding item;
    private final LinearLayout rootView;

    /**
     * The same LinearLayout object as rootView, because bind passes the root for both.
     */
    public final LinearLayout container;

    private SettingsBodyBinding(LinearLayout rootView, IconTextItemBinding body, CheckedItemBinding item, LinearLayout container) {
        this.rootView = rootView;
        this.body = body;
        this.item = item;
        this.container = container;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With attachToParent true, parent must be non-null because addView is called on it.
     */
    public static SettingsBodyBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.settings_body, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SettingsBodyBinding bind(View rootView) {
        int id;
        missingId: {
        id = ViewIds.clickHead;
        View body = ViewBindings.findChildViewById(rootView, id);
        if (body == null) {
            break missingId;
        }
        IconTextItemBinding bodyBinding = IconTextItemBinding.bind(body);
        
        id = ViewIds.item;
        View item = ViewBindings.findChildViewById(rootView, id);
        if (item == null) {
            break missingId;
        }
        // CheckedItemBinding.bind casts this include's root to ConstraintLayout and checks its own
        // required children, throwing with their IDs; its card view may be null.
        CheckedItemBinding itemBinding = CheckedItemBinding.bind(item);
        
        // The root is cast twice to LinearLayout, once for getRoot and once for container, and
        // both refer to one object.
        return new SettingsBodyBinding(
                (LinearLayout) rootView, bodyBinding, itemBinding,
                (LinearLayout) rootView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
