/*
 * Predictions sit in a plain in-memory list.
 */
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataBuffer;

import java.util.List;

/** Stand-in for Google Play services' AutocompletePredictionBuffer. */
public class AutocompletePredictionBuffer extends DataBuffer<AutocompletePrediction> {

    AutocompletePredictionBuffer(Status status, List<AutocompletePrediction> predictions) {
        super(status, predictions);
    }
}
