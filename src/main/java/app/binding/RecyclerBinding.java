/*
 * Binds the LayoutIds.recycler layout, a LinearLayout holding one required RecyclerView exposed as
 * recyclerList. inflate optionally attaches the new root and then calls bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.res2.IdRes;
import app.res2.LayoutIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecyclerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView recyclerList;

    private RecyclerBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerList) {
        this.rootView = rootView;
        this.recyclerList = recyclerList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.recycler, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerBinding bind(@NonNull View rootView) {
        // id keeps the lookup's ID so the throw can name it when the RecyclerView is absent.
        int id;
        missingId: {
            id = IdRes.recycler_view;
            // The lookup uses IdRes.recycler_view. A view of another class under that ID throws
            // ClassCastException on assignment.
            RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
            if (recyclerList == null) {
                break missingId;
            }

            // The root is cast to LinearLayout without a check.
            return new RecyclerBinding((LinearLayout) rootView, recyclerList);
        }
        // getResourceName converts the numeric ID into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
