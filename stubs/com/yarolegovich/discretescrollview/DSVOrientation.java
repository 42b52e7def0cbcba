// Replacement for com.yarolegovich.discretescrollview.DSVOrientation (the DiscreteScrollView
// library, which no registry here serves), written from this app's callers.
package com.yarolegovich.discretescrollview;

/** The direction in which a DiscreteScrollView lays out its items. */
public enum DSVOrientation {
    /**
     * Only HORIZONTAL exists here; the real enum also has VERTICAL.
     */
    HORIZONTAL
}
