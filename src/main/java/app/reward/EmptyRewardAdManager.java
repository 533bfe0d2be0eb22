package app.reward;

/**
 * Placeholder rewarded-ad component: never loaded.
 */
public class EmptyRewardAdManager implements RewardAdManager {

    @Override
    public boolean isLoaded() {
        return false;
    }
}
