/*
 * Clustered map item for one parking, built from a ParkingModel whose coordinates, free places and
 * approval flag it copies into the base class. Its initial icon is rendered once from a MarkerView
 * into a bitmap and placed in the MarkerOptions passed to setMarker.
 */
package android.com.parkpass.services.map;

import android.com.parkpass.models.ParkingModel;
import android.com.parkpass.utils.StringUtils;
import android.com.parkpass.utils.ViewUtils;
import android.com.parkpass.views.MarkerView;
import android.content.Context;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class ParkingMarker extends AbstractMarker {

    private Context context;
    private BitmapDescriptor parkingIcon = null;
    private ParkingModel parkingModel;

    public ParkingMarker(Context context, ParkingModel parkingModel) {
        super(parkingModel.getLatitude(), parkingModel.getLongitude());
        super.setFreePlaces(parkingModel.getFreePlaces());
        super.setApproved(parkingModel.isApproved());
        this.context = context;
        this.parkingModel = parkingModel;
        // Must run before setMarker below, since the options read parkingIcon, which is null until
        // then.
        setBitmapDescriptor();
        setMarker(new MarkerOptions()
                .position(new LatLng(getLatitude(), getLongitude()))
                .title("")
                .icon(parkingIcon));
    }

    public void setBitmapDescriptor(){
        final MarkerView markerView = new MarkerView(context);
        markerView.setText(StringUtils.getParkingTitle(parkingModel.isApproved(), parkingModel.getFreePlaces()));
        // Here any parking with zero free places is grey, approved or not; other counts leave the
        // background unset.
        if (parkingModel.getFreePlaces() == 0) markerView.setBackgroundType(MarkerView.BackgroundType.GREY);
        parkingIcon = BitmapDescriptorFactory.fromBitmap(ViewUtils.createDrawableFromView(context, markerView));
    }

    @Override
    public String toString() {
        // String concatenation prints a null name or description as the text null.
        return (parkingModel.getName() + " " + parkingModel.getDescription());
    }

    public ParkingModel getParkingModel(){return parkingModel;}
}
