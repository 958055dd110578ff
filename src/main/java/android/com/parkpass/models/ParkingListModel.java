/*
 * Wraps a list of ParkingModel results, exposed only through getResult.
 */
package android.com.parkpass.models;

import java.util.List;

public class ParkingListModel {
    List<ParkingModel> result;

    public List<ParkingModel> getResult() {
        return result;
    }
}
