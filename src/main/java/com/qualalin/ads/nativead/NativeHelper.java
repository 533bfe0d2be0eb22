/*
 * Builds and manages one native ad slot inside a host FrameLayout. The constructor inflates a card
 * that holds a shimmer placeholder and an ad container. bindAd fills the container with a
 * NativeAdView, or with a cross-promotion view when no ad is available and the config asks for
 * one, and setLoadingState switches between placeholder, content and hidden states. The static
 * helpers pick layouts by BannerSize, style the card, icon and call-to-action from BannerConfig
 * colors and sizes, and map NativeAd assets onto views. Color extraction runs on a worker thread
 * and returns to the main thread through postUi; destroy nulls the view fields, after which bindAd
 * and setLoadingState do nothing.
 */
package com.qualalin.ads.nativead;

import androidx.core.view.ViewCompat;

import app.resources.LayoutResourceIds;
import app.resources.NativeDimenIds;
import app.resources.NativeLayoutIds;
import app.resources.NativeViewIds;
import app.resources.ThemeResourceIds;

import com.google.android.gms.ads.MediaContent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualalin.adapter.billing.PurchaseActivity;
import com.qualalin.ads.common.AdUtils;

import com.bumptech.glide.Glide;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import androidx.palette.graphics.Palette;
import kotlin.ranges.RangesKt;
import androidx.core.graphics.ColorUtils;

import app.core.RemoteConfig;
import app.util.SystemUtils;
import app.util.ViewUtils;

import banner.BannerConfig;
import banner.BannerSize;
import banner.Visibility;

import java.util.Optional;

public class NativeHelper {
    /**
     * Main-thread handler used by postUi to bring results computed on worker threads back to the
     * UI.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Host layout passed in; it receives the inflated card. Its being non-null is the check bindAd
     * and setLoadingState use to tell a live helper from a destroyed one.
     */
    private FrameLayout frame;
    /**
     * Child of the card that holds the ad or cross view currently shown; bindAd keeps at most one
     * child in it and reads it back with getChildAt(0).
     */
    private FrameLayout adContainer;
    private CardView cardView;
    private ShimmerFrameLayout shimmer;
    /**
     * Ad currently bound. bindAd compares it by reference to detect a rebind of the same ad, and
     * canApplyBlur reads its media aspect ratio.
     */
    private NativeAd ad;
    private BannerConfig config;
    /**
     * True while the cross-promotion view fills adContainer, so repeated null binds do not inflate
     * it again; cleared when a real ad is bound.
     */
    private boolean crossShown;
    private Context context;
    /**
     * Set by destroy; safeRun checks it so that UI work posted before destruction is dropped.
     */
    private boolean destroyed;

    /**
     * Inflates the placeholder card for config.size with the application context, without
     * attaching it to frame, then styles it and replaces frame's contents with it. The search
     * layout nests the card inside a wrapper that also holds a pro button, which is shown with a
     * purchase click handler when config.hasBorder is set and hidden otherwise; every other
     * layout's root is cast straight to CardView.
     */
    public NativeHelper(FrameLayout frame, BannerConfig config, Context context) {
        this.frame = frame;
        this.context = context;
        this.config = config;

        final var layout = getLayoutId(config.size);

        View containerView = null;
        if (layout == NativeLayoutIds.search) {
            containerView = LayoutInflater.from(this.context.getApplicationContext()).inflate(layout, frame, false);
            cardView = containerView.findViewById(NativeViewIds.cardView);
            final var pro = containerView.findViewById(NativeViewIds.proView);
            if (config.hasBorder) {
                pro.setVisibility(View.VISIBLE);
                pro.setOnClickListener(this::openPurchase);
            } else {
                pro.setVisibility(View.GONE);
            }
        } else {
            containerView = LayoutInflater.from(this.context.getApplicationContext()).inflate(layout, frame, false);
            cardView = (CardView) containerView;
        }
        // Both views are looked up inside the card, so every placeholder layout needs the
        // adContainer and shimmer ids; applyCardStyle and setLoadingState use them without null
        // checks.
        adContainer = cardView.findViewById(NativeViewIds.adContainer);
        shimmer = cardView.findViewById(NativeViewIds.shimmer);


        applyCardStyle(cardView, shimmer, config);

        // Clearing first leaves frame with exactly this one card, whatever it held before.
        frame.removeAllViews();
        frame.addView(containerView);
    }

    /**
     * Maps a size to the placeholder layout that the constructor inflates. Several sizes share one
     * layout: SMALL and SMALL_FULL_CLICK both give small. Any size not listed, START_PAGE
     * included, falls to defaultLayout.
     */
    public static int getLayoutId(BannerSize size) {
        switch (size) {
            case SEARCH_SIMPLE:
                return NativeLayoutIds.searchSimple;
            case SEARCH_SUGGESTION:
                return NativeLayoutIds.searchSuggestion;
            case SEARCH_MEDIA:
                return NativeLayoutIds.searchMedia;
            case APP_LIBRARY:
            case APP_LIBRARY_2:
                return NativeLayoutIds.appLibrary;
            case EXTREME_SMALL:
            case EXTREME_SMALL_FULL_CLICK:
                return NativeLayoutIds.extremeSmall;
            case SMALL:
            case SMALL_FULL_CLICK:
                return NativeLayoutIds.small;
            case SEARCH:
            case SEARCH_FULL_CLICK:
                return NativeLayoutIds.search;
            case FULLSCREEN:
                return NativeLayoutIds.fullscreen;
            case ZERO_PAGE:
                return NativeLayoutIds.zeroPage;
            case SEARCH_NEW:
                return NativeLayoutIds.searchNew;
            case MEDIUM_AUTO_LAYOUT:
            case MEDIUM_CLASSIC_AUTO_LAYOUT:
            default:
                return NativeLayoutIds.defaultLayout;
        }
    }

    /**
     * Corner radius in pixels for the clickable border in applyCardStyle when config.cornerRadius
     * is -1. The two medium auto layouts get square corners (0), and unlisted sizes get the
     * default dimension.
     */
    private static int getCornerRadiusPx(BannerSize size, Resources res) {
        switch (size) {
            case SEARCH:
            case SEARCH_SIMPLE:
                return res.getDimensionPixelSize(NativeDimenIds.searchRadius);
            case SMALL:
            case EXTREME_SMALL:
                return res.getDimensionPixelSize(NativeDimenIds.smallRadius);
            case SEARCH_NEW:
                return res.getDimensionPixelSize(NativeDimenIds.searchNewRadius);
            case MEDIUM_AUTO_LAYOUT:
            case MEDIUM_CLASSIC_AUTO_LAYOUT:
                return 0;
            default:
                return res.getDimensionPixelSize(NativeDimenIds.defaultRadius);
        }
    }

    /**
     * Chooses the ad layout that bindAd inflates. Unlike getLayoutId, full-click variants get
     * their own layouts. For the medium sizes the layout depends on the ad's media: no media gives
     * the no-media layout, an aspect ratio above 1 gives landscape and anything else gives
     * portrait. A 16:9 video (ratio about 1.78) under MEDIUM_AUTO_LAYOUT yields
     * mediumAutoLandscape, and a 1:1 image yields mediumAutoPortrait. bindAd compares this result
     * for the old and new ad to decide whether a view can be reused.
     */
    public static int getLayoutIdForAd(BannerSize size, NativeAd nativeAd) {
        final var media = nativeAd.getMediaContent();
        switch (size) {
            case SEARCH_SIMPLE:
                return NativeLayoutIds.searchSimpleAd;
            case SEARCH_SUGGESTION:
                return NativeLayoutIds.searchSuggestionAd;
            case SEARCH_MEDIA:
                return NativeLayoutIds.searchMediaAd;
            case APP_LIBRARY:
                return NativeLayoutIds.appLibraryAd;
            case APP_LIBRARY_2:
                return NativeLayoutIds.appLibrary2Ad;
            case EXTREME_SMALL:
                return NativeLayoutIds.extremeSmallAd;
            case EXTREME_SMALL_FULL_CLICK:
                return NativeLayoutIds.extremeSmallFullClickAd;
            case SMALL:
                return NativeLayoutIds.smallAd;
            case SMALL_FULL_CLICK:
                return NativeLayoutIds.smallFullClickAd;
            case SEARCH:
                return NativeLayoutIds.searchAd;
            case SEARCH_FULL_CLICK:
                return NativeLayoutIds.searchFullClickAd;
            case FULLSCREEN:
                return NativeLayoutIds.fullscreenAd;
            case ZERO_PAGE:
                return NativeLayoutIds.zeroPageAd;
            case START_PAGE:
                return NativeLayoutIds.startPage;
            case MEDIUM_AUTO_LAYOUT:
                // A null media must reach the no-media layout; isLandscapeMedia alone would report
                // false for null and pick portrait.
                if (media != null) {
                    if (isLandscapeMedia(media)) {
                        return NativeLayoutIds.mediumAutoLandscape;
                    } else {
                        return NativeLayoutIds.mediumAutoPortrait;
                    }
                }
                return NativeLayoutIds.mediumAutoNoMedia;
            case MEDIUM_CLASSIC_AUTO_LAYOUT:
                if (media != null) {
                    if (isLandscapeMedia(media)) {
                        return NativeLayoutIds.mediumClassicLandscape;
                    } else {
                        return NativeLayoutIds.mediumClassicPortrait;
                    }
                }
                return NativeLayoutIds.mediumClassicNoMedia;

            case START_PAGE_2:
                return NativeLayoutIds.startPage2;
            case SEARCH_NEW:
                return NativeLayoutIds.searchNewAd;
            default:
                return NativeLayoutIds.defaultAd;
        }
    }

    /**
     * Layout for the cross-promotion view shown when no ad is available; only six sizes have a
     * dedicated one and the rest share fallback.
     */
    private int getDefaultLayoutId() {
        switch (config.size) {
            case SEARCH_SIMPLE:
                return NativeLayoutIds.searchSimpleAd;
            case SEARCH_SUGGESTION:
                return NativeLayoutIds.searchSuggestionAd;
            case SEARCH_MEDIA:
                return NativeLayoutIds.searchMediaAd;
            case APP_LIBRARY:
                return NativeLayoutIds.appLibraryAd;
            case APP_LIBRARY_2:
                return NativeLayoutIds.appLibrary2Ad;
            case ZERO_PAGE:
                return NativeLayoutIds.zeroPageAd;
            default:
                return NativeLayoutIds.fallback;
        }
    }

    /**
     * Styles an app icon for populateNativeAdView and populateProAdView, and for applyCardStyle,
     * which passes a null card for the shimmer icon. The icon is made visible and sized first,
     * then rounded, then given a fill color. A positive config.textSize is used as both width and
     * height in pixels, which gives a square icon.
     */
    private static void applyIconStyle(ImageView imageIcon, CardView iconCard, BannerConfig config) {
        imageIcon.setVisibility(View.VISIBLE);
        if (config.textSize > 0) {
            final var l = imageIcon.getLayoutParams();
            l.height = l.width = config.textSize;
            imageIcon.setLayoutParams(l);
        }
        // config.rounded forces a circle. With a wrapping CardView the size is read in a posted
        // runnable because width and height are still 0 during binding. The card is shrunk to a
        // square of its smaller side with half that as radius, so 120x100 becomes 100x100 with
        // radius 50.
        if (config.rounded) {
            if (iconCard != null) {
                iconCard.post(() -> {
                    final var min = Math.min(iconCard.getWidth(), iconCard.getHeight());
                    ViewGroup.LayoutParams lp = iconCard.getLayoutParams();
                    lp.width = min;
                    lp.height = min;
                    iconCard.setLayoutParams(lp);
                    iconCard.setRadius(min / 2f);
                    iconCard.setCardElevation(0);
                });
            } else {
                // Without a card the image clips itself to an outline whose corner radius is half
                // its width, which is a circle when the view is square.
                imageIcon.setClipToOutline(true);
                imageIcon.setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), view.getWidth() / 2f);
                    }
                });
            }
        } else if (hasRoundedIcon(config.size)) {
            if (iconCard == null) {
                final var radius = imageIcon.getContext().getResources().getDimensionPixelSize(NativeDimenIds.listRadius);
                imageIcon.setClipToOutline(true);
                imageIcon.setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                    }
                });
            }
        }

        // When config.dividerColor is set it fills behind the icon, on the card if one exists so
        // that the color follows its rounded shape.
        Integer bg = config.dividerColor;
        if (bg != null) {
            if (iconCard != null) {
                iconCard.setCardBackgroundColor(bg);
            } else {
                imageIcon.setBackgroundColor(bg);
            }
        }
    }

    /**
     * Gives a view a theme background and clips it to a shape whose top corners are rounded; used
     * for the APP_LIBRARY_2 outline view in both the ad view and the cross view.
     */
    private static void applyTopRoundedOutline(View outlineView, Context context) {
        if (outlineView != null) {
            outlineView.setBackgroundColor(context.getColor(ThemeResourceIds.secondId));
            outlineView.setClipToOutline(true);
            final var radius = context.getResources().getDimensionPixelSize(NativeDimenIds.topRoundedRadius);

            outlineView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // Outline.setPath needs API 30 (R). There the path rounds only the top
                    // corners: the radii array holds x,y pairs for top-left, top-right,
                    // bottom-right and bottom-left, so the trailing zeros keep the bottom square.
                    // Older versions round all four corners instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        final var path = new Path();
                        final var rect = new RectF(0, 0, view.getWidth(), view.getHeight());
                        final var radii = radius;
                        path.addRoundRect(rect,
                                new float[]{radii, radii, radii, radii, 0f, 0f, 0f, 0f},
                                Path.Direction.CW);
                        outline.setPath(path);
                    } else {
                        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                    }
                }
            });


        }

    }

    /**
     * Checks installation by looking the package up in PackageManager; NameNotFoundException means
     * it is not installed. Other exceptions reach the caller, and openAppPage catches those.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Landscape means wider than tall: the ratio must be strictly above 1, so square media counts
     * as portrait, and null media is never landscape.
     */
    public static boolean isLandscapeMedia(MediaContent mediaContent) {
        return mediaContent != null && mediaContent.getAspectRatio() > 1f;
    }

    /**
     * Medium sizes hide a missing price with GONE instead of INVISIBLE, so neighboring views close
     * the gap.
     */
    public static boolean isMediumLayout(BannerSize size) {
        return size == BannerSize.MEDIUM_AUTO_LAYOUT || size == BannerSize.MEDIUM_CLASSIC_AUTO_LAYOUT;
    }

    /**
     * Sizes whose missing star rating populateNativeAdView hides with GONE rather than INVISIBLE.
     */
    public static boolean isCompactRating(BannerSize size) {
        return size == BannerSize.SEARCH_SUGGESTION
                || size == BannerSize.SEARCH
                || size == BannerSize.MEDIUM_AUTO_LAYOUT
                || size == BannerSize.MEDIUM_CLASSIC_AUTO_LAYOUT;
    }

    /**
     * Layouts whose headline keeps its layout-defined top margin; populateNativeAdView gives every
     * other layout the default padding as headline top margin.
     */
    private static boolean isMarginAdjustable(int layoutId) {
        return layoutId != NativeLayoutIds.zeroPageAd
                && layoutId != NativeLayoutIds.startPage
                && layoutId != NativeLayoutIds.appLibraryAd
                && layoutId != NativeLayoutIds.searchSimpleAd
                && layoutId != NativeLayoutIds.searchSuggestionAd
                && layoutId != NativeLayoutIds.appLibrary2Ad
                && layoutId != NativeLayoutIds.fallback;
    }

    /**
     * Sizes whose uncarded icon gets rounded list corners in applyIconStyle when config.rounded is
     * false.
     */
    private static boolean hasRoundedIcon(BannerSize size) {
        return size == BannerSize.SEARCH_SIMPLE
                || size == BannerSize.APP_LIBRARY
                || size == BannerSize.APP_LIBRARY_2
                || size == BannerSize.SEARCH_SUGGESTION
                || size == BannerSize.SEARCH_MEDIA;
    }

    /**
     * Pulses the call-to-action between 90% and full size around its center when config.animated
     * is set. With REVERSE mode and INFINITE repeats, each 500ms pass grows and the next one
     * shrinks, so one full pulse takes a second and keeps going until the view's animation is
     * cleared.
     */
    private static void startPulseAnimation(View cta, BannerConfig config) {
        if (!config.animated) return;

        Animation pulse = new ScaleAnimation(
                0.9f, 1f, // X axis
                0.9f, 1f, // Y axis
                Animation.RELATIVE_TO_SELF, 0.5f, // pivot X
                Animation.RELATIVE_TO_SELF, 0.5f  // pivot Y
        );
        pulse.setDuration(500);
        pulse.setRepeatMode(Animation.REVERSE);
        pulse.setRepeatCount(Animation.INFINITE);
        pulse.setInterpolator(new AccelerateDecelerateInterpolator());

        cta.startAnimation(pulse);
    }

    /**
     * Applies only to APP_LIBRARY. config.elevation becomes equal padding on all four sides of the
     * contentPadding view, and -1 keeps the layout's own padding.
     */
    private static void applyAppLibraryPadding(View view, BannerConfig config) {
        if (config.size != BannerSize.APP_LIBRARY) {
            return;
        }

        final var padding = view.findViewById(NativeViewIds.contentPadding);
        if (padding != null && config.elevation != -1) {
            padding.setPadding(config.elevation, config.elevation, config.elevation, config.elevation);
        }
    }

    /**
     * Sets createGradientDrawable of the color as the background; it touches a view, so callers
     * reach it through postUi on the main thread.
     */
    private void setGradientBackground(View view, int color) {
        final var gradientDrawable = createGradientDrawable(color);
        view.setBackground(gradientDrawable);
    }

    /**
     * Runs on the worker thread started by applyAdColorAsync, so the palette work happens off the
     * UI and only the background change is posted. A failure while extracting the color is logged
     * and leaves the background unchanged.
     */
    private void applyAdColorBackground(NativeAd ad, View targetView) {
        try {
            final var color = getAdColor(ad);
            postUi(() -> setGradientBackground(targetView, color));
        } catch (Exception e) {
            Log.w("NativeHelper", "applyNative: ", e);
        }
    }

    /**
     * Click handler for the pro button in the search placeholder; it starts PurchaseActivity from
     * frame's context, which destroy clears.
     */
    private void openPurchase(View view) {
        Intent intent = new Intent(frame.getContext(), PurchaseActivity.class);
        frame.getContext().startActivity(intent);
    }

    /**
     * Wraps UI work: it is skipped entirely once destroy has run, and any exception is logged
     * instead of propagating into the main loop.
     */
    private void safeRun(Runnable block) {
        if (destroyed) return;
        try {
            block.run();
        } catch (Exception e) {
            Log.w("NativeHelper", "safeUpdateUi: ", e);
        }
    }

    /**
     * Static entry point used by the cross view's cover image callback; it passes straight through
     * to runBlurTask.
     */
    static void applyBlurredBackground(Context context, View adView, Bitmap origin) {
        runBlurTask(context, adView, origin);
    }


    /**
     * The icon palette is read off the main thread, and the thread is started only when the layout
     * has a colorTarget view.
     */
    private void applyAdColorAsync(NativeAd ad, NativeAdView adView) {
        final var targetView = adView.findViewById(NativeViewIds.colorTarget);
        if (targetView != null) {
            new Thread(() -> {
                applyAdColorBackground(ad, targetView);
            }).start();
        }
    }

    /**
     * Posts to the main looper through safeRun, so the block is dropped if the helper is destroyed
     * before the message runs.
     */
    private void postUi(Runnable block) {
        mainHandler.post(() -> safeRun(block));
    }

    /**
     * Launches an installed app through its launch intent; any exception is logged rather than
     * thrown.
     */
    public static void openInstalledApp(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            Intent launchIntent = pm.getLaunchIntentForPackage(packageName);
            context.startActivity(launchIntent);
        } catch (Exception e) {
            Log.w("NativeHelper", "openAppInstalled: ", e);
        }
    }

    /**
     * Opens the app if it is installed, and otherwise the store details page for packageName. On
     * failure it retries once with the activity as context and a null activity, so the recursion
     * stops after a single retry.
     */
    public static void openAppPage(Context context, String packageName, Activity activity) {
        try {
            if (isPackageInstalled(context, packageName)) {
                Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                context.startActivity(launchIntent);
            } else {
                Intent intent = new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)
                );
                context.startActivity(intent);
            }
        } catch (Exception e) {
            Log.w("NativeHelper", "openAppPackage: ", e);
            if (activity != null) {
                openAppPage(activity, packageName, null);
            }
        }
    }

    /**
     * Returns early when the ad view has no blurTarget view.
     */
    private static void runBlurTask(Context context, View adView, Bitmap origin) {
        final var blurView = adView.findViewById(NativeViewIds.blurTarget);
        if (blurView == null) {
            return;
        }

        new Thread(() -> {
        }).start();

    }

    /**
     * Populates the cross-promotion view shown when no ad is available.
     */
    public static void populateProAdView(View adView, BannerConfig config, Activity activity) {
        // Views are looked up by the same ids the ad layouts use. The title, subtitle and cta
        // views are used without null checks, so every cross layout needs them.
        ImageView icon = adView.findViewById(NativeViewIds.icon);
        TextView title = adView.findViewById(NativeViewIds.headline);
        TextView subtitle = adView.findViewById(NativeViewIds.body);
        View starView = adView.findViewById(NativeViewIds.rating);
        View cta = adView.findViewById(NativeViewIds.cta);
        ImageView coverImage = adView.findViewById(NativeViewIds.coverImage);
        CardView iconCard = adView.findViewById(NativeViewIds.iconCard);
        // The icon card is flattened and made transparent, so the only fill comes from
        // config.dividerColor through applyIconStyle.
        if (iconCard != null) {
            iconCard.setCardElevation(0);
            iconCard.setCardBackgroundColor(Color.TRANSPARENT);
        }

        applyAppLibraryPadding(adView, config);
        // Color roles match populateNativeAdView: the headline takes config.backgroundColor and
        // the body takes config.borderColor.
        title.setTextColor(config.backgroundColor);
        subtitle.setTextColor(config.borderColor);
        final var tint = config.tintColor;
        // The tint goes into the progress drawable only when the rating view is a RatingBar; text
        // ratings keep their layout color.
        if (tint != null && starView != null) {
            if (starView instanceof RatingBar) {
                ((RatingBar) starView).getProgressDrawable().setColorFilter(tint, PorterDuff.Mode.SRC_ATOP);
            }
        }

        // The promoted app comes from a remote config JSON entry parsed with Gson. Parse errors
        // are logged and leave adInfo null.
        NativeAdInfo adInfo = null;
        try {
            final var rc = RemoteConfig.getInstance();
            final var json = rc.getString("no_ads_cross_item", "");
            adInfo = new Gson().fromJson(json, new TypeToken<NativeAdInfo>() {
            }.getType());
        } catch (Exception e) {
            Log.w("NativeHelper", "populateProAdView: ", e);
        }

        // When no remote entry could be used, a built-in entry takes its place, so the cross view
        // always has content.
        if (adInfo == null) {
            adInfo = new NativeAdInfo("com.tools.control.center.simplecontrol.ios26", "Control Center iOS", "Control Center iOS - Quick Access Settings", "https://play-lh.googleusercontent.com/Gz56Z_dJisWeMvmZwUV1PLdWyO1ONO4z7m7V1o77LRVdDVBsPmk_Tyo8Itl1GcZ_rVbX=w240-h480-rw", "https://play-lh.googleusercontent.com/XkvZ6u2hAR8esC_6OTDHH3VA7RL3ng9DtQURF1UDUYnF7U3YiuKA0I11G-kh2LlUbQ=w832-h470-rw");
        }

        // The icon loads asynchronously; the styling below is applied at once and does not wait
        // for the image.
        Glide.with(icon).load(adInfo.iconLink).into(icon);
        applyIconStyle(icon, iconCard, config);
        if (config.size == BannerSize.APP_LIBRARY_2) {
            final var outlineView = adView.findViewById(NativeViewIds.outline);
            if (outlineView != null) {
                applyTopRoundedOutline(outlineView, adView.getContext());
            }
        }

        // The cover is loaded as a bitmap through a custom target, so the same bitmap both fills
        // the image and is handed on for the blurred background.
        if (coverImage != null) {
            coverImage.setVisibility(View.VISIBLE);
            Glide.with(coverImage)
                    .asBitmap()
                    .load(adInfo.mediaLink)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            onBitmapReady(resource, transition);
                        }

                        public void onBitmapReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            coverImage.setImageBitmap(resource);
                            applyBlurredBackground(coverImage.getContext(), adView, resource);
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                        }
                    });
        }

        title.setText(adInfo.appName);
        // The cross view always shows a full five-star rating, whether the rating view is a
        // RatingBar or a TextView.
        if (starView != null) {
            if (starView instanceof RatingBar) {
                ((RatingBar) starView).setRating(5f);
            } else if (starView instanceof TextView) {
                ((TextView) starView).setText("5.0");
            }
        }

        final var packageName = adInfo.packageName;
        // Installed state is read once at bind time and picks the CTA label; openAppPage checks
        // again when the user clicks.
        final var installed = isPackageInstalled(adView.getContext(), packageName);

        subtitle.setText(adInfo.appBody);
        final var startColor = config.startColor;
        if (startColor != null) {
            // config.startColor tints the CTA background, and config.endColor colors its text, or
            // its image tint when the CTA is an ImageView.
            ViewCompat.setBackgroundTintList(cta, ColorStateList.valueOf(startColor));
        }
        if (cta instanceof TextView) {
            Log.d("NativeHelper", "populateUnifiedNativeAdView: button color " + config.startColor);
            ((TextView) cta).setText(adView.getContext().getString(installed ? LayoutResourceIds.thirdId : LayoutResourceIds.secondId));
            final var endColor = config.endColor;
            if (endColor != null) {
                ((TextView) cta).setTextColor(endColor);
            }
        } else if (cta instanceof ImageView) {
            final var endColor = config.endColor;
            if (endColor != null) {
                ((ImageView) cta).setImageTintList(ColorStateList.valueOf(endColor));
            }
        }

        // Both the CTA and the whole card open the promoted app, or its store page when it is not
        // installed.
        cta.setOnClickListener(v -> {
            openAppPage(v.getContext(), packageName, activity);
        });
        adView.setOnClickListener(v -> {
            openAppPage(v.getContext(), packageName, activity);
        });
    }

    /**
     * Binds every asset of a loaded NativeAd into a NativeAdView inflated from layoutId. It first
     * adjusts headline spacing, then registers each child with the NativeAdView asset setters,
     * then fills text, visibility and colors from the ad and config. setNativeAd comes last, after
     * every asset view is registered, including any view swapped in for the rating fallback.
     * Missing assets are hidden with INVISIBLE or GONE depending on the size.
     */
    public static void populateNativeAdView(NativeAd nativeAd, NativeAdView adView, BannerConfig config, int layoutId) {
        View headlineView = adView.findViewById(NativeViewIds.headline);
        ImageView appIcon = adView.findViewById(NativeViewIds.appIcon);

        // -1 means not set for both values. Every layout except searchFullClickAd gets the default
        // padding as a top margin; searchFullClickAd gets a start padding instead, the bordered
        // value when config.hasBorder is set and the full-click value otherwise.
        int padding = -1;
        int top = -1;
        if (config.hasBorder && (layoutId == NativeLayoutIds.searchAd || layoutId == NativeLayoutIds.searchFullClickAd)) {
            if (layoutId != NativeLayoutIds.searchFullClickAd) {
                top = adView.getContext().getResources().getDimensionPixelSize(NativeDimenIds.defaultPadding);
            } else {
                padding = adView.getContext().getResources().getDimensionPixelSize(NativeDimenIds.borderedPadding);
            }
        } else {
            if (layoutId != NativeLayoutIds.searchFullClickAd) {
                top = adView.getContext().getResources().getDimensionPixelSize(NativeDimenIds.defaultPadding);
            } else {
                padding = adView.getContext().getResources().getDimensionPixelSize(NativeDimenIds.fullClickPadding);
            }
        }

        // Only the start padding changes; the headline keeps its top, end and bottom padding.
        if (padding != -1 && layoutId != NativeLayoutIds.zeroPageAd) {
            headlineView.setPaddingRelative(padding, headlineView.getPaddingTop(), headlineView.getPaddingEnd(), headlineView.getPaddingBottom());
        }
        // The top margin goes only to layouts that isMarginAdjustable allows.
        if (top != -1) {
            if (isMarginAdjustable(layoutId)) {
                ViewUtils.setMargins(headlineView, top, -1, -1, -1);
            }
        }

        applyAppLibraryPadding(adView, config);

        final var starView = adView.findViewById(NativeViewIds.rating);
        final var starCount = adView.findViewById(NativeViewIds.ratingCount);
        final var coverImage = adView.findViewById(NativeViewIds.coverImage);
        final var ratingExtra = adView.findViewById(NativeViewIds.ratingExtra);

        // Each found child is registered as its asset view. An id the layout lacks registers null,
        // and the null checks below then skip that asset.
        MediaView mediaView = adView.findViewById(NativeViewIds.mediaView);
        adView.setMediaView(mediaView);

        adView.setHeadlineView(headlineView);
        adView.setBodyView(adView.findViewById(NativeViewIds.body));
        adView.setCallToActionView(adView.findViewById(NativeViewIds.cta));
        adView.setIconView(adView.findViewById(NativeViewIds.icon));
        adView.setPriceView(adView.findViewById(NativeViewIds.price));
        adView.setStarRatingView(starView);
        adView.setStoreView(adView.findViewById(NativeViewIds.store));
        adView.setAdvertiserView(adView.findViewById(NativeViewIds.advertiser));

        if (adView.getHeadlineView() instanceof TextView) {
            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        }

        // The landscape medium auto layout keeps its layout-defined headline color.
        if (layoutId != NativeLayoutIds.mediumAutoLandscape) {
            if (adView.getHeadlineView() instanceof TextView) {
                ((TextView) adView.getHeadlineView()).setTextColor(config.backgroundColor);
            }
        }

        // accentText takes config.gravity as its text color.
        final var accentText = (TextView) adView.findViewById(NativeViewIds.accentText);
        if (accentText != null) {
            accentText.setTextColor(config.gravity);
        }

        // The cover image belongs to the cross view; a real ad hides it and shows its media
        // through the MediaView.
        if (coverImage != null) {
            coverImage.setVisibility(View.GONE);
        }

        // With landscape media the body label is not looked up, so it is never toggled. Otherwise
        // the label shows in place of an empty body and hides when there is text. An empty body
        // becomes INVISIBLE rather than GONE, so the layout keeps its space.
        if (adView.getBodyView() != null) {
            final var adBodyText = nativeAd.getBody();
            View bodyLabel = null;
            if (!isLandscapeMedia(nativeAd.getMediaContent())) {
                bodyLabel = adView.findViewById(NativeViewIds.bodyLabel);
            }
            if (adBodyText == null || adBodyText.isEmpty()) {
                Log.i("NativeHelper", "populateUnifiedNativeAdView: null body " + bodyLabel);
                adView.getBodyView().setVisibility(View.INVISIBLE);
                Optional.ofNullable(bodyLabel).ifPresent(it -> it.setVisibility(View.VISIBLE));
            } else {
                Optional.ofNullable(bodyLabel).ifPresent(it -> it.setVisibility(View.GONE));
                Log.i("NativeHelper", "populateUnifiedNativeAdView: body size " + adBodyText.length());
                Optional.ofNullable(bodyLabel).ifPresent(it -> it.setVisibility(View.GONE));
                adView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) adView.getBodyView()).setText(adBodyText);
                ((TextView) adView.getBodyView()).setTextColor(config.borderColor);
            }
        }

        // A CTA without text becomes INVISIBLE and keeps its space. With text it gets the config
        // colors and, when config.animated is set, the pulse animation.
        if (adView.getCallToActionView() != null) {
            if (nativeAd.getCallToAction() == null) {
                adView.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                View button = adView.getCallToActionView();
                if (button != null) {
                    final var startColor = config.startColor;
                    if (startColor != null) {
                        ViewCompat.setBackgroundTintList(button, ColorStateList.valueOf(startColor));
                        // Dropping the state list animator removes the Button's press animation,
                        // so the tinted button does not animate on touch.
                        if (button instanceof Button) {
                            // remove anim
                            button.setStateListAnimator(null);
                        }
                    }

                    if (button instanceof TextView) {
                        ((TextView) button).setText(nativeAd.getCallToAction());
                        Log.d("NativeHelper", "populateUnifiedNativeAdView: button color " + config.startColor);
                        final var endColor = config.endColor;
                        if (endColor != null) {
                            ((TextView) button).setTextColor(endColor);
                        }
                    } else if (button instanceof ImageView) {
                        final var endColor = config.endColor;
                        if (endColor != null) {
                            ((ImageView) button).setImageTintList(ColorStateList.valueOf(endColor));
                        }
                    }
                    startPulseAnimation(adView.getCallToActionView(), config);
                }
            }
        }

        // With no icon, full-click sizes and ZERO_PAGE keep the space with INVISIBLE and the
        // others collapse it with GONE; the icon card follows the same rule.
        final var iconContainer = (CardView) adView.findViewById(NativeViewIds.iconCard);
        if (nativeAd.getIcon() == null) {
            final var hideIcon = NativeAdUtilsKt.isFullClick(config) || config.size == BannerSize.ZERO_PAGE;
            Optional.ofNullable(adView.getIconView()).ifPresent(it -> it.setVisibility(hideIcon ? View.INVISIBLE : View.GONE));
            if (iconContainer != null) {
                iconContainer.setVisibility(hideIcon ? View.INVISIBLE : View.GONE);
            }
        } else {
            if (iconContainer != null) {
                iconContainer.setVisibility(View.VISIBLE);
            }
            View iconView = adView.getIconView();

            if (iconView instanceof ImageView) {
                ImageView imageIcon = (ImageView) iconView;
                // Clears any pending Glide request on a reused view, so an earlier ad's icon
                // cannot land after this one. A drawable from the SDK is used directly, and
                // otherwise the URI is loaded.
                Glide.with(imageIcon).clear(imageIcon);
                if (nativeAd.getIcon().getDrawable() == null) {
                    Glide.with(imageIcon)
                            .load(nativeAd.getIcon().getUri())
                            .into(imageIcon);
                } else {
                    imageIcon.setImageDrawable(nativeAd.getIcon().getDrawable());
                }
                applyIconStyle(imageIcon, iconContainer, config);
            }
        }

        // A missing price is GONE on medium layouts and INVISIBLE elsewhere.
        if (adView.getPriceView() != null) {
            if (nativeAd.getPrice() == null) {
                adView.getPriceView().setVisibility(isMediumLayout(config.size) ? View.GONE : View.INVISIBLE);
            } else {
                adView.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
            }
        }

        if (adView.getStoreView() != null) {
            if (nativeAd.getStore() == null) {
                adView.getStoreView().setVisibility(View.INVISIBLE);
            } else {
                adView.getStoreView().setVisibility(View.VISIBLE);
                ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
                ((TextView) adView.getStoreView()).setTextColor(config.borderColor);
            }
        }

        // appIcon shows the media's main image and falls back to the first ad image's drawable;
        // with neither, the image is cleared to null.
        if (appIcon != null) {
            var drawableIcon = nativeAd.getMediaContent() != null ? nativeAd.getMediaContent().getMainImage() : null;

            if (drawableIcon == null) {
                if (!nativeAd.getImages().isEmpty() && nativeAd.getImages().get(0) != null) {
                    drawableIcon = nativeAd.getImages().get(0).getDrawable();
                }
            }

            appIcon.setImageDrawable(drawableIcon);
        }

        final var fallbackText = (TextView) adView.findViewById(NativeViewIds.fallbackText);

        // A rating that is null or exactly 0 counts as missing. The rating, count and extra views
        // are then hidden, and fallbackText shows the first of store, advertiser and price that
        // exists. It registers itself as that asset view, so the NativeAdView maps it correctly.
        // With none of the three it is INVISIBLE.
        if (adView.getStarRatingView() != null) {
            if (nativeAd.getStarRating() == null || nativeAd.getStarRating() == 0d) {
                adView.getStarRatingView().setVisibility(isCompactRating(config.size) ? View.GONE : View.INVISIBLE);

                if (starCount != null) {
                    starCount.setVisibility(View.GONE);
                }
                if (ratingExtra != null) {
                    ratingExtra.setVisibility(View.GONE);
                }

                if (fallbackText != null) {
                    fallbackText.setTextColor(config.borderColor);
                    if (nativeAd.getStore() != null) {
                        adView.setStoreView(fallbackText);
                        fallbackText.setText(nativeAd.getStore());
                        fallbackText.setVisibility(View.VISIBLE);
                    } else if (nativeAd.getAdvertiser() != null) {
                        // After this swap, the advertiser block below works on fallbackText and
                        // sets the same text and color again.
                        adView.setAdvertiserView(fallbackText);
                        fallbackText.setText(nativeAd.getAdvertiser());
                        fallbackText.setVisibility(View.VISIBLE);
                    } else if (nativeAd.getPrice() != null) {
                        adView.setPriceView(fallbackText);
                        fallbackText.setText(nativeAd.getPrice());
                        fallbackText.setVisibility(View.VISIBLE);
                    } else {
                        fallbackText.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                // With a real rating the fallback slot hides and the rating views show. A
                // RatingBar gets the value and tint, and a text rating gets the float as a string,
                // so 4.5 shows as "4.5".
                if (fallbackText != null) {
                    fallbackText.setVisibility(View.INVISIBLE);
                }
                adView.getStarRatingView().setVisibility(View.VISIBLE);
                if (starCount != null) {
                    starCount.setVisibility(View.VISIBLE);
                }
                if (ratingExtra != null) {
                    ratingExtra.setVisibility(View.VISIBLE);
                }
                if (starView instanceof RatingBar) {
                    final var tint = config.tintColor;
                    if (tint != null) {
                        ((RatingBar) adView.getStarRatingView()).getProgressDrawable().setColorFilter(tint, PorterDuff.Mode.SRC_ATOP);
                    }
                    ((RatingBar) starView).setRating(nativeAd.getStarRating().floatValue());
                } else if (starView instanceof TextView) {
                    ((TextView) starView).setText(String.valueOf(nativeAd.getStarRating().floatValue()));
                }
            }
        }

        // A missing advertiser becomes INVISIBLE; this sees fallbackText when the rating fallback
        // took over the advertiser slot.
        if (adView.getAdvertiserView() != null) {
            if (nativeAd.getAdvertiser() == null) {
                adView.getAdvertiserView().setVisibility(View.INVISIBLE);
            } else {
                ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                ((TextView) adView.getAdvertiserView()).setTextColor(config.borderColor);
                adView.getAdvertiserView().setVisibility(View.VISIBLE);
            }
        }

        // Same top-rounded outline that populateProAdView gives the APP_LIBRARY_2 cross view.
        if (config.size == BannerSize.APP_LIBRARY_2) {
            final var outlineView = adView.findViewById(NativeViewIds.outline);
            if (outlineView != null) {
                applyTopRoundedOutline(outlineView, adView.getContext());
            }
        }

        adView.setNativeAd(nativeAd);
    }


    /**
     * Styles the placeholder card and its shimmer skeleton from config; the constructor calls it
     * once. The card fill comes from config.strokeWidth. When config.clickable is set, a stroked
     * GradientDrawable replaces the card background: its width is config.overlayColor if positive,
     * else a default dimension, and its color is config.minHeight if non-zero, else a theme color.
     * A cornerRadius of -1 means unset and defers to getCornerRadiusPx for the border.
     */
    public static void applyCardStyle(CardView cardView, ShimmerFrameLayout shimmer, BannerConfig config) {
        cardView.setCardBackgroundColor(config.strokeWidth);
        // With config.showShimmer the card is drawn flat, with no elevation shadow.
        if (config.showShimmer) {
            cardView.setCardElevation(0f);
        }

        final var radius = config.cornerRadius;
        if (radius != -1) {
            cardView.setRadius(radius);
        }

        if (config.clickable) {
            GradientDrawable background = new GradientDrawable();

            int strokeWidth = config.overlayColor > 0 ? config.overlayColor
                    : cardView.getContext().getResources().getDimensionPixelSize(NativeDimenIds.defaultStrokeWidth);
            int strokeColor = config.minHeight != 0 ? config.minHeight
                    : cardView.getContext().getColor(ThemeResourceIds.thirdId);

            background.setStroke(strokeWidth, strokeColor);
            background.setColor(config.strokeWidth);

            if (radius != -1) {
                background.setCornerRadius(radius);
            } else {
                background.setCornerRadius(getCornerRadiusPx(config.size, cardView.getContext().getResources()));
            }

            cardView.setBackground(background);
        }

        // Skeleton pieces are optional per layout. Each one found is filled with
        // config.shadowColor, and the title and CTA also get 4dp rounded corners.
        final var icon = shimmer.findViewById(NativeViewIds.shimmerIcon);
        final var title = shimmer.findViewById(NativeViewIds.shimmerTitle);
        final var body = shimmer.findViewById(NativeViewIds.shimmerBody);
        final var cta = shimmer.findViewById(NativeViewIds.shimmerCta);
        final var text = shimmer.findViewById(NativeViewIds.shimmerText);

        if (icon != null) {
            icon.setBackgroundColor(config.shadowColor);
        }
        if (title != null) {
            GradientDrawable gradient = new GradientDrawable();
            gradient.setCornerRadius(AdUtils.dpToPx(4, cardView.getContext()));
            gradient.setColor(config.shadowColor);
            title.setBackground(gradient);
        }
        if (body != null) {
            body.setBackgroundColor(config.shadowColor);
        }
        if (cta != null) {
            GradientDrawable ctaGradient = new GradientDrawable();
            ctaGradient.setCornerRadius(AdUtils.dpToPx(4, cardView.getContext()));
            ctaGradient.setColor(config.shadowColor);

            cta.setBackground(ctaGradient);
        }

        if (text instanceof TextView) {
            text.setBackgroundColor(config.shadowColor);
        }

        // A positive config.height fixes the heightFrame view's height in pixels; bindAd also uses
        // it to measure START_PAGE views.
        if (config.height > 0) {
            final var heightLayout = (FrameLayout) cardView.findViewById(NativeViewIds.heightFrame);
            if (heightLayout != null && heightLayout.getLayoutParams() != null) {
                heightLayout.getLayoutParams().height = config.height;
            }
        }

        // Same sizing that applyIconStyle does, but applyIconStyle runs next only for an
        // ImageView, so this covers other view types too.
        if (config.textSize > 0 && icon != null) {
            final var l = icon.getLayoutParams();
            l.height = l.width = config.textSize;
            icon.setLayoutParams(l);
        }

        if (icon instanceof ImageView) {
            applyIconStyle((ImageView) icon, null, config);
        }

        // In dark mode the shimmer is stopped here, and setLoadingState never starts it.
        if (config.dark) {
            shimmer.stopShimmer();
        }
    }

    /**
     * Reapplies only colors to a view that is already bound; updateConfig uses it when the config
     * changes without a rebind. The headline takes config.backgroundColor, and the body, store and
     * advertiser take config.borderColor. The accent text takes config.gravity, and the CTA takes
     * startColor for its background and endColor for its text or image tint.
     */
    public static void applyTextColors(NativeAdView view, BannerConfig config) {
        final var accentText = (TextView) view.findViewById(NativeViewIds.accentText);
        if (accentText != null) {
            accentText.setTextColor(config.gravity);
        }
        if (view.getAdvertiserView() != null) {
            ((TextView) view.getAdvertiserView()).setTextColor(config.borderColor);
        }
        if (view.getBodyView() != null) {
            ((TextView) view.getBodyView()).setTextColor(config.borderColor);
        }
        if (view.getStoreView() != null) {
            ((TextView) view.getStoreView()).setTextColor(config.borderColor);
        }
        if (view.getHeadlineView() != null) {
            ((TextView) view.getHeadlineView()).setTextColor(config.backgroundColor);
        }

        View button = view.getCallToActionView();
        if (button != null) {
            Log.d("NativeHelper", "applyNativeConfig: button color " + config.startColor);
            final var startColor = config.startColor;
            if (startColor != null) {
                ViewCompat.setBackgroundTintList(button, ColorStateList.valueOf(startColor));
            }
            final var file = config.endColor;
            if (file != null) {
                if (button instanceof TextView) {
                    ((TextView) button).setTextColor(file);
                } else if (button instanceof ImageView) {
                    ((ImageView) button).setImageTintList(ColorStateList.valueOf(file));

                }

            }
        }
    }

    // Blur is skipped when the gap left below the scaled media is positive but under 32dp.
    private boolean canApplyBlur(int viewWidth, int viewHeight) {
        // Scales the media to the view width and measures the gap below it. A width of 1080 at
        // ratio 1.5 gives 720; a view height of 760 leaves an offset of 40, which is under a
        // threshold of 96px at density 3, so blur is refused. With no ad or no media, or with
        // media taller than the view (negative offset), blur is allowed.
        if (ad != null && ad.getMediaContent() != null) {
            final var aspectRatio = ad.getMediaContent().getAspectRatio();
            final var calculatedHeight = (int) (viewWidth / aspectRatio);

            final var offset = (int) (viewHeight - calculatedHeight);
            final var threshold = AdUtils.dpToPx(32, context);

            Log.d("NativeHelper", "canApplyBlur: " + aspectRatio + " " + viewWidth + " " + viewHeight + " " + calculatedHeight + " " + threshold);

            if (offset > 0 && offset < threshold) {
                return false;
            }
        }
        return true;
    }

    /**
     * Only the two START_PAGE sizes check geometry; every other size and a null config allow blur.
     */
    private boolean canBlurView(View view) {
        if (config != null) {
            if (config.size == BannerSize.START_PAGE || config.size == BannerSize.START_PAGE_2) {
                return canApplyBlur(view.getWidth(), view.getHeight());
            }
        }
        return true;
    }

    public NativeAd getAd() {
        return ad;
    }

    /**
     * Picks the dominant color of the icon drawable with Palette, and returns gray when the icon,
     * its drawable or the converted bitmap is missing or recycled. Palette.generate works
     * synchronously, which is why applyAdColorAsync calls this on a worker thread.
     */
    public int getAdColor(NativeAd nativeAd) {
        final var image = nativeAd.getIcon();
        if (image == null) {
            return Color.GRAY;
        }
        final var drawable = image.getDrawable();
        if (drawable == null) {
            return Color.GRAY;
        }

        final var bitmap = SystemUtils.drawableToBitmap(drawable);
        if (bitmap != null && !bitmap.isRecycled()) {
            final var palette = Palette.from(bitmap).generate();
            int paletteColor = palette.getDominantColor(Color.GRAY);
            return paletteColor;
        }
        return Color.GRAY;
    }

    /**
     * Puts a blurred bitmap on the blurTarget view when it is an ImageView, and otherwise uses it
     * as the MediaView background. canBlurView decides, and a refused blur clears the image or
     * background to null. Nothing happens after destroy, because adContainer is then null.
     */
    public void setBlurredImage(Bitmap blurredBitmap) {
        if (adContainer != null) {
            final var blurredView = adContainer.findViewById(NativeViewIds.blurTarget);
            if (blurredView instanceof ImageView) {
                if (canBlurView(blurredView)) {
                    ((ImageView) blurredView).setImageBitmap(blurredBitmap);
                } else {
                    ((ImageView) blurredView).setImageBitmap(null);
                }
            } else {
                final var mediaView = adContainer.findViewById(NativeViewIds.mediaView);
                if (mediaView != null) {
                    if (canBlurView(mediaView)) {
                        mediaView.setBackground(new BitmapDrawable(blurredBitmap));
                    } else {
                        mediaView.setBackground(null);
                    }
                }
            }
        }
    }

    /**
     * Entry point for each load result. A new ad, meaning non-null and not the same instance as
     * the bound one, is populated into a reused or newly inflated view. A null ad with SHOW_CROSS
     * shows the cross view once, and rebinding the same ad only refreshes its rating. A null ad
     * without SHOW_CROSS matches no branch, so whatever is shown stays. Calls after destroy do
     * nothing because frame is null.
     */
    public void bindAd(NativeAd ad) {
        if (frame != null) {
            if (ad != null && ad != this.ad) {
                // An existing NativeAdView in the container is reused. A new one is inflated only
                // when the container is empty, holds a non-ad view, such as the cross view, or
                // holds a view inflated from a different layout.
                var adView = adContainer.getChildCount() > 0 && adContainer.getChildAt(0) instanceof NativeAdView ? (NativeAdView) adContainer.getChildAt(0) : null;
                final var layoutId = getLayoutIdForAd(config.size, ad);
                // Reuse also needs a bound ad with a matching layout; with this.ad null, a fresh
                // view is inflated even when a NativeAdView is present.
                if (adView != null && (this.ad == null || getLayoutIdForAd(config.size, this.ad) != layoutId)) {
                    adView = null;
                }
                if (adView == null) {
                    // Inflated with the helper's context, not the application context the
                    // constructor uses, and attached only after population below.
                    adView = (NativeAdView) LayoutInflater.from(context).inflate(layoutId, adContainer, false);
                }
                // START_PAGE views are measured before attachment at full screen width and at the
                // configured or default height, both EXACTLY, so the blurTarget's measured height
                // is known before any layout pass.
                if (config.size == BannerSize.START_PAGE || config.size == BannerSize.START_PAGE_2) {
                    final int widthSpec = View.MeasureSpec.makeMeasureSpec(context.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY);
                    final var height = config.height > 0 ? config.height
                            : context.getResources().getDimensionPixelSize(NativeDimenIds.defaultHeight);
                    final int heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
                    adView.measure(widthSpec, heightSpec);

                    final var mediaContainer = adView.findViewById(NativeViewIds.blurTarget);
                    // START_PAGE ad layouts need both a blurTarget and a mediaView, because both
                    // are used here without null checks.
                    Log.d("NativeHelper", "applyNative: height " + mediaContainer.getMeasuredHeight() + " " + mediaContainer.getMeasuredWidth() + " " + config.height);


                    var mediaView = (MediaView) adView.findViewById(NativeViewIds.mediaView);
                    final var layoutParams = mediaView.getLayoutParams();

                    // getWidth is 0 for a view that has never been laid out, so the screen width
                    // stands in.
                    final var targetWidth = mediaContainer.getWidth() > 0 ? mediaContainer.getWidth()
                            : context.getResources().getDisplayMetrics().widthPixels;
                    // this.ad is set before canApplyBlur because that method reads the aspect
                    // ratio from this.ad, not from a parameter.
                    this.ad = ad;
                    // When blur is allowed the MediaView fills the container's height; otherwise
                    // it wraps its content.
                    if (canApplyBlur(targetWidth, mediaContainer.getMeasuredHeight())) {
                        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    } else {
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    }
                    mediaView.setLayoutParams(layoutParams);
                }

                populateNativeAdView(ad, adView, config, layoutId);

                // The view is re-added only when it changed, so a reused view is not detached and
                // attached again. A newly inflated view replaces whatever was there, including the
                // cross view.
                if (adContainer.getChildCount() == 0 || adContainer.getChildAt(0) != adView) {
                    adContainer.removeAllViews();
                    adContainer.addView(adView);
                }
                // crossShown is cleared so that a later null ad with SHOW_CROSS inflates the cross
                // view again.
                this.ad = ad;
                this.crossShown = false;

                // Portrait or no-media classic medium layouts trim the body to fit. The view is
                // measured at the container width with unbounded height. The body's measured
                // height divided by its line height gives a line count, and max lines is one less,
                // but at least 1. A line height of 40 and a measured height of 200 give 5 lines,
                // so 4; a single line stays 1.
                if (config.size == BannerSize.MEDIUM_CLASSIC_AUTO_LAYOUT && !isLandscapeMedia(ad.getMediaContent())) {
                    if (adView.getBodyView() instanceof TextView) {
                        final var height = ((TextView) adView.getBodyView()).getLineHeight();
                        final int bodyWidthSpec = View.MeasureSpec.makeMeasureSpec(adContainer.getWidth() > 0 ? adContainer.getWidth()
                                : context.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY);
                        adView.measure(bodyWidthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                        final var containerHeight = adView.getBodyView().getMeasuredHeight();
                        final var measureLines = containerHeight / height;
                        final var maxLines = RangesKt.coerceAtLeast(measureLines - 1, 1);
                        Log.d("NativeHelper", "populateUnifiedNativeAdView: " + height + " " + containerHeight + " " + maxLines);
                        ((TextView) adView.getBodyView()).setMaxLines(maxLines);
                    }
                } else if (config.size == BannerSize.ZERO_PAGE || config.size == BannerSize.SEARCH_MEDIA || config.size == BannerSize.APP_LIBRARY_2) {
                    applyAdColorAsync(ad, adView);
                }
            } else if (ad == null && config.visibility == Visibility.SHOW_CROSS) {
                // The first null bind inflates and populates the cross view and replaces any ad
                // view. When frame's context is an Activity, it is passed on for openAppPage's
                // retry.
                if (!crossShown) {
                    final var layoutId = getDefaultLayoutId();
                    final var crossView = LayoutInflater.from(context).inflate(layoutId, adContainer, false);
                    populateProAdView(crossView, config, frame.getContext() instanceof Activity ? (Activity) frame.getContext() : null);
                    adContainer.removeAllViews();
                    adContainer.addView(crossView);
                    this.ad = null;
                    this.crossShown = true;
                } else if (adContainer.getChildAt(0) instanceof ConstraintLayout) {
                    final var rating = adContainer.findViewById(NativeViewIds.rating);
                    if (rating instanceof RatingBar) {
                        final var ratingBar = (RatingBar) rating;
                        if (ratingBar.getRating() < 5f) {
                            ratingBar.setRating(5f);
                            ratingBar.setVisibility(View.VISIBLE);
                        }
                    } else if (rating instanceof TextView) {
                        final var ratingText = (TextView) rating;
                        ratingText.setText("5.0");
                        ratingText.setVisibility(View.VISIBLE);
                    }
                }
            } else if (ad == this.ad) {
                // The same ad bound again refreshes only the rating. A RatingBar is updated only
                // when the value differs, say 4.0 shown while the ad now reports 4.5; a text
                // rating is rewritten whenever a rating exists.
                if (adContainer.getChildAt(0) instanceof NativeAdView && ad != null) {
                    final var starView = ((NativeAdView) adContainer.getChildAt(0)).getStarRatingView();
                    if (starView instanceof RatingBar) {
                        final var ratingBar = (RatingBar) starView;
                        if (ad.getStarRating() != null && ad.getStarRating().floatValue() != ratingBar.getRating()) {
                            ratingBar.setRating(ad.getStarRating().floatValue());
                            ratingBar.setVisibility(View.VISIBLE);
                        }
                    } else if (starView instanceof TextView) {
                        final var ratingText = (TextView) starView;
                        if (ad.getStarRating() != null) {
                            ratingText.setText(String.valueOf(ad.getStarRating().floatValue()));

                            ratingText.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Switches the card between placeholder, content and hidden. LOADING shows the shimmer and
     * hides the container, and SHOW does the reverse. HIDE always hides the container and then
     * follows config.visibility: GONE removes the card and frame, NO_SHIMMER keeps them visible
     * with a still shimmer, INVISIBLE keeps their space, and SHOW_CROSS acts like SHOW so the
     * cross view from bindAd is visible. The shimmer is never started or stopped here when
     * config.dark is set.
     */
    public void setLoadingState(NativeAdState state) {
        if (frame != null) {
            switch (state) {
                case LOADING:
                    shimmer.setVisibility(View.VISIBLE);
                    if (!config.dark) {
                        shimmer.startShimmer();
                    }
                    adContainer.setVisibility(View.GONE);
                    cardView.setVisibility(View.VISIBLE);
                    frame.setVisibility(View.VISIBLE);
                    break;
                case SHOW:
                    if (!config.dark) {
                        shimmer.stopShimmer();
                    }
                    shimmer.setVisibility(View.GONE);
                    adContainer.setVisibility(View.VISIBLE);
                    cardView.setVisibility(View.VISIBLE);
                    frame.setVisibility(View.VISIBLE);
                    break;
                case HIDE:
                    shimmer.setVisibility(View.VISIBLE);
                    if (!config.dark) {
                        shimmer.stopShimmer();
                    }
                    adContainer.setVisibility(View.GONE);
                    if (config.visibility == Visibility.GONE) {
                        cardView.setVisibility(View.GONE);
                        frame.setVisibility(View.GONE);
                    } else if (config.visibility == Visibility.NO_SHIMMER) {
                        cardView.setVisibility(View.VISIBLE);
                        frame.setVisibility(View.VISIBLE);
                    } else if (config.visibility == Visibility.INVISIBLE) {
                        frame.setVisibility(View.INVISIBLE);
                        cardView.setVisibility(View.INVISIBLE);
                    } else if (config.visibility == Visibility.SHOW_CROSS) {
                        if (!config.dark) {
                            shimmer.stopShimmer();
                        }
                        shimmer.setVisibility(View.GONE);
                        adContainer.setVisibility(View.VISIBLE);
                        cardView.setVisibility(View.VISIBLE);
                        frame.setVisibility(View.VISIBLE);
                    }
                    break;
            }

        }
    }

    /**
     * The check is by identity, so a different BannerConfig object with equal values still counts
     * as new. Only colors are reapplied, and only to a bound NativeAdView; sizes, layouts and a
     * shown cross view are not restyled here.
     */
    public void updateConfig(BannerConfig config) {
        if (this.config == config) {
            return;
        }

        this.config = config;

        if (adContainer.getChildAt(0) instanceof NativeAdView) {
            applyTextColors((NativeAdView) adContainer.getChildAt(0), config);
        }
    }

    /**
     * Destroys a bound NativeAdView to release its ad, stops the shimmer and empties every view
     * level. It then drops the view, context and ad references and sets destroyed, so pending
     * postUi work is skipped; config is kept.
     */
    public void destroy() {
        if (adContainer != null) {
            if (adContainer.getChildAt(0) instanceof NativeAdView) {
                ((NativeAdView) adContainer.getChildAt(0)).destroy();
            }
            adContainer.removeAllViews();
        }
        if (shimmer != null) {
            shimmer.stopShimmer();
        }
        if (cardView != null) {
            cardView.removeAllViews();
        }
        if (frame != null) {
            frame.removeAllViews();
        }

        frame = null;
        adContainer = null;
        shimmer = null;
        cardView = null;
        context = null;
        ad = null;
        destroyed = true;
    }

    /**
     * Vertical gradient from the color fully transparent at the top to alpha 200 of 255 at the
     * bottom, so 0x00RRGGBB fades into 0xC8RRGGBB toward the lower edge.
     */
    public Drawable createGradientDrawable(int color) {
        int topColor = ColorUtils.setAlphaComponent(color, 0);
        int bottomColor = ColorUtils.setAlphaComponent(color, 200);
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{topColor, bottomColor});
        drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        return drawable;
    }

    /**
     * Returns null once destroy has run.
     */
    public FrameLayout getFrame() {
        return frame;
    }

}
