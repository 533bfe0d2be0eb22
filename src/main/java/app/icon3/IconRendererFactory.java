/*
 * Builds a new renderer for a given IconRenderer.Style, returning a separate instance on every
 * call through the single shared INSTANCE.
 */
package app.icon3;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.Intrinsics;

public final class IconRendererFactory {
    public static final IconRendererFactory INSTANCE = new IconRendererFactory();

    private IconRendererFactory() {
    }

    /**
     * Default-argument bridge: when bit 0 of i is set the style was omitted and ADAPTIVE is used;
     * obj is ignored.
     */
    public static IconRenderer create$default(IconRendererFactory iconRendererFactory, IconRenderer.Style style, int i, Object obj) {
        if ((i & 1) != 0) {
            style = IconRenderer.Style.ADAPTIVE;
        }
        return iconRendererFactory.create(style);
    }

    public final IconRenderer create(IconRenderer.Style style) {
        Intrinsics.checkNotNullParameter(style, "style");
        switch (style) {
            case TEXTURE:
                return new TextureRenderer();
            case ADAPTIVE:
                return new AdaptiveIconRenderer();
            case NON_ADAPTIVE:
                return new NonAdaptiveRenderer();
            case SIMPLE:
                return new SimpleRenderer();
            // Reached only by a Style constant that none of the four cases covers.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
