/*
 * Binds the LayoutIds.form layout, rooted in a ConstraintLayout, to seven typed fields: four text
 * views, one edit field and two plain views. inflate inflates the root and optionally attaches it
 * before calling bind. bind resolves each child by ID in declaration order. It either returns a
 * fully populated binding or throws for the first child it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res2.IdRes;
import app.res2.LayoutIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FormBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * labelText, valueText and helperText are resolved from IdRes.heading_text, IdRes.primary_text
     * and IdRes.secondary_text respectively.
     */
    @NonNull
    public final TextView labelText;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final EditText inputField;

    @NonNull
    public final TextView helperText;

    /**
     * separatorOne and separatorTwo are typed only as View, so any view class under those IDs is
     * accepted.
     */
    @NonNull
    public final View separatorOne;

    @NonNull
    public final View separatorTwo;

    @NonNull
    public final TextView actionText;

    private FormBinding(@NonNull ConstraintLayout rootView, @NonNull TextView labelText,
        @NonNull TextView valueText, @NonNull EditText inputField, @NonNull TextView helperText,
        @NonNull View separatorOne, @NonNull View separatorTwo, @NonNull TextView actionText) {
        this.rootView = rootView;
        this.labelText = labelText;
        this.valueText = valueText;
        this.inputField = inputField;
        this.helperText = helperText;
        this.separatorOne = separatorOne;
        this.separatorTwo = separatorTwo;
        this.actionText = actionText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FormBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
            boolean attachToParent) {
        // The root is inflated unattached. When attachToParent is true it is added as the parent's
        // last child before binding.
        View root = inflater.inflate(LayoutIds.form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FormBinding bind(@NonNull View rootView) {
        // Holds the ID currently being looked up. After a break it identifies which required view
        // was missing.
        int id;
        missingId: {
            // Order matters only for error reporting. If both heading_text and form_action are
            // missing, the exception names heading_text because the scan stops at the first gap.
            id = IdRes.heading_text;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = IdRes.primary_text;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = IdRes.input_field;
            EditText inputField = ViewBindings.findChildViewById(rootView, id);
            if (inputField == null) {
                break missingId;
            }

            id = IdRes.secondary_text;
            TextView helperText = ViewBindings.findChildViewById(rootView, id);
            if (helperText == null) {
                break missingId;
            }

            id = IdRes.separator_one;
            View separatorOne = ViewBindings.findChildViewById(rootView, id);
            if (separatorOne == null) {
                break missingId;
            }

            id = IdRes.separator_two;
            View separatorTwo = ViewBindings.findChildViewById(rootView, id);
            if (separatorTwo == null) {
                break missingId;
            }

            id = IdRes.form_action;
            TextView actionText = ViewBindings.findChildViewById(rootView, id);
            if (actionText == null) {
                break missingId;
            }

            // Reached only when all seven lookups returned non-null views. The cast of the root to
            // ConstraintLayout is unchecked.
            return new FormBinding((ConstraintLayout) rootView, labelText, valueText, inputField,
                helperText, separatorOne, separatorTwo, actionText);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
