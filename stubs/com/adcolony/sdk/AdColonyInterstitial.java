// Stand-in for an AdColony full-screen ad; only a fill creates one, and no request fills here.
package com.adcolony.sdk;

public class AdColonyInterstitial {
    private final boolean rewarded;
    private boolean shown;

    AdColonyInterstitial(boolean rewarded) {
        this.rewarded = rewarded;
    }

    public boolean isExpired() {
        return shown;
    }

    public void show() {
        if (shown) {
            return;
        }
        shown = true;
        if (rewarded && AdColony.rewardListener != null) {
            AdColony.rewardListener.onReward(new AdColonyReward());
        }
    }
}
