package reward.video.impl.delegate;

/** How a reward ad is shown: PAGE opens the reward page; any other type plays the video. */
public enum RewardAdType {
    PAGE
}
