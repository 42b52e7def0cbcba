// Stand-in for Firebase Remote Config's settings (no Firebase server here; the values come from a local file).
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
    private FirebaseRemoteConfigSettings() {
    }

    public static class Builder {
        /** The values come from a local file, so there is no server load for an interval to limit. */
        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            // A negative interval is accepted here; the real builder throws.
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
