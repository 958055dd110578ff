// Stand-in for Play Core's ReviewInfo: permission to launch one review flow.
package com.google.android.play.core.review;

public final class ReviewInfo {
    ReviewInfo() {
    }
}
