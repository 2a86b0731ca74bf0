/* Stand-in for the SenseTime interactive liveness SDK (not to be had here): only the members the liveness screen calls. */
package com.sensetime.ssidmobile.sdk.liveness.interactive.model.config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class InteractiveConfig {
    String licensePath;
    ModelsConfig models = new ModelsConfig();

    /** The license and every model file, in that order. */
    public List<String> files() {
        List<String> files = new ArrayList<>(Arrays.asList(models.paths));
        files.add(0, licensePath);
        return files;
    }

    public static class Builder {
        private final InteractiveConfig config = new InteractiveConfig();

        public Builder withLicensePath(String path) {
            config.licensePath = path;
            return this;
        }

        public Builder withModelsConfig(ModelsConfig models) {
            config.models = models;
            return this;
        }

        public Builder withThresholdConfig(ThresholdConfig threshold) {
            return this;
        }

        public InteractiveConfig build() {
            return config;
        }
    }
}
