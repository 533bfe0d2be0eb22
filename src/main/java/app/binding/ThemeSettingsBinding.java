/*
 * Binds the theme_settings layout: a title text, start and end images, a frame, a RecyclerView, a
 * LottieAnimationView and three nested sections bound through ItemTitleBinding, IconGridBinding
 * and ItemHeaderBinding. bind walks nine ids in a fixed order and turns each section root into its
 * nested binding immediately after finding it. Construction happens only after the last section,
 * item_footer, is bound. The first absent view throws a NullPointerException naming its id.
 * inflate creates the tree and passes its root to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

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

public final class ThemeSettingsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextViewCustomFont titleText;

    @NonNull
    public final ImageView startImage;

    @NonNull
    public final ImageView endImage;

    @NonNull
    public final FrameLayout frameContainer;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ItemTitleBinding itemTitle;

    @NonNull
    public final IconGridBinding itemPreview;

    @NonNull
    public final LottieAnimationView lottieView;

    /**
     * Built by ItemHeaderBinding.bind from the view under IdRes.item_footer.
     */
    @NonNull
    public final ItemHeaderBinding itemFooter;

    private ThemeSettingsBinding(@NonNull ConstraintLayout rootView,
        @NonNull TextViewCustomFont titleText, @NonNull ImageView startImage,
        @NonNull ImageView endImage, @NonNull FrameLayout frameContainer,
        @NonNull RecyclerView recyclerView, @NonNull ItemTitleBinding itemTitle,
        @NonNull IconGridBinding itemPreview, @NonNull LottieAnimationView lottieView,
        @NonNull ItemHeaderBinding itemFooter) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.startImage = startImage;
        this.endImage = endImage;
        this.frameContainer = frameContainer;
        this.recyclerView = recyclerView;
        this.itemTitle = itemTitle;
        this.itemPreview = itemPreview;
        this.lottieView = lottieView;
        this.itemFooter = itemFooter;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ThemeSettingsBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; a missing one breaks out to the error below.
        int id;
        // id names the lookup in progress. For example, with every view present except
        // lottie_view, the message names lottie_view after both earlier sections were already
        // bound.
        missingId: {
            id = IdRes.theme_title;
            TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = IdRes.start_image;
            ImageView startImage = ViewBindings.findChildViewById(rootView, id);
            if (startImage == null) {
                break missingId;
            }

            id = IdRes.end_image;
            ImageView endImage = ViewBindings.findChildViewById(rootView, id);
            if (endImage == null) {
                break missingId;
            }

            id = IdRes.frame_container;
            FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
            if (frameContainer == null) {
                break missingId;
            }

            id = IdRes.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = IdRes.item_title;
            View itemTitle = ViewBindings.findChildViewById(rootView, id);
            if (itemTitle == null) {
                break missingId;
            }
            // A missing view inside the title section surfaces as ItemTitleBinding's own exception
            // naming the inner id. item_preview, lottie_view and item_footer are then never looked
            // up.
            ItemTitleBinding binditemTitle = ItemTitleBinding.bind(itemTitle);

            id = IdRes.item_preview;
            View itemPreview = ViewBindings.findChildViewById(rootView, id);
            if (itemPreview == null) {
                break missingId;
            }
            IconGridBinding binditemPreview = IconGridBinding.bind(itemPreview);

            id = IdRes.lottie_view;
            LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
            if (lottieView == null) {
                break missingId;
            }

            id = IdRes.item_footer;
            View itemFooter = ViewBindings.findChildViewById(rootView, id);
            if (itemFooter == null) {
                break missingId;
            }
            // Last step before construction. Whatever ItemHeaderBinding.bind throws for its own
            // children propagates unchanged out of this method.
            ItemHeaderBinding binditemFooter = ItemHeaderBinding.bind(itemFooter);

            // The root cast is the final check. A root of another type throws a
            // ClassCastException.
            return new ThemeSettingsBinding((ConstraintLayout) rootView, titleText, startImage,
                endImage, frameContainer, recyclerView, binditemTitle, binditemPreview, lottieView,
                binditemFooter);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ThemeSettingsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating detached returns the ConstraintLayout root rather than parent. Attaching is
        // done below only when requested, and then requires a non-null parent.
        View root = inflater.inflate(LayoutIds.theme_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
