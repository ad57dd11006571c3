/* Stand-in for a class of Google's Mobile Ads SDK, which no registry here serves (see README). */
package com.google.android.gms.ads;

public class AdError {

    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
