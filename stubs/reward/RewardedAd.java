// Stand-in: the rewarded ad registered with AdManager at start (AdMob stand-in: never loaded).
package reward;

import android.content.Context;

import app.reward.RewardAdManager;

public final class RewardedAd implements RewardAdManager {
    private String adUnitId;

    public void setAdUnitId(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    @Override
    public boolean isLoaded() {
        return false;
    }
}
