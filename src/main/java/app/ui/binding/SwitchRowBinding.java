/*
 * Binds a ConstraintLayout row holding a Switch and a status TextView. bind checks both children
 * and throws, naming the missing id; inflate inflates the switchRow layout, optionally attaches
 * it, and then binds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.LayoutIds;
import app.ids.ViewIds;

public final class SwitchRowBinding implements ViewBinding {
    private final ConstraintLayout root;

    /**
     * contentLayout is not looked up by id; it is the same object as the root.
     */
    public final ConstraintLayout contentLayout;
    public final Switch toggle;
    public final TextView statusText;

    private SwitchRowBinding(ConstraintLayout root,
                             ConstraintLayout contentLayout,
                             Switch toggle,
                             TextView statusText) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.toggle = toggle;
        this.statusText = statusText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static SwitchRowBinding bind(View view) {
        // The root is cast before any lookup, so a root that is not a ConstraintLayout fails with
        // a ClassCastException before any child is checked.
        ConstraintLayout contentLayout = (ConstraintLayout) view;
        int id = ViewIds.toggle;
        Switch toggle = (Switch) ViewBindings.findChildViewById(view, id);
        if (toggle != null) {
            // statusText is found by the secondaryText id, the same id TwoLabelBinding uses for
            // its second label.
            id = ViewIds.secondaryText;
            TextView statusText = (TextView) ViewBindings.findChildViewById(view, id);
            if (statusText != null) {
                // Passing the root twice makes root and contentLayout identical references.
                return new SwitchRowBinding(contentLayout, contentLayout, toggle, statusText);
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static SwitchRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(LayoutIds.switchRow, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
