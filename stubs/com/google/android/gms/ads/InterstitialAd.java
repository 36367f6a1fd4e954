// Plain stand-in for Google Mobile Ads, which no registry here serves: its ads never fill.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        AdRequest.failToLoad(listener);
    }

    public boolean isLoaded() {
        // Always false here, so callers that check this before show never show.
        return false;
    }

    public void show() {
    }
}
