/*
 * Maps each listed icon shape to the SelectionItem shown for it, pairing the shape's title and
 * icon resources with a pro flag. ROUND_SQUARE and SAMSUNG are marked pro, while SQUARE, IOS and
 * OVAL are not.
 */
package app.picker;

import app.res2.DrawableRes;
import app.res2.StringRes;

import app.themes.conditions.IconModel;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.Intrinsics;

public abstract class SelectionItemFactory {
    public static SelectionItem createItem(IconModel.IconShape it) {
        Intrinsics.checkNotNullParameter(it, "<this>");
        switch (it) {
            case ROUND_SQUARE:
                return new SelectionItem(StringRes.shape_round_square, DrawableRes.ic_shape_round_square, true);
            case SQUARE:
                // A mask of 4 applies the default isPro of false, so these entries are never pro.
                return new SelectionItem(StringRes.shape_square, DrawableRes.ic_shape_square, false, 4, null);
            case IOS:
                return new SelectionItem(StringRes.shape_ios, DrawableRes.ic_shape_ios, false, 4, null);
            case OVAL:
                return new SelectionItem(StringRes.shape_oval, DrawableRes.ic_shape_oval, false, 4, null);
            case SAMSUNG:
                return new SelectionItem(StringRes.shape_samsung, DrawableRes.ic_shape_samsung, true);
            // Thrown for any shape without a case above.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
