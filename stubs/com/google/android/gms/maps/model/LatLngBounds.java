package com.google.android.gms.maps.model;

/** Stand-in for Google Maps' LatLngBounds; the stand-in Places search does not narrow by it. */
public final class LatLngBounds {
}
