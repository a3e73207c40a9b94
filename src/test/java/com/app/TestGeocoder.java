/*
 * As a Robolectric shadow of Geocoder, it answers lookups from three Addresses built once in the
 * static block. Both lookups scan that list and return a new list, which is empty when nothing
 * matches. Tests pass the same arrays, such as PARIS, that built the places.
 */
package com.app;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The device's geocoder for the tests: a few known places, found by name or by coordinates. */
@Implements(Geocoder.class)
public class TestGeocoder {

    public static final double[] PARIS = {48.8584, 2.2945}, LONDON = {51.5007, -0.1246}, ROME = {41.8902, 12.4922};
    private static final List<Address> PLACES = new ArrayList<>();

    static {
        add("Eiffel Tower, Paris", PARIS);
        add("Big Ben, London", LONDON);
        add("Colosseum, Rome", ROME);
    }

    private static void add(String name, double[] latLng) {
        Address address = new Address(Locale.US);
        address.setAddressLine(0, name);
        address.setLatitude(latLng[0]);
        address.setLongitude(latLng[1]);
        PLACES.add(address);
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        List<Address> found = new ArrayList<>();
        for (Address address : PLACES)
            if (address.getLatitude() == latitude && address.getLongitude() == longitude) found.add(address);
        return found;
    }

    @Implementation
    protected List<Address> getFromLocationName(String name, int maxResults) {
        List<Address> found = new ArrayList<>();
        for (Address address : PLACES)
            if (!name.trim().isEmpty() && address.getAddressLine(0).toLowerCase().contains(name.trim().toLowerCase())) found.add(address);
        return found;
    }
}
