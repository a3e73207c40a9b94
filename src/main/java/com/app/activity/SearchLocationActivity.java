/*
 * Lets the user search for a place, pin it on a map, and then copy, share or save that pin.
 * Choosing an autocomplete suggestion looks the place up by id through a Places client and pins it
 * at once. Typing instead runs a background geocoder that fills latLngSearch, which the search
 * button or the keyboard search action then pins through setLocationMarker. A start point comes
 * from the intent in onPostCreate and is pinned in onMapReady once the map arrives. latLngSearch,
 * lat, lng and marker are shared by these paths, and marker is the pin that copy, save and share
 * read.
 */
package com.app.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.app.adapter.PlaceAutocompleteAdapter;
import com.app.db.DbHelper;
import com.app.helper.InterstitialAdUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.mylocation.action.R;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class SearchLocationActivity extends BaseActivity implements OnMapReadyCallback {

    /**
     * The coordinate the next search press will pin; null means there is nothing to pin. It is set
     * by a chosen suggestion or by the geocoder, and cleared on every text change and on an empty
     * search.
     */
    protected LatLng latLngSearch;
    AutoCompleteTextView etSearch;
    TextView tvAddress, tvLatlng;

    private static final String LOG_TAG = "ShowDirectionActivity";
    private GoogleMap mMap;
    private int DEFAULT_ZOOM = 15;
    /**
     * Both start at 0 and are overwritten from intent extras in onPostCreate, then by a chosen
     * place or a geocoder match. onMapReady only pins when both are nonzero.
     */
    private double lat = 0.00, lng = 0.00;

    /**
     * The last pin drawn. It stays null until a pin exists, which keeps copy, save and share idle.
     */
    private MarkerOptions marker;
    private GoogleApiClient mGoogleApiClient;
    private PlaceAutocompleteAdapter mAdapter;
    private ProgressDialog progressDialog;
    private InterstitialAdUtil interstitialAdUtil;

    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_location);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Search Location");
        showBackOnToolbar();

        adBannerView(getString(R.string.search_banner));

        interstitialAdUtil = new InterstitialAdUtil(getBaseContext(), getString(R.string.home_full_screen_ad), true);

        // The client has only the Places geo data API. It serves both the suggestion adapter and
        // the lookup by place id, and is disconnected in onDestroy.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Places.GEO_DATA_API)
                .build();

        MapsInitializer.initialize(this);
        mGoogleApiClient.connect();

        mAdapter = new PlaceAutocompleteAdapter(this, android.R.layout.simple_list_item_1,
                mGoogleApiClient, null, null);
        etSearch.setAdapter(mAdapter);

        etSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View view, final int position, final long id) {
                final PlaceAutocompleteAdapter.PlaceAutocomplete item = mAdapter.getItem(position);
                final String placeId = String.valueOf(item.placeId);
                Log.i(LOG_TAG, "Autocomplete item selected: " + item.description);
                // The lookup is asynchronous. The callback below fills the fields and pins the
                // place when the result returns.
                PendingResult<PlaceBuffer> placeResult = Places.GeoDataApi.getPlaceById(mGoogleApiClient, placeId);
                placeResult.setResultCallback(new ResultCallback<PlaceBuffer>() {
                    @Override
                    public void onResult(PlaceBuffer places) {
                        // On a failed query only the log is written and the buffer released; the
                        // map keeps its current pin. A found place is read before its buffer is
                        // released.
                        if (!places.getStatus().isSuccess()) {
                            Log.e(LOG_TAG, "Place query did not complete. Error: " +
                                    places.getStatus().toString());
                            places.release();
                            return;
                        }
                        // Only the first place in the buffer is used. For example, a place at
                        // (48.85, 2.29) sets latLngSearch, lat and lng to those values, and
                        // setLocationMarker then draws it and centres the camera there.
                        final Place place = places.get(0);

                        latLngSearch = place.getLatLng();
                        lat = place.getLatLng().latitude;
                        lng = place.getLatLng().longitude;
                        places.release();
                        setLocationMarker();
                    }
                });
            }
        });


        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // The value is cleared first so an older result is not pinned for new text. If the
                // geocoder then finds no match, latLngSearch stays null and the search button does
                // nothing.
                if (latLngSearch != null)
                    latLngSearch = null;

                // Each edit starts its own geocoder lookup off the main thread. Each lookup that
                // finds a match overwrites lat, lng and latLngSearch.
                new GetLocation().execute(etSearch.getText().toString());
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {

                // The keyboard search action goes through the same handler as the search button,
                // so both pin latLngSearch in the same way. Returning true consumes the action.
                if (i == EditorInfo.IME_ACTION_SEARCH) {

                    onClickEvent(findViewById(R.id.btn_search));

                    return true;
                }
                return false;
            }
        });

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Both extras default to 0, which onMapReady treats as no start location.
        lng = getIntent().getDoubleExtra("lng", 0.00);
        lat = getIntent().getDoubleExtra("lat", 0.00);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The map arrives later in onMapReady. Until then mMap is null, and onClickEvent returns
        // early on that check.
        mapFragment.getMapAsync(this);
    }

    /**
     * Shared click handler for the copy, search, save and share buttons. Nothing happens until the
     * map is ready, and copy, save and share do nothing until a pin is drawn. They use the last pin
     * drawn, not the text in the search box.
     */
    public void onClickEvent(View v) {
        // && binds tighter than ||, so this returns when the map is not ready. It also returns
        // when no pin exists and the button is not search. Search is the only action allowed
        // without a pin.
        if (mMap == null || marker == null && v.getId() != R.id.btn_search) return;
        // The position of the last pin drawn. It is null only on the search path with no pin,
        // where it is not read.
        LatLng latLng = marker == null ? null : new LatLng(marker.getPosition().latitude, marker.getPosition().longitude);
        switch (v.getId()) {
            case R.id.btn_copy:
                copyText(tvAddress.getText().toString() + "\nhttps://maps.google.com/maps?saddr=" + latLng.latitude + "," + latLng.longitude);
                break;
            case R.id.btn_search:
                // Text of only spaces counts as empty. The error is shown and any pending geocoder
                // result is dropped.
                if (etSearch.getText().toString().trim().equals("")) {
                    etSearch.setError("Please enter search location.");
                    latLngSearch = null;
                    return;
                } else setLocationMarker();
                // When no geocoder match has arrived, latLngSearch is null and setLocationMarker
                // leaves the map unchanged.
                break;
            case R.id.btn_save:
                showDialog(latLng);
                break;
            case R.id.btn_share:
                shareLocation(latLng);
                break;
        }

    }

    /**
     * Replaces any pin with one at latLngSearch. It clears the map, writes the address and
     * coordinate text, draws the pin titled with that address, centres the camera at DEFAULT_ZOOM
     * and hides the keyboard. mMap must already be set.
     */
    private void setLocationMarker() {
        if (latLngSearch == null) return;

        mMap.clear();
        tvAddress.setText(getAddress(latLngSearch.latitude, latLngSearch.longitude));
        tvLatlng.setText("( " + latLngSearch.latitude + " , " + latLngSearch.longitude + " )");
        final Bitmap icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.pin);

        // The pin is kept in marker so later copy, save and share use this position.
        marker = new MarkerOptions().position(latLngSearch).title(tvAddress.getText().toString()).icon(BitmapDescriptorFactory.fromBitmap(icon));
        mMap.addMarker(marker);
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLngSearch, DEFAULT_ZOOM));
        hideSoftKeyboard();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // A coordinate of exactly 0 in either axis means no start location, so the map is left
        // empty. For example, a point with latitude 0 is not pinned either.
        if (lat != 0 && lng != 0) {

            LatLng latLng = new LatLng(lat, lng);

            tvAddress.setText(getAddress(lat, lng));
            tvLatlng.setText("( " + lat + " , " + lng + " )");
            final Bitmap icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.pin);

            marker = new MarkerOptions().position(latLng).title(tvAddress.getText().toString()).icon(BitmapDescriptorFactory.fromBitmap(icon));
            mMap.addMarker(marker);
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, DEFAULT_ZOOM));
        }

    }

    /**
     * Runs getLocationFromAddress off the main thread. It returns null and its hooks are empty, so
     * its result is seen only through the fields the lookup writes.
     */
    private class GetLocation extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {

            String strAddress = params[0];
            getLocationFromAddress(strAddress);
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(String result) {
        }

    }

    /**
     * Geocodes the text in the default locale, asking for up to 5 matches and using the first.
     * With no match or an IOException, lat, lng and latLngSearch are left as they were.
     * latLngSearch is written last, after lat and lng.
     */
    public void getLocationFromAddress(String strAddress) {

        Geocoder coder = new Geocoder(getApplicationContext(), Locale.getDefault());
        List<Address> address;

        try {

            address = coder.getFromLocationName(strAddress, 5);

            if (address == null || address.isEmpty()) {
                return;
            }
            Address location = address.get(0);
            lat = location.getLatitude();
            lng = location.getLongitude();

            latLngSearch = new LatLng(lat, lng);

        } catch (IOException e) {
            e.printStackTrace();

        }

    }

    private void shareLocation(LatLng latLng) {
        String linkMode = "https://maps.google.com/";
        String sharedText = tvAddress.getText().toString() + "\n " + linkMode + "maps?q="
                + latLng.latitude + "," + latLng.longitude;

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "");
        sendIntent.putExtra(Intent.EXTRA_TEXT, sharedText);
        startActivity(Intent.createChooser(sendIntent, "Share via"));
    }

    /**
     * Opens a popup that shows the address and asks for a title. Cancel only closes it. Save
     * stores the title, the address text at that moment, and the coordinates of the pin passed in.
     */
    private void showDialog(final LatLng latLng) {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_popup);

        final EditText etTitle = dialog.findViewById(R.id.et_title);
        final TextView addressView = dialog.findViewById(R.id.tv_address_);
        final Button cancelButton = dialog.findViewById(R.id.btn_cancel);
        final Button saveButton = dialog.findViewById(R.id.btn_save_address);

        addressView.setText(tvAddress.getText().toString());

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("Title", etTitle.getText().toString());
                contentValues.put("Address", tvAddress.getText().toString());
                contentValues.put("Latitude", latLng.latitude);
                contentValues.put("Longitude", latLng.longitude);

                // A result above 0 counts as saved and opens SaveLocationActivity. Any other
                // result is reported as already saved.
                if (DbHelper.insert("TblMyLocation", contentValues, null) > 0) {

                    Toast.makeText(SearchLocationActivity.this, "Location saved successfully..!", Toast.LENGTH_SHORT).show();

                    startActivity(new Intent(getApplicationContext(), SaveLocationActivity.class));
                } else {
                    Toast.makeText(SearchLocationActivity.this, "Location already saved..!", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();

                // The ad is shown only if it has loaded, with 1000 passed as the delay.
                if (interstitialAdUtil.isAdLoaded())
                    interstitialAdUtil.showAdWithDelay(1000);

            }
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        // Ad cleanup is wrapped so that a failure there still lets the client disconnect and
        // super.onDestroy run.
        try {
            interstitialAdUtil.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mGoogleApiClient.disconnect();
        super.onDestroy();
    }


}
