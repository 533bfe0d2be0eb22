package app.reward;

import app.renvito.LoadableAd;

/**
 * The rewarded-ad component AdManager hands out.
 */
public interface RewardAdManager extends LoadableAd {
}
