// Stand-in for the Google Mobile Ads service (no ad network here): only what the app calls.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public Builder setRequestAgent(String requestAgent) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
