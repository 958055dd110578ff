/*
 * Receives the adapter position of a list item swiped left or right.
 */
package android.com.parkpass.views;

public interface SwipeHandler {
    void onItemSwipedLeft(int position);
    void onItemSwipedRight(int position);
}
