/*
 * Checks and requests the fine-location permission, and runs the GPS location step once the user
 * grants it. checkLocationPermission stores the activity in a static field, then either reports
 * that access is granted or starts a request with code 99. The host activity must forward its
 * permission result to onRequestPermissionsResult, which uses the stored activity to check again.
 */
package android.com.parkpass.utils;

import android.Manifest;
import android.com.parkpass.activities.main.MainActivity;
import android.com.parkpass.services.map.MapLocationManager;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionUtils {

    /**
     * The request code that onRequestPermissionsResult matches. Results with other codes are
     * ignored.
     */
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;

    /**
     * Set by checkLocationPermission, so that call must come before onRequestPermissionsResult.
     */
    static AppCompatActivity activity;

    public static void setActivity(AppCompatActivity activity) {
        PermissionUtils.activity = activity;
    }

    public static boolean checkLocationPermission(AppCompatActivity activity) {
        setActivity(activity);
        if (!hasLocationPermission(PermissionUtils.activity)) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(PermissionUtils.activity,
                    Manifest.permission.ACCESS_FINE_LOCATION)) {

                ActivityCompat.requestPermissions(PermissionUtils.activity,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_LOCATION);
            } else {

                ActivityCompat.requestPermissions(PermissionUtils.activity,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_LOCATION);
            }
            // Returns false while the request is still pending. The grant, if any, arrives later
            // through onRequestPermissionsResult.
            return false;
        } else {
            return true;
        }
    }

    public static boolean hasLocationPermission(AppCompatActivity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    public static void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_LOCATION: {
                // An empty result array, as when the request is interrupted, leads to nothing
                // being done.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {
                        // Gets the location manager through MainActivity's instance, not through
                        // the stored activity.
                        MapLocationManager.getInstance(MainActivity.getInstance()).showGpsDialogAndGetLocation();
                    }

                }
                return;
            }

        }
    }
}
