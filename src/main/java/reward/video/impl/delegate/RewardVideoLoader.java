package reward.video.impl.delegate;

/** Loads a reward ad's video; RewardVideoAd.destroy cancels it. */
public interface RewardVideoLoader {

    void cancel();
}
