// Stand-in for the ActiveAndroid ORM, which is not served by any package registry.
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds the one database of the process. initialize(Context) opens it in the application's
 * context; calling it again with the same application is a no-op, with another one (a new test)
 * closes the old database and opens the new one. Tables are created lazily by TableInfo.
 */
public final class ActiveAndroid {

    /** File name of the database in the application's databases folder. */
    public static final String DATABASE_NAME = "app.db";
    private static final int DATABASE_VERSION = 1;

    private static Context sContext;
    private static Helper sHelper;
    private static SQLiteDatabase sDatabase;

    private ActiveAndroid() {
    }

    /**
     * ActiveAndroid itself ignores a second initialize whatever the context; this stub reopens the
     * database when another application is passed.
     */
    public static synchronized void initialize(Context context) {
        Context app = context.getApplicationContext();
        if (app == null) {
            app = context;
        }
        if (sDatabase != null && sContext == app && sDatabase.isOpen()) {
            return;
        }
        dispose();
        sContext = app;
        sHelper = new Helper(app);
        sDatabase = sHelper.getWritableDatabase();
    }

    /** Closes the database and forgets which tables exist. */
    public static synchronized void dispose() {
        if (sHelper != null) {
            sHelper.close();
        }
        sHelper = null;
        sDatabase = null;
        sContext = null;
        TableInfo.clear();
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (sDatabase == null) {
            throw new IllegalStateException("ActiveAndroid.initialize(Context) has not been called");
        }
        return sDatabase;
    }

    public static void beginTransaction() {
        getDatabase().beginTransaction();
    }

    public static void setTransactionSuccessful() {
        getDatabase().setTransactionSuccessful();
    }

    public static void endTransaction() {
        getDatabase().endTransaction();
    }

    private static final class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        /**
         * No tables are made here, unlike ActiveAndroid's helper, which creates every model's
         * table when the database file is new.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            // Tables are created when a model class is first used.
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
