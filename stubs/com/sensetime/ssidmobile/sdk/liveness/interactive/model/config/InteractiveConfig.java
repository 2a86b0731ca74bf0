/* Stand-in for the SenseTime interactive liveness SDK (not to be had here): only the members the liveness screen calls. */
package com.sensetime.ssidmobile.sdk.liveness.interactive.model.config;

public class InteractiveConfig {

    public static class Builder {

        public Builder withLicensePath(String path) {
            return this;
        }

        public Builder withModelsConfig(ModelsConfig models) {
            return this;
        }

        public Builder withThresholdConfig(ThresholdConfig threshold) {
            return this;
        }

        public InteractiveConfig build() {
            return new InteractiveConfig();
        }
    }
}
