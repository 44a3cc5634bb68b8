// Stand-in for the Places SDK's place picker (com.google.android.gms.location.places.ui, not served
// here): the builder gives an intent for a picker activity that carries the chosen place back as
// "latitude"/"longitude"/"name" extras, and getPlace reads them.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

public class PlacePicker {
    public static final String ACTION = "com.google.android.gms.location.places.ui.PICK_PLACE";

    public static Place getPlace(Context context, Intent intent) {
        if (intent == null || !intent.hasExtra("latitude")) {
            return null;
        }
        final double latitude = intent.getDoubleExtra("latitude", 0);
        final double longitude = intent.getDoubleExtra("longitude", 0);
        final String name = intent.getStringExtra("name");
        return new Place() {
            @Override
            public String getId() {
                // Here the id is the coordinates joined by a comma and the address is the name,
                // where the Places SDK gives a place ID and a separate address.
                return latitude + "," + longitude;
            }

            @Override
            public CharSequence getName() {
                return name;
            }

            @Override
            public CharSequence getAddress() {
                return name;
            }

            @Override
            public LatLng getLatLng() {
                return new LatLng(latitude, longitude);
            }
        };
    }

    public static class IntentBuilder {
        /**
         * Never throws here and ignores the activity, unlike the SDK, whose builder can throw when
         * Play services is missing.
         */
        public Intent build(Activity activity) throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            return new Intent(ACTION);
        }
    }
}
