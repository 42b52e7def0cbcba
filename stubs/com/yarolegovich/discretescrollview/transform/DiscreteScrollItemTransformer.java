// Replacement for com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer (the
// DiscreteScrollView library, which no registry here serves), written from this app's callers.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

/** Changes an item by its position: 0 at the centre of the view, -1 or 1 an item width away. */
public interface DiscreteScrollItemTransformer {
    void transformItem(View item, float position);
}
