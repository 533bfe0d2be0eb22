/*
 * Binds the list_header layout: a container, a title text, a preview frame, a RecyclerView and two
 * nested sections bound by their own binding classes. bind resolves the children in order. For
 * item_title and item_preview it first checks that the section root exists, then passes it to
 * ItemTitleBinding.bind or IconGridBinding.bind and stores the result instead of the raw view. The
 * nested bind calls run in sequence with the outer lookups, so a failure inside a section stops
 * binding before header_list is looked up. inflate creates the tree and hands it to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualalin.common.TextViewCustomFont;

import app.res2.IdRes;
import app.res2.LayoutIds;

public final class ListHeaderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextViewCustomFont titleText;

    @NonNull
    public final FrameLayout frameContainer;

    /**
     * Binding for the section under IdRes.item_title. Its root is that section view, reached
     * through itemTitle.getRoot().
     */
    @NonNull
    public final ItemTitleBinding itemTitle;

    @NonNull
    public final IconGridBinding itemPreview;

    @NonNull
    public final RecyclerView recyclerView;

    private ListHeaderBinding(@NonNull ConstraintLayout rootView,
        @NonNull LinearLayout container, @NonNull TextViewCustomFont titleText,
        @NonNull FrameLayout frameContainer, @NonNull ItemTitleBinding itemTitle,
        @NonNull IconGridBinding itemPreview, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.container = container;
        this.titleText = titleText;
        this.frameContainer = frameContainer;
        this.itemTitle = itemTitle;
        this.itemPreview = itemPreview;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListHeaderBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; a missing one breaks out to the error below.
        int id;
        missingId: {
            id = IdRes.list_container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = IdRes.header_title;
            TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = IdRes.preview_frame;
            FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
            if (frameContainer == null) {
                break missingId;
            }

            id = IdRes.item_title;
            View itemTitle = ViewBindings.findChildViewById(rootView, id);
            if (itemTitle == null) {
                break missingId;
            }
            // Any NullPointerException from the nested bind names an id inside the section and
            // leaves this method directly, bypassing the outer error path. The outer id variable
            // still holds IdRes.item_title at that point.
            ItemTitleBinding binditemTitle = ItemTitleBinding.bind(itemTitle);

            id = IdRes.item_preview;
            View itemPreview = ViewBindings.findChildViewById(rootView, id);
            if (itemPreview == null) {
                break missingId;
            }
            // Runs before header_list is looked up, so a broken preview section is reported even
            // when the list is also missing.
            IconGridBinding binditemPreview = IconGridBinding.bind(itemPreview);

            id = IdRes.header_list;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            return new ListHeaderBinding((ConstraintLayout) rootView, container, titleText,
                frameContainer, binditemTitle, binditemPreview, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ListHeaderBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so bind receives the ConstraintLayout root rather than
        // parent. Adding to parent happens afterwards and only when asked.
        View root = inflater.inflate(LayoutIds.list_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
