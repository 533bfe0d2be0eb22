/*
 * Binds a search bar ConstraintLayout to its text input, clear button, search icon and divider. It
 * has no inflate, so it serves callers that already hold the view. bind looks up the four ids in
 * order and builds the binding only when all are found; otherwise the exception names the id of
 * the first missing one.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.qualalin.settings.custom.ExtendedEditText;

import app.settings.launcherprefs.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchBarBinding implements ViewBinding {
    private final ConstraintLayout root;
    /**
     * An ExtendedEditText child, found by ViewIds.input.
     */
    public final ExtendedEditText input;
    public final ImageView clearButton;
    public final ImageView searchIcon;
    /**
     * A plain View, found by ViewIds.searchDivider.
     */
    public final View divider;

    private SearchBarBinding(ConstraintLayout root, ExtendedEditText input, ImageView clearButton, ImageView searchIcon, View divider) {
        this.root = root;
        this.input = input;
        this.clearButton = clearButton;
        this.searchIcon = searchIcon;
        this.divider = divider;
    }

    public static SearchBarBinding bind(View view) {
        int id;
        ExtendedEditText input;
        id = ViewIds.input;
        input = ViewBindings.findChildViewById(view, id);
        if (input != null) {
            ImageView clearButton;
            id = ViewIds.clearButton;
            clearButton = ViewBindings.findChildViewById(view, id);
            if (clearButton != null) {
                ImageView searchIcon;
                id = ViewIds.searchIcon;
                searchIcon = ViewBindings.findChildViewById(view, id);
                if (searchIcon != null) {
                    View divider;
                    // Uses ViewIds.searchDivider, not the ViewIds.divider id that the image card
                    // bindings use.
                    id = ViewIds.searchDivider;
                    divider = ViewBindings.findChildViewById(view, id);
                    if (divider != null) {
                        // The root must be a ConstraintLayout, or the cast throws.
                        return new SearchBarBinding((ConstraintLayout) view, input, clearButton, searchIcon, divider);
                    }
                }
            }
        }
        // For example, with clearButton absent, id is ViewIds.clearButton here.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    @java.lang.Override
    public ConstraintLayout getRoot() {
        return root;
    }

}
