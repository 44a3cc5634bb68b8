/*
 * Routes a location permission request through a Permission helper. When the helper reports a
 * grant, it sends the device's last known coordinates to the server once. The host must forward
 * its permission and activity results to onRequestPermissionsResult and onActivityResult. The
 * helper then calls back into this object, and of its four callbacks only onPermissionsGranted
 * does anything.
 */
package com.belnevel.presenter.permission;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.location.Location;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.belnevel.helpers.SharedPreferencesCustom;
import com.belnevel.interfaces.permission.LocationPermissionInterface;
import com.belnevel.model.JsonResponse;
import com.belnevel.model.Users;
import com.belnevel.repository.permission.Permission;
import com.belnevel.service.ApiRetrofit;
import com.google.android.gms.location.LocationServices;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks for the location permission and, once granted, saves the device's last known position as
 * the user's location (setLocationSave).
 */
public class PresenterLocation implements LocationPermissionInterface {

    /**
     * Request code that ties results back to this presenter. onActivityResult ignores results
     * under any other code.
     */
    private static final int REQUEST_LOCATION = 7001;

    private final FragmentActivity activity;
    private final Permission permission = new Permission();

    public PresenterLocation(FragmentActivity activity) {
        this.activity = activity;
        // The helper is attached in the constructor so its callbacks reach this object from the
        // first getLocation call.
        permission.attachView(this);
    }

    public void getLocation() {
        permission.enablePermissions(activity, REQUEST_LOCATION, false, false,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        permission.onRequestPermissionsResult(requestCode, permissions, grantResults, REQUEST_LOCATION);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_LOCATION) {
            // Any result under this code, whatever its resultCode, starts the permission request
            // again.
            getLocation();
        }
    }

    @Override
    public void onPermissionsCheck(int requestCode, boolean enableRationaleExplanation, String... permissionName) {
    }

    @Override
    public void onPermissionsNeeded(int requestCode, List<String> permissions) {
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onPermissionsGranted(int requestCode, List<String> permissions) {
        // getLastLocation can yield null when the device has no cached fix, and saveLocation skips
        // that case. The listener is bound to the activity, so it is dropped once the activity
        // stops.
        LocationServices.getFusedLocationProviderClient(activity).getLastLocation()
                .addOnSuccessListener(activity, this::saveLocation);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> permissions) {
    }

    private void saveLocation(Location location) {
        if (location == null) {
            return;
        }
        Users users = new Users();
        users.setAddDataRequest("user_id", SharedPreferencesCustom.getPreferenceUserId(activity));
        users.setAddDataRequest("latitude", location.getLatitude());
        users.setAddDataRequest("longitude", location.getLongitude());
        // Both callbacks are empty, so a failed or rejected save is neither retried nor reported.
        // saveLocation runs again only on another grant.
        new ApiRetrofit(activity).getRetrofit().setLocationSave(users.getAddDataRequest()).enqueue(new Callback<JsonResponse>() {
            @Override
            public void onResponse(Call<JsonResponse> call, Response<JsonResponse> response) {
            }

            @Override
            public void onFailure(Call<JsonResponse> call, Throwable t) {
            }
        });
    }
}
