package com.elneren.video.editplayer.GetData;

import android.content.Context;

/**
 * The application's data holder. It only keeps the context it was created with.
 */
public class DataStore {
    private final Context context;

    public DataStore(Context context) {
        this.context = context;
    }
}
