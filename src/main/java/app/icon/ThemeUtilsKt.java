/*
 * Collects helpers for theme screens. One reads the primary locale's language. Two configure Glide
 * request builders: one crossfades with disk-only caching, the other bypasses both caches.
 * navigateOrFinish closes a theme activity in one of two ways. It either opens ThemePackActivity
 * with a navigation index, optionally after an interstitial ad, or it returns RESULT_OK and
 * broadcasts a theme-changed action carrying the same flag.
 */
package app.icon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import app.core.AdManager;

import com.bumptech.glide.RequestBuilder;
import com.qualalin.themes.theme_pack.ThemePackActivity;

import java.util.Locale;

public abstract class ThemeUtilsKt {
    /**
     * getLocales lists locales in preference order, so the first one is the primary locale; its
     * two- or three-letter code is returned, for example "en". Returns null when the list is
     * empty.
     */
    public static final String getLanguageCode(Context context) {
        if (!context.getResources().getConfiguration().getLocales().isEmpty()) {
            Locale languageCode = context.getResources().getConfiguration().getLocales().get(0);
            return languageCode.getLanguage();
        }
        return null;
    }



    private static final void openThemePack(AppCompatActivity activity, int navIndex) {
        Intent intent = new Intent(activity, ThemePackActivity.class);
        intent.putExtra("extra_theme_nav", navIndex);
        activity.startActivity(intent);
        // Finishing right after starting removes the calling activity from the back stack, so Back
        // from the theme pack does not return to it.
        activity.finish();
    }

    /**
     * Skips the memory cache but keeps DiskCacheStrategy.RESOURCE, so repeat loads decode from the
     * disk copy of the transformed resource and crossfade in.
     */
    public static final RequestBuilder withCrossFade(RequestBuilder requestBuilder) {
        com.bumptech.glide.request.transition.DrawableCrossFadeFactory build = new com.bumptech.glide.request.transition.DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();
        RequestBuilder additionalTransformations = ((RequestBuilder) ((RequestBuilder) requestBuilder.skipMemoryCache(true)).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(build));
        return additionalTransformations;
    }

    /**
     * Disables both the memory cache and the disk cache, so every load goes back to the source.
     */
    public static final RequestBuilder withDiskCache(RequestBuilder requestBuilder) {
        RequestBuilder skipTransition = (RequestBuilder) requestBuilder.skipMemoryCache(true);
            com.bumptech.glide.request.BaseRequestOptions imageRequest = skipTransition.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE);
        return (RequestBuilder) imageRequest;
    }




    /**
     * On the theme-pack path, themeChanged is not used. On the other path, the same flag goes both
     * into the activity result and into the broadcast, then the activity finishes.
     */
    public static void navigateOrFinish(final AppCompatActivity activity, boolean toThemePack, final boolean needInterstitial, final int navIndex, boolean themeChanged) {
        if (toThemePack) {
            if (needInterstitial) {
                // Opening the theme pack is deferred to the interstitial's completion callback, so
                // navigation happens only when the ad manager invokes it.
                AdManager.getInstance().getLoadInterstitial().show(activity, () -> openThemePack(activity, navIndex));
            } else {
                Intent intent = new Intent(activity, ThemePackActivity.class);
                intent.putExtra("extra_theme_nav", navIndex);
                activity.startActivity(intent);
                activity.finish();
            }
        } else {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("extra_theme_data_changed", themeChanged);
            activity.setResult(Activity.RESULT_OK, resultIntent);
            Intent broadcastIntent = new Intent("com.qualalin.themes.ACTION_THEME_CHANGED");
            broadcastIntent.putExtra("extra_theme_data_changed", themeChanged);
            activity.sendBroadcast(broadcastIntent);
            activity.finish();
        }
    }

    /**
     * Only bit 8 of the mask is read; when it is set, themeChanged is forced to false. For
     * example, i = 8 gives false, while i = 16 keeps the caller's value. The other bits and obj
     * are ignored.
     */
    public static void navigateOrFinish$default(AppCompatActivity activity, boolean toThemePack, boolean needInterstitial, int navIndex, boolean themeChanged, int i, Object obj) {
        if ((i & 8) != 0) {
            themeChanged = false;
        }
        navigateOrFinish(activity, toThemePack, needInterstitial, navIndex, themeChanged);
    }
}
