// Stand-in for the User Messaging Platform class com.google.android.ump.FormError.
package com.google.android.ump;

/**
 * Lacks the SDK's error code.
 */
public final class FormError {
    private final String message;

    public FormError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
