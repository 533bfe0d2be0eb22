/*
 * Wraps an already inflated screen-list view in typed references: a container, a header text, a
 * list layout, a RecyclerView, a panel and a footer label. Only bind is offered, so the caller
 * must obtain the root elsewhere and pass it in. bind looks up the six children in order and
 * throws naming the first one missing.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualalin.settings.custom.TextCustomFont;
import app.settings.launcherprefs.ViewIds;

public final class ScreenListBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * Like every field here, this is non-null after bind, which returns only when all six lookups
     * succeed.
     */
    public final FrameLayout container;

    public final TextCustomFont headerText;

    public final LinearLayout listLayout;

    public final RecyclerView screenList;

    public final FrameLayout panel;

    public final TextCustomFont footerLabel;

    private ScreenListBinding(
            @NonNull
            ConstraintLayout rootView,
            @NonNull
            FrameLayout container,
            @NonNull
            TextCustomFont headerText,
            @NonNull
            LinearLayout listLayout,
            @NonNull
            RecyclerView screenList,
            @NonNull
            FrameLayout panel,
            @NonNull
            TextCustomFont footerLabel
    ) {
        this.rootView = rootView;
        this.container = container;
        this.headerText = headerText;
        this.listLayout = listLayout;
        this.screenList = screenList;
        this.panel = panel;
        this.footerLabel = footerLabel;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * rootView must be a ConstraintLayout whose descendants carry all six ids. findChildViewById
     * looks below the root, so an id set on the root itself is not matched.
     */
    @NonNull
    public static ScreenListBinding bind(
            @NonNull
            View rootView) {
        // Updated before each lookup so the failure path below reports the view that was not
        // found.
        int id;
        id = ViewIds.container;
        FrameLayout container = ViewBindings.findChildViewById(rootView, id);
        if (container != null) {
            id = ViewIds.headerText;
            TextCustomFont headerText = ViewBindings.findChildViewById(rootView, id);
            if (headerText != null) {
                id = ViewIds.listLayout;
                LinearLayout listLayout = ViewBindings.findChildViewById(rootView, id);
                if (listLayout != null) {
                    id = ViewIds.screenList;
                    RecyclerView screenList = ViewBindings.findChildViewById(rootView, id);
                    if (screenList != null) {
                        id = ViewIds.panel;
                        FrameLayout panel = ViewBindings.findChildViewById(rootView, id);
                        if (panel != null) {
                            id = ViewIds.footerLabel;
                            TextCustomFont footerLabel = ViewBindings.findChildViewById(rootView, id);
                            if (footerLabel != null) {
                                // The cast throws a ClassCastException unless the passed root is a
                                // ConstraintLayout.
                                return new ScreenListBinding((ConstraintLayout) rootView, container, headerText, listLayout, screenList, panel, footerLabel);
                            }
                        }
                    }
                }
            }
        }
        // Example: if panel is missing, the message ends with the resource name of ViewIds.panel,
        // and the footerLabel lookup never runs.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
