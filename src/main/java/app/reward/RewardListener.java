package app.reward;

/** What a rewarded-ad load reports: no ad (with the reason), or the ad is ready. */
public interface RewardListener {
    void onError(String reason);

    void onRewarded();
}
