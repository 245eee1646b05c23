/*
 * Stand-in for the Baidu location SDK's BDLocation (not served by any registry): a position the device was located
 * at, of which the app reads the city.
 */
package com.baidu.location;

public class BDLocation {
    private final String city;

    BDLocation(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }
}
