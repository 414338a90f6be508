/*
 * Lets the user pick an event location and returns it to the caller as a title and an address.
 * Typing geocodes the text into up to ten addresses shown in a list. The user can tap one of them,
 * use the typed text as it stands, use the device's current location, or remove the location. Each
 * of these ends in finishWith with RESULT_OK, while the toolbar back button finishes without a
 * result. The geocoder callback replaces the addresses list, and the adapter reads it.
 */
package com.sydato.android.feature.schedule.adhoc;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sydato.android.R;
import com.sydato.android.component.ComponentEmptyState;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * Takes the current location in EXTRA_TITLE/EXTRA_ADDRESS and finishes RESULT_OK with the chosen
 * one in the same extras (no title: no location).
 */
public class LocationSearchActivity extends AppCompatActivity {

    public static final String EXTRA_TITLE = "locationTitle";
    public static final String EXTRA_ADDRESS = "locationAddress";
    static final int REQUEST_PERMISSION = 1;

    View currentLocationContainer, removeLocation, loadingOverlay, customLocationContainer;
    TextView locationTitle, location, customEventTitle;
    RecyclerView locationsRecyclerView;
    ComponentEmptyState permissionView;

    Geocoder geocoder;
    private EditText search;
    /**
     * Starts empty, so the list has no rows before the first search; each search result replaces
     * it whole.
     */
    private List<Address> addresses = Collections.emptyList();

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_search);
        ButterKnife.bind(this);
        geocoder = new Geocoder(this);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        // The selected-location row appears only when the caller passed a title.
        findViewById(R.id.selectedLocation).setVisibility(title == null ? View.GONE : View.VISIBLE);
        locationTitle.setText(title);
        location.setText(getIntent().getStringExtra(EXTRA_ADDRESS));
        locationsRecyclerView.setAdapter(new Adapter());
        search = findViewById(R.id.locationSearch);
        search.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override public void afterTextChanged(Editable s) {
                // Runs after every edit, so typing four letters starts four lookups.
                search(s.toString());
            }
        });
    }

    private void search(String text) {
        // The typed-text option appears only for non-empty text and is labelled with that text.
        customLocationContainer.setVisibility(text.isEmpty() ? View.GONE : View.VISIBLE);
        customEventTitle.setText(getString(R.string.USE_LOCATION, text));
        // Clearing the field starts no lookup, and the list keeps whatever the last search found.
        if (text.isEmpty()) {
            return;
        }
        loadingOverlay.setVisibility(View.VISIBLE);
        // The listener may be called off the main thread, so the list and the overlay are updated
        // through runOnUiThread.
        geocoder.getFromLocationName(text, 10, new Geocoder.GeocodeListener() {
            @Override public void onGeocode(final List<Address> found) {
                runOnUiThread(new Runnable() {
                    @Override public void run() {
                        addresses = found;
                        locationsRecyclerView.getAdapter().notifyDataSetChanged();
                        loadingOverlay.setVisibility(View.GONE);
                    }
                });
            }

            @Override public void onError(String message) {
                // An error counts as no results, which still empties the list and hides the
                // overlay.
                onGeocode(Collections.<Address>emptyList());
            }
        });
    }

    private void finishWith(String title, String address) {
        // A null title tells the caller there is no location.
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_TITLE, title).putExtra(EXTRA_ADDRESS, address));
        finish();
    }

    private void finishWith(Address address) {
        // The feature name becomes the title and the first address line becomes the address.
        finishWith(address.getFeatureName(), address.getAddressLine(0));
    }

    void clickCustomLocation() {
        // The typed text becomes the title, with no address.
        finishWith(search.getText().toString(), null);
    }

    void removeLocation() {
        finishWith(null, null);
    }

    void toolbarBackPressed() {
        // No result is set, so the caller gets RESULT_CANCELED and keeps its location.
        finish();
    }

    void clickCurrentLocation() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            returnCurrentLocation();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_PERMISSION);
        }
    }

    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as when the prompt is interrupted, counts as a denial and shows
        // the permission view.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            returnCurrentLocation();
        } else {
            permissionView.setVisibility(View.VISIBLE);
        }
    }

    private void returnCurrentLocation() {
        // Uses the last GPS fix without waiting for a new one; if there is none, the screen simply
        // stays open.
        Location last = ((LocationManager) getSystemService(LOCATION_SERVICE)).getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (last == null) {
            return;
        }
        try {
            List<Address> found = geocoder.getFromLocation(last.getLatitude(), last.getLongitude(), 1);
            // Only one match is requested; an empty answer leaves the screen open.
            if (!found.isEmpty()) {
                finishWith(found.get(0));
            }
        } catch (IOException e) {
            // Then the user can still search.
        }
    }

    private class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override public int getItemCount() {
            return addresses.size();
        }

        @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(getLayoutInflater().inflate(R.layout.item_location, parent, false)) {
            };
        }

        /**
         * Each row shows the feature name above the first address line, and a tap returns that
         * address.
         */
        @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final Address address = addresses.get(position);
            ((TextView) holder.itemView).setText(address.getFeatureName() + "\n" + address.getAddressLine(0));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    finishWith(address);
                }
            });
        }
    }
}
