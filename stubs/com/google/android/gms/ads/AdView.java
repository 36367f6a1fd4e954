// Plain stand-in for Google Mobile Ads, which no registry here serves: an empty banner view whose
// load never fills.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * A plain View here, while the library's banner is a ViewGroup.
 */
public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    /** No listener can be set on this banner, so a load that never fills calls nothing. */
    public void loadAd(AdRequest request) {
    }
}
