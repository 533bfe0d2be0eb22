/*
 * Inflates or wraps the linear_item layout, a LinearLayout holding two included rows. Instead of
 * exposing those rows' views directly, bind finds each included root by ID and binds it with a
 * nested binding class, so callers reach them through clickHead and onOffLayout. A missing include
 * ID throws a NullPointerException naming it.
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

public final class LinearItemBinding implements ViewBinding {
    /**
     * Nested binding built from the view under ViewIds.clickHead; its three children are checked
     * inside IconTextItemBinding.bind.
     */
    public final IconTextItemBinding clickHead;
    public final CardSwitchBinding onOffLayout;
    private final LinearLayout rootView;

    private LinearItemBinding(LinearLayout rootView, IconTextItemBinding clickHead, CardSwitchBinding onOffLayout) {
        this.rootView = rootView;
        this.clickHead = clickHead;
        this.onOffLayout = onOffLayout;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LinearItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LinearItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated with attachToRoot false so the root is returned and bound; attaching with a
        // null parent would fail at addView.
        View root = inflater.inflate(LayoutIds.linear_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LinearItemBinding bind(View rootView) {
        int id;
        missingId: {
        id = ViewIds.clickHead;
        View clickHead = ViewBindings.findChildViewById(rootView, id);
        if (clickHead == null) {
            break missingId;
        }
        // The nested bind runs before the next lookup, so a missing child inside the clickHead row
        // throws from IconTextItemBinding.bind before onOffLayout is checked.
        IconTextItemBinding clickHeadBinding = IconTextItemBinding.bind(clickHead);
        
        id = ViewIds.onOffLayout;
        View onOffLayout = ViewBindings.findChildViewById(rootView, id);
        if (onOffLayout == null) {
            break missingId;
        }
        // The nested binding is built from the view found under onOffLayout. The outer id is not
        // changed by this call, so the throw below only names IDs looked up in this method.
        CardSwitchBinding onOffLayoutBinding = CardSwitchBinding.bind(
                onOffLayout);
        
        // The root must be a LinearLayout, and the cast comes only after both nested binds return.
        return new LinearItemBinding((LinearLayout) rootView, clickHeadBinding,
                onOffLayoutBinding);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
