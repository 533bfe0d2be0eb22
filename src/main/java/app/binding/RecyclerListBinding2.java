/*
 * Binds the LayoutIds.recycler_list layout, a LinearLayout with a TextViewCustomFont title and a
 * RecyclerView, to two typed fields. bind checks the title first and the list second, and throws
 * for the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qualalin.common.TextViewCustomFont;

import app.res2.IdRes;
import app.res2.LayoutIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecyclerListBinding2 implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextViewCustomFont titleText;

    /**
     * Resolved from IdRes.recycler_list, a different ID from the IdRes.recycler_view used by
     * RecyclerBinding.
     */
    @NonNull
    public final RecyclerView recyclerList;

    private RecyclerListBinding2(@NonNull LinearLayout rootView,
        @NonNull TextViewCustomFont titleText, @NonNull RecyclerView recyclerList) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.recyclerList = recyclerList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerListBinding2 inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent, boolean attachToParent) {
        // The root is created detached and added to parent only when attachToParent is true, so
        // bind always receives the layout root itself.
        View root = inflater.inflate(LayoutIds.recycler_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerListBinding2 bind(@NonNull View rootView) {
        // Holds the ID of the current lookup. If list_title is missing, recycler_list is never
        // looked up and the message names list_title.
        int id;
        missingId: {
            id = IdRes.list_title;
            TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = IdRes.recycler_list;
            RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
            if (recyclerList == null) {
                break missingId;
            }

            // Both views are non-null here. The cast of the root to LinearLayout is unchecked.
            return new RecyclerListBinding2((LinearLayout) rootView, titleText, recyclerList);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
