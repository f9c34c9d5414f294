/*
 * Immutable camera state created through Builder, whose defaults stand for unset values; the
 * fields are public and final, so a built position never changes.
 */
package com.tencent.tencentmap.mapsdk.maps.model;

/**
 * Camera target, zoom, bearing and tilt. A zoom of 0 or less means no zoom; Float.MIN_VALUE marks
 * an unset bearing or tilt.
 */
public final class CameraPosition {
    public final LatLng target;
    public final float zoom;
    public final float bearing;
    public final float tilt;

    /**
     * Package-private, so code outside this package goes through builder().
     */
    CameraPosition(LatLng target, float zoom, float bearing, float tilt) {
        this.target = target;
        this.zoom = zoom;
        this.bearing = bearing;
        this.tilt = tilt;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private LatLng target;
        private float zoom = 0.0F;
        /**
         * Float.MIN_VALUE is the smallest positive float, not the most negative one, so a real
         * bearing or tilt of 0 stays distinct from unset.
         */
        private float bearing = Float.MIN_VALUE;
        private float tilt = Float.MIN_VALUE;

        public Builder target(LatLng target) {
            // target stays null unless set, and build() passes it on without a check.
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public Builder bearing(float bearing) {
            this.bearing = bearing;
            return this;
        }

        public Builder tilt(float tilt) {
            this.tilt = tilt;
            return this;
        }

        /**
         * Each call makes a new CameraPosition from the current values, so one builder can yield
         * several positions.
         */
        public CameraPosition build() {
            return new CameraPosition(target, zoom, bearing, tilt);
        }
    }
}
