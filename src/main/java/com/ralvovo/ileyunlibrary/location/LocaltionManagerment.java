/*
 * Process-wide singleton that keeps the latest latitude and longitude from the platform
 * LocationManager. getInstance creates it once with the application context. startLocation fetches
 * the service lazily, seeds lat and lng from a last known fix, then registers this object for
 * updates on every enabled provider, delivered on the main looper. onLocationChanged overwrites
 * both values on each update, and stopLocation unregisters from all providers at once.
 */
package com.ralvovo.ileyunlibrary.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.List;

/**
 * Keeps the device's last known position from the platform LocationManager.
 */
public class LocaltionManagerment implements LocationListener {
    /**
     * Requested minimum spacing between updates for each provider: 60 * 1000 ms, that is 60 s, and
     * 50 m of movement.
     */
    private static final long MIN_TIME_MS = 60 * 1000;
    private static final float MIN_DISTANCE_M = 50;
    private static LocaltionManagerment instance;

    private final Context context;
    private LocationManager locationManager;
    private Double lat;
    private Double lng;

    private LocaltionManagerment(Context context) {
        // Holding the application context keeps the static instance from pinning an Activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Synchronized so that two first calls cannot create two instances. Later calls ignore their
     * context argument.
     */
    public static synchronized LocaltionManagerment getInstance(Context context) {
        if (instance == null) {
            instance = new LocaltionManagerment(context);
        }
        return instance;
    }

    public void initLocation() {
        if (locationManager == null) {
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }
    }

    /**
     * Takes the last known position at once, then listens for updates on every enabled provider.
     * Without the location permission nothing happens.
     */
    @SuppressLint("MissingPermission")
    public void startLocation() {
        initLocation();
        if (locationManager == null) {
            return;
        }
        try {
            List<String> providers = locationManager.getProviders(true);
            for (String provider : providers) {
                Location last = locationManager.getLastKnownLocation(provider);
                // Only the first non-null last known fix is applied. Fixes from later providers
                // are skipped, though live updates still replace the values.
                if (last != null && lat == null) {
                    onLocationChanged(last);
                }
                // The same listener is registered once per provider, and removeUpdates(this) drops
                // all of those registrations together.
                locationManager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, this, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            // A missing permission ends the loop here, and registrations made for earlier
            // providers stay in place.
            e.printStackTrace();
        }
    }

    public void stopLocation() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    /** Latitude, or null before any position is known. */
    public Double getLat() {
        return lat;
    }

    /** Longitude, or null before any position is known. */
    public Double getLng() {
        return lng;
    }

    @Override
    public void onLocationChanged(Location location) {
        lat = location.getLatitude();
        lng = location.getLongitude();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
