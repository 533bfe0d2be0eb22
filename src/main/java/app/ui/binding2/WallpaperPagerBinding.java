/*
 * Wraps the wallpaperPager layout in typed references: a page indicator, a ViewPager2, a
 * RecyclerView and three TextCustomFont texts. inflate builds the layout from
 * LayoutIds.wallpaperPager and hands it to bind, which checks the six children in order and throws
 * with the first missing id. The text fields are named labelFont, captionFont and footerFont, but
 * they are found under the labelText, captionText and footerText ids.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.qualalin.settings.custom.TextCustomFont;
import com.qualalin.settings.wallpaper.view.CustomPageIndicator;
import app.settings.launcherprefs.LayoutIds;
import app.settings.launcherprefs.ViewIds;

public final class WallpaperPagerBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final CustomPageIndicator pageIndicator;

    public final TextCustomFont labelFont;

    public final TextCustomFont captionFont;

    public final TextCustomFont footerFont;

    public final ViewPager2 viewPager;

    public final RecyclerView pagerList;

    /**
     * The parameter order differs from the field declarations: viewPager and pagerList come right
     * after pageIndicator. The call in bind follows this order, not the fields'.
     */
    private WallpaperPagerBinding(
            @NonNull
            ConstraintLayout rootView,
            @NonNull
            CustomPageIndicator pageIndicator,
            @NonNull
            ViewPager2 viewPager,
            @NonNull
            RecyclerView pagerList,
            @NonNull
            TextCustomFont labelFont,
            @NonNull
            TextCustomFont captionFont,
            @NonNull
            TextCustomFont footerFont
    ) {
        this.rootView = rootView;
        this.pageIndicator = pageIndicator;
        this.viewPager = viewPager;
        this.pagerList = pagerList;
        this.labelFont = labelFont;
        this.captionFont = captionFont;
        this.footerFont = footerFont;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WallpaperPagerBinding inflate(
            @NonNull
            LayoutInflater inflater,
            @Nullable
            ViewGroup parent,
            boolean attachToParent) {
        // parent gives layout params without attaching, and the add follows only on request. When
        // attachToParent is true, parent must be non-null.
        View root = inflater.inflate(LayoutIds.wallpaperPager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WallpaperPagerBinding bind(
            @NonNull
            View rootView) {
        // Always set just before each lookup, so the throw below reports the first view that came
        // back null.
        int id;
        id = ViewIds.pageIndicator;
        CustomPageIndicator pageIndicator = ViewBindings.findChildViewById(rootView, id);
        if (pageIndicator != null) {
            id = ViewIds.viewPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager != null) {
                id = ViewIds.pagerList;
                RecyclerView pagerList = ViewBindings.findChildViewById(rootView, id);
                if (pagerList != null) {
                    // The id name differs from the field name, so renaming one leaves the other
                    // unchanged.
                    id = ViewIds.labelText;
                    TextCustomFont labelFont = ViewBindings.findChildViewById(rootView, id);
                    if (labelFont != null) {
                        id = ViewIds.captionText;
                        TextCustomFont captionFont = ViewBindings.findChildViewById(rootView, id);
                        if (captionFont != null) {
                            id = ViewIds.footerText;
                            TextCustomFont footerFont = ViewBindings.findChildViewById(rootView, id);
                            if (footerFont != null) {
                                // The cast requires a ConstraintLayout root and throws a
                                // ClassCastException otherwise.
                                return new WallpaperPagerBinding((ConstraintLayout) rootView, pageIndicator, viewPager, pagerList, labelFont, captionFont, footerFont);
                            }
                        }
                    }
                }
            }
        }
        // Example: if only footerText is missing, id equals ViewIds.footerText, and its resource
        // name ends the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
