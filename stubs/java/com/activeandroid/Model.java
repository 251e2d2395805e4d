// Stand-in for the ActiveAndroid ORM, which is not served by any package registry.
package com.activeandroid;

/**
 * Base class of stored records. save() inserts the row the first time and keeps the new row id;
 * later saves write the same row (INSERT OR REPLACE on the kept id, so a row that was deleted
 * in between comes back).
 */
public abstract class Model {

    /** Row id; transient so that JSON (de)serializers of subclasses skip it. */
    private transient Long mId;

    final void setId(Long id) {
        mId = id;
    }

    /**
     * ActiveAndroid's own save updates the row with the kept id, so there a deleted row stays
     * deleted.
     */
    public final Long save() {
        TableInfo info = TableInfo.of(getClass());
        mId = info.save(this, mId);
        return mId;
    }
}
