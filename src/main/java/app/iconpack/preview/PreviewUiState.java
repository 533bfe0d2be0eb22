/*
 * Immutable layout description for an icon preview grid: the item lists, grid size, item size,
 * container dimensions, padding and an optional icon model. The constructor derives a horizontal
 * gap from the container width. A second constructor lets Kotlin callers omit any argument through
 * a bit mask, and the no-argument constructor takes every default. Equality, hashing and the text
 * form cover the eleven constructor values but not the derived gap, which follows from
 * containerWidth.
 */
package app.iconpack.preview;

import java.util.List;

import app.themes.conditions.IconModel;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

public final class PreviewUiState {
    public static final Companion Companion = new Companion(null);
    /**
     * The three list fields are checked non-null in the constructor, while iconModel may be null.
     */
    private final List activityInfos;
    private final int colCount;
    private final int containerHeight;
    private final int containerWidth;
    private final List defaultIcons;
    private final int gap;
    private final List hotseatItems;
    private final IconModel iconModel;
    private final int itemSize;
    private final int paddingBottom;
    private final int paddingTop;
    private final int rowCount;

    /**
     * Has no members of its own; the public constructor taking a marker only delegates to the
     * private one.
     */
    public static final class Companion {
        private Companion() {}

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Throws if any of the three lists is null; sizes and paddings are not range-checked.
     */
    public PreviewUiState(List activityInfos, List hotseatItems, List defaultIcons, int rowCount, int colCount, int itemSize, int containerWidth, int containerHeight, IconModel iconModel, int paddingTop, int paddingBottom) {
        Intrinsics.checkNotNullParameter(activityInfos, "activityInfos");
        Intrinsics.checkNotNullParameter(hotseatItems, "hotseatItems");
        Intrinsics.checkNotNullParameter(defaultIcons, "defaultIcons");
        this.activityInfos = activityInfos;
        this.hotseatItems = hotseatItems;
        this.defaultIcons = defaultIcons;
        this.rowCount = rowCount;
        this.colCount = colCount;
        this.itemSize = itemSize;
        this.containerWidth = containerWidth;
        this.containerHeight = containerHeight;
        this.iconModel = iconModel;
        this.paddingTop = paddingTop;
        this.paddingBottom = paddingBottom;
        // The gap is a fixed fraction of the container width, truncated: a width of 1000 gives 48,
        // and a width of 0 gives 0.
        this.gap = (int) (containerWidth * 0.048387095f);
    }

    public final int getColCount() {
        return this.colCount;
    }

    public final List getDefaultIcons() {
        return this.defaultIcons;
    }

    public final List getHotseatItems() {
        return this.hotseatItems;
    }

    public final IconModel getIconModel() {
        return this.iconModel;
    }

    public final int getItemSize() {
        return this.itemSize;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PreviewUiState)) {
            return false;
        }
        PreviewUiState previewUiState = (PreviewUiState) obj;
        // Lists are compared with their equals method, which for standard lists compares elements
        // in order; gap is left out because it is derived from containerWidth.
        return Intrinsics.areEqual(this.activityInfos, previewUiState.activityInfos) && Intrinsics.areEqual(this.hotseatItems, previewUiState.hotseatItems) && Intrinsics.areEqual(this.defaultIcons, previewUiState.defaultIcons) && this.rowCount == previewUiState.rowCount && this.colCount == previewUiState.colCount && this.itemSize == previewUiState.itemSize && this.containerWidth == previewUiState.containerWidth && this.containerHeight == previewUiState.containerHeight && Intrinsics.areEqual(this.iconModel, previewUiState.iconModel) && this.paddingTop == previewUiState.paddingTop && this.paddingBottom == previewUiState.paddingBottom;
    }

    public final int getPaddingBottom() {
        return this.paddingBottom;
    }

    public final int getGap() {
        return this.gap;
    }

    public final int getPaddingTop() {
        return this.paddingTop;
    }

    public int hashCode() {
        // Uses the usual 31-multiplier hash over the same fields that equals compares, so equal
        // states hash alike; a null iconModel contributes 0.
        int hashCode = ((((((((((((((this.activityInfos.hashCode() * 31) + this.hotseatItems.hashCode()) * 31) + this.defaultIcons.hashCode()) * 31) + Integer.hashCode(this.rowCount)) * 31) + Integer.hashCode(this.colCount)) * 31) + Integer.hashCode(this.itemSize)) * 31) + Integer.hashCode(this.containerWidth)) * 31) + Integer.hashCode(this.containerHeight)) * 31;
        IconModel iconModel = this.iconModel;
        return ((((hashCode + (iconModel == null ? 0 : iconModel.hashCode())) * 31) + Integer.hashCode(this.paddingTop)) * 31) + Integer.hashCode(this.paddingBottom);
    }

    public final int getRowCount() {
        return this.rowCount;
    }

    public String toString() {
        List activityInfos = this.activityInfos;
        List hotseatItems = this.hotseatItems;
        List defaultIcons = this.defaultIcons;
        int rowCount = this.rowCount;
        int colCount = this.colCount;
        int itemSize = this.itemSize;
        int containerWidth = this.containerWidth;
        int containerHeight = this.containerHeight;
        IconModel iconModel = this.iconModel;
        int paddingTop = this.paddingTop;
        int paddingBottom = this.paddingBottom;
        return "PreviewUiState(activityInfos=" + activityInfos + ", hotseatItems=" + hotseatItems + ", defaultIcons=" + defaultIcons + ", rowCount=" + rowCount + ", colCount=" + colCount + ", itemSize=" + itemSize + ", containerWidth=" + containerWidth + ", containerHeight=" + containerHeight + ", iconModel=" + iconModel + ", paddingTop=" + paddingTop + ", paddingBottom=" + paddingBottom + ")";
    }

    /** All defaults, as Kotlin callers write PreviewUiState(). */
    public PreviewUiState() {
        // 2047 sets all eleven mask bits, so every null and zero passed here is replaced before
        // the null checks run. The result is empty lists, 6 rows, 4 columns, item size 100, zero
        // container size, no icon model and zero padding.
        this(null, null, null, 0, 0, 0, 0, 0, null, 0, 0, 2047, null);
    }

    // Default-arguments constructor: each bit of the mask selects the default for one parameter
    public PreviewUiState(List activityInfos, List hotseatItems, List defaultIcons, int rowCount, int colCount, int itemSize, int containerWidth, int containerHeight, IconModel iconModel, int paddingTop, int paddingBottom, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // Mask values 1, 2, 4 and so on up to 1024 pick defaults for the parameters in declaration
        // order, and the marker is unused. Default paddings scale with the effective container
        // width, whether given or defaulted: a width of 1000 gives a top padding of 96 and a
        // bottom padding of 32.
        this((mask & 1) != 0 ? CollectionsKt.emptyList() : activityInfos,
                (mask & 2) != 0 ? CollectionsKt.emptyList() : hotseatItems,
                (mask & 4) != 0 ? CollectionsKt.emptyList() : defaultIcons,
                (mask & 8) != 0 ? 6 : rowCount,
                (mask & 16) != 0 ? 4 : colCount,
                (mask & 32) != 0 ? 100 : itemSize,
                (mask & 64) != 0 ? 0 : containerWidth,
                (mask & 128) != 0 ? 0 : containerHeight,
                (mask & 256) != 0 ? null : iconModel,
                (mask & 512) != 0 ? (int) (((mask & 64) != 0 ? 0 : containerWidth) * 0.09677419f) : paddingTop,
                (mask & 1024) != 0 ? (int) (((mask & 64) != 0 ? 0 : containerWidth) * 0.032258064f) : paddingBottom);
    }

}
