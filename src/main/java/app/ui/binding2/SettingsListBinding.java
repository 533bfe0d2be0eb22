/*
 * Wraps the settingsList layout: a header include, a FrameLayout container and a RecyclerView
 * under a ConstraintLayout root. Both inflate overloads build the layout from
 * LayoutIds.settingsList and pass it to bind. bind resolves and wraps the header, then checks the
 * container and the list, throwing with the first id it could not find. rootLayout exposes the
 * root a second time.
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

import app.settings.launcherprefs.LayoutIds;
import app.settings.launcherprefs.ViewIds;

public final class SettingsListBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final IconTextItemBinding headerItem;

    public final FrameLayout container;

    public final RecyclerView list;

    /**
     * Same instance as rootView; bind supplies the cast root for both.
     */
    public final ConstraintLayout rootLayout;

    private SettingsListBinding(
            @NonNull
            ConstraintLayout rootView,
            @NonNull
            IconTextItemBinding headerItem,
            @NonNull
            FrameLayout container,
            @NonNull
            RecyclerView list,
            @NonNull
            ConstraintLayout rootLayout
    ) {
        this.rootView = rootView;
        this.headerItem = headerItem;
        this.container = container;
        this.list = list;
        this.rootLayout = rootLayout;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingsListBinding inflate(
            @NonNull
            LayoutInflater inflater) {
        // With a null parent, no layout params are built from a container. The root's layout_
        // attributes wait for whatever later adds the view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingsListBinding inflate(
            @NonNull
            LayoutInflater inflater,
            @Nullable
            ViewGroup parent,
            boolean attachToParent) {
        // parent only supplies layout params here, and adding is done below. attachToParent true
        // with a null parent fails in addView.
        View root = inflater.inflate(LayoutIds.settingsList, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingsListBinding bind(
            @NonNull
            View rootView) {
        int id;
        id = ViewIds.headerItem;
        View headerItem = ViewBindings.findChildViewById(rootView, id);
        if (headerItem != null) {
            // The header include is wrapped first, so its own checks precede the container and
            // list lookups.
            IconTextItemBinding headerItemBinding = IconTextItemBinding.bind(headerItem);
            id = ViewIds.container;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container != null) {
                id = ViewIds.list;
                RecyclerView list = ViewBindings.findChildViewById(rootView, id);
                if (list != null) {
                    // Both root arguments are the same cast, which throws a ClassCastException if
                    // the root is not a ConstraintLayout.
                    return new SettingsListBinding((ConstraintLayout) rootView, headerItemBinding, container, list, (ConstraintLayout) rootView);
                }
            }
        }
        // Example: a missing container leaves id at ViewIds.container, so its resource name ends
        // the message and list is never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
