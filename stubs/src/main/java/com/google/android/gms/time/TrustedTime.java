// Stand-in for Play services' TrustedTime entry point (com.google.android.gms:play-services-time),
// which no registry reachable here serves: only the member the SDK calls. It behaves as a device
// without Play services: creating a client fails, so the SDK's trusted time stays null.
package com.google.android.gms.time;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class TrustedTime {
    private TrustedTime() {
    }

    /** A task that fails, as the real one does where Play services is missing. */
    public static Task<TrustedTimeClient> createClient(Context context) {
        return Tasks.forException(new ApiException(new Status(ConnectionResult.SERVICE_MISSING)));
    }
}
