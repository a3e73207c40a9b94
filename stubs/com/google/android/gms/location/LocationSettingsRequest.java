package com.google.android.gms.location;

/**
 * Stand-in for Google Play services' LocationSettingsRequest; the stand-in check asks only whether
 * the device's location is on.
 */
public final class LocationSettingsRequest {

    public static final class Builder {

        public Builder addLocationRequest(LocationRequest request) {
            return this;
        }

        public Builder setAlwaysShow(boolean show) {
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest();
        }
    }
}
