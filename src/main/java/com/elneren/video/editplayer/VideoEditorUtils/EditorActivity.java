/*
 * Activity that inherits the theming of BaseActivity and exposes the application-wide DataStore.
 */
package com.elneren.video.editplayer.VideoEditorUtils;

import android.os.Bundle;

import com.elneren.video.editplayer.Activity.MyApplication;
import com.elneren.video.editplayer.GetData.DataStore;

public class EditorActivity extends BaseActivity {

    public DataStore getDataManager() {
        // Assumes the application context is a MyApplication. Any other application class makes
        // this cast throw ClassCastException.
        MyApplication application = (MyApplication)getApplicationContext();
        return application.getDataStore();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
