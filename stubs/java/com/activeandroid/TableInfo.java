// Stand-in for the ActiveAndroid ORM, which is not served by any package registry.
package com.activeandroid;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Internal: the table of one Model class, read from its @Table and the @Column fields of the
 * class and its superclasses up to Model. of(Class) creates the table (CREATE TABLE IF NOT
 * EXISTS) the first time a class is used after ActiveAndroid.initialize.
 */
public final class TableInfo {

    /** Name of the primary key column of every table. */
    public static final String ID = "Id";

    private static final Map<Class<?>, TableInfo> CACHE = new HashMap<Class<?>, TableInfo>();

    private final Class<? extends Model> type;
    private final String tableName;
    private final List<Field> fields = new ArrayList<Field>();
    private final List<String> columns = new ArrayList<String>();
    private String insertSql;
    private String replaceSql;

    public static synchronized TableInfo of(Class<? extends Model> type) {
        TableInfo info = CACHE.get(type);
        if (info == null) {
            info = new TableInfo(type);
            ActiveAndroid.getDatabase().execSQL(info.createSql());
            CACHE.put(type, info);
        }
        return info;
    }

    static synchronized void clear() {
        CACHE.clear();
    }

    private TableInfo(Class<? extends Model> type) {
        this.type = type;
        Table table = type.getAnnotation(Table.class);
        tableName = table != null && table.name().length() > 0 ? table.name() : type.getSimpleName();

        // Superclass columns first, then the class's own.
        List<Class<?>> chain = new ArrayList<Class<?>>();
        for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
            chain.add(0, c);
        }
        for (Class<?> c : chain) {
            for (Field f : c.getDeclaredFields()) {
                Column column = f.getAnnotation(Column.class);
                if (column == null || Modifier.isStatic(f.getModifiers())) {
                    continue;
                }
                String name = column.name().length() > 0 ? column.name() : f.getName();
                if (name.equalsIgnoreCase(ID) || columns.contains(name)) {
                    continue;
                }
                sqlType(f.getType()); // fails early on an unsupported field type
                f.setAccessible(true);
                fields.add(f);
                columns.add(name);
            }
        }

        StringBuilder names = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        for (String name : columns) {
            names.append(", ").append(quote(name));
            marks.append(", ?");
        }
        String cols = names.length() > 0 ? names.substring(2) : "";
        String qs = marks.length() > 0 ? marks.substring(2) : "";
        insertSql = columns.isEmpty()
                ? "INSERT INTO " + quote(tableName) + " DEFAULT VALUES"
                : "INSERT INTO " + quote(tableName) + " (" + cols + ") VALUES (" + qs + ")";
        replaceSql = "INSERT OR REPLACE INTO " + quote(tableName) + " (" + quote(ID) + names
                + ") VALUES (?" + marks + ")";
    }

    public String getTableName() {
        return tableName;
    }

    private String createSql() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                .append(quote(tableName)).append(" (")
                .append(quote(ID)).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (int i = 0; i < fields.size(); i++) {
            sql.append(", ").append(quote(columns.get(i))).append(' ')
                    .append(sqlType(fields.get(i).getType()));
        }
        return sql.append(')').toString();
    }

    private static String quote(String identifier) {
        return '"' + identifier.replace("\"", "\"\"") + '"';
    }

    /**
     * Only String, int, long, double and float fields, and their boxed forms, become columns in
     * this stub; any other field type, boolean included, throws here, while ActiveAndroid also
     * stores types such as boolean and Date.
     */
    private static String sqlType(Class<?> t) {
        if (t == String.class) {
            return "TEXT";
        }
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class) {
            return "INTEGER";
        }
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
            return "REAL";
        }
        throw new IllegalArgumentException("Unsupported column type " + t.getName());
    }

    /** Writes the model's row; returns its row id. */
    Long save(Model model, Long id) {
        SQLiteStatement st = ActiveAndroid.getDatabase()
                .compileStatement(id == null ? insertSql : replaceSql);
        try {
            int index = 1;
            if (id != null) {
                st.bindLong(index++, id);
            }
            for (Field f : fields) {
                bind(st, index++, f.get(model));
            }
            long rowId = st.executeInsert();
            if (rowId == -1) {
                throw new IllegalStateException("Insert into " + tableName + " failed");
            }
            return rowId;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } finally {
            st.close();
        }
    }

    private static void bind(SQLiteStatement st, int index, Object value) {
        if (value == null) {
            st.bindNull(index);
        } else if (value instanceof String) {
            st.bindString(index, (String) value);
        } else if (value instanceof Double || value instanceof Float) {
            st.bindDouble(index, ((Number) value).doubleValue());
        } else {
            st.bindLong(index, ((Number) value).longValue());
        }
    }

    /** Runs a SELECT * on this table; where, orderBy and limit may be null. */
    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> select(String where, String[] args, String orderBy,
            String limit) {
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(quote(tableName));
        if (where != null) {
            sql.append(" WHERE ").append(where);
        }
        if (orderBy != null) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        if (limit != null) {
            sql.append(" LIMIT ").append(limit);
        }
        List<T> result = new ArrayList<T>();
        Cursor cursor = ActiveAndroid.getDatabase().rawQuery(sql.toString(), args);
        try {
            while (cursor.moveToNext()) {
                result.add((T) load(cursor));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /** Runs a DELETE on this table; where may be null. Returns the number of rows deleted. */
    public int delete(String where, String[] args) {
        return ActiveAndroid.getDatabase().delete(quote(tableName), where, args);
    }

    private Model load(Cursor cursor) {
        try {
            Constructor<? extends Model> ctor = type.getDeclaredConstructor();
            ctor.setAccessible(true);
            Model model = ctor.newInstance();
            int idIndex = cursor.getColumnIndex(ID);
            if (idIndex >= 0 && !cursor.isNull(idIndex)) {
                model.setId(cursor.getLong(idIndex));
            }
            for (int i = 0; i < fields.size(); i++) {
                int index = cursor.getColumnIndex(columns.get(i));
                if (index < 0) {
                    continue;
                }
                Field f = fields.get(i);
                Class<?> t = f.getType();
                if (cursor.isNull(index)) {
                    if (!t.isPrimitive()) {
                        f.set(model, null);
                    }
                    continue;
                }
                f.set(model, read(cursor, index, t));
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot load " + type.getName(), e);
        }
    }

    private static Object read(Cursor cursor, int index, Class<?> t) {
        if (t == String.class) {
            return cursor.getString(index);
        } else if (t == int.class || t == Integer.class) {
            return cursor.getInt(index);
        } else if (t == long.class || t == Long.class) {
            return cursor.getLong(index);
        } else if (t == double.class || t == Double.class) {
            return cursor.getDouble(index);
        } else {
            return cursor.getFloat(index);
        }
    }
}
