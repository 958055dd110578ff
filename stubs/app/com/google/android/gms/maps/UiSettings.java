// Stand-in for Google Maps' UiSettings: the map's built-in controls.
package com.google.android.gms.maps;

public final class UiSettings {
    UiSettings() {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        // The stand-in map draws no built-in my-location button: there is nothing to show or hide.
    }
}
