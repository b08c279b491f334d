// Stand-in for Play services' com.google.android.gms.location.LocationCallback: receives the fixes
// of the stand-in FusedLocationProviderClient.
package com.google.android.gms.location;

import android.location.LocationListener;

public abstract class LocationCallback {
    /** The platform listener the client registered for this callback. */
    LocationListener listener;

    public void onLocationResult(LocationResult result) {
    }
}
