/*
 * Groups icon-editing controls into three layers, and each layer carries a string resource for its
 * label. Every constant builds its own list of IconGroup values through the switch in buildItems.
 * That happens on the first getItems call, and later calls return the same cached list.
 */
package app.picker;

import app.res2.StringRes;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;

import kotlin.collections.CollectionsKt;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import java.util.List;

public enum EffectLayer {
    FOREGROUND(StringRes.layer_foreground),
    BACKGROUND(StringRes.layer_background),
    FX(StringRes.layer_fx);

    private final int labelRes;
    private final Lazy<List<IconGroup>> items;
    private static final EnumEntries<EffectLayer> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<EffectLayer> getEntries() {
        return ENTRIES;
    }

    EffectLayer(int labelRes) {
        this.labelRes = labelRes;
        // The lambda captures this, so each constant builds and caches its own list the first time
        // getItems reads it.
        this.items = LazyKt.lazy(() -> buildItems(this));
    }

    public int getLabelRes() {
        return labelRes;
    }

    private static List<IconGroup> buildItems(EffectLayer layer) {
        switch (layer) {
            case FOREGROUND:
                return CollectionsKt.listOf(IconGroup.Design, IconGroup.Move, IconGroup.Fill, IconGroup.LongShadow);
            case BACKGROUND:
                return CollectionsKt.listOf(IconGroup.Shape, IconGroup.Resize, IconGroup.BackgroundFill, IconGroup.Stroke, IconGroup.Shadow, IconGroup.BACKGROUND_INNER_SHADOW);
            case FX:
                return CollectionsKt.listOf(IconGroup.GLOSSY_LIGHT, IconGroup.PERSPECTIVE, IconGroup.AMBIENT, IconGroup.OVERLAY);
            // Reached by none of the three constants; it keeps the switch total if a constant is
            // added without a case.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public List<IconGroup> getItems() {
        return items.getValue();
    }
}
