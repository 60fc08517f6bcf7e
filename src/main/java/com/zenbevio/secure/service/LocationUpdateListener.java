/*
 * Receives GPS fixes for the pending payment, copies the first non-null fix into the request held
 * by service.payInfo, then stops further updates.
 */
package com.zenbevio.secure.service;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Looper;

class LocationUpdateListener implements LocationListener {
    final PayService service;

    LocationUpdateListener(PayService service) {
        this.service = service;
    }

    @Override
    public void onLocationChanged(Location location) {

        try {
            if (location != null) {
                service.payInfo.getPayRequest().setLatitude(location.getLatitude());
                service.payInfo.getPayRequest().setLongitude(location.getLongitude());

                // Updates arrive on LocationLoader's looper, so quitting the current looper lets
                // that worker's loop() return and its thread end after one fix.
                if (service.locationManager != null && service.locationListener != null) {
                    service.locationManager.removeUpdates(service.locationListener);
                    Looper.myLooper().quit();
                }
            }
        } catch (Exception e) {
            // Errors are only logged, and the request keeps its earlier coordinates.
            e.printStackTrace();
        }

    }

    @Override
    public void onProviderDisabled(String provider) {}

    @Override
    public void onProviderEnabled(String provider) {}

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }
}
