package app.reward;

/** What a shown rewarded ad reports: a failure, the reward earned, and its closing. */
public interface RewardEventListener extends RewardListener {
    void onDismiss();
}
