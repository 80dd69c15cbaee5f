/*
 * Shows a fixed information screen by inflating the about layout; it holds no state and has no
 * other behavior.
 */
package com.elneren.video.editplayer.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.elneren.video.editplayer.R;

public class AboutActvity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_actvity);
    }
}
