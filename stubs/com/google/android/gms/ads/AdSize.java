// Stand-in for the Google Mobile Ads banner sizes used by the app.
package com.google.android.gms.ads;

public enum AdSize {
    SMART_BANNER,
    MEDIUM_RECTANGLE
}
