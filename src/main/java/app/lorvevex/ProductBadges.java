/*
 * Chooses which of two badges a product card shows. The sale badge (loadingAnimation) and the new
 * badge (indicatorView) are never both visible. The sale badge wins only for an unowned product
 * with a positive salePercentage and a saleOff from 1 to 99. In every other case the new badge
 * follows isNew.
 */
package app.lorvevex;

import app.binding.ProfileCardBinding;

import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

import util.ViewVisibilityKt;

import kotlin.jvm.internal.Intrinsics;

public abstract class ProductBadges {

    /**
     * Each branch sets both views, so a recycled card never keeps a stale badge. Example:
     * salePercentage 20, saleOff 100, not owned fails the range check and falls to the final
     * branch, which hides the sale badge.
     */
    public static final void bindBadges(
            ProfileCardBinding binding,
            int salePercentage,
            int saleOff,
            boolean isNew,
            boolean owned
    ) {
        Intrinsics.checkNotNullParameter(binding, "<this>");
        // An owned item, or one with no sale percentage, never shows the sale badge, whatever
        // saleOff holds.
        if (salePercentage <= 0 || owned) {
            LottieAnimationView saleIcon = binding.loadingAnimation;
            Intrinsics.checkNotNullExpressionValue(saleIcon, "icSaleOff");
            ViewVisibilityKt.gone(saleIcon);
            View newIcon = binding.indicatorView;
            Intrinsics.checkNotNullExpressionValue(newIcon, "icNew");
            // The values 8 and 0 are View.GONE and View.VISIBLE, so the new badge is shown only
            // when isNew is true.
            int visibility = 8;
            if (isNew) {
                visibility = 0;
            }

            newIcon.setVisibility(visibility);
        } else if (1 <= saleOff && saleOff < 100) {
            // Sale badge only for a discount between 1 and 99
            LottieAnimationView saleIcon = binding.loadingAnimation;
            Intrinsics.checkNotNullExpressionValue(saleIcon, "icSaleOff");
            ViewVisibilityKt.visible(saleIcon);
            LottieAnimationView newIcon = binding.indicatorView;
            Intrinsics.checkNotNullExpressionValue(newIcon, "icNew");
            ViewVisibilityKt.gone(newIcon);
        } else {
            LottieAnimationView saleIcon = binding.loadingAnimation;
            Intrinsics.checkNotNullExpressionValue(saleIcon, "icSaleOff");
            ViewVisibilityKt.gone(saleIcon);
            View newIcon = binding.indicatorView;
            Intrinsics.checkNotNullExpressionValue(newIcon, "icNew");
            int visibility = 8;
            if (isNew) {
                visibility = 0;
            }

            newIcon.setVisibility(visibility);
        }
    }
}
