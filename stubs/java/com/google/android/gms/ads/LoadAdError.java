// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.LoadAdError.
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}
