/*
 * Layout resource ids from the launcher's R.layout under camelCase names, for callers that inflate
 * them with LayoutInflater. Most fields read the snake_case entry that matches their name, for
 * example startPage2 reads start_page2. The names here are what code refers to; the R names are
 * the names of the XML files.
 */
package app.resources;

/** Resource ids read under these names; each takes its value from R. */
public final class NativeLayoutIds {
    private NativeLayoutIds() {}

    /**
     * search is the one field whose name does not follow its entry: it reads resources_search, so
     * renaming that XML file means changing this line.
     */
    public static final int search = com.android.launcher3.R.layout.resources_search;
    public static final int searchSimple = com.android.launcher3.R.layout.search_simple;
    public static final int searchSuggestion = com.android.launcher3.R.layout.search_suggestion;
    public static final int searchMedia = com.android.launcher3.R.layout.search_media;
    public static final int appLibrary = com.android.launcher3.R.layout.app_library;
    public static final int extremeSmall = com.android.launcher3.R.layout.extreme_small;
    public static final int small = com.android.launcher3.R.layout.small;
    public static final int fullscreen = com.android.launcher3.R.layout.fullscreen;
    public static final int zeroPage = com.android.launcher3.R.layout.zero_page;
    public static final int searchNew = com.android.launcher3.R.layout.search_new;
    public static final int defaultLayout = com.android.launcher3.R.layout.default_layout;
    /**
     * Most layouts from here on have an Ad twin among the layouts above (searchSimple and
     * searchSimpleAd, small and smallAd). Each twin is a separate XML file, so a change to one
     * does not appear in the other.
     */
    public static final int searchSimpleAd = com.android.launcher3.R.layout.search_simple_ad;
    public static final int searchSuggestionAd = com.android.launcher3.R.layout.search_suggestion_ad;
    public static final int searchMediaAd = com.android.launcher3.R.layout.search_media_ad;
    public static final int appLibraryAd = com.android.launcher3.R.layout.app_library_ad;
    public static final int appLibrary2Ad = com.android.launcher3.R.layout.app_library2_ad;
    public static final int extremeSmallAd = com.android.launcher3.R.layout.extreme_small_ad;
    public static final int extremeSmallFullClickAd = com.android.launcher3.R.layout.extreme_small_full_click_ad;
    public static final int smallAd = com.android.launcher3.R.layout.small_ad;
    public static final int smallFullClickAd = com.android.launcher3.R.layout.small_full_click_ad;
    public static final int searchAd = com.android.launcher3.R.layout.search_ad;
    public static final int searchFullClickAd = com.android.launcher3.R.layout.search_full_click_ad;
    public static final int fullscreenAd = com.android.launcher3.R.layout.fullscreen_ad;
    public static final int zeroPageAd = com.android.launcher3.R.layout.zero_page_ad;
    public static final int startPage = com.android.launcher3.R.layout.start_page;
    /**
     * The medium layouts cover six combinations: two prefixes, Auto and Classic, each with
     * Landscape, Portrait and NoMedia; the choice among them is left to the caller.
     */
    public static final int mediumAutoLandscape = com.android.launcher3.R.layout.medium_auto_landscape;
    public static final int mediumAutoPortrait = com.android.launcher3.R.layout.medium_auto_portrait;
    public static final int mediumAutoNoMedia = com.android.launcher3.R.layout.medium_auto_no_media;
    public static final int mediumClassicLandscape = com.android.launcher3.R.layout.medium_classic_landscape;
    public static final int mediumClassicPortrait = com.android.launcher3.R.layout.medium_classic_portrait;
    public static final int mediumClassicNoMedia = com.android.launcher3.R.layout.medium_classic_no_media;
    public static final int startPage2 = com.android.launcher3.R.layout.start_page2;
    public static final int searchNewAd = com.android.launcher3.R.layout.search_new_ad;
    public static final int defaultAd = com.android.launcher3.R.layout.default_ad;
    /**
     * fallback is a plain id like every other entry; nothing here selects it on its own.
     */
    public static final int fallback = com.android.launcher3.R.layout.fallback;
}
