/*
 * Renders map markers for a cluster manager. A single item reuses the icon of its own marker. A
 * cluster is drawn as a bitmap made from a ClusterView whose text shows the total free places of
 * its items. After each cluster icon is set, the optional change listener receives true, so the
 * caller learns that clusters were redrawn.
 */
package android.com.parkpass.services.map;

import android.com.parkpass.utils.StringUtils;
import android.com.parkpass.utils.ViewUtils;
import android.com.parkpass.views.CallbackInterface;
import android.com.parkpass.views.ClusterView;
import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import java.util.ArrayList;
import java.util.List;

public class IconRendered extends DefaultClusterRenderer<AbstractMarker> {

    private Context context;
    /**
     * Stays null unless setChangeListener is called; the cluster callback checks it before use.
     * The setter accepts a raw CallbackInterface.
     */
    CallbackInterface<Boolean> changeListener;

    public IconRendered(Context context, GoogleMap map, ClusterManager<AbstractMarker> clusterManager) {
        super(context, map, clusterManager);
        this.context = context;
    }

    public void setChangeListener(CallbackInterface changeListener) {
        this.changeListener = changeListener;
    }

    @Override
    protected void onBeforeClusterItemRendered(AbstractMarker item, MarkerOptions markerOptions) {
        markerOptions.icon(item.getMarker().getIcon());
    }

    @Override
    protected void onBeforeClusterRendered(Cluster<AbstractMarker> cluster, MarkerOptions markerOptions) {
        // The default renderer runs first; the icon set below then replaces whatever icon it
        // chose.
        super.onBeforeClusterRendered(cluster, markerOptions);
        // Copies the cluster's items into a list for the summing helper.
        int freePlaces = getFreePlaces(new ArrayList<>(cluster.getItems()));
        ClusterView clusterView = new ClusterView(context);
        // For example, items with 2, 0 and 5 free places give 7, so the text is "7" followed by
        // StringUtils.getPlaces(7).
        clusterView.setText(freePlaces + StringUtils.getPlaces(freePlaces));
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(ViewUtils.createDrawableFromView(context, clusterView)));
        if (changeListener != null) {
            changeListener.onReturn(true);
        }
    }


    /**
     * Adds up getFreePlaces of every marker; an empty list gives 0.
     */
    int getFreePlaces(List<AbstractMarker> markers) {
        int freePlaces = 0;
        for (AbstractMarker marker : markers) {
            freePlaces += marker.getFreePlaces();
        }
        return freePlaces;
    }
}
