/*
 * Adapts one stored object whose type depends on the constructor used: an HttpClient, a log-tag
 * string, an AppHolder or a Future. Each callback casts target to the type it needs, so calling a
 * method on an instance built with a different constructor fails with a ClassCastException.
 * logEvent hands analytics events to the holder's delegate, and onSuccess completes the future.
 * reverseGeocode turns an Android location into the app's Location model using the platform
 * Geocoder.
 */
package di;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.text.TextUtils;

import com.belnevel.common.model.Location;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import b0.Intrinsics;
import ra.AppContext;
import ra.AppHolder;
import ra.LogEventTask;
import ra.OnSuccessListener;
import wa.Future;
import wa.Listener;
import yc.Reporter;
import yo.CollectionUtils;
import yp.NetConfig;
import app.net.HttpClient;

public final class LocationGeocoder implements OnSuccessListener, Listener {
    
    /**
     * Shared by every method; its runtime type is fixed once by the constructor, and each method's
     * cast depends on the matching constructor having been used.
     */
    public final Object target;
    
    /**
     * For example, kind 0 stores the string "LocationGeocoder" and kind 5 stores a new HttpClient.
     */
    public LocationGeocoder(int kind) {
        // kind 5 creates the client; any other value keeps the class name as log tag
        target = kind != 5 ? LocationGeocoder.class.getSimpleName() : new HttpClient(NetConfig.DEFAULT);
    }
    
    @Override
    public void logEvent(String appId, Bundle params) {
        // TextUtils.isEmpty treats null as empty, so a null or empty appId is never posted and the
        // event is dropped.
        if (!TextUtils.isEmpty(appId)) {
            ((AppHolder) target).getDelegate().post(new LogEventTask(this, appId, params));
        } else {
            AppContext app = ((AppHolder) target).app;
            // With no app context the missing-id case passes without any log.
            if (app != null) {
                app.getAnalytics().error.log("AppId not known when logging event", "_err");
            }
        }
        
    }
    
    /**
     * Returns null when either coordinate is exactly 0.0, when the geocoder finds nothing, or when
     * it throws IOException; otherwise it builds a Location from the first match. Example: (0.0,
     * 30.5) returns null without calling the geocoder, even though that point lies on the equator.
     */
    public Location reverseGeocode(android.location.Location location, Context context) {
        Intrinsics.checkNotNullParameter(location, "location");
        Intrinsics.checkNotNullParameter(context, "context");
        
        try {
            boolean hasLatitude = false;
            boolean hasLongitude = false;
            List addresses;
            if (location.getLatitude() != 0.0D) {
                hasLatitude = true;
            }
            
            // Latitude is checked first, so a zero latitude returns before the longitude is read.
            if (!hasLatitude) {
                return null;
            } else if (location.getLongitude() != 0.0D) {
                hasLongitude = true;
            }
            
            if (!hasLongitude) {
                return null;
            } else {
                Geocoder geocoder = new Geocoder(context, Locale.getDefault());
                // Asks for at most one result, so the first element is the only candidate.
                addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                
                if (addresses == null) {
                    return null;
                }
                
                // Covers the empty list; a null list is handled just above.
                if (addresses.size() < 1) {
                    return null;
                } else {
                    Address first = (Address) CollectionUtils.firstOrNull(addresses);
                    String locality;
                    // Locality is preferred; when it is null the sub-admin area is used instead,
                    // which may itself be null.
                    String value = first != null ? first.getLocality() : null;
                    if (value != null) {
                        locality = value;
                    } else {
                        Address fallback = (Address) CollectionUtils.firstOrNull(addresses);
                        value = fallback != null ? fallback.getSubAdminArea() : null;
                        locality = value;
                    }
                    
                    // Each field reads the first address again, so all of them describe the same
                    // match.
                    Address adminAddress = (Address) CollectionUtils.firstOrNull(addresses);
                    String adminArea = adminAddress != null ? adminAddress.getAdminArea() : null;
                    Address countryAddress = (Address) CollectionUtils.firstOrNull(addresses);
                    String countryName = countryAddress != null ? countryAddress.getCountryName() : null;
                    Address codeAddress = (Address) CollectionUtils.firstOrNull(addresses);
                    String countryCode = codeAddress != null ? codeAddress.getCountryCode() : null;
                    double latitude = location.getLatitude();
                    double longitude = location.getLongitude();
                    // The coordinates come from the input location, not from the matched address;
                    // the remaining arguments are fixed values.
                    return new Location(locality, adminArea, null, countryName, countryCode, latitude, longitude, 4, null);
                }
            }
        } catch (IOException e) {
            // The failure is reported and then swallowed, so callers only see a null result.
            Reporter.instance().log(e);
            e.printStackTrace();
            return null;
        }
    }
    
    @Override
    public void onSuccess(Object result) {
        // The result carries no data; only the success signal is used to complete the future.
        Void ignored = (Void) result;
        ((Future) target).complete();
    }
    
    /**
     * Stores the same HttpClient that the int constructor creates for kind 5.
     */
    public LocationGeocoder() {
        target = new HttpClient(NetConfig.DEFAULT);
    }
    
    public LocationGeocoder(AppHolder holder) {
        target = holder;
    }
    
    public LocationGeocoder(Future future) {
        target = future;
    }
}
