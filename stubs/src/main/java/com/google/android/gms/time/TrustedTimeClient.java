// Stand-in for Play services' TrustedTimeClient (com.google.android.gms:play-services-time), which no
// registry reachable here serves: only the member the SDK calls. No instance is ever made, since
// the stand-in TrustedTime never creates a client.
package com.google.android.gms.time;

public interface TrustedTimeClient {
    /** The trusted current time in ms since 1970, or null when none is known. */
    Long computeCurrentUnixEpochMillis();
}
