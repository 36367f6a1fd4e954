// Plain stand-in for Google Mobile Ads, which no registry here serves: its ads never fill.
package com.google.android.gms.ads.formats;

public class NativeAdOptions {
    public static class Builder {
        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
