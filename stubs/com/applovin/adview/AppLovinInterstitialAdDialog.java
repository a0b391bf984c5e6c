// Stand-in for the AppLovin interstitial dialog; no ad is ever received here to render, and no
// listener is set on it, so there is nothing to report.
package com.applovin.adview;

import com.applovin.sdk.AppLovinAd;

public class AppLovinInterstitialAdDialog {

    AppLovinInterstitialAdDialog() {
    }

    public void showAndRender(AppLovinAd ad) {
    }
}
