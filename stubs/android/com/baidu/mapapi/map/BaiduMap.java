package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's BaiduMap: keeps the location layer and map status and asks its
 * MapView to redraw. Call it on the main thread.
 */
public class BaiduMap {

    private final MapView view;
    // Read by MapView.onDraw().
    boolean myLocationEnabled;
    MyLocationData myLocationData;
    MapStatus mapStatus;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        view.invalidate();
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
        view.invalidate();
    }

    /** Applies the new status at once; there is no animation. */
    public void animateMapStatus(MapStatusUpdate update) {
        if (update != null && update.status != null) {
            mapStatus = update.status;
            view.invalidate();
        }
    }
}
