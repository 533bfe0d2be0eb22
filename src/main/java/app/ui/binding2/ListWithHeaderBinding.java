/*
 * Wraps the listWithHeader layout: a header include, a LinearLayout and a RecyclerView under a
 * ConstraintLayout root. inflate builds the layout from LayoutIds.listWithHeader and delegates to
 * bind. bind first finds the header and wraps it with IconTextItemBinding.bind, then checks the
 * container and the list, throwing with the first missing id.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.settings.launcherprefs.LayoutIds;
import app.settings.launcherprefs.ViewIds;

public final class ListWithHeaderBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * Wraps the view found under ViewIds.headerItem. Callers reach the header's inner views
     * through this binding.
     */
    public final IconTextItemBinding headerItem;

    public final LinearLayout linearContainer;

    public final RecyclerView list;

    private ListWithHeaderBinding(
            @NonNull
            ConstraintLayout rootView,
            @NonNull
            IconTextItemBinding headerItem,
            @NonNull
            LinearLayout linearContainer,
            @NonNull
            RecyclerView list
    ) {
        this.rootView = rootView;
        this.headerItem = headerItem;
        this.linearContainer = linearContainer;
        this.list = list;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListWithHeaderBinding inflate(
            @NonNull
            LayoutInflater inflater,
            @Nullable
            ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false keeps the add step under this method's control. When attachToParent
        // is true, parent must not be null.
        View root = inflater.inflate(LayoutIds.listWithHeader, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListWithHeaderBinding bind(
            @NonNull
            View rootView) {
        int id;
        id = ViewIds.headerItem;
        View headerItem = ViewBindings.findChildViewById(rootView, id);
        if (headerItem != null) {
            // The header is bound before the other lookups, so its own checks come first.
            IconTextItemBinding headerItemBinding = IconTextItemBinding.bind(headerItem);
            id = ViewIds.linearContainer;
            LinearLayout linearContainer = ViewBindings.findChildViewById(rootView, id);
            if (linearContainer != null) {
                id = ViewIds.list;
                RecyclerView list = ViewBindings.findChildViewById(rootView, id);
                if (list != null) {
                    return new ListWithHeaderBinding((ConstraintLayout) rootView, headerItemBinding, linearContainer, list);
                }
            }
        }
        // id still names the lookup that failed. For example, when only the RecyclerView is
        // missing it equals ViewIds.list, and the message ends with that resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
