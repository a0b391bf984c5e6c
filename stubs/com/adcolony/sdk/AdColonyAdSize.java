// Stand-in for the AdColony banner sizes used by the app.
package com.adcolony.sdk;

public enum AdColonyAdSize {
    BANNER,
    MEDIUM_RECTANGLE
}
