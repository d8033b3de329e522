// Stand-in for the Baidu location SDK's client (com.baidu.location); the position comes from stub.device.DeviceInput.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import stub.device.DeviceInput;

/**
 * start() reports one fix on the main thread to every registered listener: the position, address,
 * province, city and district that the run gives (location.* keys). Without a position the fix
 * carries nothing and a diagnostic (62, 4) tells that no location basis was found.
 */
public class LocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
        handler.post(this::report);
    }

    public void stop() {
        started = false;
        handler.removeCallbacksAndMessages(null);
    }

    private void report() {
        String latitude = DeviceInput.get("location.latitude", "");
        String longitude = DeviceInput.get("location.longitude", "");
        boolean located = !latitude.isEmpty() && !longitude.isEmpty();
        boolean address = located && option.needAddress;
        BDLocation location = new BDLocation(located ? Double.parseDouble(latitude) : 0,
                located ? Double.parseDouble(longitude) : 0,
                address ? DeviceInput.get("location.address", null) : null,
                address ? DeviceInput.get("location.province", null) : null,
                address ? DeviceInput.get("location.city", null) : null,
                address ? DeviceInput.get("location.district", null) : null);
        for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
            if (!located) {
                listener.onLocDiagnosticMessage(62, 4, "no position given");
            }
            listener.onReceiveLocation(location);
        }
    }
}
