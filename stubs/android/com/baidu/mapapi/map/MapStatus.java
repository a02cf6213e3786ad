package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's MapStatus: the map's centre and zoom level.
 */
public class MapStatus {

    /** Map centre; null when never set. */
    public final LatLng target;
    public final float zoom;

    private MapStatus(Builder b) {
        target = b.target;
        zoom = b.zoom;
    }

    /** Collects the values; unset target stays null, unset zoom is 12. */
    public static class Builder {

        private LatLng target;
        private float zoom = 12f;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(this);
        }
    }
}
