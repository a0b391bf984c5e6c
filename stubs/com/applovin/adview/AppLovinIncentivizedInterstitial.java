// Stand-in for the AppLovin rewarded video: no ad network is reachable here, so a preload never
// fills it and isAdReadyToDisplay stays false.
package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

import java.util.Collections;

public class AppLovinIncentivizedInterstitial {
    private AppLovinAd loadedAd;

    private AppLovinIncentivizedInterstitial() {
    }

    public static AppLovinIncentivizedInterstitial create(Context context) {
        return new AppLovinIncentivizedInterstitial();
    }

    /**
     * This stub loads nothing, so loadedAd stays null and show returns at once; AppLovin fetches
     * an ad and reports to the listener.
     */
    public void preload(AppLovinAdLoadListener listener) {
    }

    public boolean isAdReadyToDisplay() {
        return loadedAd != null;
    }

    public void show(Context context, AppLovinAdRewardListener rewardListener,
            AppLovinAdVideoPlaybackListener playbackListener, AppLovinAdDisplayListener displayListener,
            AppLovinAdClickListener clickListener) {
        if (loadedAd == null) {
            return;
        }
        AppLovinAd ad = loadedAd;
        loadedAd = null;
        // Only the reward callback fires, with an empty map; the playback and display listeners
        // are never called.
        if (rewardListener != null) {
            rewardListener.userRewardVerified(ad, Collections.emptyMap());
        }
    }
}
