// Stand-in for the Audience Network interstitial listener: every event is a no-op unless
// overridden.
package com.facebook.ads;

public abstract class AbstractAdListener {

    public void onInterstitialDismissed(Ad ad) {
    }
}
