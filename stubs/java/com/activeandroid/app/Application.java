// Stand-in for the ActiveAndroid ORM, which is not served by any package registry.
package com.activeandroid.app;

import com.activeandroid.ActiveAndroid;

/** An android Application that opens the database when it is created. */
public class Application extends android.app.Application {

    /**
     * ActiveAndroid's Application also calls ActiveAndroid.dispose in onTerminate; this stub does
     * not.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        ActiveAndroid.initialize(this);
    }
}
