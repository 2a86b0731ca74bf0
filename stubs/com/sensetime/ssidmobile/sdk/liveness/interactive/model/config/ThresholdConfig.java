/* Stand-in for the SenseTime interactive liveness SDK (not to be had here): only the members the liveness screen calls. */
package com.sensetime.ssidmobile.sdk.liveness.interactive.model.config;

public class ThresholdConfig {
    public static class Builder {
        public ThresholdConfig build() {
            return new ThresholdConfig();
        }
    }
}
