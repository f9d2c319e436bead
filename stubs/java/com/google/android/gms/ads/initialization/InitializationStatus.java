// Stand-in for the Google Mobile Ads SDK type com.google.android.gms.ads.initialization.InitializationStatus.
package com.google.android.gms.ads.initialization;

/**
 * Empty, unlike the SDK's interface, which reports adapter statuses.
 */
public final class InitializationStatus {
}
