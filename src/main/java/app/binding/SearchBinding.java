/*
 * Binds the search layout: an EditText input, title and footer texts, start and end images, a
 * container, a preview frame, a results RecyclerView and two sections wrapped by ItemTitleBinding
 * and IconGridBinding. bind walks ten ids in a fixed order, turning the two section roots into
 * nested bindings as it goes, and constructs the instance only after footer_text is found. The
 * first absent view, here or inside a section, ends binding with a NullPointerException naming its
 * id. Two inflate overloads feed bind: one attaches to a parent on request, the other always
 * returns a detached tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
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

public final class SearchBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final EditText searchInput;

    @NonNull
    public final TextViewCustomFont titleText;

    @NonNull
    public final ImageView startImage;

    @NonNull
    public final ImageView endImage;

    @NonNull
    public final LinearLayout linearContainer;

    @NonNull
    public final FrameLayout frameContainer;

    /**
     * Nested binding for the section found under IdRes.item_title. Its root is
     * itemTitle.getRoot().
     */
    @NonNull
    public final ItemTitleBinding itemTitle;

    @NonNull
    public final IconGridBinding itemPreview;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextViewCustomFont footerText;

    private SearchBinding(@NonNull ConstraintLayout rootView, @NonNull EditText searchInput,
        @NonNull TextViewCustomFont titleText, @NonNull ImageView startImage,
        @NonNull ImageView endImage, @NonNull LinearLayout linearContainer,
        @NonNull FrameLayout frameContainer, @NonNull ItemTitleBinding itemTitle,
        @NonNull IconGridBinding itemPreview, @NonNull RecyclerView recyclerView,
        @NonNull TextViewCustomFont footerText) {
        this.rootView = rootView;
        this.searchInput = searchInput;
        this.titleText = titleText;
        this.startImage = startImage;
        this.endImage = endImage;
        this.linearContainer = linearContainer;
        this.frameContainer = frameContainer;
        this.itemTitle = itemTitle;
        this.itemPreview = itemPreview;
        this.recyclerView = recyclerView;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; a missing one breaks out to the error below.
        int id;
        // id is reassigned before each lookup. A search layout lacking only footer_text therefore
        // reports footer_text, the tenth and last id, after all earlier views were already
        // resolved.
        missingId: {
            id = IdRes.search_input;
            EditText searchInput = ViewBindings.findChildViewById(rootView, id);
            if (searchInput == null) {
                break missingId;
            }

            id = IdRes.search_title;
            TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = IdRes.search_start_image;
            ImageView startImage = ViewBindings.findChildViewById(rootView, id);
            if (startImage == null) {
                break missingId;
            }

            id = IdRes.search_end_image;
            ImageView endImage = ViewBindings.findChildViewById(rootView, id);
            if (endImage == null) {
                break missingId;
            }

            id = IdRes.search_container;
            LinearLayout linearContainer = ViewBindings.findChildViewById(rootView, id);
            if (linearContainer == null) {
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
            // A missing view inside the title section is reported by ItemTitleBinding.bind with
            // that inner id, and the later lookups for item_preview, result_list and footer_text
            // are skipped.
            ItemTitleBinding binditemTitle = ItemTitleBinding.bind(itemTitle);

            id = IdRes.item_preview;
            View itemPreview = ViewBindings.findChildViewById(rootView, id);
            if (itemPreview == null) {
                break missingId;
            }
            IconGridBinding binditemPreview = IconGridBinding.bind(itemPreview);

            // Same id that RecyclerListBinding uses for its list.
            id = IdRes.result_list;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = IdRes.footer_text;
            TextViewCustomFont footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // The root cast comes last. A root that is not a ConstraintLayout, with all children
            // present, throws a ClassCastException here.
            return new SearchBinding((ConstraintLayout) rootView, searchInput, titleText, startImage,
                endImage, linearContainer, frameContainer, binditemTitle, binditemPreview,
                recyclerView, footerText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static SearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Detached inflation returns the root itself. Attaching below only when asked needs a
        // non-null parent, because addView is called on it.
        View root = inflater.inflate(LayoutIds.search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
