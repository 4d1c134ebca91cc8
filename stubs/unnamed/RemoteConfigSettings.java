/*
 * Keeps the developer-mode flag, but without Firebase's isDeveloperModeEnabled getter to read it
 * back.
 */
package unnamed;

/**
 * Stand-in for Firebase Remote Config's settings: whether developer mode is on.
 */
public class RemoteConfigSettings {

    private final boolean developerModeEnabled;

    private RemoteConfigSettings(boolean developerModeEnabled) {
        this.developerModeEnabled = developerModeEnabled;
    }

    public static class RemoteConfigSettingsBuilder {

        private boolean developerModeEnabled;

        public RemoteConfigSettingsBuilder setDeveloperModeEnabled(boolean enabled) {
            developerModeEnabled = enabled;
            return this;
        }

        public RemoteConfigSettings build() {
            return new RemoteConfigSettings(developerModeEnabled);
        }
    }
}
