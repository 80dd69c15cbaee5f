/*
 * Drives VideoSongActivity under Robolectric with a list of three clips, a and b in Movies and c
 * in DCIM, passed in a Bundle the way the all-videos list starts it. setUp clears the static
 * pause, controls and position state, starts the host and writes clips lasting 95 s, 42 s and 3725
 * s; tearDown stops the host. play prepares the chosen clip before resume. Tests then click
 * controls, dispatch touches or open dialogs, and advance the main looper so the activity's
 * periodic updater runs. The checks cover play and pause, moving along the list, size modes and
 * locking, drag volume, the settings dialogs and screenshots saved to external storage.
 */
package com.elneren.video.editplayer.Activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.elneren.video.editplayer.AppStart;
import com.elneren.video.editplayer.R;
import com.elneren.video.editplayer.StatitcDataUtils.model.VideoInfo;
import com.elneren.video.editplayer.VideoEditorUtils.AppConstants;
import com.elneren.video.editplayer.host.MoreAppsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class VideoSongActivityTest {
    private MoreAppsServer server;
    private File a, b, c;
    private VideoSongActivity activity;
    private ShadowVideoView video;
    private VideoView view;
    private ActivityController<VideoSongActivity> controller;

    @Before
    public void setUp() throws Exception {
        // These fields are static and shared across tests, so each is reset before the activity
        // reads it.
        AppConstants.pausedByUser = 0;
        AppConstants.controlsShown = 0;
        AppState.playbackPosition = 0;
        server = AppStart.startHost();
        a = AppStart.putVideo("Movies/a.mp4", 95000, 1);
        b = AppStart.putVideo("Movies/b.mp4", 42000, 2);
        c = AppStart.putVideo("DCIM/c.mp4", 3725000, 3);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Starts the player as the all-videos list does, then lets the first clip prepare. */
    private void play(int index) {
        // An empty output path makes the activity play from the Bundle list rather than from a
        // folder, as the list screen does.
        AppConstants.outputPath = "";
        ArrayList<VideoInfo> list = new ArrayList<>();
        for (File f : new File[]{a, b, c}) {
            VideoInfo info = new VideoInfo();
            info.setPath(f.getPath());
            list.add(info);
        }
        Bundle data = new Bundle();
        // The list goes in as a serializable ArrayList under video_list, with the starting row
        // under video_index, both wrapped in the video_info extra.
        data.putSerializable("video_list", list);
        data.putInt("video_index", index);
        Intent intent = new Intent().putExtra("video_info", data);
        controller = Robolectric.buildActivity(VideoSongActivity.class, intent).create().start();
        activity = controller.get();
        view = activity.findViewById(R.id.vodView1);
        video = shadowOf(view);
        // A real VideoView plays only once prepared, while the shadow plays from onResume's
        // start(); so the clip is prepared before resume, as on a device.
        video.setDuration(95000);
        video.getOnPreparedListener().onPrepared(new MediaPlayer());
        controller.resume().visible();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private void idleFor(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void preparedVideoPlaysWithEndTimeAndPlayPauseToggles() {
        play(0);
        assertEquals(a.getPath(), video.getVideoPath());
        assertTrue(view.isPlaying());
        // 95000 ms is 1 minute 35 seconds, shown as 01:35.
        assertEquals("01:35", text(R.id.tvTimeEnd));

        // imgPlayPush pauses, and two seconds of ticks must not restart a pause the user chose;
        // llPlayPush then plays again.
        click(R.id.imgPlayPush);
        idleFor(2000);
        assertFalse("a user pause is not resumed by the ticker", view.isPlaying());
        click(R.id.llPlayPush);
        assertTrue(view.isPlaying());

        // Seeking to the duration and letting one tick run makes the updater see the end and load
        // b, the next list entry.
        view.seekTo(95000);
        idleFor(1000);
        assertEquals("the end of the clip plays the next one", b.getPath(), video.getVideoPath());
    }

    @Test
    public void updaterStopsWhileAwayAndRunsAgainOnReturnAfterAUserPause() {
        play(0);
        // While the activity is paused the updater must not start playback.
        controller.pause();
        idleFor(2000);
        assertFalse("the updater does not restart playback in the background", view.isPlaying());
        controller.resume();
        // After a user pause, pausing and resuming the activity must still start playback and a
        // working updater again.
        click(R.id.imgPlayPush);
        idleFor(2000);
        controller.pause();
        controller.resume();
        assertTrue(view.isPlaying());
        view.seekTo(95000);
        idleFor(1000);
        assertEquals("the end of the clip plays the next one", b.getPath(), video.getVideoPath());
    }

    @Test
    public void aQuickPauseAndPlayLeaveOneUpdater() {
        play(0);
        click(R.id.imgPlayPush);
        // A quick pause and play must not leave two updaters; with two, the end would be handled
        // twice and skip from b to c.
        click(R.id.imgPlayPush);
        view.seekTo(95000);
        idleFor(1000);
        assertEquals("the end of the clip plays the next one once", b.getPath(), video.getVideoPath());
    }

    @Test
    public void nextAndPreviousStopAtTheEndsOfTheList() {
        // Starting at b, index 1: next reaches c, a second next stays on c, and previous stops at
        // a without wrapping, unlike the folder player.
        play(1);
        click(R.id.imgNext);
        assertEquals(c.getPath(), video.getVideoPath());
        assertEquals("c.mp4", text(R.id.tvSongName));
        click(R.id.imgNext);
        assertEquals(c.getPath(), video.getVideoPath());
        click(R.id.imgPrevise);
        click(R.id.imgPrevise);
        assertEquals(a.getPath(), video.getVideoPath());
        assertEquals("a.mp4", text(R.id.tvSongName));
        click(R.id.imgPrevise);
        assertEquals(a.getPath(), video.getVideoPath());
    }

    @Test
    public void sizeModesCycleAndLockHidesTheBarsUntilUnlock() {
        play(0);
        // Each size button sets the label, hides itself and shows the button for the next mode:
        // crop, then 100 %, then fit to screen.
        click(R.id.imgCrop);
        assertEquals("CROP", text(R.id.textScreenSize));
        assertEquals(View.GONE, visibility(R.id.imgCrop));
        assertEquals(View.VISIBLE, visibility(R.id.imgHundred));
        click(R.id.imgHundred);
        assertEquals("100 %", text(R.id.textScreenSize));
        assertEquals(View.VISIBLE, visibility(R.id.imgFullScreen));
        click(R.id.imgFullScreen);
        assertEquals("FIT TO SCREEN", text(R.id.textScreenSize));
        assertEquals(View.VISIBLE, visibility(R.id.imgCrop));
        // After a second the size label is hidden again.
        idleFor(1000);
        assertEquals(View.GONE, visibility(R.id.textScreenSize));

        // Locking hides the header and bottom bars and shows only the unlock button; unlocking
        // reverses that.
        click(R.id.imgScreenlock);
        assertEquals(View.GONE, visibility(R.id.llBottomLayout));
        assertEquals(View.GONE, visibility(R.id.llHeader));
        assertEquals(View.VISIBLE, visibility(R.id.imgUnsreecnlock));
        click(R.id.imgUnsreecnlock);
        assertEquals(View.GONE, visibility(R.id.imgUnsreecnlock));
        assertEquals(View.VISIBLE, visibility(R.id.llBottomLayout));
        assertEquals(View.VISIBLE, visibility(R.id.llHeader));
    }

    @Test
    public void verticalDragOnTheRightHalfSetsTheVolumeFromTheStartOfTheDrag() {
        play(0);
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Three quarters across puts the touch in the right half, and starting near the bottom
        // leaves room to drag up half the screen height.
        float x = dm.widthPixels * 0.75f, y = dm.heightPixels - 10;
        long t = 1000;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The first short move is only a step on the way: the expected volume is the volume at the
        // down point, 3, plus half the range for the whole drag, so a maximum of 15 would give 3 +
        // 7 = 10.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y - 100, 0));
        // Half the screen height up adds half the range: 3 + (int) (max * 0.5).
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, y - dm.heightPixels / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, y - dm.heightPixels / 2, 0));
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        assertEquals(3 + max / 2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void settingsDialogsMuteTheAudioAndShowThePlayingFilesProperties() throws Exception {
        // 1572864 bytes is 1.5 × 1048576, which the properties dialog shows as 1.5 MB.
        try (RandomAccessFile file = new RandomAccessFile(b, "rw")) {
            file.setLength(1572864);
        }
        // A last-modified time two minutes back gives the file a known date, and the expected
        // string formats that same value.
        b.setLastModified(System.currentTimeMillis() - 120000);
        play(0);
        // Next makes b the playing clip, so both dialogs must act on b rather than on the clip
        // first opened.
        click(R.id.imgNext);

        // Opening the settings dialog pauses playback.
        click(R.id.imgAdditionfuncanality);
        assertFalse(view.isPlaying());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnaudio).performClick();
        AlertDialog tracks = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("audio track", shadowOf(tracks).getTitle().toString());
        // Item 1 of the audio track list mutes the music stream.
        shadowOf(tracks).clickOnItem(1);
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));

        click(R.id.imgAdditionfuncanality);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnpro).performClick();
        // The properties text is the layout's second child, a tab-aligned block of name, folder,
        // size and date.
        ViewGroup layout = (ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        String shown = ((TextView) layout.getChildAt(1)).getText().toString();
        String date = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(b.lastModified());
        assertEquals("\t\tFile\t\t\t\t\tb.mp4\n\t\tLocation\t\t\t" + b.getParent() + "\n\t\tSize\t\t\t\t\t1.5 MB"
                + "\n\t\tDate\t\t\t\t\t" + date, shown);
    }

    /**
     * Path where screenshot n is expected: the app folder, then the current snapshot folder from
     * AppState, then IMGn.jpg.
     */
    private File snap(int n) {
        return new File(Environment.getExternalStorageDirectory(),
                activity.getString(R.string.app_folder_name) + "/" + AppState.snapFolderName + "/IMG" + n + ".jpg");
    }

    private void screenshot(final int count) throws Exception {
        click(R.id.imgScreenShot);
        // Saving completes after the click returns, so this waits until the static imagePaths list
        // holds count entries; each call therefore expects exactly one new path.
        AppStart.idleUntil(() -> VideoSongActivity.imagePaths.size() == count);
    }

    @Test
    public void screenshotsSaveTheFrameAtTheWholeSecondOfTheLastTick() throws Exception {
        Bitmap frame = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // MediaMetadataRetriever takes frame times in microseconds, so frames exist only at 0 s
        // and 83 s, and a nonempty file shows the right time was requested.
        ShadowMediaMetadataRetriever.addFrame(a.getPath(), 0L, frame);
        ShadowMediaMetadataRetriever.addFrame(a.getPath(), 83_000_000L, frame);
        play(0);
        // At 50 ms one tick rounds down to second 0; later, 83456 ms rounds down to 83 s, which is
        // 83,000,000 µs.
        view.seekTo(50);
        idleFor(1000);
        screenshot(1);
        view.seekTo(83456);
        idleFor(1000);
        screenshot(2);
        // The snapshot folder is named from the clip's file name, here a.
        assertTrue(AppState.snapFolderName.startsWith("a_Snap_"));
        assertTrue("IMG0.jpg holds the first frame", snap(0).length() > 0);
        assertTrue("IMG1.jpg holds the frame at 83 s", snap(1).length() > 0);
    }

    @Test
    public void screenshotAfterNextSavesAFrameOfThePlayingVideo() throws Exception {
        // Only b has a frame, so a saved image proves the shot came from the clip playing after
        // next, not from a.
        ShadowMediaMetadataRetriever.addFrame(b.getPath(), 0L, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        play(0);
        click(R.id.imgNext);
        screenshot(1);
        assertTrue("the frame is taken from b.mp4", snap(0).length() > 0);
    }
}
