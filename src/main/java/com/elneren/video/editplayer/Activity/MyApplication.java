/*
 * Creates one DataStore from the application context when the process starts and exposes it to the
 * rest of the app.
 */
package com.elneren.video.editplayer.Activity;

import android.app.Application;

import com.elneren.video.editplayer.GetData.DataStore;

public class MyApplication extends Application {

    /**
     * Stays null until onCreate runs, so getDataStore returns null only before application
     * startup.
     */
    private DataStore dataStore = null;

    public DataStore getDataStore() {
        return dataStore;
    }

    @Override
    public void onCreate() {
        dataStore = new DataStore(getApplicationContext());
        super.onCreate();
    }
}
