/*
 * Binds a ConstraintLayout with two required TextViews, firstText and the view at the
 * secondaryText id. bind throws, naming whichever is missing first; inflate inflates the twoLabel
 * layout and binds it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.LayoutIds;
import app.ids.ViewIds;

public final class TwoLabelBinding implements ViewBinding {
    private final ConstraintLayout root;

    /**
     * contentLayout is the root itself rather than a child found by id.
     */
    public final ConstraintLayout contentLayout;
    public final TextView firstText;
    public final TextView secondText;

    private TwoLabelBinding(ConstraintLayout root,
                            ConstraintLayout contentLayout,
                            TextView firstText,
                            TextView secondText) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * firstText is checked before secondText; if both are missing, id still holds
     * ViewIds.firstText and the message names that one.
     */
    public static TwoLabelBinding bind(View view) {
        // Casting first means a root of the wrong type fails before any child lookup.
        ConstraintLayout contentLayout = (ConstraintLayout) view;
        int id = ViewIds.firstText;
        TextView firstText = (TextView) ViewBindings.findChildViewById(view, id);
        if (firstText != null) {
            id = ViewIds.secondaryText;
            TextView secondText = (TextView) ViewBindings.findChildViewById(view, id);
            if (secondText != null) {
                return new TwoLabelBinding(contentLayout, contentLayout, firstText, secondText);
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Callers always supply parent and attachToParent; when attachToParent is true, parent must be
     * non-null.
     */
    public static TwoLabelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(LayoutIds.twoLabel, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
