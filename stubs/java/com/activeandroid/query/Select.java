// Stand-in for the ActiveAndroid ORM, which is not served by any package registry.
package com.activeandroid.query;

import com.activeandroid.Model;

/** Starts a SELECT of whole rows: new Select().from(C).where(..).orderBy(..).execute(). */
public final class Select {

    /**
     * Every column is always selected here; ActiveAndroid's Select also takes column names.
     */
    public <T extends Model> From<T> from(Class<T> type) {
        return new From<T>(type, false);
    }
}
