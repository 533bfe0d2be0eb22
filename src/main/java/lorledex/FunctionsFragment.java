/*
 * Fragment that shows a horizontal carousel of four fixed promoted apps with a page indicator, and
 * a grid of six fixed feature entries. onCreateView inflates the layout into binding.
 * onViewCreated then sets the footer text and calls setupPreview and setupFunctions, both of which
 * need binding to be non-null. onDestroyView unregisters the page callback and drops the binding
 * and adapters, so view state lives only between those two calls while the item lists last as long
 * as the fragment. A "see more" caption opens LauncherFunctionActivity and is shown only when
 * there are at least eight functions.
 */
package lorledex;

import app.res2.DrawableRes;

import app.settings.launcherprefs.DimenRes;
import app.settings.launcherprefs.IconRes;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.appitem.ItemAppFunction;
import app.appitem.ItemAppSatellite;

import app.ui.binding2.WallpaperPagerBinding;

import app.ui2.ActivityAdapter;
import app.ui2.AppListAdapter;
import app.ui2.SpacingItemDecoration;

import com.qualalin.settings.custom.TextCustomFont;
import com.qualalin.settings.settingios.fragment.LauncherFunctionActivity;
import com.qualalin.settings.wallpaper.WallpaperSettingsActivity;


import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FunctionsFragment extends Fragment {
    /**
     * Companion.create simply calls the no-argument constructor.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Built once in the constructor and never changed, so its size stays at six.
     */
    private final List functions;
    private final List apps;

    /**
     * Non-null only between onCreateView and onDestroyView; the page callback reads it, which is
     * why that callback is unregistered before this is cleared.
     */
    private WallpaperPagerBinding binding;
    private ViewPager2 previewPager;
    private AppListAdapter adapterSatellite;
    /**
     * Made once per fragment instance and registered again on each new view, so each registration
     * needs the matching unregister in onDestroyView.
     */
    private final ViewPager2.OnPageChangeCallback pageChangeCallback;

    private ActivityAdapter adapterFunction;

    public FunctionsFragment() {
        // Four fixed entries; this list's size sets the page indicator's item count.
        apps = CollectionsKt.listOf(new ItemAppSatellite[]{new ItemAppSatellite("True Messages", "https://play-lh.googleusercontent.com/e410Rc6pcoHDuVbLbhAmivQW2ihqFOboDdyB-inmTNHYYjNLHyuka8b7-C84Z11m1Js=w240-h480-rw", "\uD83C\uDF1F True Messages - The Best SMS, MMS & Texting App! \uD83D\uDCF1✨", "https://play-lh.googleusercontent.com/ZAIj5w0ELfvCJRQaxMoI1wPlkb5qXBJKYmE7up0f884qAGnFgqLelCTEvSB34Va-9Q=w526-h296-rw", "com.trueapp.smsmessenger"), new ItemAppSatellite("True Caller", "https://play-lh.googleusercontent.com/Ywof7FmRCFIha9Wk1wkg26THOWe82v5fk-34hQr7OIxawydeKTyTugshNKWfnxB_3Fo=w240-h480-rw", "True Phone Dialer - Your Ultimate Caller & Dialer App for Secure and Efficient Communication \uD83D\uDCDE\uD83D\uDD12", "https://play-lh.googleusercontent.com/f9eUS70v557fVPXL4R9ATYq0kEKql81w7rFFCTBr7aYR2qQMW4ixfH3F6H8HgMHHZNg=w526-h296-rw", "com.trueapp.dialer"), new ItemAppSatellite("True Contacts", "https://play-lh.googleusercontent.com/ikTuUmUVeC4UDJ4MYwNx3AQHyPzrgFXveM3ExNej1V20X1de972Jy4PFN70aRIsEQuCz=w240-h480-rw", "True Contacts - Simple, Secure, and Customizable Contact Management \uD83D\uDCC7\uD83D\uDD12", "https://play-lh.googleusercontent.com/r2EAjkLtQrV1Nc1q95eivI4Zhmvd6YPp1BnRRhbkNFw_bIHe1lOhznQmEAPPh3jCAQ=w526-h296-rw", "com.trueapp.contacts"), new ItemAppSatellite("Control Center iOS", "https://play-lh.googleusercontent.com/Gz56Z_dJisWeMvmZwUV1PLdWyO1ONO4z7m7V1o77LRVdDVBsPmk_Tyo8Itl1GcZ_rVbX=w240-h480-rw", "Control Center is a unique phone customizer", "https://play-lh.googleusercontent.com/XkvZ6u2hAR8esC_6OTDHH3VA7RL3ng9DtQURF1UDUYnF7U3YiuKA0I11G-kh2LlUbQ=526-h296-rw", "com.tools.control.center.simplecontrol.ios26")});
        // The last argument of each entry is a fully qualified activity class name. Only the
        // Wallpaper entry takes it from a class literal; the others are plain strings that the
        // compiler cannot check.
        functions = CollectionsKt.listOf(new ItemAppFunction[]{new ItemAppFunction("Theme", IconRes.themeIcon, "Style your screen", "com.qualalin.themes.theme_pack.ThemePackActivity"), new ItemAppFunction("Wallpaper", IconRes.themeIcon, "Make screens uniquely yours", WallpaperSettingsActivity.class.getName()), new ItemAppFunction("Weather", DrawableRes.weatherIcon, "Accurate weather forecasts", "com.android.launcher3.feature.weather.WeatherActivityDetail"), new ItemAppFunction("Gallery", IconRes.galleryIcon, "Store and view your photos easily", "com.qualalin.photos.list.GalleryActivity"), new ItemAppFunction("Clock", IconRes.clockIcon, "Simple, reliable time at your fingertips", "com.qualalin.clock.ClockActivity"), new ItemAppFunction("Icon Pack", IconRes.iconPackIcon, "Give your icons a new look", "com.qualalin.themes.icon_studio.activity.IconPackActivity")});
        pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                WallpaperPagerBinding binding = FunctionsFragment.this.binding;
                // Position plus offset lets the indicator move smoothly between dots. For example,
                // position 1 with offset 0.5 is halfway between the second and third pages.
                binding.pageIndicator.setPagePosition(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }
        };
    }

    private final void setupPreview() {
        // Four dots, one for each entry in apps.
        binding.pageIndicator.setItemsCount(apps.size());
        binding.pageIndicator.invalidate();

        adapterSatellite = new AppListAdapter();
        ViewPager2 pager = binding.viewPager;
        previewPager = pager;
        pager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        previewPager.setAdapter(adapterSatellite);
        // Keeps one page laid out on each side of the current one, so the transformer below has
        // neighbours to pull into view.
        int pageLimit = 1;
        previewPager.setOffscreenPageLimit(pageLimit);

        // Both dimensions are in pixels. The sum is how far each neighbour is shifted per page of
        // distance from the centre.
        float spacing = getResources().getDimension(DimenRes.pageOffset) + getResources().getDimension(DimenRes.pageMargin);
        previewPager.setPageTransformer((page, position) -> transformPage(spacing, page, position));
        Context context = requireContext();
        SpacingItemDecoration decoration = new SpacingItemDecoration(context, DimenRes.pageMargin);
        previewPager.addItemDecoration(decoration);
        previewPager.registerOnPageChangeCallback(pageChangeCallback);

        adapterSatellite.setItems(apps);
    }

    // Shifts neighbouring pages towards the current one and shrinks them vertically
    private static final void transformPage(float spacing, View page, float position) {
        Intrinsics.checkNotNullParameter(page, "page");
        // With spacing 40px, the next page (position 1) moves 40px left and is scaled to 0.85 of
        // its height. The current page (position 0) is unchanged. The previous page (position -1)
        // moves 40px right and is also scaled to 0.85.
        page.setTranslationX(-spacing * position);
        page.setScaleY(1.0f - (Math.abs(position) * 0.15f));
    }

    private final void setupFunctions() {
        adapterFunction = new ActivityAdapter();
        RecyclerView thelist = binding.pagerList;

        thelist.setAdapter(adapterFunction);
        // In a horizontal grid the span count is the number of rows, so the six functions fill one
        // column of four and a second column of two, scrolling sideways.
        GridLayoutManager mageger = new GridLayoutManager(thelist.getContext(), 4, GridLayoutManager.HORIZONTAL, false);
        thelist.setLayoutManager(mageger);
        thelist.setHasFixedSize(true);

        ActivityAdapter mAdapter = adapterFunction;
        mAdapter.submitList(functions);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        WallpaperPagerBinding binding = WallpaperPagerBinding.inflate(inflater, container, false);
        this.binding = binding;

        ConstraintLayout layout = binding.getRoot();
        return layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Must run before previewPager is nulled. A callback left registered would read binding
        // after it becomes null.
        previewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        previewPager = null;
        adapterSatellite = null;
        adapterFunction = null;
        binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        this.binding.footerFont.setText("Functions");
        setupPreview();
        setupFunctions();

        // With the six built-in functions this takes the else branch, so the caption stays hidden.
        if (functions.size() >= 8) {
            TextCustomFont seeMore = this.binding.captionFont;
            Intrinsics.checkNotNullExpressionValue(seeMore, "seeMore");
            seeMore.setVisibility(View.VISIBLE);
        } else {
            TextCustomFont seeMore = this.binding.captionFont;
            Intrinsics.checkNotNullExpressionValue(seeMore, "seeMore");
            seeMore.setVisibility(View.GONE);
        }

        // The listener is attached even when the caption is gone, so showing the caption needs no
        // other change.
        this.binding.captionFont.setOnClickListener((v) -> onSeeMoreClicked(FunctionsFragment.this, v));
    }

    private static final void onSeeMoreClicked(FunctionsFragment this$0, View it) {
        Intent intent = new Intent(this$0.requireContext(), LauncherFunctionActivity.class);
        this$0.startActivity(intent);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public final FunctionsFragment create() {
            return new FunctionsFragment();
        }
    }
}
