package unnamed;

/**
 * An item a user can make with or pay for (a material, a work): what tracking and the pay and unlock
 * flows read of it.
 */
public interface Item {

    /** The item's id in tracking and orders. */
    String getExecId();

    /** The item's name in tracking. */
    String getExtName();

    /** How the item unlocks: 0 by an ad, 1 by VIP (see MakeEffectsExtParams.adUnlock / vipUnlock). */
    int getExecVipFeatures();
}
