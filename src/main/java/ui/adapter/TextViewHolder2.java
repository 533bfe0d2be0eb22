/*
 * Renders a section title in a custom-font TextView. The constructor applies all styling once
 * (font, padding, alignment, size and colour), and bind only swaps the text, so the styling
 * carries over across rebinds.
 */
package ui.adapter;

import android.util.TypedValue;

import android.view.View;

import app.home.model.HomeItem;

import app.icon.IconPackExtensionsKt;

import app.res2.ColorRes;

import app.view.ViewExtensionsKt;

import com.qualalin.common.TextViewCustomFont;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class TextViewHolder2 extends BaseViewHolder {

    private final TextViewCustomFont textView;

    public TextViewHolder2(@NotNull TextViewCustomFont textView) {
        super(textView);
        this.textView = textView;
        textView.setFont(2);
        // Context comes from the holder, which works here because super() has already stored the
        // view. The padding is 16dp horizontally and 4dp vertically: at density 2.0 that is 32 px
        // and 8 px.
        int dpToPxInt = IconPackExtensionsKt.dpToPxInt(16, ViewExtensionsKt.getViewHolderContext(this));
        int dpToPxInt2 = IconPackExtensionsKt.dpToPxInt(4, ViewExtensionsKt.getViewHolderContext(this));
        textView.setPadding(dpToPxInt, dpToPxInt2, dpToPxInt, dpToPxInt2);
        textView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        // The size is converted to pixels by hand and passed as COMPLEX_UNIT_PX, so the system
        // applies no further scaling. At density 2.0, 16.75dp becomes 33.5 px.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, IconPackExtensionsKt.dpToPx(16.75f, ViewExtensionsKt.getViewHolderContext(this)));
        textView.setTextColor(ViewExtensionsKt.getViewHolderContext(this).getColor(ColorRes.primaryColor));
    }

    @Override
    public void bind(@NotNull HomeItem item, @NotNull Function2<? super HomeItem, ? super View, Unit> onItemClick) {
        HomeItem.TitleItem titleItem = item instanceof HomeItem.TitleItem ? (HomeItem.TitleItem) item : null;
        // A non-title item leaves the previously shown title text in place.
        if (titleItem == null) return;
        textView.setText(titleItem.getTitle());
    }
}
