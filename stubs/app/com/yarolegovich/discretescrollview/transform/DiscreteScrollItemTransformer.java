// Stand-in for discrete-scrollview's DiscreteScrollItemTransformer: changes an item by its distance from the centre.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public interface DiscreteScrollItemTransformer {
    // position: 0 at the centre, -1 or 1 an item's width to the left or right and beyond.
    void transformItem(View item, float position);
}
