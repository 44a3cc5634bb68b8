// Stand-in for Google Maps' map object (com.google.android.gms.maps, not served here): the old
// profile screen only declares a field of this type.
package com.google.android.gms.maps;

public final class GoogleMap {
    private GoogleMap() {
    }
}
