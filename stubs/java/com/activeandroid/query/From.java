// Stand-in for the ActiveAndroid ORM, which is not served by any package registry.
package com.activeandroid.query;

import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The body of a Select or Delete on one model class. where() may be called more than once: the
 * clauses are joined with AND, each in parentheses. Arguments bind to the ? marks in order, as
 * String.valueOf(arg). orderBy and limit may come in any order.
 */
public final class From<T extends Model> {

    private final Class<T> type;
    private final boolean delete;
    private final StringBuilder where = new StringBuilder();
    private final List<String> args = new ArrayList<String>();
    private String orderBy;
    private String limit;

    From(Class<T> type, boolean delete) {
        this.type = type;
        this.delete = delete;
    }

    public From<T> where(String clause, Object... clauseArgs) {
        if (where.length() > 0) {
            where.append(" AND ");
        }
        where.append('(').append(clause).append(')');
        if (clauseArgs != null) {
            for (Object arg : clauseArgs) {
                args.add(String.valueOf(arg));
            }
        }
        return this;
    }

    public From<T> orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    public From<T> limit(int limit) {
        return limit(String.valueOf(limit));
    }

    public From<T> limit(String limit) {
        this.limit = limit;
        return this;
    }

    /** A Select returns the matching rows; a Delete deletes them and returns an empty list. */
    public List<T> execute() {
        TableInfo info = TableInfo.of(type);
        String whereSql = where.length() > 0 ? where.toString() : null;
        String[] whereArgs = args.toArray(new String[args.size()]);
        // A Delete returns an empty list here, while ActiveAndroid's From.execute returns null for
        // a Delete.
        if (delete) {
            info.delete(whereSql, whereArgs);
            return Collections.<T>emptyList();
        }
        return info.<T>select(whereSql, whereArgs, orderBy, limit);
    }

    /** The first matching row, or null. On a Delete, deletes the rows and returns null. */
    public T executeSingle() {
        if (delete) {
            execute();
            return null;
        }
        String saved = limit;
        limit = "1";
        try {
            List<T> rows = execute();
            return rows.isEmpty() ? null : rows.get(0);
        } finally {
            limit = saved;
        }
    }
}
