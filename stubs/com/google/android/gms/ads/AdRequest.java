// Stand-in for the ads library's AdRequest, written from the app's callers.
package com.google.android.gms.ads;

/** An ad request; carries nothing, since the stand-ins never fetch ads. */
public class AdRequest {

    /** Builds an AdRequest. */
    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
