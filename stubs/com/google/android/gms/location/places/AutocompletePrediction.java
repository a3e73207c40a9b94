package com.google.android.gms.location.places;

import android.text.style.CharacterStyle;

/** Stand-in for Google Play services' AutocompletePrediction: a suggested place and its text. */
public class AutocompletePrediction {

    private final String placeId;
    private final String fullText;

    AutocompletePrediction(String placeId, String fullText) {
        this.placeId = placeId;
        this.fullText = fullText;
    }

    public String getPlaceId() {
        return placeId;
    }

    public CharSequence getFullText(CharacterStyle matchStyle) {
        return fullText;
    }
}
