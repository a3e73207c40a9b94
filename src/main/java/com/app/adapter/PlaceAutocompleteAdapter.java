/*
 * Backs a filterable list of place suggestions. The Filter's performFiltering runs on a worker
 * thread and calls getAutocomplete, which blocks on the geo data API with the client, bounds and
 * filter given to the constructor. publishResults then runs on the main thread and swaps the new
 * list into mResultList. getCount and getItem read mResultList instead of ArrayAdapter's own
 * storage, and a picked item turns into its description.
 */
package com.app.adapter;

import android.content.Context;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Suggestions for the typed text: its filter asks the Places geo data API for predictions, off
 * the main thread, and lists their descriptions.
 */
public class PlaceAutocompleteAdapter extends ArrayAdapter<PlaceAutocompleteAdapter.PlaceAutocomplete> implements Filterable {

    private static final String TAG = "PlaceAutocomplete";

    /**
     * Replaced whole, never edited in place; it starts empty, so getCount is 0 before the first
     * query.
     */
    private List<PlaceAutocomplete> mResultList = new ArrayList<>();
    private final GoogleApiClient mGoogleApiClient;
    private final LatLngBounds mBounds;
    private final AutocompleteFilter mPlaceFilter;

    public PlaceAutocompleteAdapter(Context context, int resource, GoogleApiClient googleApiClient,
                                    LatLngBounds bounds, AutocompleteFilter filter) {
        super(context, resource);
        mGoogleApiClient = googleApiClient;
        mBounds = bounds;
        mPlaceFilter = filter;
    }

    @Override
    public int getCount() {
        return mResultList.size();
    }

    @Override
    public PlaceAutocomplete getItem(int position) {
        return mResultList.get(position);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // A null constraint skips the query and leaves count at 0.
                if (constraint != null) {
                    List<PlaceAutocomplete> list = getAutocomplete(constraint);
                    if (list != null) {
                        results.values = list;
                        results.count = list.size();
                    }
                }
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // When count is 0 (no text, a failed query or no predictions), the previous
                // mResultList is kept and the view is told its data is invalid.
                if (results != null && results.count > 0) {
                    mResultList = (List<PlaceAutocomplete>) results.values;
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // This is the text the input box takes once a suggestion is picked.
                return ((PlaceAutocomplete) resultValue).description;
            }
        };
    }

    /** The predictions for the text, or null when the query fails. */
    private List<PlaceAutocomplete> getAutocomplete(CharSequence constraint) {
        AutocompletePredictionBuffer predictions = Places.GeoDataApi
                .getAutocompletePredictions(mGoogleApiClient, constraint.toString(), mBounds, mPlaceFilter)
                .await(60, TimeUnit.SECONDS);
        if (!predictions.getStatus().isSuccess()) {
            Log.e(TAG, "Error getting autocomplete predictions: " + predictions.getStatus());
            // The buffer holds its data until released, so it is released on both paths, here and
            // after copying.
            predictions.release();
            return null;
        }
        List<PlaceAutocomplete> resultList = new ArrayList<>(predictions.getCount());
        for (AutocompletePrediction prediction : predictions) {
            // Only the place id and the plain full text are copied, so the list stays usable after
            // the buffer is released; getFullText(null) returns the text with no style spans.
            resultList.add(new PlaceAutocomplete(prediction.getPlaceId(), prediction.getFullText(null)));
        }
        predictions.release();
        return resultList;
    }

    /** A suggestion: the place id, and the text shown in the list. */
    public static class PlaceAutocomplete {

        public CharSequence placeId;
        public CharSequence description;

        PlaceAutocomplete(CharSequence placeId, CharSequence description) {
            this.placeId = placeId;
            this.description = description;
        }

        /**
         * ArrayAdapter shows an item's toString in its row, so rows show the description.
         */
        @Override
        public String toString() {
            return description.toString();
        }
    }
}
