/*
 * Callback contract with two hooks, one for a loaded banner and one for a shown banner.
 */
package ads.banner;

public interface BannerAdListener {
    void onAdLoaded();

    void onAdShow();
}
