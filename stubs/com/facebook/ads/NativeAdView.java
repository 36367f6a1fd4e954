// Plain stand-in for Facebook Audience Network, which no registry here serves: its ads never fill,
// so a render has nothing to show.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdView {
    /**
     * Returns a blank view, whereas the real render builds a template view from the ad.
     */
    public static View render(Context context, NativeAd nativeAd) {
        return new View(context);
    }
}
