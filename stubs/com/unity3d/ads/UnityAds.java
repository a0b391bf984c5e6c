// Stand-in for the Unity Ads SDK: no ad network is reachable here, so a placement is ready only
// after a test calls load(placementId), and showing it reports a completed view.
package com.unity3d.ads;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

public class UnityAds {
    private static final Set<String> readyPlacements = new HashSet<>();
    private static IUnityAdsListener listener;

    public enum FinishState {
        ERROR,
        SKIPPED,
        COMPLETED
    }

    public enum UnityAdsError {
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener unityAdsListener,
            boolean testMode) {
        listener = unityAdsListener;
    }

    public static void load(String placementId) {
        readyPlacements.add(placementId);
    }

    public static boolean isReady(String placementId) {
        return readyPlacements.contains(placementId);
    }

    public static void show(Activity activity, String placementId) {
        if (!readyPlacements.remove(placementId)) {
            return;
        }
        if (listener != null) {
            listener.onUnityAdsStart(placementId);
            listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
        }
    }
}
