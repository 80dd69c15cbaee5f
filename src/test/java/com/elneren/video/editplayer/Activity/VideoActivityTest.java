/*
 * Drives VideoActivity under Robolectric to check how it steps through the clips of the folder
 * named by AppConstants.outputPath, and how its periodic ticker behaves across pause and resume.
 * setUp resets the shared pause flag, starts the host through AppStart and writes one clip in DCIM
 * and three in Movies; tearDown stops that host. Each test first calls open, which builds the
 * activity with a folder position and path, prepares the clip through the shadow VideoView and
 * only then resumes it. The test then clicks views and advances the main looper clock.
 */
package com.elneren.video.editplayer.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {
    private MoreAppsServer server;
    private File other, first, middle, last;
    private ActivityController<VideoActivity> controller;
    private VideoActivity activity;
    private VideoView view;
    private ShadowVideoView video;

    @Before
    public void setUp() throws Exception {
        // pausedByUser is static, so a pause left by an earlier test would otherwise carry into
        // this one.
        AppConstants.pausedByUser = 0;
        server = AppStart.startHost();
        // The newest video lies in another folder, so it is not one of the folder's rows.
        other = AppStart.putVideo("DCIM/other.mp4", 30000, 0);
        first = AppStart.putVideo("Movies/first.mp4", 30000, 1);
        middle = AppStart.putVideo("Movies/middle.mp4", 30000, 2);
        last = AppStart.putVideo("Movies/last.mp4", 30000, 3);
        // Points the activity at Movies, whose rows here are first, middle and last at positions
        // 0, 1 and 2.
        AppConstants.outputPath = new File(Environment.getExternalStorageDirectory(), "Movies").getPath();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens a row of the folder as the folder's list does; the clip prepares before resume, as on a device. */
    private void open(int position, File file) {
        Intent intent = new Intent().putExtra("songpostion", position).putExtra("videofilename", file.getPath());
        controller = Robolectric.buildActivity(VideoActivity.class, intent).create().start();
        activity = controller.get();
        view = activity.findViewById(R.id.vodView1);
        video = shadowOf(view);
        // The shadow reports this duration, and calling the prepared listener by hand makes the
        // clip count as prepared before resume runs.
        video.setDuration(30000);
        video.getOnPreparedListener().onPrepared(new MediaPlayer());
        controller.resume().visible();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private void idleFor(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void nextAndPreviousWrapWithinTheFolder() {
        // Position 2 is the last row, so next wraps to row 0, and previous from row 0 wraps back
        // to row 2.
        open(2, last);
        TextView name = activity.findViewById(R.id.tvSongName);
        assertEquals(last.getPath(), video.getVideoPath());

        click(R.id.imgNext);
        assertEquals(first.getPath(), video.getVideoPath());
        assertEquals("first.mp4", name.getText().toString());
        click(R.id.imgPrevise);
        assertEquals(last.getPath(), video.getVideoPath());
        assertEquals("last.mp4", name.getText().toString());
        click(R.id.imgPrevise);
        assertEquals(middle.getPath(), video.getVideoPath());
    }

    @Test
    public void tickerStopsWhileAwayAndRunsAloneAfterReturnAndAQuickPauseAndPlay() {
        open(0, first);
        controller.pause();
        idleFor(2000);
        assertFalse("the ticker does not restart playback in the background", view.isPlaying());
        controller.resume();
        // Five seconds in, one second of idle time lets a tick show 00:05 in the start label.
        view.seekTo(5000);
        idleFor(1000);
        assertEquals("00:05", ((TextView) activity.findViewById(R.id.tvTimeStart)).getText().toString());

        // Two quick clicks pause and then play again; if that left two tickers running, the end of
        // the clip would step past middle to last.
        click(R.id.imgPlayPush);
        click(R.id.imgPlayPush);
        view.seekTo(30000);
        idleFor(1000);
        assertEquals("the end of the clip plays the next one once", middle.getPath(), video.getVideoPath());
    }

    @Test
    public void previousAndNextStayOnTheClipWhenTheFolderHasNoRows() {
        // Music holds no clips, so the folder has no rows, and both buttons must leave the opened
        // clip in place.
        AppConstants.outputPath = new File(Environment.getExternalStorageDirectory(), "Music").getPath();
        open(0, other);
        click(R.id.imgPrevise);
        click(R.id.imgNext);
        assertEquals(other.getPath(), video.getVideoPath());
    }
}
