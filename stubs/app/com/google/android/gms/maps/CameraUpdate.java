// Stand-in for Google Maps' CameraUpdate: a change of the camera's target and zoom.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    private static final float MIN_ZOOM = 2;
    private static final float MAX_ZOOM = 21;

    // A null target keeps the camera's target; a NaN zoom changes the camera's zoom by zoomBy.
    private final LatLng target;
    private final float zoom;
    private final float zoomBy;

    CameraUpdate(LatLng target, float zoom, float zoomBy) {
        this.target = target;
        this.zoom = zoom;
        this.zoomBy = zoomBy;
    }

    CameraPosition apply(CameraPosition camera) {
        float newZoom = Float.isNaN(zoom) ? camera.zoom + zoomBy : zoom;
        return new CameraPosition(target != null ? target : camera.target,
                Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, newZoom)));
    }
}
