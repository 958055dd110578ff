// Stand-in for Google Maps' MapsInitializer: the stand-in map needs no Play services, so there is nothing to load.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    private MapsInitializer() {
    }

    // 0 is success.
    public static int initialize(Context context) {
        return 0;
    }
}
