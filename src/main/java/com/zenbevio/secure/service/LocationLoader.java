package com.zenbevio.secure.service;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

class LocationLoader implements Runnable {
    final PayService service;

    LocationLoader(PayService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // requestLocationUpdates without a Looper argument delivers on the calling thread's
        // looper. Because of that, this worker needs its own looper, and loop() keeps it alive
        // until the updates end. It takes the updates over from an earlier worker, whose looper ends.
        Looper.prepare();
        if (service.locationLooper != null)
            service.locationLooper.quit();
        service.locationLooper = Looper.myLooper();

        try {
            service.locationManager = (LocationManager) service.getSystemService(Context.LOCATION_SERVICE);
            // If GPS is unavailable or disabled, the thread ends without looping, and the
            // coordinates keep their 0.0 defaults.
            if (service.locationManager == null
                    || !service.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
                return;
            // At most one update per 1000 ms and per 1 metre of movement.
            service.locationManager.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER,
                    1000, 1, service.locationListener);

            // Seeds the coordinates right away from the last fix, if one exists.
            Location location = service.locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location != null) {
                service.payInfo.getPayRequest().setLatitude(location.getLatitude());
                service.payInfo.getPayRequest().setLongitude(location.getLongitude());
            }

        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        Looper.loop();
    }
}
