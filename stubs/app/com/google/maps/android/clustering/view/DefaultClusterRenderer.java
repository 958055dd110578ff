// Stand-in for maps-utils' DefaultClusterRenderer: draws each group of two or more items as one cluster marker and lone items as item markers, keeping the markers of groups that stay the same.
package com.google.maps.android.clustering.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class DefaultClusterRenderer<T extends ClusterItem> {
    private final Context context;
    private final GoogleMap map;
    private Map<T, Marker> itemMarkers = new HashMap<>();
    private Map<Set<T>, Marker> clusterMarkers = new HashMap<>();
    private Map<Marker, Cluster<T>> markerClusters = new HashMap<>();

    public DefaultClusterRenderer(Context context, GoogleMap map, ClusterManager<T> clusterManager) {
        this.context = context;
        this.map = map;
    }

    protected void onBeforeClusterItemRendered(T item, MarkerOptions markerOptions) {
    }

    // A blue circle with the number of items.
    protected void onBeforeClusterRendered(Cluster<T> cluster, MarkerOptions markerOptions) {
        float density = context.getResources().getDisplayMetrics().density;
        int size = Math.round(40 * density);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFF1E88E5);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(14 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        // The exact count is drawn; the library's renderer shows counts of 10 or more as a bucket
        // such as "10+" and colours the circle by size.
        canvas.drawText(String.valueOf(cluster.getSize()), size / 2f, size / 2f - (paint.ascent() + paint.descent()) / 2, paint);
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap)).anchor(0.5f, 0.5f);
    }

    /**
     * Markers are added and removed at once on the calling thread, without the library's
     * background rendering and animation.
     */
    public void onClustersChanged(Set<? extends Cluster<T>> clusters) {
        Map<T, Marker> newItemMarkers = new HashMap<>();
        Map<Set<T>, Marker> newClusterMarkers = new HashMap<>();
        Map<Marker, Cluster<T>> newMarkerClusters = new HashMap<>();
        for (Cluster<T> cluster : clusters) {
            // Groups of two or more become clusters here; the library's renderer by default needs
            // at least four items before it draws a cluster.
            if (cluster.getSize() < 2) {
                T item = cluster.getItems().iterator().next();
                Marker marker = itemMarkers.remove(item);
                if (marker == null) {
                    MarkerOptions options = new MarkerOptions().position(item.getPosition());
                    onBeforeClusterItemRendered(item, options);
                    marker = map.addMarker(options);
                }
                newItemMarkers.put(item, marker);
            } else {
                Set<T> key = new HashSet<>(cluster.getItems());
                Marker marker = clusterMarkers.remove(key);
                if (marker == null) {
                    MarkerOptions options = new MarkerOptions().position(cluster.getPosition());
                    onBeforeClusterRendered(cluster, options);
                    marker = map.addMarker(options);
                }
                newClusterMarkers.put(key, marker);
                newMarkerClusters.put(marker, cluster);
            }
        }
        for (Marker marker : itemMarkers.values()) {
            marker.remove();
        }
        for (Marker marker : clusterMarkers.values()) {
            marker.remove();
        }
        itemMarkers = newItemMarkers;
        clusterMarkers = newClusterMarkers;
        markerClusters = newMarkerClusters;
    }

    public Marker getMarker(T item) {
        return itemMarkers.get(item);
    }

    public Cluster<T> getCluster(Marker marker) {
        return markerClusters.get(marker);
    }

    public T getClusterItem(Marker marker) {
        for (Map.Entry<T, Marker> entry : itemMarkers.entrySet()) {
            if (entry.getValue() == marker) {
                return entry.getKey();
            }
        }
        return null;
    }
}
