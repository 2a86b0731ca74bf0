/* Stand-in for the SenseTime interactive liveness SDK (not to be had here): only the members the liveness screen calls. */
package com.sensetime.ssidmobile.sdk.liveness.interactive.model.config;

public class ModelsConfig {
    /** align, august, eye state, head pose, hunter, pageant, liveness */
    final String[] paths = new String[7];

    public static class Builder {
        private final ModelsConfig config = new ModelsConfig();

        private Builder path(int i, String path) {
            config.paths[i] = path;
            return this;
        }

        public Builder withAlignModelPath(String path) {
            return path(0, path);
        }

        public Builder withAugustModelPath(String path) {
            return path(1, path);
        }

        public Builder withEyeStateModelPath(String path) {
            return path(2, path);
        }

        public Builder withHeadPoseModelPath(String path) {
            return path(3, path);
        }

        public Builder withHunterModelPath(String path) {
            return path(4, path);
        }

        public Builder withPageantModelPath(String path) {
            return path(5, path);
        }

        public Builder withLivenessModelPath(String path) {
            return path(6, path);
        }

        public ModelsConfig build() {
            return config;
        }
    }
}
