package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's BDLocationListener: receives each fix from LocationClient.
 */
public interface BDLocationListener {

    /** Called on the main thread with each new fix. */
    void onReceiveLocation(BDLocation location);
}
