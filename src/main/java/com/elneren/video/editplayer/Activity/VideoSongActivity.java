/*
 * A landscape video player screen that plays one entry of a VideoInfo list handed in by the
 * launching intent, with next and previous navigation, touch gestures for seeking, volume,
 * brightness and zoom, and still-frame screenshots. onCreate binds the views and routes touches on
 * the VodView to a GestureDetector and a ScaleGestureDetector. It also installs a prepared
 * listener that starts playback, sizes the seek bar and posts progressUpdater, which reposts
 * itself each second to move the bar and load the next item when the shown time reaches the end
 * time. State is shared through fields and through static flags in AppConstants and AppState:
 * controlsShown, pausedByUser, lockState, playbackPosition and snapFolderName. A screenshot turns
 * the last playbackPosition into a frame time, pulls the frame in an AsyncTask, writes it as a
 * JPEG into a per-session folder on external storage and rebuilds the static imagePaths list.
 */
package com.elneren.video.editplayer.Activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.elneren.video.editplayer.Activity.ViewAnimator.Callbacks;
import com.elneren.video.editplayer.R;
import com.elneren.video.editplayer.StatitcDataUtils.model.VideoInfo;
import com.elneren.video.editplayer.VideoEditorUtils.AppConstants;
import com.elneren.video.editplayer.VideoEditorUtils.Label;
import com.elneren.video.editplayer.VideoEditorUtils.VerticalSeekBar;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class VideoSongActivity extends AppCompatActivity implements OnClickListener {
    /**
     * Layout params of the view with id root_view; the pinch handler and the three sizing methods
     * write width and height into it after resizing the video surface.
     */
    private FrameLayout.LayoutParams videoLayoutParams;
    private RelativeLayout rootLayout;
    private VodView videoView;
    /**
     * Filled only by the prepared listener set in onCreate, on a prepare that finds the view not
     * yet playing; the listeners set by next and previous leave these values unchanged.
     */
    private int videoWidth, videoHeight;
    private AudioManager audioManager;
    /**
     * volumeAtStart is -1 between gestures; onDown, onFling and single tap reset it, and the first
     * volume scroll of a gesture stores the current STREAM_MUSIC level as the base.
     */
    private int maxVolume, volumeAtStart;
    /**
     * Uses the same -1 sentinel as volumeAtStart; it holds the window brightness at the start of
     * the current brightness drag.
     */
    private float originalBrightness;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    /**
     * Set to this in onCreate and used wherever a Context or the window is needed.
     */
    private Activity currentActivity;
    private VerticalSeekBar volumeSeekBar, brightnessSeekBar;
    private TextView volumeText, brightnessText;
    private ProgressBar centerProgress;
    private TextView screenSizeText;
    TextView songNameText;
    LinearLayout headerLayout, bottomLayout;
    SeekBar playSeekBar;
    TextView startTimeText, endTimeText, currentTimeText;
    /**
     * Last target passed to seekTo by seekRelative; playNext also shows it in a toast.
     */
    private int seekPosition;
    String filePath = "";
    /**
     * Index into videoItems of the video now loaded; next and previous move it by one and stop at
     * the list ends.
     */
    private int currentIndex;
    /**
     * Written in onPause and read by onResume and by the updater's resume branch, so it stays 0
     * until the activity has paused once.
     */
    private int savedPosition;
    int savedProgress = 0;
    private int counter = 0;
    /**
     * Row index into mediaCursor, moved in step with currentIndex but wrapped on its own range: 0
     * after the last row, cursorCount - 1 before the first.
     */
    private int cursorPosition;
    private int cursorCount;
    /**
     * Rows of MediaStore videos whose DATA path contains AppConstants.outputPath, newest
     * DATE_TAKEN first; only the properties dialog reads a file path from it.
     */
    Cursor mediaCursor;
    ImageButton backButton;
    ImageButton rotateButton;
    ImageButton playPauseButton;
    ImageButton nextButton, previousButton, cropButton, hundredPercentButton,
            fullScreenButton, unlockButton, lockButton, extraButton,
            zoomButton;
    /**
     * Position chosen in the audio dialog (0 for "Enabled", 1 for "Disable"); it is marked checked
     * when the dialog opens again.
     */
    private int audioTrackIndex;
    /**
     * Holds the path of the video now loaded; setVideoPath, the screenshot task and
     * AppState.selectedVideoPath all read it through getText.
     */
    private Label currentVideo = new Label();
    /**
     * While true, pinch scaling and the double-tap play toggle are skipped; single tap, scroll and
     * the buttons still act.
     */
    boolean screenLocked = false;
    ImageView screenShotButton;
    String itemPath;

    /**
     * Width in pixels of the default display from its DisplayMetrics; onScroll uses half of it to
     * split the screen into brightness and volume sides.
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);

        return metrics.widthPixels;
    }

    /**
     * Opens a new retriever on the file each call and returns the frame nearest timeUs, which is
     * in microseconds; getFrameAtTime returns null when it finds no frame, and that null is passed
     * on to the caller.
     */
    private Bitmap getVideoFrame(String path, long timeUs) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(path);
        Bitmap bitmap = retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST);
        // release() declares IOException from API 29 on.
        try {
            retriever.release();
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Height in pixels of the default display; onScroll divides the vertical drag by it to get a
     * fraction of the screen.
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * Number in the next screenshot's file name, IMG0.jpg, IMG1.jpg and so on; it starts at 0 for
     * each activity instance, whose snap folder name carries a new timestamp.
     */
    int screenshotCount = 0;
    /**
     * Playback time of the pending screenshot as seconds text such as "83.456", built in onClick
     * and parsed by ScreenshotTask.
     */
    String screenshotTime;
    /**
     * Copy of AppState.snapFolderName taken in onCreate; loadImages lists this folder after each
     * save.
     */
    String snapFileName;

    /**
     * Seconds are always two digits and minutes are padded only when padMinutes is set, so 65000
     * ms gives "1:05" without padding and "01:05" with it; leftover milliseconds are dropped.
     */
    public static String formatTime(int time, boolean padMinutes) {
        int minutes;
        int seconds;

        // Whole minutes and whole seconds. For example, 125000 ms gives 2 and 5, printed "02:05"
        // when padMinutes is set. Minutes are never folded into hours, so 3,720,000 ms prints
        // "62:00".
        minutes = time / 60 / 1000;
        seconds = (time - minutes * 60 * 1000) / 1000;

        String text = "";

        if (padMinutes && minutes < 10)
            text += "0";
        text += minutes + ":";

        if (seconds < 10)
            text += "0";
        text += seconds;

        return text;
    }


    /**
     * Replaced in onCreate by the list taken from the intent bundle; next and previous index into
     * it.
     */
    private List<VideoInfo> videoItems = new ArrayList<VideoInfo>();

    /**
     * Ends are found by comparing the formatted text, so a 125400 ms video shows "02:05" as its
     * end and playNext runs on the first tick at or after 125000 ms. On the last item playNext
     * does nothing and this run posts nothing, so the chain stops until something posts the
     * updater again.
     */
    private Runnable progressUpdater = new Runnable() {

        @Override
        public void run() {
            // Every start posts the updater, so a run drops the other queued ones to keep one chain.
            playSeekBar.removeCallbacks(this);
            // The screenshot handler reads this value to choose the frame time.
            AppState.playbackPosition = videoView.getCurrentPosition();
            // This check comes after playSeekBar was already used by removeCallbacks above, so the
            // bar must be bound before the first run.
            if (playSeekBar != null) {
                playSeekBar.setProgress(videoView.getCurrentPosition());
                startTimeText.setText(formatTime(videoView.getCurrentPosition(), true));
            }
            System.out.println("hi........................."+formatTime(videoView.getCurrentPosition(), true));
            String videoCurrentTime=formatTime(videoView.getCurrentPosition(), true);
            String videoEndTime=endTimeText.getText().toString();
            if (videoCurrentTime.equals(videoEndTime)) {

                playNext();
            } else if (videoView.isPlaying()) {

                // Reposting only while playing keeps one tick per second; a user pause falls to
                // the branch below and ends the chain.
                playSeekBar.postDelayed(progressUpdater, 1000);
            } else {
                // pausedByUser is 1 only after a user pause from the play button, a double tap or
                // the settings button. Any other stop while it is not 1 makes the updater seek
                // back to savedPosition and resume.
                if (AppConstants.pausedByUser != 1) {
                    if (videoCurrentTime.equals(videoEndTime)) {

                        playNext();
                    }else{


                        // Resumes from the position stored by the last onPause, which is 0 if the
                        // activity has not paused yet.
                        videoView.seekTo(savedPosition);
                        videoView.start();
                        playSeekBar.postDelayed(progressUpdater, 1000);
                    }
                }

            }
        }
    };

    private boolean scrolling = false;
    /**
     * Moves to the next list item only when one exists, so a press on the last item does nothing.
     * Both branches load the same video. They differ in the toast and in how cursorPosition moves:
     * it grows by one, or wraps to 0 once it reaches cursorCount - 1. For example, with 3 cursor
     * rows and cursorPosition 2 the second branch runs and sets it to 0.
     */
    private void playNext() {
        if ((currentIndex + 1) < videoItems.size()) {
            currentIndex = (currentIndex + 1);

            if (cursorPosition < cursorCount - 1) {
                currentVideo.setText(videoItems.get(currentIndex).getPath());
                File f = new File(videoItems.get(currentIndex).getPath());
                songNameText.setText(f.getName());
                // Replaces the onCreate listener, so later prepares neither record the video size
                // nor refresh the clock text.
                videoView.setOnPreparedListener(new OnPreparedListener() {

                    @Override
                    public void onPrepared(MediaPlayer mp) {

                        // The listener toggles playback: a view that is already playing when
                        // prepared is paused, any other is started.
                        if (videoView.isPlaying()) {
                            videoView.pause();
                        } else {
                            videoView.start();
                        }

                        updateVideoLayout();
                        // The bar range is the duration in milliseconds, so bar progress maps
                        // directly onto seekTo positions.
                        playSeekBar.setMax(videoView.getDuration());
                        endTimeText.setText(formatTime(videoView.getDuration(), true));
                        playSeekBar.postDelayed(progressUpdater, 1000);
                    }
                });
                // setVideoPath starts preparing the new file, and the listener above runs when it
                // is ready, so the listener is set first.
                videoView.setVideoPath(currentVideo.getText());
                cursorPosition++;
            } else {
                Toast.makeText(currentActivity, "" + seekPosition, Toast.LENGTH_SHORT).show();
                currentVideo.setText(videoItems.get(currentIndex).getPath());
                File f = new File(videoItems.get(currentIndex).getPath());
                songNameText.setText(f.getName());
                videoView.setOnPreparedListener(new OnPreparedListener() {

                    @Override
                    public void onPrepared(MediaPlayer mp) {

                        if (videoView.isPlaying()) {
                            videoView.pause();
                        } else {
                            videoView.start();
                        }

                        updateVideoLayout();
                        playSeekBar.setMax(videoView.getDuration());
                        endTimeText.setText(formatTime(videoView.getDuration(), true));
                        playSeekBar.postDelayed(progressUpdater, 1000);
                    }
                });
                videoView.setVideoPath(currentVideo.getText());
                cursorPosition = 0;
            }
        }
    }

    /**
     * The translation runs in the pre-draw callback, where the header and bottom layouts' heights
     * are read. The header moves from minus its height to 0 over 300 ms, then animateNext moves
     * the bottom bar from plus its height to 0 over 300 ms; the start listener does nothing.
     */
    private void slideControls() {
        ViewAnimator
                .of(headerLayout)
                .setPreDrawListener(new Callbacks.PreDrawCallback() {
                    @Override
                    public void onPreDraw(final ViewAnimator animator) {
                        animator.animate().translation(-headerLayout.getHeight(), 0).duration(300)
                                .animateNext(bottomLayout).translation(bottomLayout.getHeight(), 0).duration(300)
                                .setStartListener(new Callbacks.StartCallback() {
                                    @Override
                                    public void onStart() {
                                    }
                                });
                    }
                });
    }

    /**
     * delta is the whole vertical drag as a fraction of screen height, added to the brightness
     * captured at the first call of the gesture. The result is clamped to 0.01 through 1. For
     * example, a base of 0.5 and a delta of 0.2 give 0.7, shown as 70. A window left at the system
     * default reports -1, which the floor below lifts to 0.01.
     */
    private void adjustBrightness(float delta) {
        if (originalBrightness == -1) {
            originalBrightness = currentActivity.getWindow().getAttributes().screenBrightness;
            if (originalBrightness <= 0.01f)
                originalBrightness = 0.01f;

        }
        brightnessSeekBar.setVisibility(View.VISIBLE);
        brightnessText.setVisibility(View.VISIBLE);
        // Only the volume label is hidden here, while adjustVolume also hides the brightness bar
        // and label.
        volumeText.setVisibility(View.GONE);
        WindowManager.LayoutParams lp = currentActivity.getWindow().getAttributes();
        // Base plus total drag, not added to the last value, so moving back toward the start point
        // lowers the level again.
        lp.screenBrightness = originalBrightness + delta;
        if (lp.screenBrightness >= 1) {
            lp.screenBrightness = 1;
        } else if (lp.screenBrightness <= 0.01f)
            lp.screenBrightness = 0.01f;
        currentActivity.getWindow().setAttributes(lp);
        float level = lp.screenBrightness * 100;

        centerProgress.setProgress((int) (level));
        brightnessSeekBar.setProgress((int) level);
        brightnessText.setText(String.valueOf((int) level));
    }

    /**
     * Adds delta times maxVolume, truncated to an int, to the STREAM_MUSIC level captured at the
     * first call of the gesture, clamped to 0 through maxVolume. For example, maxVolume 15, start
     * 5 and delta 0.25 give 5 + 3 = 8, shown as 8 * 100 / 15 = 53 percent.
     */
    private void adjustVolume(float delta) {
        brightnessSeekBar.setVisibility(View.GONE);
        brightnessText.setVisibility(View.GONE);
        volumeSeekBar.setVisibility(View.VISIBLE);
        volumeText.setVisibility(View.VISIBLE);

        if (volumeAtStart == -1) {
            volumeAtStart = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (volumeAtStart < 0)
                volumeAtStart = 0;
        }

        int volume = (int) (maxVolume * delta) + volumeAtStart;
        if (volume > maxVolume)
            volume = maxVolume;
        if (volume < 0)
            volume = 0;

        // Flags of 0 set the level without showing the system volume panel.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);

        // Integer arithmetic, so the percentage is rounded down.
        int perc = (volume * 100) / maxVolume;
        volumeSeekBar.setProgress(perc);
        centerProgress.setProgress(perc);
        volumeText.setText(String.valueOf(perc));
    }

    /**
     * Brightness for edge 1, volume for any other value; onScroll passes 1 for the left half and 2
     * for the right.
     */
    public void adjustByGesture(float percent, int edge) {
        if (edge == 1) {
            adjustBrightness(percent);
        } else {
            adjustVolume(percent);
        }
    }

    private boolean gestureActive = false;
    private int imageQuality = 100;
    private String imageExtension = "jpg";
    private String photoFileName = "PhotoWrap_"
            + System.currentTimeMillis();
    /**
     * Static list reset to empty in onCreate and refilled by loadImages on the screenshot task's
     * background thread.
     */
    public static ArrayList<String> imagePaths = null;
    private static String TAG = "VideoActivity";
    /**
     * Pinch zoom: onScaleBegin takes the VodView's current size, and each onScale multiplies it by
     * the detector's factor and applies it to the surface and to videoLayoutParams. For example,
     * 800 by 450 with a factor of 1.1 becomes 880 by 495.
     */
    private class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {

        private int scaledWidth, scaledHeight;

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            if (!screenLocked) {
                // Compound assignment on an int truncates the float product, so each step loses
                // any fraction of a pixel.
                scaledWidth *= detector.getScaleFactor();
                scaledHeight *= detector.getScaleFactor();

                // A width below 100 pixels snaps both sizes back to the view's present size
                // instead of shrinking further.
                if (scaledWidth < 100) {
                    scaledWidth = videoView.getWidth();
                    scaledHeight = videoView.getHeight();
                }
                Log.d("onScale", "scale=" + detector.getScaleFactor() + ", w="
                        + scaledWidth + ", h=" + scaledHeight);

                videoView.setSurfaceSize(scaledWidth, scaledHeight);
                videoLayoutParams.width = scaledWidth;
                videoLayoutParams.height = scaledHeight;
            }
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            scaledWidth = videoView.getWidth();
            scaledHeight = videoView.getHeight();

            Log.d("onScaleBegin", "scale=" + detector.getScaleFactor() + ", w="
                    + scaledWidth + ", h=" + scaledHeight);
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            Log.d("onScaleEnd", "scale=" + detector.getScaleFactor() + ", w="
                    + scaledWidth + ", h=" + scaledHeight);
        }

    }

    /**
     * Routes single taps, double taps, scrolls and flings on the video to control toggling, play
     * and pause, seeking, volume and brightness.
     */
    private class GestureListener extends SimpleOnGestureListener {

        /**
         * Toggles the control bars the same way a single tap does, then toggles playback unless
         * the screen is locked. The bars are toggled even while locked.
         */
        @Override
        @SuppressLint("NewApi")
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        public boolean onDoubleTap(MotionEvent e) {

            // controlsShown chooses the animation pair and flips on every toggle, so single tap,
            // double tap and unlock share one show/hide cycle.
            if (AppConstants.controlsShown == 0) {
                Animation myAnim = AnimationUtils.loadAnimation(VideoSongActivity.this.getApplicationContext(),
                        R.anim.translate_animation);
                bottomLayout.startAnimation(myAnim);
                // Visibility flips from what the bar shows now; controlsShown only decides which
                // animation pair runs.
                if (bottomLayout.getVisibility() == View.VISIBLE) {
                    bottomLayout.setVisibility(View.GONE);
                } else {
                    bottomLayout.setVisibility(View.VISIBLE);
                }

                Animation myAnim2 = AnimationUtils.loadAnimation(VideoSongActivity.this.getApplicationContext(),
                        R.anim.top_slide_animation);
                headerLayout.startAnimation(myAnim2);
                if (headerLayout.getVisibility() == View.VISIBLE) {
                    headerLayout.setVisibility(View.GONE);
                    rotateButton.setVisibility(View.GONE);
                } else {
                    headerLayout.setVisibility(View.VISIBLE);
                    rotateButton.setVisibility(View.VISIBLE);

                }

                AppConstants.controlsShown = 1;

            } else {
                Animation myAnim = AnimationUtils.loadAnimation(VideoSongActivity.this.getApplicationContext(),
                        R.anim.side_di_animation);
                bottomLayout.startAnimation(myAnim);
                if (bottomLayout.getVisibility() == View.VISIBLE) {
                    bottomLayout.setVisibility(View.GONE);
                } else {
                    bottomLayout.setVisibility(View.VISIBLE);
                }

                Animation myAnim2 = AnimationUtils.loadAnimation(VideoSongActivity.this.getApplicationContext(),
                        R.anim.top_slide_up_animation);
                headerLayout.startAnimation(myAnim2);
                if (headerLayout.getVisibility() == View.VISIBLE) {
                    headerLayout.setVisibility(View.GONE);
                    rotateButton.setVisibility(View.GONE);
                } else {
                    headerLayout.setVisibility(View.VISIBLE);
                    rotateButton.setVisibility(View.VISIBLE);
                }

                AppConstants.controlsShown = 0;

            }

            // This block matches the play button handler, plus the lock check.
            if (!screenLocked) {
                if (videoView.isPlaying()) {
                    if (videoView != null) {
                        AppConstants.pausedByUser = 1;
                        videoView.pause();
                        // After a user pause the posted updater finds the view stopped with
                        // pausedByUser at 1, so it updates the bar once and posts nothing more.
                        playSeekBar.postDelayed(progressUpdater, 1000);
                        playPauseButton.setBackground(currentActivity
                                .getResources().getDrawable(
                                        R.drawable.ic_music_player_play));
                    }
                } else {

                    if (videoView != null) {
                        AppConstants.pausedByUser = 0;
                        videoView.start();
                        playSeekBar.postDelayed(progressUpdater, 1000);
                        playPauseButton
                                .setBackground(currentActivity
                                        .getResources()
                                        .getDrawable(
                                                R.drawable.ic_play_black_24dp));
                    }
                }
            }
            return true;
        }

        /**
         * Every new touch clears both sentinels, so the next volume or brightness drag measures
         * from the level at that moment, and hides the level indicators.
         */
        @Override
        public boolean onDown(MotionEvent e) {

            volumeAtStart = -1;
            originalBrightness = -1;

            volumeSeekBar.setVisibility(View.GONE);
            volumeText.setVisibility(View.GONE);
            brightnessSeekBar.setVisibility(View.GONE);
            brightnessText.setVisibility(View.GONE);
            screenSizeText.setVisibility(View.GONE);
            System.out.println("MotionEvent...........................onDown");
            return super.onDown(e);
        }

        /**
         * Same resets as onDown at the end of a fast swipe, so the next gesture starts from fresh
         * base levels.
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {

            System.out.println("MotionEvent...........................onFling");
            volumeAtStart = -1;
            originalBrightness = -1;

            volumeSeekBar.setVisibility(View.GONE);
            volumeText.setVisibility(View.GONE);
            brightnessSeekBar.setVisibility(View.GONE);
            brightnessText.setVisibility(View.GONE);
            screenSizeText.setVisibility(View.GONE);

            return super.onFling(e1, e2, velocityX, velocityY);
        }

        /**
         * Uses the total displacement from the gesture's first event, not the per-event distances.
         * A move counts as horizontal when its x part is larger, and nothing happens until that
         * part passes 60 pixels. Past that point every further scroll event seeks another 500 ms,
         * so a long drag keeps seeking.
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
            System.out.println("MotionEvent...........................onScroll");

            scrolling = true;
            // Start minus current, so a finger moving right gives a negative deltaX and moving up
            // gives a positive deltaY.
            float deltaX = e1.getRawX() - e2.getRawX();
            float deltaY = e1.getRawY() - e2.getRawY();
            if (Math.abs(deltaX) > Math.abs(deltaY)) {
                if (Math.abs(deltaX) > 60) {
                    slideControls();
                    screenSizeText.setVisibility(View.VISIBLE);
                    // Forward when the finger has moved right; the label below shows the position
                    // reported right after the seek request.
                    seekRelative(deltaX < 0);
                    if (deltaX < 0) {
                        screenSizeText.setText(" + " + formatTime(videoView.getCurrentPosition(), true));
                    } else
                        screenSizeText.setText(" - " + formatTime(videoView.getCurrentPosition(), true));
                }

            } else {

                // Dragging up raises the level: a 270 pixel upward drag on a 1080 pixel high
                // screen passes 0.25 to the handlers.
                if (Math.abs(deltaY) > 60) {

                    // left half of the screen controls brightness, right half the volume
                    if (e1.getX() < getScreenWidth(currentActivity) * 0.5) {

                        adjustByGesture(deltaY/ getScreenHeight(currentActivity),
                                1);

                    } else if (e1.getX() > getScreenWidth(currentActivity) * 0.5) {

                        adjustByGesture(deltaY/ getScreenHeight(currentActivity),
                                2);

                    }
                }
            }

            return true;
        }

        /**
         * Fires only once the detector is sure no second tap follows, so it never runs for a
         * double tap. It does the same resets as onDown and the same control toggle as
         * onDoubleTap, without touching playback or the lock.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            volumeAtStart = -1;
            originalBrightness = -1;
            volumeSeekBar.setVisibility(View.GONE);
            volumeText.setVisibility(View.GONE);
            brightnessSeekBar.setVisibility(View.GONE);
            brightnessText.setVisibility(View.GONE);
            screenSizeText.setVisibility(View.GONE);
            if (AppConstants.controlsShown == 0) {
                Animation myAnim = AnimationUtils.loadAnimation(VideoSongActivity.this.getApplicationContext(),
                        R.anim.translate_animation);
                bottomLayout.startAnimation(myAnim);
                if (bottomLayout.getVisibility() == View.VISIBLE) {
                    bottomLayout.setVisibility(View.GONE);
                } else {
                    bottomLayout.setVisibility(View.VISIBLE);
                }

                Animation myAnim2 = AnimationUtils.loadAnimation(VideoSongActivity.this.getApplicationContext(),
                        R.anim.top_slide_animation);
                headerLayout.startAnimation(myAnim2);
                if (headerLayout.getVisibility() == View.VISIBLE) {
                    headerLayout.setVisibility(View.GONE);
                    rotateButton.setVisibility(View.GONE);
                } else {
                    headerLayout.setVisibility(View.VISIBLE);
                    rotateButton.setVisibility(View.VISIBLE);

                }

                AppConstants.controlsShown = 1;

            } else {
                Animation myAnim = AnimationUtils.loadAnimation(VideoSongActivity.this.getApplicationContext(),
                        R.anim.side_di_animation);
                bottomLayout.startAnimation(myAnim);
                if (bottomLayout.getVisibility() == View.VISIBLE) {
                    bottomLayout.setVisibility(View.GONE);
                } else {
                    bottomLayout.setVisibility(View.VISIBLE);
                }

                Animation myAnim2 = AnimationUtils.loadAnimation(VideoSongActivity.this.getApplicationContext(),
                        R.anim.top_slide_up_animation);
                headerLayout.startAnimation(myAnim2);
                if (headerLayout.getVisibility() == View.VISIBLE) {
                    headerLayout.setVisibility(View.GONE);
                    rotateButton.setVisibility(View.GONE);
                } else {
                    headerLayout.setVisibility(View.VISIBLE);
                    rotateButton.setVisibility(View.VISIBLE);
                }

                AppConstants.controlsShown = 0;
            }
            return true;
        }
    }

    // ------------ EVENTS ------------

    @Override
    public void onPause() {
        // Runs on every pause, including when a dialog activity or the home screen covers the
        // player.
        Log.d("VideoShow.........", "onPause called");

        super.onPause();

        // Position and bar progress are saved here and restored in onResume. onResume also
        // restarts playback and the updater, even after a user pause.
        this.savedPosition = videoView.getCurrentPosition();
        this.savedProgress = playSeekBar.getProgress();
        System.out.println("VideoShow........1.."+savedPosition+".........."+playSeekBar.getProgress());
        videoView.pause();
        // Stopping the chain keeps the updater from seeking and restarting playback while the
        // activity is in the background.
        playSeekBar.removeCallbacks(progressUpdater);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On first launch savedPosition and savedProgress are still 0, so this seeks to the start
        // before the prepared listener runs.
        videoView.seekTo(savedPosition);
        playSeekBar.setProgress(savedProgress);
        videoView.start();
        playSeekBar.postDelayed(progressUpdater, 1000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reads the playlist from the intent, builds the media cursor, binds every view and
        // listener, and starts preparing the first video. All setup after the orientation request
        // sits in one try, so an exception there is printed and the views after that point stay
        // unbound.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        currentActivity = this;
        // A new list each creation, so paths from an earlier session are dropped.
        imagePaths = new ArrayList<String>();
        screenShotButton=(ImageButton)findViewById(R.id.imgScreenShot);
        screenShotButton.setOnClickListener(this);
        rootLayout=(RelativeLayout)findViewById(R.id.mRelativeLayout);
        // The launching intent must carry a "video_info" bundle holding a serializable
        // "video_list" of VideoInfo and an int "video_index". The index seeds both currentIndex
        // and cursorPosition.
        Bundle data = getIntent().getBundleExtra("video_info");

        videoItems = (List<VideoInfo>) data.getSerializable("video_list");
        cursorPosition = data.getInt("video_index");
        currentIndex = data.getInt("video_index");
        itemPath=videoItems.get(currentIndex).getPath();
        // This folder name is built again further down with a later timestamp, and that later
        // value is the one screenshots use.
        AppState.snapFolderName = AppState.getFileNameWithoutExtension(itemPath) + "_Snap_" + System.currentTimeMillis();

        snapFileName=AppState.snapFolderName;
        // Requests landscape first; the switch below can change it to portrait when the display
        // reports a 180 degree rotation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        try {

            // getOrientation returns the display's Surface rotation constant; 270 and 0 keep the
            // landscape request.
            int rotation = ((WindowManager) this
                    .getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay().getOrientation();
            switch (rotation) {
                case Surface.ROTATION_90:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
                case Surface.ROTATION_180:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    break;
                case Surface.ROTATION_270:

                    break;
                case Surface.ROTATION_0:

                    break;

            }
            rotateButton = (ImageButton) findViewById(R.id.imgRotate);
            rotateButton.setOnClickListener(this);

            String[] proj = {MediaStore.Video.Media._ID,
                    MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media.DISPLAY_NAME,
                    MediaStore.Video.Media.SIZE,
                    MediaStore.Video.Media.DURATION,
                    MediaStore.Video.Media.DATE_ADDED};
            // With % on both sides, LIKE matches any DATA path that contains outputPath anywhere.
            String selection = MediaStore.Video.Media.DATA + " like?";
            String[] selectionArgs = new String[]{"%" + AppConstants.outputPath + "%"};
            mediaCursor = managedQuery(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, proj,
                    selection, selectionArgs, MediaStore.Video.Media.DATE_TAKEN
                            + " DESC");
            cursorCount = mediaCursor.getCount();
            // The cursor is moved to the same index as the list, though its rows need not be the
            // same videos as videoItems.
            mediaCursor.moveToPosition(cursorPosition);
            filePath=itemPath;
            currentVideo.setText(filePath);
            songNameText = (TextView) findViewById(R.id.tvSongName);
            zoomButton = (ImageButton) findViewById(R.id.imgZoomInOut);
            File f = new File(filePath);
            songNameText.setText(f.getName());
            unlockButton = (ImageButton) findViewById(R.id.imgUnsreecnlock);
            View root = findViewById(R.id.root_view);
            // The cast works only when root_view's parent is a FrameLayout, since layout params
            // take their type from the parent.
            videoLayoutParams = (FrameLayout.LayoutParams) root
                    .getLayoutParams();
            videoView = (VodView) findViewById(R.id.vodView1);
            updateVideoLayout();

            scaleDetector = new ScaleGestureDetector(this, new ScaleListener());
            gestureDetector = new GestureDetector(this, new GestureListener());

            // Every event goes to both detectors, and returning true claims the whole touch stream
            // so the detectors see each down, move and up.
            videoView.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    gestureDetector.onTouchEvent(event);
                    scaleDetector.onTouchEvent(event);
                    return true;
                }
            });

            playSeekBar = (SeekBar) findViewById(R.id.seekBarPlay);
            playSeekBar
                    .setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onProgressChanged(SeekBar seekBar,
                                                      int progress, boolean fromUser) {
                            // Only user drags seek; the updater's own setProgress calls arrive
                            // with fromUser false and would otherwise seek on every tick.
                            if (fromUser) {
                                videoView.seekTo(progress);
                            }
                        }
                    });
            currentTimeText = (TextView) findViewById(R.id.tvTime);
            startTimeText = (TextView) findViewById(R.id.tvTimeStart);
            endTimeText = (TextView) findViewById(R.id.tvTimeEnd);
            // Used for the first video only; next and previous install their own listeners.
            videoView.setOnPreparedListener(new OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (videoView.isPlaying()) {
                        videoView.pause();
                    } else {
                        // The first prepare records the video size, sets controlsShown to 1, shows the
                        // wall clock as "hh:mm a" and starts playback.
                        videoWidth = mp.getVideoWidth();
                        videoHeight = mp.getVideoHeight();
                        // Marks the controls as shown, so the first tap takes the hide animations.
                        AppConstants.controlsShown = 1;
                        long timeInMillis = System.currentTimeMillis();
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(timeInMillis);
                        SimpleDateFormat sdf = new SimpleDateFormat(
                                "hh:mm a");
                        String clock = sdf.format(calendar.getTime());
                        currentTimeText.setText(clock);
                        videoView.start();
                    }

                    // Runs on every prepare, whether it paused or started, so the bar range always
                    // matches the loaded file.
                    playSeekBar.setMax(videoView.getDuration());
                    endTimeText.setText(formatTime(videoView.getDuration(),
                            true));
                    playSeekBar.postDelayed(progressUpdater, 1000);

                }
            });
            // Set only here in this class, so it keeps the first video's path after next or
            // previous.
            AppState.selectedVideoPath = currentVideo.getText();

            AppState.snapFolderName = AppState.getFileNameWithoutExtension(AppState.selectedVideoPath) + "_Snap_" + System.currentTimeMillis();
            snapFileName=AppState.snapFolderName;
            // Preparing starts here, after the listener above is in place.
            videoView.setVideoPath(currentVideo.getText());
            LinearLayout playLayout = (LinearLayout) findViewById(R.id.llPlayPush);
            playLayout.setOnClickListener(this);

            playPauseButton = (ImageButton) findViewById(R.id.imgPlayPush);

            playPauseButton.setOnClickListener(this);

            LinearLayout nextLayout = (LinearLayout) findViewById(R.id.llNext);
            nextLayout.setOnClickListener(this);

            nextButton = (ImageButton) findViewById(R.id.imgNext);
            nextButton.setOnClickListener(this);

            LinearLayout previousLayout = (LinearLayout) findViewById(R.id.llPrevise);
            previousLayout.setOnClickListener(this);

            previousButton = (ImageButton) findViewById(R.id.imgPrevise);
            previousButton.setOnClickListener(this);
            bottomLayout = (LinearLayout) findViewById(R.id.llBottomLayout);

            headerLayout = (LinearLayout) findViewById(R.id.llHeader);
            // Taps on the bars themselves keep them visible instead of reaching the video's
            // gesture handling.
            bottomLayout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    bottomLayout.setVisibility(View.VISIBLE);
                }
            });

            headerLayout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    headerLayout.setVisibility(View.VISIBLE);
                    rotateButton.setVisibility(View.VISIBLE);
                }
            });

            lockButton = (ImageButton) findViewById(R.id.imgScreenlock);
            // Locks the screen: sets screenLocked, plays the hide animations, flips both bars'
            // visibility, shows the unlock button and sets lockState to 55.
            lockButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    screenLocked = true;
                    Animation myAnim = AnimationUtils.loadAnimation(VideoSongActivity.this.getApplicationContext(),
                            R.anim.side_di_animation);
                    bottomLayout.startAnimation(myAnim);
                    if (bottomLayout.getVisibility() == View.VISIBLE) {
                        bottomLayout.setVisibility(View.GONE);
                    } else {
                        bottomLayout.setVisibility(View.VISIBLE);
                    }

                    Animation myAnim2 = AnimationUtils.loadAnimation(VideoSongActivity.this.getApplicationContext(),
                            R.anim.top_slide_up_animation);
                    headerLayout.startAnimation(myAnim2);
                    if (headerLayout.getVisibility() == View.VISIBLE) {
                        headerLayout.setVisibility(View.GONE);
                        rotateButton.setVisibility(View.GONE);
                    } else {
                        headerLayout.setVisibility(View.VISIBLE);
                        rotateButton.setVisibility(View.VISIBLE);

                    }
                    unlockButton.setVisibility(View.VISIBLE);

                    AppConstants.lockState = 55;
                }
            });

            // Binds the same view id again before its click listener is set.
            unlockButton = (ImageButton) findViewById(R.id.imgUnsreecnlock);
            // Clears the lock, hides the unlock button, plays the show animations and flips both
            // bars' visibility.
            unlockButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    screenLocked = false;
                    unlockButton.setVisibility(View.GONE);
                    Animation myAnim = AnimationUtils.loadAnimation(VideoSongActivity.this.getApplicationContext(),
                            R.anim.translate_animation);
                    bottomLayout.startAnimation(myAnim);
                    if (bottomLayout.getVisibility() == View.VISIBLE) {
                        bottomLayout.setVisibility(View.GONE);
                    } else {
                        bottomLayout.setVisibility(View.VISIBLE);
                    }

                    Animation myAnim2 = AnimationUtils.loadAnimation(VideoSongActivity.this.getApplicationContext(),
                            R.anim.top_slide_animation);
                    headerLayout.startAnimation(myAnim2);
                    if (headerLayout.getVisibility() == View.VISIBLE) {
                        headerLayout.setVisibility(View.GONE);
                        rotateButton.setVisibility(View.GONE);
                    } else {
                        headerLayout.setVisibility(View.VISIBLE);
                        rotateButton.setVisibility(View.VISIBLE);
                    }

                    AppConstants.lockState = 0;
                    // controlsShown is set to 1 whatever it was before locking.
                    AppConstants.controlsShown = 1;
                }
            });

            backButton = (ImageButton) findViewById(R.id.imgBack);
            backButton.setOnClickListener(this);
            screenSizeText = (TextView) findViewById(R.id.textScreenSize);
            cropButton = (ImageButton) findViewById(R.id.imgCrop);
            cropButton.setOnClickListener(this);

            fullScreenButton = (ImageButton) findViewById(R.id.imgFullScreen);
            fullScreenButton.setOnClickListener(this);

            hundredPercentButton = (ImageButton) findViewById(R.id.imgHundred);
            hundredPercentButton.setOnClickListener(this);

            volumeText = (TextView) findViewById(R.id.textvolume);
            volumeText.setVisibility(View.INVISIBLE);
            brightnessText = (TextView) findViewById(R.id.textbrightness);
            brightnessText.setVisibility(View.INVISIBLE);
            brightnessSeekBar = (VerticalSeekBar) findViewById(R.id.SeekBarBrightness);
            volumeSeekBar = (VerticalSeekBar) findViewById(R.id.SeekbarVolume);
            centerProgress = (ProgressBar) findViewById(R.id.progress_center);
            audioManager = (AudioManager) currentActivity
                    .getSystemService(Context.AUDIO_SERVICE);
            maxVolume = audioManager
                    .getStreamMaxVolume(AudioManager.STREAM_MUSIC);

            extraButton = (ImageButton) findViewById(R.id.imgAdditionfuncanality);
            // Pauses as a user pause, sets the play icon, then opens a translucent dialog offering
            // an audio on/off choice and a file properties view.
            extraButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    AppConstants.pausedByUser = 1;

                    videoView.pause();

                    // The updater posted here finds pausedByUser at 1 and stops after one bar
                    // update.
                    playSeekBar.postDelayed(progressUpdater, 1000);
                    playPauseButton.setBackground(currentActivity
                            .getResources().getDrawable(
                                    R.drawable.ic_music_player_play));
                    final Dialog settingDialog = new Dialog(currentActivity,
                            android.R.style.Theme_Translucent_NoTitleBar);
                    settingDialog.setCancelable(true);
                    settingDialog.setContentView(R.layout.setting_dialog);
                    ImageButton settingButton = (ImageButton) settingDialog
                            .findViewById(R.id.btnaudio);
                    settingButton.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            settingDialog.dismiss();
                            final CharSequence[] items = {"Enabled", "Disable"};
                            AlertDialog.Builder builder = new AlertDialog.Builder(
                                    currentActivity);
                            builder.setTitle("audio track");
                            // -1 leaves nothing checked at build time; the choice stored last time
                            // is marked after show, once the list view exists.
                            builder.setSingleChoiceItems(items, -1,

                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int item) {
                                            // "Enabled" unmutes STREAM_MUSIC and any other choice
                                            // mutes it; this mutes the whole music stream, not a
                                            // single track of the video.
                                            if (items[item].equals("Enabled")) {
                                                audioTrackIndex = item;
                                                AudioManager manager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                                                manager.setStreamMute(
                                                        AudioManager.STREAM_MUSIC,
                                                        false);
                                                dialog.dismiss();
                                            } else {
                                                audioTrackIndex = item;
                                                AudioManager manager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                                                manager.setStreamMute(
                                                        AudioManager.STREAM_MUSIC,
                                                        true);
                                                dialog.dismiss();
                                            }

                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                            alert.getListView().setItemChecked(audioTrackIndex,
                                    true);

                        }
                    });
                    ImageButton infoButton = (ImageButton) settingDialog
                            .findViewById(R.id.btnpro);
                    infoButton.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            settingDialog.dismiss();

                            // The properties come from the cursor row at cursorPosition, not from
                            // videoItems, so they describe that row's file.
                            final int dataColumn = mediaCursor
                                    .getColumnIndex(MediaStore.Video.Media.DATA);
                            mediaCursor.moveToPosition(cursorPosition);
                            String filePath = mediaCursor.getString(dataColumn);
                            File f = new File(filePath);

                            String fileName = f.getName();
                            String parentPath = f.getParent();
                            // Bytes to megabytes, rounded below to two places: 1,234,567 bytes is
                            // 1.1774 MB, then round(117.74) / 100 gives 1.18.
                            double fileSize = f.length() / 1024.0 / 1024.0;

                            SimpleDateFormat sdf = new SimpleDateFormat(
                                    "MM/dd/yyyy HH:mm:ss");
                            AlertDialog.Builder builder = new AlertDialog.Builder(
                                    currentActivity);
                            builder.setTitle("Properties List");
                            LinearLayout layout = new LinearLayout(
                                    currentActivity);
                            layout.setOrientation(LinearLayout.VERTICAL);

                            // Has no text set, so it only adds a 20sp blank line above the
                            // details.
                            TextView tv0 = new TextView(getApplicationContext());

                            tv0.setTextSize(20);
                            tv0.setTextColor(Color.parseColor("#000000"));
                            layout.addView(tv0);

                            TextView tv = new TextView(getApplicationContext());

                            tv.setText("\t\tFile"
                                    + "\t\t\t\t\t"
                                    + fileName
                                    + "\n\t\tLocation"
                                    + "\t\t\t"
                                    + parentPath
                                    + "\n\t\tSize"
                                    + "\t\t\t\t\t"
                                    + Math.round(fileSize * 100.0)
                                    / 100.0
                                    + " MB"
                                    + "\n\t\tDate"
                                    + "\t\t\t\t\t"
                                    + sdf.format(f.lastModified()));
                            tv.setTextSize(15);
                            tv.setTextColor(Color.parseColor("#000000"));
                            layout.addView(tv);

                            builder.setView(layout)
                                    .setCancelable(false)
                                    .setNegativeButton("Ok",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int id) {
                                                    dialog.cancel();
                                                }
                                            });
                            AlertDialog alert = builder.create();
                            alert.show();

                        }
                    });

                    settingDialog.show();

                }
            });

        } catch (Exception e) {
            System.out.println("" + e.toString());
        }
    }

    /**
     * Only acts while playing; each call moves 500 ms from the current position, forward or back.
     */
    public void seekRelative(boolean forward) {
        if (videoView.isPlaying()) {
            if (forward) {
                seekPosition = videoView.getCurrentPosition() + 500;
                videoView.seekTo(seekPosition);
            } else {
                seekPosition = videoView.getCurrentPosition() - 500;
                videoView.seekTo(seekPosition);
            }
        }
    }

    /**
     * Display size less 50 pixels on each side: a 1920 by 1080 display gives 1870 by 1030.
     */
    public void setCropSize() {
        DisplayMetrics metrics = new DisplayMetrics();
        VideoSongActivity.this.getWindowManager().getDefaultDisplay()
                .getMetrics(metrics);

        int width = metrics.widthPixels - 50;
        int height = metrics.heightPixels - 50;
        videoView.setSurfaceSize(width, height);
        videoLayoutParams.width = width;
        videoLayoutParams.height = height;
    }

    /**
     * Display width less 300 and height less 100: a 1920 by 1080 display gives 1620 by 980.
     */
    public void setHundredPercentSize() {
        DisplayMetrics metrics = new DisplayMetrics();
        VideoSongActivity.this.getWindowManager().getDefaultDisplay()
                .getMetrics(metrics);

        int width = metrics.widthPixels - 300;
        int height = metrics.heightPixels - 100;
        videoView.setSurfaceSize(width, height);
        videoLayoutParams.width = width;
        videoLayoutParams.height = height;
    }

    /**
     * Full display size, applied to both the surface and videoLayoutParams.
     */
    public void setFitToScreen() {
        DisplayMetrics metrics = new DisplayMetrics();
        VideoSongActivity.this.getWindowManager().getDefaultDisplay()
                .getMetrics(metrics);
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;

        videoView.setSurfaceSize(width, height);
        videoLayoutParams.width = width;
        videoLayoutParams.height = height;

    }

    /**
     * With AppConstants.maxDuration equal to 1 the surface is 500 pixels shorter than the display,
     * otherwise it fills it; unlike the three sizing methods this leaves videoLayoutParams
     * unchanged.
     */
    public void updateVideoLayout() {
        if (AppConstants.maxDuration == 1) {
            DisplayMetrics metrics = new DisplayMetrics();
            VideoSongActivity.this.getWindowManager().getDefaultDisplay()
                    .getMetrics(metrics);
            int height = metrics.heightPixels;
            int width = metrics.widthPixels;

            videoView.setSurfaceSize(width, height - 500);

        } else {
            DisplayMetrics metrics = new DisplayMetrics();
            VideoSongActivity.this.getWindowManager().getDefaultDisplay()
                    .getMetrics(metrics);
            int height = metrics.heightPixels;
            int width = metrics.widthPixels;

            videoView.setSurfaceSize(width, height);
        }
    }

    @Override
    public void onBackPressed() {
        // Only calls the default behaviour, which finishes the activity.
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.imgBack:
                onBackPressed();
                break;
            case R.id.imgCrop:
                screenSizeText.setVisibility(View.VISIBLE);
                screenSizeText.setText("CROP");
                // Hides the size label after 1000 ms.
                screenSizeText.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        screenSizeText.setVisibility(View.GONE);

                    }
                }, 1000);
                setCropSize();
                cropButton.setVisibility(View.GONE);
                hundredPercentButton.setVisibility(View.VISIBLE);
                fullScreenButton.setVisibility(View.GONE);

                break;

            case R.id.imgFullScreen:
                screenSizeText.setVisibility(View.VISIBLE);
                screenSizeText.setText("FIT TO SCREEN");
                screenSizeText.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        screenSizeText.setVisibility(View.GONE);

                    }
                }, 1000);
                setFitToScreen();
                fullScreenButton.setVisibility(View.GONE);
                hundredPercentButton.setVisibility(View.GONE);
                cropButton.setVisibility(View.VISIBLE);
                break;

            case R.id.imgHundred:
                screenSizeText.setVisibility(View.VISIBLE);
                screenSizeText.setText("100 %");
                screenSizeText.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        screenSizeText.setVisibility(View.GONE);

                    }
                }, 1000);
                setHundredPercentSize();
                cropButton.setVisibility(View.GONE);
                fullScreenButton.setVisibility(View.VISIBLE);
                hundredPercentButton.setVisibility(View.GONE);

                break;
            // Same play and pause toggle as a double tap, without the lock check.
            case R.id.llPlayPush:
            case R.id.imgPlayPush:
                if (videoView.isPlaying()) {
                    if (videoView != null) {
                        AppConstants.pausedByUser = 1;
                        videoView.pause();
                        playSeekBar.postDelayed(progressUpdater, 1000);
                        playPauseButton.setBackground(currentActivity
                                .getResources().getDrawable(
                                        R.drawable.ic_music_player_play));
                    }
                } else {

                    if (videoView != null) {
                        AppConstants.pausedByUser = 0;
                        videoView.start();
                        playSeekBar.postDelayed(progressUpdater, 1000);
                        playPauseButton
                                .setBackground(currentActivity
                                        .getResources()
                                        .getDrawable(
                                                R.drawable.ic_play_black_24dp));
                    }

                }
                break;

            case R.id.llNext:
            case R.id.imgNext:
                playNext();
                break;

            // Mirrors playNext: the list index stops at 0, while cursorPosition goes down by one
            // or wraps from 0 to cursorCount - 1.
            case R.id.llPrevise:
            case R.id.imgPrevise:
                if ((currentIndex - 1) >= 0) {
                    currentIndex = (currentIndex - 1);

                    if (cursorPosition > 0) {
                        currentVideo.setText(videoItems.get(currentIndex)
                                .getPath());
                        File f = new File(videoItems.get(currentIndex).getPath());
                        songNameText.setText(f.getName());
                        videoView.setOnPreparedListener(new OnPreparedListener() {

                            @Override
                            public void onPrepared(MediaPlayer mp) {

                                if (videoView.isPlaying()) {
                                    videoView.pause();
                                } else {
                                    videoView.start();
                                }
                                updateVideoLayout();
                                playSeekBar.setMax(videoView.getDuration());
                                endTimeText.setText(formatTime(
                                        videoView.getDuration(), true));

                                playSeekBar.postDelayed(progressUpdater, 1000);
                            }
                        });
                        videoView.setVideoPath(currentVideo.getText());
                        cursorPosition--;
                    } else {
                        currentVideo.setText(videoItems.get(currentIndex)
                                .getPath());
                        File f = new File(videoItems.get(currentIndex).getPath());
                        songNameText.setText(f.getName());
                        videoView.setOnPreparedListener(new OnPreparedListener() {

                            @Override
                            public void onPrepared(MediaPlayer mp) {

                                if (videoView.isPlaying()) {
                                    videoView.pause();
                                } else {
                                    videoView.start();
                                }
                                updateVideoLayout();
                                playSeekBar.setMax(videoView.getDuration());
                                endTimeText.setText(formatTime(
                                        videoView.getDuration(), true));

                                playSeekBar.postDelayed(progressUpdater, 1000);
                            }
                        });
                        videoView.setVideoPath(currentVideo.getText());
                        cursorPosition = cursorCount - 1;
                    }
                }
                break;

            // Flips orientation from the current rotation: 0 or 180 request landscape, 90 or 270
            // request portrait.
            case R.id.imgRotate:
                int rotation = ((WindowManager) this
                        .getSystemService(Context.WINDOW_SERVICE))
                        .getDefaultDisplay().getRotation();
                switch (rotation) {
                    case Surface.ROTATION_180:
                    case Surface.ROTATION_0:
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        break;
                    case Surface.ROTATION_270:
                    case Surface.ROTATION_90:
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        break;

                }
                break;
            case R.id.imgScreenShot: {
                // The folder is created on the UI thread before the task starts, so the save has a
                // directory to write into.
                createSnapFolder();
                // AppState.playbackPosition holds the playback position in milliseconds as of the last
                // progress tick. It is split into seconds plus its last three digits: 83456
                // becomes "83.456", 50 becomes "0.050", and 0 becomes "0".
                int time = AppState.playbackPosition/1000;
                screenshotTime = String.valueOf(AppState.playbackPosition);
                if(AppState.playbackPosition != 0) {
                    String millis = String.format(java.util.Locale.US, "%03d", AppState.playbackPosition % 1000);
                    screenshotTime = time +"."+ millis;
                } else {
                    screenshotTime = String.valueOf(time);
                }
                Log.e("","Time at "+ screenshotTime);
                // Parsing back through Float and longValue truncates: "83.456" becomes 83 and then
                // 83,000,000 microseconds, so the frame time is in whole seconds.
                Log.e("","Current Time"+ Float.valueOf(screenshotTime).longValue()*1000*1000);
                // Each click starts its own task, and each task reads screenshotTime and the
                // current video when it runs.
                new ScreenshotTask().execute();
                break;
            }
        }
    }
    /**
     * Broadcasts a media scanner request for one file so the gallery picks it up.
     */
    void scanMediaFile(File photo) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(photo);
        mediaScanIntent.setData(contentUri);
        this.sendBroadcast(mediaScanIntent);
    }
    /**
     * The path is the app folder on external storage, then AppState.snapFolderName, then IMG plus
     * the counter. The counter goes up before the write, so a failed write still uses up a number.
     */
    private void saveScreenshot(Bitmap bitmap){

        String path = Environment.getExternalStorageDirectory().getPath()+"/"+ getResources().getString(R.string.app_folder_name) +"/" +AppState.snapFolderName+ "/IMG"+screenshotCount+".jpg";

        screenshotCount++;
        File file = new File(path);

        // An existing file of the same name is deleted first, so the new frame replaces it.
        if(file.exists()) {
            file.delete();
        }

        // try-with-resources closes the stream; a failed write or a null bitmap throws inside the
        // try and is only printed.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // From KitKat on, a single-file scan is requested; older versions get a media-mounted
        // broadcast for the file's URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(file);
            mediaScanIntent.setData(contentUri);
            this.sendBroadcast(mediaScanIntent);
        } else {
            // Android versions below 4.4
            Intent intent = new Intent(Intent.ACTION_MEDIA_MOUNTED,
                    Uri.fromFile(file));
            sendBroadcast(intent);
        }
    }

    /**
     * Frame extraction, saving and reloading the image list run off the UI thread. screenshotTime,
     * the playing video and AppState are read when the task runs, not when it is created.
     */
    class ScreenshotTask extends AsyncTask<Void, Void, Boolean> {

        /**
         * Has no work before the background step.
         */
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Boolean doInBackground(final Void... params) {
            // Runs on a worker thread, so the frame decoding and file writes stay off the UI
            // thread.
            Bitmap bitmap =getVideoFrame(currentVideo.getText(),Float.valueOf(screenshotTime).longValue()*1000*1000);
            saveScreenshot(bitmap);
            // The static imagePaths list is cleared and refilled on this worker thread.
            loadImages(snapFileName);
            return true;
        }

        /**
         * Nothing happens on the UI thread when the task ends.
         */
        @Override
        protected void onPostExecute(final Boolean result) {

        }
    }
    /**
     * mkdirs also creates any missing parent folders, including the app folder.
     */
    void createSnapFolder(){
        File file=new File(Environment.getExternalStorageDirectory().getPath()+"/"+
                getResources().getString(R.string.app_folder_name) +"/" +AppState.snapFolderName);
        if(!file.exists())
            file.mkdirs();

    }
    /**
     * Clears imagePaths, then lists the folder, asks the media scanner to scan each entry, and
     * keeps the absolute paths of names ending in "jpg". A missing folder leaves the list empty.
     */
    private void loadImages(String folderName) {
        String pathToOurFolder = Environment.getExternalStorageDirectory().getPath()+"/"+ getResources().getString(R.string.app_folder_name) +"/" + folderName;
        imagePaths.clear();
        File file = new File(pathToOurFolder);
        String[] files;
        if(file.exists()){
            files = file.list();

            File myFile;

            for(String path : files) {
                myFile = new File(pathToOurFolder + "/" + path);
                scanMediaFile(myFile);
                // The test is on the ending only, with no dot, so any name ending in those three
                // letters matches.
                if (myFile.getName().endsWith("jpg")) {
                    imagePaths.add(myFile.getAbsolutePath());
                }
            }
        }
    }
}
