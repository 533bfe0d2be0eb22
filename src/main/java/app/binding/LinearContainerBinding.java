/*
 * Wraps the LayoutIds.linear_container layout, whose root is a LinearLayout, and exposes that root
 * a second time as contentLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.res2.LayoutIds;

import androidx.viewbinding.ViewBinding;

public final class LinearContainerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Always the same object as rootView, because bind passes the one cast root for both.
     */
    @NonNull
    public final LinearLayout contentLayout;

    private LinearContainerBinding(@NonNull LinearLayout rootView,
        @NonNull LinearLayout contentLayout) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LinearContainerBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.linear_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LinearContainerBinding bind(@NonNull View rootView) {
        // No child lookup is made, so only two failures are possible. A null root raises
        // NullPointerException here, and a root that is not a LinearLayout raises
        // ClassCastException at the next line.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        LinearLayout contentLayout = (LinearLayout) rootView;
        LinearContainerBinding binding = new LinearContainerBinding((LinearLayout) rootView, contentLayout);

        return binding;
    }
}
