// Stand-in for a loaded AppLovin ad; none is ever received here.
package com.applovin.sdk;

public interface AppLovinAd {
}
