/*
 * Receives the Google Mobile Ads initialization callback and passes its status unchanged to the
 * static MainActivity.handleInitializationStatus.
 */
package com.alrazo.fhe;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdInitializationListener implements OnInitializationCompleteListener {
    public AdInitializationListener() {
    }

    /**
     * The classId value is ignored, so this builds the same listener as the no-argument
     * constructor.
     */
    public AdInitializationListener(int classId) {
    }

    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        MainActivity.handleInitializationStatus(initializationStatus);
    }
}
