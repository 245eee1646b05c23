/*
 * Stand-in for the Baidu location SDK's LocationClient (not served by any registry): a plain device stand-in that
 * keeps its option and whether it was started, and locates nothing.
 */
package com.baidu.location;

import android.content.Context;

public class LocationClient {
    private boolean started;
    private LocationClientOption option;

    public LocationClient(Context context) {
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }
}
