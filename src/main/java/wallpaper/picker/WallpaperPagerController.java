/*
 * Drives a ViewPager2 showing eight fixed drawables through the looping WallpaperAdapter. The
 * constructor sets the adapter, starts in the middle of the virtual range and passes the current
 * wallpaper's index to scrollPagerTo. It then registers a layout listener. Whenever the pager's
 * size changes, the listener rebuilds a page transformer that shifts neighboring pages sideways.
 * getCurrentWallpaperId maps the pager position back to a resource id. detach must be called to
 * unregister the listener.
 */
package wallpaper.picker;

import android.content.Context;
import android.util.Size;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.viewpager2.widget.ViewPager2;

import app.ui.binding3.PagerScreenBinding;

import app.view.ViewExtensionsKt;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.collections.CollectionsKt;

import wallpaper.resources.WallpaperDimens;

import wallpaper.resources.WallpaperDrawables;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class WallpaperPagerController {

    public static final Companion Companion = new Companion(null);

    private final Context context;
    private final PagerScreenBinding binding;

    private final List wallpaperResIds;

    /**
     * The adapter is first created by the getAdapter call in the constructor.
     */
    private final Lazy adapter;

    /**
     * The listener keeps the last handled size so it can ignore layout passes that do not change
     * the pager's dimensions.
     */
    private final android.view.ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public WallpaperPagerController(Context context, PagerScreenBinding binding, int currentWallpaperId) {

        super();

        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(binding, "binding");

        this.context = context;
        this.binding = binding;

        wallpaperResIds = CollectionsKt.listOf(
                WallpaperDrawables.defaultWallpaper1,
                WallpaperDrawables.defaultWallpaper2,
                WallpaperDrawables.defaultWallpaper3,
                WallpaperDrawables.defaultWallpaper4,
                WallpaperDrawables.defaultWallpaper5,
                WallpaperDrawables.defaultWallpaper6,
                WallpaperDrawables.defaultWallpaper7,
                WallpaperDrawables.defaultWallpaper8
        );

        adapter =
                LazyKt.lazy(
                        () -> createAdapter(this)
                );

        layoutListener = new android.view.ViewTreeObserver.OnGlobalLayoutListener() {

            private Size lastSize;

            @Override
            public void onGlobalLayout() {

                // The listener does nothing until the pager has been measured with a positive
                // width and height.
                if (getBinding().viewPager.getWidth() <= 0 || getBinding().viewPager.getHeight() <= 0) return;

                // Returning early on an unchanged size avoids rebuilding the transformer on every
                // layout pass.
                if (lastSize != null && lastSize.getWidth() == getBinding().viewPager.getWidth()
                        && lastSize.getHeight() == getBinding().viewPager.getHeight()) return;

                Size size =
                        new Size(
                                getBinding().viewPager.getWidth(),
                                getBinding().viewPager.getHeight()
                        );

                float pageHeight = size.getHeight();
                float safeVertical =
                        getContext().getResources()
                                .getDimensionPixelSize(WallpaperDimens.pagerVerticalMargin) * 2f;

                // For example, with a height of 2000 and a margin of 100 px, 200 is removed,
                // leaving 1800. The width is then 1800 × 0.56 = 1008.
                pageHeight -= safeVertical;

                float pageWidth = pageHeight * 0.56f;

                // With a pager width of 1080, this gives (1080 − 1008) / 2 = 36.
                float horizontalPadding =
                        (size.getWidth() - pageWidth) / 2f;

                // The first term equals horizontalPadding, so this is horizontalPadding × 1.55. In
                // the example above, that is 36 + 19.8 = 55.8.
                float nextTotalPadding =
                        (size.getWidth() - 1f * pageWidth) / 2f
                                + horizontalPadding
                                * 0.55f;

                // The transformer captures the value computed for this size, so it is replaced
                // whenever the size changes.
                getBinding().viewPager.setPageTransformer((androidx.viewpager2.widget.ViewPager2.PageTransformer) (page, position) -> transformPage(nextTotalPadding, page, position));

                lastSize = size;
            }
            private static final void transformPage(float translation, View page, float position) {

                Intrinsics.checkNotNullParameter(page, "page");

                // The current page at position 0 stays put. The page at position 1 moves 55.8 px
                // left and the one at −1 moves right, pulling neighbors into view.
                float translationX = -translation * position;

                page.setTranslationX(translationX);

                // Because the factor is 0, the scale stays 1 at every position.
                float scale = 1 - Math.abs(position) * 0f;

                page.setScaleY(scale);
                page.setScaleX(scale);
            }
        };

        // Keeping two pages laid out on each side lets shifted neighbors be drawn.
        binding.viewPager.setOffscreenPageLimit(2);
        binding.viewPager.setAdapter(getAdapter());

        // With 8 ids, the start is 4000, the middle of 8000 items. Since 4000 % 8 = 0, the first
        // wallpaper shows and swiping works both ways.
        int startPosition = wallpaperResIds.size() * 500;

        binding.viewPager.setCurrentItem(startPosition, false);

        binding.viewPager.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        // indexOf returns −1 when the id is not among the eight, and the scroll is then skipped.
        int positionInList = wallpaperResIds.indexOf(currentWallpaperId);

        if (positionInList >= 0 && positionInList < wallpaperResIds.size()) {

            ViewPager2 viewPager = binding.viewPager;
            Intrinsics.checkNotNullExpressionValue(viewPager, "viewPager");

            ViewExtensionsKt.scrollPagerTo(
                    viewPager,
                    positionInList,
                    false
            );
        }
    }

    private final WallpaperAdapter getAdapter() {
        return (WallpaperAdapter) adapter.getValue();
    }

    private static final WallpaperAdapter createAdapter(WallpaperPagerController controller) {
        return new WallpaperAdapter(controller.wallpaperResIds);
    }

    public final PagerScreenBinding getBinding() {
        return binding;
    }

    public final Context getContext() {
        return context;
    }

    /**
     * Item 4005 with 8 ids gives index 5.
     */
    public final int getCurrentPosition() {
        return binding.viewPager.getCurrentItem()
                % wallpaperResIds.size();
    }

    /**
     * The fallback of −1 covers an index outside the list.
     */
    public final int getCurrentWallpaperId() {

        Integer res =
                (Integer) CollectionsKt.getOrNull(
                        wallpaperResIds,
                        getCurrentPosition()
                );

        return res != null
                ? res
                : -1;
    }

    /**
     * The same listener instance added in the constructor is passed here, so the removal matches
     * it.
     */
    public final void detach() {
        binding.viewPager.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {}
    }
}
