/*
 * Immutable value that pairs a drawable resource with a pro flag; equality, hashing and the text
 * form all cover both fields.
 */
package app.picker;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ImageSelectionItem {
    private final int drawableRes;
    private final boolean isPro;

    public ImageSelectionItem(int drawableRes, boolean isPro) {
        this.drawableRes = drawableRes;
        this.isPro = isPro;
    }

    // Default-argument constructor: bit 2 clears isPro.
    public ImageSelectionItem(int drawableRes, boolean isPro, int mask, DefaultConstructorMarker marker) {
        this(drawableRes, (mask & 2) != 0 ? false : isPro);
    }

    public int getDrawableRes() {
        return drawableRes;
    }

    public boolean isPro() {
        return isPro;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ImageSelectionItem)) return false;
        ImageSelectionItem that = (ImageSelectionItem) o;
        if (drawableRes != that.drawableRes) return false;
        return isPro == that.isPro;
    }

    @Override
    public int hashCode() {
        int result = Integer.hashCode(drawableRes);
        // Combines both fields with the usual 31 multiplier, consistent with equals over the same
        // fields.
        result = 31 * result + Boolean.hashCode(isPro);
        return result;
    }

    @Override
    public String toString() {
        int drawable = drawableRes;
        boolean pro = isPro;
        return "ImageSelectionItem(drawableRes=" + drawable + ", isPro=" + pro + ")";
    }
}
