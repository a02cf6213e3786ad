/*
 * start() registers one ProviderListener per usable provider on the main looper and reports the
 * newest last-known fix. Each fix passes through report(), then the geocoder thread when an
 * address is wanted, then deliver(), which posts back to the main thread. The generation counter
 * lets deliver() drop fixes that a later stop() or start() has made stale.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

/**
 * Stand-in for the Baidu location SDK's LocationClient: reports Android's LocationManager fixes,
 * optionally with a Geocoder address, to the registered listeners on the main thread.
 * Call start() and stop() on the main thread.
 */
public class LocationClient {

    private static final String TAG = "LocationClient";

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private final List<ProviderListener> active = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private ExecutorService geocodeExecutor;
    // Bumped by start() and stop() so fixes queued before stop() are dropped.
    private volatile int generation;
    private volatile boolean started;

    public LocationClient(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Takes effect on the next start(). */
    public void setLocOption(LocationClientOption option) {
        this.option = option != null ? option : new LocationClientOption();
    }

    public void start() {
        if (started) {
            return;
        }
        LocationManager manager = locationManager();
        if (manager == null) {
            Log.w(TAG, "no LocationManager, no fixes will be reported");
            return;
        }
        started = true;
        generation++;
        if (option.needAddress) {
            geocodeExecutor = Executors.newSingleThreadExecutor(r -> {
                Thread t = new Thread(r, "LocationClient-geocoder");
                t.setDaemon(true);
                return t;
            });
        }
        List<String> providers = new ArrayList<>();
        List<String> existing = manager.getAllProviders();
        if (option.openGps && existing.contains(LocationManager.GPS_PROVIDER)) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        if (existing.contains(LocationManager.NETWORK_PROVIDER)) {
            providers.add(LocationManager.NETWORK_PROVIDER);
        }
        // Any positive scanSpan gives repeated updates here, even below 1000 ms, which the Baidu
        // SDK treats as a single request. A single request here can yield one fix per provider
        // plus the last known fix, where the SDK reports one.
        boolean single = option.scanSpan <= 0;
        Location last = null;
        for (String provider : providers) {
            // One listener per provider, so a single-shot listener can remove only itself.
            ProviderListener listener = new ProviderListener(single);
            try {
                manager.requestLocationUpdates(provider, single ? 0L : option.scanSpan, 0f,
                        listener, Looper.getMainLooper());
                active.add(listener);
                Location known = manager.getLastKnownLocation(provider);
                if (known != null && (last == null || known.getTime() > last.getTime())) {
                    last = known;
                }
            } catch (SecurityException e) {
                Log.w(TAG, "no location permission for provider " + provider, e);
            } catch (IllegalArgumentException e) {
                Log.w(TAG, "provider unavailable: " + provider, e);
            }
        }
        if (last != null) {
            report(last);
        }
    }

    public void stop() {
        if (!started) {
            return;
        }
        started = false;
        generation++;
        LocationManager manager = locationManager();
        for (ProviderListener listener : active) {
            removeUpdates(manager, listener);
        }
        active.clear();
        if (geocodeExecutor != null) {
            geocodeExecutor.shutdownNow();
            geocodeExecutor = null;
        }
    }

    private LocationManager locationManager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    private static void removeUpdates(LocationManager manager, LocationListener listener) {
        if (manager == null) {
            return;
        }
        try {
            manager.removeUpdates(listener);
        } catch (SecurityException e) {
            Log.w(TAG, "could not remove location updates", e);
        }
    }

    /** Turns an Android fix into a BDLocation and hands it on; runs on the main thread. */
    private void report(Location fix) {
        if (!started) {
            return;
        }
        int type = LocationManager.GPS_PROVIDER.equals(fix.getProvider())
                ? BDLocation.TYPE_GPS : BDLocation.TYPE_NETWORK;
        final BDLocation location = new BDLocation(fix.getLatitude(), fix.getLongitude(),
                fix.getAccuracy(), type);
        final int gen = generation;
        if (geocodeExecutor == null) {
            deliver(location, gen);
            return;
        }
        try {
            geocodeExecutor.execute(() -> {
                fillAddress(location);
                deliver(location, gen);
            });
        } catch (RejectedExecutionException e) {
            // Only after stop(); the fix is no longer wanted.
            Log.w(TAG, "geocoder stopped", e);
        }
    }

    /** Fills the address parts; runs on the geocoder thread. Failures leave them null. */
    @SuppressWarnings("deprecation") // the listener variant needs API 33
    private void fillAddress(BDLocation location) {
        if (!Geocoder.isPresent()) {
            Log.w(TAG, "no Geocoder on this device, fix reported without address");
            return;
        }
        try {
            List<Address> found = new Geocoder(context)
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (found == null || found.isEmpty()) {
                return;
            }
            Address a = found.get(0);
            String street = a.getThoroughfare() != null ? a.getThoroughfare() : a.getFeatureName();
            location.setAddress(a.getAdminArea(), a.getLocality(), a.getSubLocality(), street);
        } catch (IOException | IllegalArgumentException e) {
            Log.w(TAG, "geocoding failed, fix reported without address", e);
        }
    }

    /** Calls the listeners on the main thread unless stop() came in between. */
    private void deliver(final BDLocation location, final int gen) {
        mainHandler.post(() -> {
            if (!started || gen != generation) {
                return;
            }
            for (BDLocationListener listener : listeners) {
                listener.onReceiveLocation(location);
            }
        });
    }

    /** Receives one provider's fixes on the main looper. */
    private final class ProviderListener implements LocationListener {

        private final boolean single;

        ProviderListener(boolean single) {
            this.single = single;
        }

        @Override
        public void onLocationChanged(Location fix) {
            if (single) {
                removeUpdates(locationManager(), this);
                active.remove(this);
            }
            report(fix);
        }

        // The three below are abstract before API 30, so they are written out.
        @Override
        @SuppressWarnings("deprecation") // still called on older devices
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }
}
