// Stand-in for the Chartboost SDK: no ad network is reachable here, so starting and the lifecycle
// calls start nothing, and a cache request never completes.
package com.chartboost.sdk;

import android.app.Activity;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Chartboost {
    private static final Set<String> interstitials = new HashSet<>();
    private static final Map<String, Integer> rewardedVideos = new HashMap<>();
    private static ChartboostDelegate delegate;

    public static void startWithAppId(Activity activity, String appId, String appSignature) {
    }

    public static void onCreate(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void setDelegate(ChartboostDelegate chartboostDelegate) {
        delegate = chartboostDelegate;
    }

    /**
     * Nothing is ever cached here, so both sets stay empty, the has checks return false and the
     * show calls do nothing. Chartboost, by contrast, fetches and caches the ad.
     */
    public static void cacheInterstitial(String location) {
    }

    public static void cacheRewardedVideo(String location) {
    }

    public static boolean hasInterstitial(String location) {
        return interstitials.contains(location);
    }

    public static boolean hasRewardedVideo(String location) {
        return rewardedVideos.containsKey(location);
    }

    public static void showInterstitial(String location) {
        interstitials.remove(location);
    }

    public static void showRewardedVideo(String location) {
        Integer reward = rewardedVideos.remove(location);
        if (reward != null && delegate != null) {
            delegate.didCompleteRewardedVideo(location, reward);
        }
    }
}
