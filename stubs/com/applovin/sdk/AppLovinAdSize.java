// Stand-in for the AppLovin ad sizes used by the app, in dp (-1 fills the screen).
package com.applovin.sdk;

public enum AppLovinAdSize {
    BANNER(320, 50),
    LEADER(728, 90),
    MREC(300, 250),
    INTERSTITIAL(-1, -1);

    private final int width;
    private final int height;

    AppLovinAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
