// Plain stand-in for Google's native ad templates, which no registry here serves: an empty frame,
// since the stand-in network never delivers a native ad to put in it.
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class TemplateView extends FrameLayout {
    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyles(NativeTemplateStyle styles) {
    }

    /**
     * Ignores the ad, unlike the library, which fills its views from it.
     */
    public void setNativeAd(UnifiedNativeAd nativeAd) {
    }
}
