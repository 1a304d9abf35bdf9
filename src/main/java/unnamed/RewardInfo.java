package unnamed;

/**
 * An extra reward of a reward video, beyond the reward of watching it (KsRewardVideoAdapter hands it to
 * {@link AdCallback2#onReward} when the SDK verifies one).
 */
public class RewardInfo {
}
