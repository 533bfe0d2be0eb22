/*
 * Gives typed access to the profile_card layout's twelve children: header, name, description,
 * detail, info and footer text or images, two Lottie animations, and a material image card with
 * its image. inflate creates the tree and passes the root to bind. bind resolves every child in a
 * fixed order and throws at the first one missing, naming its ID. The root is cast to
 * ConstraintLayout only after all twelve lookups succeed. Because the constructor takes thirteen
 * positional arguments, several of them of the same type, the order of arguments in bind must
 * match its parameter list exactly.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;
import com.qualalin.common.TextViewCustomFont;

import app.res2.IdRes;
import app.res2.LayoutIds;

public final class ProfileCardBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;

    @NonNull public final ImageView headerImage;

    @NonNull public final TextViewCustomFont descriptionText;

    /**
     * Both this field and loadingAnimation are LottieAnimationView. They differ only in the ID
     * they were found under, indicator_view and loading_animation.
     */
    @NonNull public final LottieAnimationView indicatorView;

    @NonNull public final LottieAnimationView loadingAnimation;

    @NonNull public final TextViewCustomFont nameText;

    @NonNull public final MaterialCardView imageCard;

    @NonNull public final ImageView cardImage;

    @NonNull public final ImageView detailImage;

    @NonNull public final TextViewCustomFont detailText;

    @NonNull public final ImageView infoImage;

    @NonNull public final TextViewCustomFont infoText;

    @NonNull public final TextViewCustomFont footerText;

    /**
     * Several parameters share a type: five TextViewCustomFont, four ImageView and two
     * LottieAnimationView. Swapping two of the same type would still compile but would bind the
     * wrong views.
     */
    private ProfileCardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView headerImage,
                               @NonNull TextViewCustomFont descriptionText,
                               @NonNull LottieAnimationView indicatorView,
                               @NonNull LottieAnimationView loadingAnimation,
                               @NonNull TextViewCustomFont nameText,
                               @NonNull MaterialCardView imageCard, @NonNull ImageView cardImage,
                               @NonNull ImageView detailImage, @NonNull TextViewCustomFont detailText,
                               @NonNull ImageView infoImage, @NonNull TextViewCustomFont infoText,
                               @NonNull TextViewCustomFont footerText) {
        this.rootView = rootView;
        this.headerImage = headerImage;
        this.descriptionText = descriptionText;
        this.indicatorView = indicatorView;
        this.loadingAnimation = loadingAnimation;
        this.nameText = nameText;
        this.imageCard = imageCard;
        this.cardImage = cardImage;
        this.detailImage = detailImage;
        this.detailText = detailText;
        this.infoImage = infoImage;
        this.infoText = infoText;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProfileCardBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater uses the parent only for layout params, so the returned view is the profile
        // layout's root. addView runs afterwards only when attachToParent is true.
        View root = inflater.inflate(LayoutIds.profile_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProfileCardBinding bind(@NonNull View rootView) {
        int id;
        // Each of the twelve lookups first stores its ID in id. The first null ends the block with
        // that ID, so, for example, a layout lacking both detail_text and footer_text is reported
        // as missing detail_text.
        missingId: {
            id = IdRes.header_image;
            ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
            if (headerImage == null) {
                break missingId;
            }

            id = IdRes.description_text;
            TextViewCustomFont descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = IdRes.indicator_view;
            LottieAnimationView indicatorView = ViewBindings.findChildViewById(rootView, id);
            if (indicatorView == null) {
                break missingId;
            }

            id = IdRes.loading_animation;
            LottieAnimationView loadingAnimation = ViewBindings.findChildViewById(rootView, id);
            if (loadingAnimation == null) {
                break missingId;
            }

            id = IdRes.name_text;
            TextViewCustomFont nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            // imageCard is found by its own ID, separately from cardImage. cardImage is searched
            // across the whole root, not inside the card.
            id = IdRes.image_card;
            MaterialCardView imageCard = ViewBindings.findChildViewById(rootView, id);
            if (imageCard == null) {
                break missingId;
            }

            id = IdRes.card_image;
            ImageView cardImage = ViewBindings.findChildViewById(rootView, id);
            if (cardImage == null) {
                break missingId;
            }

            id = IdRes.detail_image;
            ImageView detailImage = ViewBindings.findChildViewById(rootView, id);
            if (detailImage == null) {
                break missingId;
            }

            id = IdRes.detail_text;
            TextViewCustomFont detailText = ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }

            id = IdRes.info_image;
            ImageView infoImage = ViewBindings.findChildViewById(rootView, id);
            if (infoImage == null) {
                break missingId;
            }

            id = IdRes.info_text;
            TextViewCustomFont infoText = ViewBindings.findChildViewById(rootView, id);
            if (infoText == null) {
                break missingId;
            }

            id = IdRes.footer_text;
            TextViewCustomFont footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // The arguments follow the constructor's parameter order, which is also the lookup
            // order above.
            return new ProfileCardBinding((ConstraintLayout) rootView, headerImage, descriptionText,
                    indicatorView, loadingAnimation, nameText, imageCard, cardImage,
                    detailImage, detailText, infoImage, infoText, footerText);
        }
        // Reached only through a break, so id is always one of the twelve child IDs listed above.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
