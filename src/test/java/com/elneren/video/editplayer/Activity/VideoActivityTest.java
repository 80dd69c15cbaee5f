package com.elneren.video.editplayer.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;
import android.widget.VideoView;

import com.elneren.video.editplayer.AppStart;
import com.elneren.video.editplayer.R;
import com.elneren.video.editplayer.VideoEditorUtils.AppConstants;
import com.elneren.video.editplayer.host.MoreAppsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {
    private MoreAppsServer server;

    @Before
    public void setUp() throws Exception {
        AppConstants.selectedIndex = 0;
        server = AppStart.startHost();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void nextAndPreviousWrapWithinTheFolder() throws Exception {
        // The newest video lies in another folder, so it is not one of the folder's rows.
        AppStart.putVideo("DCIM/other.mp4", 30000, 0);
        File first = AppStart.putVideo("Movies/first.mp4", 30000, 1);
        File middle = AppStart.putVideo("Movies/middle.mp4", 30000, 2);
        File last = AppStart.putVideo("Movies/last.mp4", 30000, 3);
        AppConstants.outputPath = new File(Environment.getExternalStorageDirectory(), "Movies").getPath();
        Intent intent = new Intent().putExtra("songpostion", 2).putExtra("videofilename", last.getPath());
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        ShadowVideoView video = shadowOf((VideoView) activity.findViewById(R.id.vodView1));
        TextView name = activity.findViewById(R.id.tvSongName);
        assertEquals(last.getPath(), video.getVideoPath());

        activity.findViewById(R.id.imgNext).performClick();
        assertEquals(first.getPath(), video.getVideoPath());
        assertEquals("first.mp4", name.getText().toString());
        activity.findViewById(R.id.imgPrevise).performClick();
        assertEquals(last.getPath(), video.getVideoPath());
        assertEquals("last.mp4", name.getText().toString());
        activity.findViewById(R.id.imgPrevise).performClick();
        assertEquals(middle.getPath(), video.getVideoPath());
    }
}
