// Stand-in for Google Maps' Marker: an icon on the map at a point; changes redraw the map view.
package com.google.android.gms.maps.model;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.view.View;

import java.util.List;

public final class Marker {
    private static final Paint DEFAULT_PAINT = new Paint(Paint.ANTI_ALIAS_FLAG);

    static {
        DEFAULT_PAINT.setColor(Color.RED);
    }

    private final List<Marker> markers;
    private final View view;
    private final float anchorU;
    private final float anchorV;
    private LatLng position;
    private BitmapDescriptor icon;

    // The stand-in's own: the map makes its markers into its list and redraws the view on change.
    public Marker(MarkerOptions options, List<Marker> markers, View view) {
        this.markers = markers;
        this.view = view;
        this.position = options.position;
        this.icon = options.icon;
        this.anchorU = options.anchorU;
        this.anchorV = options.anchorV;
    }

    public void remove() {
        markers.remove(this);
        view.postInvalidate();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        view.postInvalidate();
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        view.postInvalidate();
    }

    // The stand-in's own: the pixels the icon covers when its position is at the given point.
    // A marker without an icon is a red dot.
    public RectF bounds(Point at) {
        float size = 16 * view.getResources().getDisplayMetrics().density;
        float width = icon != null ? icon.bitmap.getWidth() : size;
        float height = icon != null ? icon.bitmap.getHeight() : size;
        float left = at.x - anchorU * width;
        float top = at.y - anchorV * height;
        return new RectF(left, top, left + width, top + height);
    }

    // The stand-in's own: draws the icon with its position at the given point.
    public void draw(Canvas canvas, Point at) {
        RectF bounds = bounds(at);
        if (icon != null) {
            canvas.drawBitmap(icon.bitmap, bounds.left, bounds.top, null);
        } else {
            canvas.drawOval(bounds, DEFAULT_PAINT);
        }
    }
}
