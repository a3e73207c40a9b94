package com.google.android.gms.location.places;

/** Stand-in for Google Play services' AutocompleteFilter; the stand-in search does not filter by it. */
public final class AutocompleteFilter {
}
