// Stand-in for the ActiveAndroid ORM, which is not served by any package registry.
package com.activeandroid.query;

import com.activeandroid.Model;

/** Starts a DELETE: new Delete().from(C)[.where(..)].execute(). */
public final class Delete {

    public <T extends Model> From<T> from(Class<T> type) {
        return new From<T>(type, true);
    }
}
