// Stand-in for Google Analytics' Tracker: the app makes one and sends nothing through it.
package com.google.android.gms.analytics;

public final class Tracker {
    Tracker() {
    }
}
