// Stand-in for the Baidu location SDK (BaiduLBS_Android location), which no registry here serves:
// reports the newest fix Android's LocationManager holds (a test can set it under Robolectric),
// with the address Android's Geocoder gives for it, to the registered listeners on the main thread.
// Coordinates are passed on as Android gives them, whatever coordinate type the option names.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            report();
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(locate);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(locate);
    }

    private void report() {
        Location fix = newestFix();
        List<BDAbstractLocationListener> targets = new ArrayList<>(listeners);
        // With no fix the listeners get only the diagnostic and never onReceiveLocation. The SDK
        // also hands onReceiveLocation a BDLocation whose getLocType is an error code such as 62
        // or 167.
        if (fix == null) {
            for (BDAbstractLocationListener listener : targets) {
                listener.onLocDiagnosticMessage(BDLocation.TypeCriteriaException, 6, "no location provider holds a fix");
            }
            return;
        }
        BDLocation location = toBDLocation(fix);
        for (BDAbstractLocationListener listener : targets) {
            listener.onReceiveLocation(location);
        }
    }

    private Location newestFix() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        List<String> providers = new ArrayList<>();
        if (option.openGps) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        providers.add(LocationManager.NETWORK_PROVIDER);
        providers.add(LocationManager.PASSIVE_PROVIDER);
        Location newest = null;
        // Any last known fix counts, mock ones included, and enableSimulateGps is never read. The
        // SDK drops simulated GPS fixes unless that option is set.
        for (String provider : providers) {
            try {
                Location fix = manager.getLastKnownLocation(provider);
                if (fix != null && (newest == null || fix.getTime() > newest.getTime())) {
                    newest = fix;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // no permission for, or no such, provider: try the next one
            }
        }
        return newest;
    }

    private BDLocation toBDLocation(Location fix) {
        BDLocation location = new BDLocation();
        location.setLatitude(fix.getLatitude());
        location.setLongitude(fix.getLongitude());
        location.locType = LocationManager.GPS_PROVIDER.equals(fix.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
        location.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(fix.getTime()));
        location.radius = fix.getAccuracy();
        location.speed = fix.getSpeed() * 3.6f;
        location.altitude = fix.getAltitude();
        location.direction = fix.getBearing();
        location.satelliteNumber = fix.getExtras() != null ? fix.getExtras().getInt("satellites") : 0;
        if ((option.needAddress || option.needLocationDescribe) && Geocoder.isPresent()) {
            try {
                List<Address> found = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    Address address = found.get(0);
                    location.city = address.getLocality();
                    location.district = address.getSubLocality();
                    location.addrStr = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null;
                    location.locationDescribe = option.needLocationDescribe ? address.getFeatureName() : null;
                }
            } catch (Exception e) {
                // no address for this fix: the coordinates are still reported
            }
        }
        return location;
    }
}
