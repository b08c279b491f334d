// Stand-in for Play services' com.google.android.gms.location.LocationServices (the device's fused
// location service is not on this host): hands out a client over the platform's LocationManager.
package com.google.android.gms.location;

import android.content.Context;

public class LocationServices {
    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
