/*
 * Stand-in for the Baidu location SDK's BDLocationListener (not served by any registry): receives what the
 * LocationClient locates.
 */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
