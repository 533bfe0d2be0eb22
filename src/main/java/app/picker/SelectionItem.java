/*
 * Immutable value describing a picker entry by its title string resource, an optional drawable
 * resource and a pro flag. Equality, hashing and the text form cover all three fields.
 */
package app.picker;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SelectionItem {
    private final int titleRes;
    /**
     * Nullable; when null, TextPicker shows the entry without a start icon.
     */
    private final Integer drawableRes;
    private final boolean isPro;

    public SelectionItem(int titleRes, Integer drawableRes, boolean isPro) {
        this.titleRes = titleRes;
        this.drawableRes = drawableRes;
        this.isPro = isPro;
    }

    // Default-argument constructor: bit 2 clears drawableRes, bit 4 clears isPro.
    public SelectionItem(int titleRes, Integer drawableRes, boolean isPro, int mask, DefaultConstructorMarker marker) {
        this(titleRes, (mask & 2) != 0 ? null : drawableRes, (mask & 4) != 0 ? false : isPro);
    }

    public Integer getDrawableRes() {
        return drawableRes;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public boolean isPro() {
        return isPro;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SelectionItem)) return false;
        SelectionItem that = (SelectionItem) o;
        if (titleRes != that.titleRes) return false;
        // Null-aware comparison, so two items that both lack a drawable match on this field.
        if (!Intrinsics.areEqual(drawableRes, that.drawableRes)) return false;
        return isPro == that.isPro;
    }

    @Override
    public int hashCode() {
        int result = Integer.hashCode(titleRes);
        // A null drawable contributes 0, which matches the null-aware equals.
        result = 31 * result + (drawableRes == null ? 0 : drawableRes.hashCode());
        result = 31 * result + Boolean.hashCode(isPro);
        return result;
    }

    @Override
    public String toString() {
        int title = titleRes;
        Integer drawable = drawableRes;
        boolean pro = isPro;
        return "SelectionItem(titleRes=" + title + ", drawableRes=" + drawable + ", isPro=" + pro + ")";
    }
}
