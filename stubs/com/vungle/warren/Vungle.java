// Stand-in for the Vungle SDK: no ad network is reachable here, so init never completes (no
// callback, so no retry), loads never finish and no placement can play.
package com.vungle.warren;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class Vungle {
    private static final Set<String> playablePlacements = new HashSet<>();

    public static void init(String appId, Context context, InitCallback callback, VungleSettings settings) {
    }

    public static boolean isInitialized() {
        return false;
    }

    public static void loadAd(String placementId, LoadAdCallback callback) {
    }

    public static boolean canPlayAd(String placementId) {
        return playablePlacements.contains(placementId);
    }

    public static void playAd(String placementId, Object config, PlayAdCallback callback) {
        if (!playablePlacements.remove(placementId) || callback == null) {
            return;
        }
        callback.onAdStart(placementId);
        callback.onAdEnd(placementId, true, false);
    }
}
