// Stand-in for the Google Mobile Ads service (no ad network here): a load reports the ad loaded
// to its listener; a show reports it opened, then closed.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        // Loaded at once; real loads are asynchronous.
        adListener.onAdLoaded();
    }

    public void show() {
        adListener.onAdOpened();
        adListener.onAdClosed();
    }
}
