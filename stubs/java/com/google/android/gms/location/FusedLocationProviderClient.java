// Stand-in for Play services' com.google.android.gms.location.FusedLocationProviderClient: answers
// from the platform's LocationManager (GPS), handing each fix to the callback on the given looper.
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;
import java.util.Collections;

public class FusedLocationProviderClient {
    private final LocationManager locationManager;

    FusedLocationProviderClient(Context context) {
        // The application's manager, so that a client from another context removes the same updates.
        locationManager = context.getApplicationContext().getSystemService(LocationManager.class);
    }

    /**
     * Returns void, not a Task as in Play services, and takes fixes from GPS alone instead of
     * fusing providers.
     */
    public void requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        callback.listener = location -> callback.onLocationResult(new LocationResult(Collections.singletonList(location)));
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.intervalMillis, 0f, callback.listener, looper);
    }

    public void removeLocationUpdates(LocationCallback callback) {
        if (callback.listener != null) {
            locationManager.removeUpdates(callback.listener);
        }
    }
}
