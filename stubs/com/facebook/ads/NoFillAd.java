// Plain stand-in for Facebook Audience Network, which no registry here serves: its ads never fill.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Every load ends, posted on the main thread, in the error callback of the listener set then,
 * unless destroy() has dropped it since.
 */
abstract class NoFillAd implements Ad {
    private AdListener listener;

    void setListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Always ends in onError with "No fill", posted to the main looper, whereas a real load may
     * call onAdLoaded instead.
     */
    public void loadAd() {
        final AdListener current = listener;
        if (current != null) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (listener == current) {
                    current.onError(this, new AdError("No fill"));
                }
            });
        }
    }

    public void destroy() {
        listener = null;
    }
}
