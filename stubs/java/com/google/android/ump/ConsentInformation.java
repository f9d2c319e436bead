// Stand-in for the User Messaging Platform type com.google.android.ump.ConsentInformation.
package com.google.android.ump;

import android.app.Activity;

/** Consent is never required here: an update sets NOT_REQUIRED and offers no form. */
public final class ConsentInformation {
    public enum ConsentStatus { UNKNOWN, REQUIRED, NOT_REQUIRED, OBTAINED }

    private ConsentStatus consentStatus = ConsentStatus.UNKNOWN;

    ConsentInformation() {
    }

    public ConsentStatus getConsentStatus() {
        return consentStatus;
    }

    public boolean isConsentFormAvailable() {
        return false;
    }

    /**
     * Ignores params, never calls failureListener and reports success at once; the SDK updates
     * asynchronously and can fail.
     */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener successListener,
            OnConsentInfoUpdateFailureListener failureListener) {
        consentStatus = ConsentStatus.NOT_REQUIRED;
        successListener.onConsentInfoUpdateSuccess();
    }

    public void reset() {
        consentStatus = ConsentStatus.UNKNOWN;
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }
}
