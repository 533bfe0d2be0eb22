/*
 * Holds one icon preview as an immutable value: an optional icon model plus two non-null lists.
 * Equality, hashing and printing all use those three fields, so two states with equal contents
 * count as equal.
 */
package app.iconpreview;

import app.themes.conditions.IconModel;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PreviewState {

    private final IconModel iconModel;

    private final List infos;

    private final List bitmaps;

    /**
     * Both lists must be non-null and are rejected with an exception otherwise; the icon model may
     * be null. The lists are stored by reference, so later changes made through the caller's list
     * show through here.
     */
    public PreviewState(IconModel iconModel, List infos, List bitmaps) {
        Intrinsics.checkNotNullParameter(infos, "infos");
        Intrinsics.checkNotNullParameter(bitmaps, "bitmaps");
        this.iconModel = iconModel;
        this.infos = infos;
        this.bitmaps = bitmaps;
    }

    public final IconModel getIconModel() {
        return this.iconModel;
    }

    public final List getInfos() {
        return this.infos;
    }

    public final List getBitmaps() {
        return this.bitmaps;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PreviewState)) {
            return false;
        }
        PreviewState previewState = (PreviewState) obj;
        return Intrinsics.areEqual(this.iconModel, previewState.iconModel) &&
                Intrinsics.areEqual(this.infos, previewState.infos) &&
                Intrinsics.areEqual(this.bitmaps, previewState.bitmaps);
    }

    @Override
    public int hashCode() {
        IconModel iconModel = this.iconModel;
        // Uses a 31-multiplier mix in which a null icon model contributes 0; e.g. a null model
        // with list hashes 5 and 7 gives (0*31+5)*31+7 = 162.
        return ((((iconModel == null ? 0 : iconModel.hashCode()) * 31) + this.infos.hashCode()) * 31) + this.bitmaps.hashCode();
    }

    @Override
    public String toString() {
        return "PreviewState(iconModel=" + this.iconModel + ", infos=" + this.infos + ", bitmaps=" + this.bitmaps + ")";
    }

    /**
     * Bit 1 of the mask replaces the icon model with null, bit 2 replaces infos with an empty
     * list, and bit 4 replaces bitmaps with an empty list; e.g. mask 6 keeps the given model and
     * uses two empty lists. The marker argument only separates this signature.
     */
    public PreviewState(IconModel iconModel, List list, List list2, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? null : iconModel, (i & 2) != 0 ? CollectionsKt.emptyList() : list, (i & 4) != 0 ? CollectionsKt.emptyList() : list2);
    }
}
