/* Stand-in for a class of Google's Consent SDK, which no registry here serves (see README). */
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN, NON_PERSONALIZED, PERSONALIZED
}
