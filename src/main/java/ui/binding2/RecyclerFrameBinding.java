/*
 * Wraps a FrameLayout root and the single RecyclerView inside it. inflate creates the tree, and
 * bind finds the list by id or throws NullPointerException with its resource name.
 */
package ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecyclerFrameBinding implements ViewBinding {
    private final FrameLayout root;

    public final RecyclerView list;

    private RecyclerFrameBinding(FrameLayout root, RecyclerView list) {
        this.root = root;
        this.list = list;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static RecyclerFrameBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false, so attachment happens only through addView; an attachToParent of
        // true needs a non-null parent.
        View root = inflater.inflate(2131624195, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RecyclerFrameBinding bind(View rootView) {
        // Each lookup stores its id first, so a missing view can be named in the exception.
        int id;
        missingId: {
            id = 2131428772;
            RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, 2131428772);
            if (list == null) {
                break missingId;
            }

            // The FrameLayout cast of the root runs after the list is found, so a root of another
            // class throws ClassCastException here.
            return new RecyclerFrameBinding((FrameLayout) rootView, list);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
