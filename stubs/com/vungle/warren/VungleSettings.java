// Stand-in for the Vungle settings: the disk-space limits are accepted and unused, since init
// never runs here.
package com.vungle.warren;

public class VungleSettings {

    private VungleSettings() {
    }

    public static class Builder {

        public Builder setMinimumSpaceForInit(long bytes) {
            return this;
        }

        public Builder setMinimumSpaceForAd(long bytes) {
            return this;
        }

        public VungleSettings build() {
            return new VungleSettings();
        }
    }
}
