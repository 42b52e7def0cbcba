// Replacement for org.litepal.crud.LitePalSupport (the LitePal ORM library, which no registry here
// serves), written from this app's callers: the base class of a model stored by LitePal.
package org.litepal.crud;

public class LitePalSupport {

    /** Inserts this model, or updates its row when its id field is already set. */
    public boolean save() {
        // A failing table creation or update throws here; the real save returns false.
        return ModelTable.save(this);
    }
}
