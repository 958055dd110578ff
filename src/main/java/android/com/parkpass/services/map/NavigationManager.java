/*
 * Starts navigation to a map position by firing a view intent. When Settings.defaultNavigator is
 * 0, isOpenedByYandex first tries the navigator app whose package is set on its intent, and
 * openGoogle runs only if no activity for that package resolves. Any other setting goes straight
 * to openGoogle.
 */
package android.com.parkpass.services.map;

import android.app.Activity;
import android.com.parkpass.R;
import android.com.parkpass.utils.Settings;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;
import java.util.Locale;

public class NavigationManager {

    public static void openNavigation(Activity activity, LatLng position){
        // The || short-circuits, so the navigator app is queried only when the setting is 0.
        if(Settings.defaultNavigator != 0 || !isOpenedByYandex(activity, position)){
            openGoogle(activity, position);
        }
    }

    static void openGoogle(Activity activity, LatLng position){
        // Locale.US keeps a dot as the decimal separator on any device, e.g. 55.75 becomes
        // 55.750000, so the comma between latitude and longitude stays unambiguous.
        String urlMap = "http://maps.google.com/maps?daddr="
                +String.format(Locale.US, "%.6f", position.latitude)+","+
                String.format(Locale.US, "%.6f", position.longitude);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlMap));
        // With no resolving activity, startActivity would throw ActivityNotFoundException, so a
        // toast is shown instead.
        if(intent.resolveActivity(activity.getPackageManager()) != null){
            activity.startActivity(intent);
        } else {
            Toast.makeText(activity, R.string.text_not_navigators, Toast.LENGTH_SHORT).show();
        }
    }

    static boolean isOpenedByYandex(Activity activity, LatLng latLng){
        String strUri = String.format(Locale.US, "yandexnavi://build_route_on_map?lat_to=%f&lon_to=%f", latLng.latitude, latLng.longitude);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(strUri));
        intent.setPackage("ru.yandex.yandexnavi");
        final PackageManager packageManager = activity.getPackageManager();
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
        // A non-empty match list means that package handles the URI. The route is started, and
        // true tells the caller to skip the web map.
        boolean isIntentSafe = activities.size() > 0;
        if(isIntentSafe){
            activity.startActivity(intent);
        }
        return isIntentSafe;
    }
}
