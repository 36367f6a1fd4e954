// Plain stand-in for Facebook Audience Network, which no registry here serves: its ads never fill.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends NoFillAd {
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        setListener(listener);
    }

    public boolean isAdLoaded() {
        return false;
    }

    /**
     * Always false here, whereas the real show displays an interstitial once it has loaded.
     */
    public boolean show() {
        return false;
    }
}
