/*
 * Wraps the recyclerLoading layout in typed references: a header include, a FrameLayout, a
 * RecyclerView, a LoadingView and a status text. inflate builds the layout from
 * LayoutIds.recyclerLoading and passes it to bind. bind checks the children in a fixed order and
 * throws naming the first one absent. The root is exposed twice, through getRoot and as the
 * rootLayout field.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualalin.settings.common.LoadingView;
import com.qualalin.settings.custom.TextCustomFont;
import app.settings.launcherprefs.LayoutIds;
import app.settings.launcherprefs.ViewIds;

public final class RecyclerLoadingBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final IconTextItemBinding headerItem;

    public final FrameLayout container;

    public final RecyclerView list;

    public final LoadingView loadingView;

    public final TextCustomFont statusText;

    /**
     * Same instance as rootView; bind passes the cast root for both arguments.
     */
    public final ConstraintLayout rootLayout;

    private RecyclerLoadingBinding(
            @NonNull
            ConstraintLayout rootView,
            @NonNull
            IconTextItemBinding headerItem,
            @NonNull
            FrameLayout container,
            @NonNull
            RecyclerView list,
            @NonNull
            LoadingView loadingView,
            @NonNull
            TextCustomFont statusText,
            @NonNull
            ConstraintLayout rootLayout
    ) {
        this.rootView = rootView;
        this.headerItem = headerItem;
        this.container = container;
        this.list = list;
        this.loadingView = loadingView;
        this.statusText = statusText;
        this.rootLayout = rootLayout;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerLoadingBinding inflate(
            @NonNull
            LayoutInflater inflater,
            @Nullable
            ViewGroup parent,
            boolean attachToParent) {
        // parent supplies layout params without the view being attached, and the add follows only
        // on request. If attachToParent is true, parent must be non-null.
        View root = inflater.inflate(LayoutIds.recyclerLoading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerLoadingBinding bind(
            @NonNull
            View rootView) {
        int id;
        id = ViewIds.headerItem;
        View headerItem = ViewBindings.findChildViewById(rootView, id);
        if (headerItem != null) {
            // The header include is wrapped before the container, list, loading and status
            // lookups, so its checks run first.
            IconTextItemBinding headerItemBinding = IconTextItemBinding.bind(headerItem);
            id = ViewIds.container;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container != null) {
                id = ViewIds.list;
                RecyclerView list = ViewBindings.findChildViewById(rootView, id);
                if (list != null) {
                    id = ViewIds.loadingView;
                    LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
                    if (loadingView != null) {
                        id = ViewIds.statusText;
                        TextCustomFont statusText = ViewBindings.findChildViewById(rootView, id);
                        if (statusText != null) {
                            // The root and rootLayout arguments are the same cast root. The cast
                            // throws a ClassCastException if the layout's root is not a
                            // ConstraintLayout.
                            return new RecyclerLoadingBinding((ConstraintLayout) rootView, headerItemBinding, container, list, loadingView, statusText, (ConstraintLayout) rootView);
                        }
                    }
                }
            }
        }
        // Example: with every view present except statusText, id equals ViewIds.statusText here,
        // and that resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
