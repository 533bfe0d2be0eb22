/*
 * Binds the LayoutIds.nested layout, a ConstraintLayout with a title, a nested section and a
 * divider. The nested section is not stored as a view. Instead, the child found under
 * IdRes.color_picker is passed to ColorPickerBinding.bind, and the resulting ColorPickerBinding is
 * stored. Its own fields are reached through headerBinding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res2.IdRes;
import app.res2.LayoutIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NestedBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ColorPickerBinding headerBinding;

    @NonNull
    public final View divider;

    private NestedBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
        @NonNull ColorPickerBinding headerBinding, @NonNull View divider) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.headerBinding = headerBinding;
        this.divider = divider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NestedBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.nested, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NestedBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = IdRes.nested_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = IdRes.color_picker;
            // The child is fetched as a plain View so the nested binding can type its own root.
            // Only its presence is checked here.
            View headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                break missingId;
            }
            // Any exception thrown by ColorPickerBinding.bind propagates directly out of this
            // method and never reaches the missing-view throw below. In that case the divider is
            // not looked up.
            ColorPickerBinding headerBinding = ColorPickerBinding.bind(headerView);

            id = IdRes.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            return new NestedBinding((ConstraintLayout) rootView, titleText, headerBinding, divider);
        }
        // Only the three lookups made in this method can lead here, and id names the first missing
        // one.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
