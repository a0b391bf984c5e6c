// Stand-in for the AppLovin ad service: no ad network is reachable here, so a load never
// receives an ad.
package com.applovin.sdk;

public class AppLovinAdService {

    AppLovinAdService() {
    }

    public void loadNextAd(AppLovinAdSize size, AppLovinAdLoadListener listener) {
    }
}
