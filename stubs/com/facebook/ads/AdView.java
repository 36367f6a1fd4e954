// Plain stand-in for Facebook Audience Network, which no registry here serves: an empty banner
// view whose load never fills.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    /**
     * The placement id and size are ignored, whereas the real view requests a banner of that size.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /** No listener can be set on this banner, so a load that never fills calls nothing. */
    public void loadAd() {
    }
}
