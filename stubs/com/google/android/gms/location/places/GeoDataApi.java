/*
 * The bounds and filter arguments are ignored here, whereas Places uses them to bias and filter
 * predictions.
 */
package com.google.android.gms.location.places;

import android.location.Address;
import android.location.Geocoder;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Stand-in for the Places geo data API, whose Google server can't be had here: it hands the work
 * to the device's Geocoder. Predictions are the geocoder's matches for the text, and a place id is
 * the place's "latitude,longitude".
 */
public class GeoDataApi {

    public PendingResult<AutocompletePredictionBuffer> getAutocompletePredictions(final GoogleApiClient client,
            final String query, LatLngBounds bounds, AutocompleteFilter filter) {
        return new PendingResult<>(new Callable<AutocompletePredictionBuffer>() {
            @Override
            public AutocompletePredictionBuffer call() {
                List<AutocompletePrediction> predictions = new ArrayList<>();
                try {
                    List<Address> addresses = new Geocoder(client.getContext()).getFromLocationName(query, 5);
                    if (addresses != null) {
                        for (Address address : addresses) {
                            String text = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : address.getFeatureName();
                            predictions.add(new AutocompletePrediction(address.getLatitude() + "," + address.getLongitude(), text));
                        }
                    }
                    return new AutocompletePredictionBuffer(new Status(Status.SUCCESS), predictions);
                } catch (IOException e) {
                    return new AutocompletePredictionBuffer(new Status(Status.NETWORK_ERROR), predictions);
                }
            }
        });
    }

    public PendingResult<PlaceBuffer> getPlaceById(GoogleApiClient client, final String... placeIds) {
        return new PendingResult<>(new Callable<PlaceBuffer>() {
            @Override
            public PlaceBuffer call() {
                List<Place> places = new ArrayList<>();
                try {
                    for (String placeId : placeIds) {
                        String[] latLng = placeId.split(",");
                        // A malformed id ends the loop with ERROR and returns the places parsed so
                        // far.
                        places.add(new Place(new LatLng(Double.parseDouble(latLng[0]), Double.parseDouble(latLng[1]))));
                    }
                    return new PlaceBuffer(new Status(Status.SUCCESS), places);
                } catch (RuntimeException e) {
                    return new PlaceBuffer(new Status(Status.ERROR), places);
                }
            }
        });
    }
}
