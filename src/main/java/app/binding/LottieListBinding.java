/*
 * Binds the lottie_list layout, which combines title and subtitle texts, a container, an end
 * image, a preview frame, a RecyclerView, a LottieAnimationView and two nested sections bound
 * through ItemTitleBinding and IconGridBinding. bind resolves the nine ids in a fixed order and
 * binds each nested section as soon as its root is found. It builds the instance only after the
 * last lookup, the animation view, succeeds. A missing view anywhere, in this layout or inside a
 * section, throws a NullPointerException naming that view's id. inflate produces the tree and
 * passes its root to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.qualalin.common.TextViewCustomFont;

import app.res2.IdRes;
import app.res2.LayoutIds;

public final class LottieListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextViewCustomFont titleText;

    @NonNull
    public final LinearLayout listContainer;

    @NonNull
    public final ImageView imageView;

    /**
     * Found under IdRes.header_title, the same id that ListHeaderBinding and TabBarBinding expose
     * as titleText.
     */
    @NonNull
    public final TextViewCustomFont subtitleText;

    @NonNull
    public final FrameLayout frameContainer;

    /**
     * Nested binding rather than a raw view. The section's root view is available as
     * itemTitle.getRoot().
     */
    @NonNull
    public final ItemTitleBinding itemTitle;

    @NonNull
    public final IconGridBinding itemPreview;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final LottieAnimationView lottieView;

    private LottieListBinding(@NonNull ConstraintLayout rootView,
        @NonNull TextViewCustomFont titleText, @NonNull LinearLayout listContainer,
        @NonNull ImageView imageView, @NonNull TextViewCustomFont subtitleText,
        @NonNull FrameLayout frameContainer, @NonNull ItemTitleBinding itemTitle,
        @NonNull IconGridBinding itemPreview, @NonNull RecyclerView recyclerView,
        @NonNull LottieAnimationView lottieView) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.listContainer = listContainer;
        this.imageView = imageView;
        this.subtitleText = subtitleText;
        this.frameContainer = frameContainer;
        this.itemTitle = itemTitle;
        this.itemPreview = itemPreview;
        this.recyclerView = recyclerView;
        this.lottieView = lottieView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LottieListBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; a missing one breaks out to the error below.
        int id;
        // Order matters for the error: with both lottie_title and lottie_view absent, id still
        // holds IdRes.lottie_title when the break happens, so that is the name reported.
        missingId: {
            id = IdRes.lottie_title;
            TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = IdRes.list_container;
            LinearLayout listContainer = ViewBindings.findChildViewById(rootView, id);
            if (listContainer == null) {
                break missingId;
            }

            id = IdRes.end_image;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = IdRes.header_title;
            TextViewCustomFont subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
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
            // A failure inside the nested bind throws its own exception naming the inner id, and
            // the remaining outer lookups (item_preview, lottie_list, lottie_view) never run.
            ItemTitleBinding binditemTitle = ItemTitleBinding.bind(itemTitle);

            id = IdRes.item_preview;
            View itemPreview = ViewBindings.findChildViewById(rootView, id);
            if (itemPreview == null) {
                break missingId;
            }
            IconGridBinding binditemPreview = IconGridBinding.bind(itemPreview);

            id = IdRes.lottie_list;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = IdRes.lottie_view;
            LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
            if (lottieView == null) {
                break missingId;
            }

            // All nine lookups succeeded. The root cast to ConstraintLayout is the last check and
            // throws a ClassCastException for a root of another type.
            return new LottieListBinding((ConstraintLayout) rootView, titleText, listContainer,
                imageView, subtitleText, frameContainer, binditemTitle, binditemPreview,
                recyclerView, lottieView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LottieListBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the layout root, not parent. With attachToParent
        // true the root is added below, which needs a non-null parent.
        View root = inflater.inflate(LayoutIds.lottie_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
