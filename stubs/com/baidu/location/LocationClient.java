/*
 * Stand-in for the Baidu location SDK's LocationClient (not served by any registry): a plain device stand-in that
 * keeps its option and whether it was started; once started, it reports the device's city to its listeners. A run
 * places the device with placeDevice; an unplaced device reports nothing.
 */
package com.baidu.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static String deviceCity;
    private boolean started;
    private LocationClientOption option;
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();

    /** Places the device in a city, as a run sets its network; null leaves it unplaced. */
    public static void placeDevice(String city) {
        deviceCity = city;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public LocationClient(Context context) {
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
        for (int i = 0; deviceCity != null && i < listeners.size(); i++) {
            listeners.get(i).onReceiveLocation(new BDLocation(deviceCity));
        }
    }

    public void stop() {
        started = false;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }
}
