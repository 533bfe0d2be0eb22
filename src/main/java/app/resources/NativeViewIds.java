/*
 * View ids from the launcher's R.id, each field reading the entry of the same name, for lookups
 * with findViewById. An R.id entry is shared by every layout that declares it, so one field finds
 * the matching view in whichever inflated layout it is searched from. The lookup returns null if
 * that layout has no view with the id.
 */
package app.resources;

/** Resource ids read under these names; each takes its value from R. */
public final class NativeViewIds {
    private NativeViewIds() {}

    public static final int cardView = com.android.launcher3.R.id.cardView;
    public static final int proView = com.android.launcher3.R.id.proView;
    public static final int adContainer = com.android.launcher3.R.id.adContainer;
    public static final int shimmer = com.android.launcher3.R.id.shimmer;
    /**
     * contentPadding here is a view id, separate from the dimension id DimenRes.contentPadding;
     * the two are not interchangeable even though both are ints.
     */
    public static final int contentPadding = com.android.launcher3.R.id.contentPadding;
    public static final int colorTarget = com.android.launcher3.R.id.colorTarget;
    public static final int blurTarget = com.android.launcher3.R.id.blurTarget;
    public static final int icon = com.android.launcher3.R.id.icon;
    public static final int headline = com.android.launcher3.R.id.headline;
    public static final int body = com.android.launcher3.R.id.body;
    public static final int rating = com.android.launcher3.R.id.rating;
    public static final int cta = com.android.launcher3.R.id.cta;
    public static final int coverImage = com.android.launcher3.R.id.coverImage;
    public static final int iconCard = com.android.launcher3.R.id.iconCard;
    public static final int outline = com.android.launcher3.R.id.outline;
    public static final int appIcon = com.android.launcher3.R.id.appIcon;
    public static final int ratingCount = com.android.launcher3.R.id.ratingCount;
    public static final int ratingExtra = com.android.launcher3.R.id.ratingExtra;
    public static final int mediaView = com.android.launcher3.R.id.mediaView;
    public static final int price = com.android.launcher3.R.id.price;
    public static final int store = com.android.launcher3.R.id.store;
    public static final int advertiser = com.android.launcher3.R.id.advertiser;
    public static final int accentText = com.android.launcher3.R.id.accentText;
    public static final int bodyLabel = com.android.launcher3.R.id.bodyLabel;
    public static final int fallbackText = com.android.launcher3.R.id.fallbackText;
    /**
     * The shimmer ids are distinct from icon, headline, body and cta above, so a lookup for one
     * group never returns a view of the other.
     */
    public static final int shimmerIcon = com.android.launcher3.R.id.shimmerIcon;
    public static final int shimmerTitle = com.android.launcher3.R.id.shimmerTitle;
    public static final int shimmerBody = com.android.launcher3.R.id.shimmerBody;
    public static final int shimmerCta = com.android.launcher3.R.id.shimmerCta;
    public static final int shimmerText = com.android.launcher3.R.id.shimmerText;
    public static final int heightFrame = com.android.launcher3.R.id.heightFrame;
}
