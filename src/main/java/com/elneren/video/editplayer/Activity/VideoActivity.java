/*
 * Plays videos found by a MediaStore query for files whose path contains AppConstants.outputPath,
 * starting with the file and cursor row passed in the intent extras. onCreate finds the views,
 * installs the gesture detectors and click listeners, then registers a prepared listener before
 * calling setVideoPath. Each prepared listener starts the clip, sizes the surface, sets the seek
 * bar maximum and end-time text, and posts progressTicker. progressTicker refreshes the seek bar
 * once a second and calls playNextVideo when the shown time matches the end time. Previous and
 * next step through the cursor rows with wraparound, and taps, drags and pinches toggle the bars,
 * seek, change brightness or volume, or resize the surface.
 */
package com.elneren.video.editplayer.Activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elneren.video.editplayer.R;
import com.elneren.video.editplayer.VideoEditorUtils.AppConstants;
import com.elneren.video.editplayer.VideoEditorUtils.Label;
import com.elneren.video.editplayer.VideoEditorUtils.VerticalSeekBar;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * One onClick method, switching on the view id, handles the back, size-mode, previous, next,
 * play/pause and rotate buttons; the remaining controls get their own anonymous listeners in
 * onCreate.
 */
public class VideoActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Path from the "videofilename" extra. It is played first; the cursor row at currentIndex is
     * only consulted once the user moves to another clip.
     */
    String videoFileName;
    /**
     * Result of the managed query in onCreate, with rows sorted newest first by datetaken.
     * Previous, next and the properties dialog read the DATA column (the file path) from the row
     * at currentIndex.
     */
    Cursor videoCursor;
    /**
     * Playback view found as vodView1; every play, pause, seek and resize call goes through it.
     */
    private VodView vodView;
    /**
     * Set to this in onCreate; used for window brightness attributes, resources and dialog
     * contexts, including from inner listeners.
     */
    private Activity activity;
    ImageButton backButton;
    ImageButton screenLockButton;
    ImageButton zoomButton;
    /**
     * Only some of the three size buttons are visible at a time, cycling crop, then 100 %, then
     * fit to screen, then crop again, as set in onClick.
     */
    ImageButton cropButton, fullScreenButton, hundredButton;
    ImageButton rotateButton;
    LinearLayout bottomLayout, headerLayout;
    ImageButton unlockButton;
    ImageButton nextButton, previousButton, playPushButton, extraFunctionButton;
    private TextView volumeText, brightnessText, screenSizeText;
    private VerticalSeekBar volumeSeekBar, brightnessSeekBar;
    private ProgressBar centerProgress;
    TextView clockText, timeStartText, timeEndText, songNameText;
    SeekBar playSeekBar;
    private int lastAction = 0;
    /**
     * Copy of videoFileName, used to seed videoSource and the title text.
     */
    String currentPath = "";
    private static String TAG = "VideoActivity";
    /**
     * Holds the path of the clip being loaded; each setVideoPath call reads it back through
     * getText, so it must be set before that call.
     */
    private Label videoSource = new Label();
    /**
     * Width and height are read from the MediaPlayer only in onCreate's prepared listener, and
     * only when the clip was not already playing.
     */
    private int videoWidth;
    private int videoHeight;
    /**
     * True between the lock and unlock buttons; while set, a double tap does not toggle playback
     * and a pinch does not resize the surface.
     */
    boolean screenLocked = false;
    /**
     * Number of rows in videoCursor. When it is 0, next, previous and the properties button return
     * without touching the cursor.
     */
    private int videoCount;
    /**
     * Cursor row of the current clip, seeded from the "songpostion" extra and kept in step by next
     * and previous so it stays in 0..videoCount-1 after their wraparound.
     */
    private int currentIndex;
    // Updates the seek bar every second and moves on to the next video once the end time is reached.
    private Runnable progressTicker = new Runnable() {
        // Ends on second resolution: both sides are m:ss strings, so a 65,400 ms clip shows
        // "01:05" and any position from 65,000 to 65,999 ms triggers the next clip. When the clip
        // is paused by the user, the tick updates the bar once and does not repost, which ends the
        // loop.
        public void run() {
            // Every start posts the ticker, so a tick drops the other queued ones to keep one loop.
            playSeekBar.removeCallbacks(this);
            if (playSeekBar != null) {
                playSeekBar.setProgress(vodView.getCurrentPosition());
                timeStartText.setText(formatTime(vodView.getCurrentPosition(), true));
            }
            // Prints the formatted position to standard output on each tick.
            System.out.println("hi........................." + formatTime(vodView.getCurrentPosition(), true));
            String startTime = formatTime(vodView.getCurrentPosition(), true);
            String endTime = timeEndText.getText().toString();

            // Matching texts mean the clip has reached its last displayed second, so playback
            // moves on without waiting for a completion callback.
            if (startTime.equals(endTime)) {
                playNextVideo();

            } else {
                // While playing, one reposted tick per second keeps the seek bar and start text
                // moving.
                if (vodView.isPlaying()) {
                    playSeekBar.postDelayed(progressTicker, 1000);
                } else if (AppConstants.pausedByUser != 1) {
                    if (startTime.equals(endTime)) {
                        playNextVideo();
                    } else {
                        // savedPosition is only written in onPause, so before any pause this seeks
                        // to 0.
                        vodView.seekTo(savedPosition);
                        vodView.start();
                        playSeekBar.postDelayed(progressTicker, 1000);

                    }
                }

            }

        }
    };

    /**
     * Reads the default display metrics in pixels; onScroll compares the touch start against half
     * of this width to choose brightness or volume.
     */
    public static int getScreenWidth(Context activity) {
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * Display height in pixels; onScroll divides the vertical drag by it to get a fraction of the
     * screen.
     */
    public static int getScreenHeight(Context activity) {
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    // Formats milliseconds as m:ss, optionally padding the minutes to two digits.
    public static String formatTime(int length, boolean padMinutes) {
        // Worked example: 125,000 ms gives minutes 2 and seconds 5, so "02:05" when padded and
        // "2:05" otherwise. Minutes never roll into hours: 3,725,000 ms gives "62:05".
        int minutes = length / 60000;
        int seconds = (length - minutes * 60 * 1000) / 1000;
        String text = (padMinutes && minutes < 10 ? "0" : "") + minutes + ":";
        return seconds < 10 ? text + "0" + seconds : text + seconds;
    }

    /**
     * Layout params of root_view. The size methods and the pinch handler write their chosen width
     * and height into this object alongside the surface size.
     */
    private FrameLayout.LayoutParams videoLayoutParams;
    /**
     * Index of the last choice in the audio dialog, 0 for "Enabled" and 1 for "Disable"; it starts
     * at 0 and pre-checks that item when the dialog reopens.
     */
    private int selectedTrack;
    /**
     * Playback position in milliseconds captured in onPause; onResume and the ticker seek back to
     * it.
     */
    private int savedPosition;
    /**
     * Volume at the start of the current drag, or -1 meaning it has not been read yet. onDown,
     * onFling and single taps reset it to -1, so each drag is measured from the volume it began
     * with.
     */
    private int savedVolume;
    /**
     * Window brightness at the start of the current drag, with the same -1 convention and resets
     * as savedVolume.
     */
    private float startBrightness;

    /**
     * Last position requested by seekRelative, in milliseconds.
     */
    private int seekTarget;
    /**
     * Seek bar progress saved in onPause and restored in onResume.
     */
    int savedProgress = 0;
    private AudioManager audioManager;
    /**
     * Maximum index of the music stream, read once in onCreate; volume percentages are computed
     * against it.
     */
    private int maxVolume;
    /**
     * Set to true on every scroll callback.
     */
    private boolean scrolled = false;

    /**
     * Volume comes from the start volume plus a share of the maximum, clamped to 0..maxVolume.
     * Because onScroll passes the total drag since touch-down, the result is relative to the
     * gesture's start rather than compounding per callback. Example: maxVolume 15, start 5, drag
     * up 40% of the screen gives 5 + 6 = 11 and a shown level of 11 * 100 / 15 = 73.
     */
    private void adjustVolume(float percent) {
        // Hides the brightness overlay and shows the volume overlay, so only one of the two is
        // visible during a drag.
        brightnessSeekBar.setVisibility(View.GONE);
        brightnessText.setVisibility(View.GONE);
        volumeSeekBar.setVisibility(View.VISIBLE);
        volumeText.setVisibility(View.VISIBLE);
        // Reads the start volume only on the first callback of a drag, while the sentinel is still
        // -1.
        if (savedVolume == -1) {
            savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

            // Keeps the start volume from going negative.
            if (savedVolume < 0)
                savedVolume = 0;
        }

        int v = savedVolume + (int) (maxVolume * percent);
        if (v > maxVolume) v = maxVolume;
        if (v < 0) v = 0;

        // Flags 0 change the music stream without showing the system volume panel.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, v, 0);
        // Converts the stream index to a whole-number percentage shown on both the vertical bar
        // and the center progress.
        int level = v * 100 / maxVolume;
        volumeSeekBar.setProgress(level);
        centerProgress.setProgress(level);
        volumeText.setText(String.valueOf(level));
    }

    /**
     * Brightness is the start brightness plus the drag fraction, clamped to 0.01..1 for this
     * window only. A window with no brightness override reports a negative value, which the first
     * clamp lifts to 0.01. Example: start 0.5 and an upward drag of 30% of the screen gives 0.8,
     * shown as 80.
     */
    private void adjustBrightness(float percent) {
        if (startBrightness == -1) {
            startBrightness = activity.getWindow().getAttributes().screenBrightness;
            if (startBrightness <= 0.01f)
                startBrightness = 0.01f;
        }
        brightnessSeekBar.setVisibility(View.VISIBLE);
        brightnessText.setVisibility(View.VISIBLE);
        volumeText.setVisibility(View.GONE);
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        // screenBrightness uses a 0 to 1 scale, so the drag fraction is added directly.
        attributes.screenBrightness = startBrightness + percent;
        if (attributes.screenBrightness >= 1f)
            attributes.screenBrightness = 1f;
        else if (attributes.screenBrightness <= 0.01f)
            attributes.screenBrightness = 0.01f;
        // Writing the params back is what applies the new brightness to the window.
        activity.getWindow().setAttributes(attributes);
        // Scales 0.01..1 to a whole percentage, so the lowest shown level is 1.
        int level = (int) (attributes.screenBrightness * 100);
        centerProgress.setProgress(level);
        brightnessSeekBar.setProgress(level);
        brightnessText.setText(String.valueOf(level));
    }

    /**
     * onScroll passes target 1 for drags that start on the left half of the screen and 2 for the
     * right; any value other than 1 adjusts volume.
     */
    public void onVerticalScroll(float percent, int target) {
        if (target == 1) {
            adjustBrightness(percent);

        } else {
            adjustVolume(percent);

        }
    }

    /**
     * Runs from the pre-draw callback so the bars' heights are measured. The header slides from
     * minus its height to 0 and the chained bottom bar from its height to 0, each over 300 ms.
     * onScroll calls this on every horizontal seek step.
     */
    private void showControls() {
        ViewAnimator.of(headerLayout)
                .setPreDrawListener(new ViewAnimator.Callbacks.PreDrawCallback() {
                    @Override
                    public void onPreDraw(final ViewAnimator v) {
                        v.animate()
                                .translation(-headerLayout.getHeight(), 0f)
                                .duration(300)
                                .animateNext(bottomLayout)
                                .translation(bottomLayout.getHeight(), 0f)
                                .duration(300)
                                .setStartListener(new ViewAnimator.Callbacks.StartCallback() {
                                    @Override
                                    public void onStart() {
                                    }
                                });
                    }
                });
    }

    /**
     * Loads the row after currentIndex, or row 0 when the current row is the last. Example: with 5
     * rows, index 4 wraps to row 0 and index 2 moves to row 3. The prepared listener is replaced
     * before setVideoPath so it handles the new clip, and currentIndex is updated only after the
     * load starts.
     */
    private void playNextVideo() {
        if (videoCount == 0) {
            return;
        }
        if (currentIndex < videoCount - 1) {
            // DATA holds the file path of each MediaStore video row.
            int dataColumn = videoCursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA);
            videoCursor.moveToPosition((currentIndex + 1));
            String filePath = videoCursor.getString(dataColumn);
            // setVideoPath below reads the path back from videoSource, so it is stored there
            // first.
            videoSource.setText(filePath);
            File f = new File(filePath);
            songNameText.setText(f.getName());
            // Replaces onCreate's listener, so later clips do not refresh the clock text or record
            // the video width and height.
            vodView.setOnPreparedListener(new OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // A freshly prepared clip is normally not playing, so this starts it. The
                    // surface is resized, which undoes any crop, 100 % or pinch size chosen for
                    // the previous clip.
                    if (vodView.isPlaying()) {
                        vodView.pause();
                    } else {
                        vodView.start();
                    }
                    applyVideoSize();
                    playSeekBar.setMax(vodView.getDuration());
                    timeEndText.setText(formatTime(vodView.getDuration(), true));
                    // Restarts the once-a-second ticker for the new duration; the ticker removes
                    // duplicate posts itself.
                    playSeekBar.postDelayed(progressTicker, 1000);
                }
            });
            vodView.setVideoPath(videoSource.getText());
            currentIndex++;


        } else {
            int dataColumn = videoCursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA);
            videoCursor.moveToPosition(0);
            String filePath = videoCursor.getString(dataColumn);
            videoSource.setText(filePath);
            File f = new File(filePath);
            songNameText.setText(f.getName());
            vodView.setOnPreparedListener(new OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (vodView.isPlaying()) {
                        vodView.pause();
                    } else {
                        vodView.start();
                    }
                    applyVideoSize();
                    playSeekBar.setMax(vodView.getDuration());
                    timeEndText.setText(formatTime(vodView.getDuration(), true));
                    playSeekBar.postDelayed(progressTicker, 1000);
                }
            });
            vodView.setVideoPath(videoSource.getText());
            currentIndex = 0;

        }
    }

    /**
     * Moves 500 ms forward or back from the current position, and only while playing, so drags on
     * a paused clip do nothing. Example: at 10,000 ms a forward step seeks to 10,500.
     */
    public void seekRelative(boolean forward) {
        if (vodView.isPlaying()) {
            if (forward) {
                seekTarget = vodView.getCurrentPosition() + 500;
                vodView.seekTo(seekTarget);

            } else {
                seekTarget = vodView.getCurrentPosition() - 500;
                vodView.seekTo(seekTarget);
            }
        }
    }

    /**
     * Shrinks the surface 50 px below the display in each dimension, for example 1920x1080 becomes
     * 1870x1030.
     */
    public void setCropSize() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int w1 = dm.widthPixels - 50;
        int h1 = dm.heightPixels - 50;
        vodView.setSurfaceSize(w1, h1);
        videoLayoutParams.width = w1;
        videoLayoutParams.height = h1;

    }

    /**
     * Shrinks the surface by 300 px in width and 100 px in height, for example 1920x1080 becomes
     * 1620x980.
     */
    public void setHundredPercentSize() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int w1 = dm.widthPixels - 300;
        int h1 = dm.heightPixels - 100;
        vodView.setSurfaceSize(w1, h1);
        videoLayoutParams.width = w1;
        videoLayoutParams.height = h1;

    }


    /**
     * Sizes the surface to the full display in pixels.
     */
    public void setFitScreenSize() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int w1 = dm.widthPixels;
        int h1 = dm.heightPixels;
        vodView.setSurfaceSize(w1, h1);
        videoLayoutParams.width = w1;
        videoLayoutParams.height = h1;

    }


    /**
     * Sizes the surface to the display. When AppConstants.maxDuration is 1 the height is 500 px
     * shorter, for example 1920x1080 becomes 1920x580. onCreate calls this before the first clip
     * loads, and the next and previous listeners call it on every prepare.
     */
    public void applyVideoSize() {

        if (AppConstants.maxDuration == 1) {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int h = dm.heightPixels;
            int w = dm.widthPixels;
            vodView.setSurfaceSize(w, h - 500);

        } else {

            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int h = dm.heightPixels;
            int w = dm.widthPixels;
            vodView.setSurfaceSize(w, h);
        }


    }


    /**
     * Each layout and its image button share a case, so tapping either the row or the icon does
     * the same thing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                // The rotate animation is started just before finish, so the activity closes as it
                // begins.
                final Animation rotateVideo = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotead_in_animation);
                backButton.startAnimation(rotateVideo);
                activity.finish();
                break;

            case R.id.imgCrop:
                // Each size mode shows its name in screenSizeText for one second before hiding it
                // again.
                screenSizeText.setVisibility(View.VISIBLE);
                screenSizeText.setText("CROP");
                screenSizeText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        screenSizeText.setVisibility(View.GONE);
                    }
                }, 1000);
                setCropSize();
                cropButton.setVisibility(View.GONE);
                hundredButton.setVisibility(View.VISIBLE);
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

                setFitScreenSize();
                fullScreenButton.setVisibility(View.GONE);
                hundredButton.setVisibility(View.GONE);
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
                hundredButton.setVisibility(View.GONE);
                break;
            case R.id.llPrevise:
            case R.id.imgPrevise:
                // This is the mirror of playNextVideo: it steps back one row and wraps from row 0
                // to the last row. With no rows the clip stays.
                if (videoCount == 0) {
                    break;
                }
                if (currentIndex > 0) {
                    int dataColumn = videoCursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA);
                    videoCursor.moveToPosition((currentIndex - 1));
                    String filePath = videoCursor.getString(dataColumn);
                    videoSource.setText(filePath);
                    File f = new File(filePath);
                    songNameText.setText(f.getName());
                    // Same prepared handling as in playNextVideo: start the clip, resize, set the
                    // duration and post the ticker.
                    vodView.setOnPreparedListener(new OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            if (vodView.isPlaying()) {
                                vodView.pause();
                            } else {
                                vodView.start();
                            }
                            applyVideoSize();
                            playSeekBar.setMax(vodView.getDuration());
                            timeEndText.setText(formatTime(vodView.getDuration(), true));
                            playSeekBar.postDelayed(progressTicker, 1000);
                        }
                    });
                    // currentIndex is decremented only after the load starts, mirroring
                    // playNextVideo.
                    vodView.setVideoPath(videoSource.getText());

                    currentIndex--;

                } else {
                    int dataColumn = videoCursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA);
                    // videoCount - 1 is the last row.
                    videoCursor.moveToPosition(videoCount - 1);
                    String filePath = videoCursor.getString(dataColumn);
                    videoSource.setText(filePath);
                    File f = new File(filePath);
                    songNameText.setText(f.getName());
                    vodView.setOnPreparedListener(new OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            if (vodView.isPlaying()) {
                                vodView.pause();
                            } else {
                                vodView.start();
                            }
                            applyVideoSize();
                            playSeekBar.setMax(vodView.getDuration());
                            timeEndText.setText(formatTime(vodView.getDuration(), true));
                            playSeekBar.postDelayed(progressTicker, 1000);
                        }
                    });
                    vodView.setVideoPath(videoSource.getText());
                    // Keeps currentIndex on the row that was just loaded.
                    currentIndex = videoCount - 1;

                }
                break;

            case R.id.llNext:
            case R.id.imgNext:
                playNextVideo();

                break;

            // Pausing sets pausedByUser to 1 so the ticker updates once and then stops instead of
            // restarting playback. Playing clears it so the ticker reposts itself each second. The
            // icon swaps to match.
            case R.id.llPlayPush:
            case R.id.imgPlayPush:
                if (vodView.isPlaying()) {
                    if (vodView != null) {
                        AppConstants.pausedByUser = 1;
                        vodView.pause();
                        playSeekBar.postDelayed(progressTicker, 1000);
                        playPushButton.setBackground(activity.getResources().getDrawable(R.drawable.ic_music_player_play));
                    }

                } else {
                    if (vodView != null) {
                        AppConstants.pausedByUser = 0;
                        vodView.start();
                        playSeekBar.postDelayed(progressTicker, 1000);
                        playPushButton.setBackground(activity.getResources().getDrawable(R.drawable.ic_play_black_24dp));

                    }

                }
                break;
            // Rotation 90 or 270 means the display is now landscape, so it switches to portrait;
            // any other rotation switches to landscape.
            case R.id.imgRotate:
                WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                int rotation = windowManager.getDefaultDisplay().getRotation();
                if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }

                break;


            default:
                break;


        }

    }


    /**
     * Setup forces landscape first, then reads the display rotation: ROTATION_90 keeps landscape
     * and ROTATION_180 switches to portrait. All setup runs inside one try block, so an exception
     * stops it at that step and is only printed.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        activity = this;
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        try {
            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            int rotation = windowManager.getDefaultDisplay().getOrientation();
            switch (rotation) {
                case Surface.ROTATION_90:
                    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
                case Surface.ROTATION_180:
                    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    break;
                default:
                    break;
            }

            rotateButton = (ImageButton) findViewById(R.id.imgRotate);
            rotateButton.setOnClickListener(this);
            // getExtras must hold the start row and file path; a missing int key yields 0.
            currentIndex = getIntent().getExtras().getInt("songpostion");
            videoFileName = getIntent().getExtras().getString("videofilename");
            String[] videoProjection = new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.DATE_ADDED};
            // Wrapping the output path in % makes the LIKE clause match any DATA path that
            // contains it.
            String[] selectionArgs = {"%" + AppConstants.outputPath + "%"};
            // managedQuery ties the cursor to the activity's lifecycle; datetaken DESC puts the
            // newest video at row 0, which the incoming row index must match.
            videoCursor = managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoProjection, MediaStore.Video.Media.DATA + " like?", selectionArgs, "datetaken DESC");
            // The count bounds next and previous; 0 disables them.
            videoCount = videoCursor.getCount();
            videoCursor.moveToPosition(currentIndex);
            currentPath = videoFileName;
            videoSource.setText(currentPath);
            songNameText = (TextView) findViewById(R.id.tvSongName);
            zoomButton = (ImageButton) findViewById(R.id.imgZoomInOut);
            final File f = new File(currentPath);
            songNameText.setText(f.getName());
            unlockButton = (ImageButton) findViewById(R.id.imgUnsreecnlock);
            // The layout params of root_view are kept so the size methods can write into them.
            View videoLayout = findViewById(R.id.root_view);
            videoLayoutParams = (FrameLayout.LayoutParams) videoLayout.getLayoutParams();
            vodView = (VodView) findViewById(R.id.vodView1);
            // Fits the surface before the first clip is prepared.
            applyVideoSize();
            scaleDetector = new ScaleGestureDetector(this, new ScaleListener());
            gestureDetector = new GestureDetector(this, new GestureListener());
            // Both detectors see every event, and returning true claims the whole touch stream so
            // scroll, double tap and pinch keep receiving the later events.
            vodView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    gestureDetector.onTouchEvent(event);
                    scaleDetector.onTouchEvent(event);
                    return true;
                }
            });


            playSeekBar = (SeekBar) findViewById(R.id.seekBarPlay);
            playSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public void onStopTrackingTouch(SeekBar seekBar) {
                }

                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                // Seeks only for user drags; the ticker's own setProgress calls report fromUser
                // false and do not seek.
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser) {
                        vodView.seekTo(progress);
                    }
                }

            });
            clockText = (TextView) findViewById(R.id.tvTime);
            timeStartText = (TextView) findViewById(R.id.tvTimeStart);
            timeEndText = (TextView) findViewById(R.id.tvTimeEnd);
            // Listener for the first clip: it records the video size, resets the tap state, stamps
            // the clock and starts playback before the duration and ticker are set up.
            vodView.setOnPreparedListener(new OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (vodView.isPlaying()) {
                        vodView.pause();
                    } else {
                        videoWidth = mp.getVideoWidth();
                        videoHeight = mp.getVideoHeight();
                        // controlsShown alternates between 0 and 1 on each tap. The value picks which
                        // animation pair the tap handlers run next. Preparation resets it to 1.
                        AppConstants.controlsShown = 1;
                        long timeInMilliSeconds = System.currentTimeMillis();
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(timeInMilliSeconds);
                        // 12-hour clock with an AM/PM marker, for example 3:07 in the afternoon
                        // shows "03:07 PM".
                        SimpleDateFormat clockFormat = new SimpleDateFormat("hh:mm a");
                        String clock = clockFormat.format(calendar.getTime());
                        clockText.setText(clock);
                        vodView.start();
                    }
                    playSeekBar.setMax(vodView.getDuration());
                    timeEndText.setText(formatTime(vodView.getDuration(), true));
                    playSeekBar.postDelayed(progressTicker, 1000);
                }
            });


            // The prepared listener is registered above so it is in place before loading begins.
            vodView.setVideoPath(videoSource.getText());
            LinearLayout playPush = (LinearLayout) findViewById(R.id.llPlayPush);
            playPush.setOnClickListener(this);
            playPushButton = (ImageButton) findViewById(R.id.imgPlayPush);
            playPushButton.setOnClickListener(this);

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
            // Taps on either bar only force it visible, so they do not fall through to the toggle
            // logic.
            bottomLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomLayout.setVisibility(View.VISIBLE);
                }
            });
            headerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    headerLayout.setVisibility(View.VISIBLE);
                    rotateButton.setVisibility(View.VISIBLE);
                }
            });
            // Lock toggles both bars with the side_di and top_slide_up animations, shows the
            // unlock button and sets lockState to 55. Taps, drags and the size buttons are still
            // handled while locked.
            screenLockButton = (ImageButton) findViewById(R.id.imgScreenlock);
            screenLockButton.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    screenLocked = true;

                    Animation load = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.side_di_animation);
                    bottomLayout.startAnimation(load);
                    if (VideoActivity.this.bottomLayout.getVisibility() == View.VISIBLE) {
                        VideoActivity.this.bottomLayout.setVisibility(View.GONE);
                    } else {
                        VideoActivity.this.bottomLayout.setVisibility(View.VISIBLE);
                    }
                    Animation load1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_slide_up_animation);
                    headerLayout.startAnimation(load1);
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
            unlockButton = (ImageButton) findViewById(R.id.imgUnsreecnlock);
            // Unlock hides its own button and toggles both bars with the translate and top_slide
            // animations.
            unlockButton.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    screenLocked = false;
                    unlockButton.setVisibility(View.GONE);
                    Animation load = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_animation);
                    bottomLayout.startAnimation(load);
                    if (VideoActivity.this.bottomLayout.getVisibility() == View.VISIBLE) {
                        VideoActivity.this.bottomLayout.setVisibility(View.GONE);
                    } else {
                        VideoActivity.this.bottomLayout.setVisibility(View.VISIBLE);
                    }
                    Animation load1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_slide_animation);
                    headerLayout.startAnimation(load1);
                    if (headerLayout.getVisibility() == View.VISIBLE) {
                        headerLayout.setVisibility(View.GONE);
                        rotateButton.setVisibility(View.GONE);
                    } else {
                        headerLayout.setVisibility(View.VISIBLE);
                        rotateButton.setVisibility(View.VISIBLE);
                    }
                    // Unlocking restores lockState to 0 and controlsShown to 1, the same tap state that
                    // follows preparation.
                    AppConstants.lockState = 0;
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
            hundredButton = (ImageButton) findViewById(R.id.imgHundred);
            hundredButton.setOnClickListener(this);
            volumeText = (TextView) findViewById(R.id.textvolume);
            volumeText.setVisibility(View.INVISIBLE);
            brightnessText = (TextView) findViewById(R.id.textbrightness);
            brightnessText.setVisibility(View.INVISIBLE);
            brightnessSeekBar = (VerticalSeekBar) findViewById(R.id.SeekBarBrightness);
            volumeSeekBar = (VerticalSeekBar) findViewById(R.id.SeekbarVolume);
            centerProgress = (ProgressBar) findViewById(R.id.progress_center);
            // The AudioManager and the music stream maximum back the right-half volume drags.
            audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
            maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            extraFunctionButton = (ImageButton) findViewById(R.id.imgAdditionfuncanality);
            // Pauses exactly like the play/pause button, then opens a translucent settings dialog
            // offering audio and properties actions.
            extraFunctionButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    AppConstants.pausedByUser = 1;
                    vodView.pause();
                    playSeekBar.postDelayed(progressTicker, 1000);
                    playPushButton.setBackground(activity.getResources().getDrawable(R.drawable.ic_music_player_play));
                    final Dialog settingDialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
                    settingDialog.setCancelable(true);
                    settingDialog.setContentView(R.layout.setting_dialog);
                    ImageButton audioButton = (ImageButton) settingDialog.findViewById(R.id.btnaudio);
                    audioButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            settingDialog.dismiss();
                            // "Enabled" unmutes and "Disable" mutes the whole music stream through
                            // the AudioManager; the choice is remembered in selectedTrack.
                            final CharSequence[] audioTrack = {"Enabled", "Disable"};

                            final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                            alertDialogBuilder.setTitle("audio track");


                            alertDialogBuilder.setSingleChoiceItems(audioTrack, -1, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int item) {

                                    if (audioTrack[item].equals("Enabled")) {
                                        selectedTrack = item;
                                        AudioManager manager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                                        manager.setStreamMute(AudioManager.STREAM_MUSIC, false);
                                        dialog.dismiss();

                                    } else {
                                        selectedTrack = item;
                                        AudioManager manager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                                        manager.setStreamMute(AudioManager.STREAM_MUSIC, true);
                                        dialog.dismiss();
                                    }


                                }
                            });

                            AlertDialog alertDialog = alertDialogBuilder.create();
                            alertDialog.show();

                            // The builder starts with nothing checked (-1), so the remembered
                            // choice is checked after show, once the list view exists.
                            alertDialog.getListView().setItemChecked(selectedTrack, true);

                        }

                    });

                    ImageButton descriptionButton = (ImageButton) settingDialog.findViewById(R.id.btnpro);
                    // Shows the name, folder, size and last-modified date of the file at the
                    // cursor row currentIndex.
                    descriptionButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            settingDialog.dismiss();
                            // Properties come from the cursor row at currentIndex, not from
                            // videoSource, so with no rows there are none to show.
                            if (videoCount == 0) {
                                return;
                            }
                            int dataColumn = videoCursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA);
                            videoCursor.moveToPosition(currentIndex);
                            String filePath = videoCursor.getString(dataColumn);
                            File file = new File(filePath);
                            String name = file.getName();
                            String path = file.getParent();
                            // Bytes divided by 1024 twice give megabytes, rounded to two decimals
                            // below. Example: 1,572,864 bytes gives 1.5 MB.
                            double length = file.length() / 1024.0;
                            length = length / 1024.0;
                            // 24-hour date format used for the file's last-modified time.
                            DateFormat simpleDate = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setTitle("Properties List");

                            LinearLayout layout = new LinearLayout(activity);
                            layout.setOrientation(LinearLayout.VERTICAL);

                            TextView tv = new TextView(getApplicationContext());
                            tv.setTextSize(20);
                            tv.setTextColor(Color.parseColor("#000000"));
                            layout.addView(tv);


                            TextView uriText = new TextView(getApplicationContext());
                            uriText.setText("\t\tFile\t\t\t\t\t" + name
                                    + "\n" + "\t\tLocation\t\t\t" + path
                                    + "\n" + "\t\tSize\t\t\t\t\t" + ((Math.round(length * 100.0)) / 100.0) + " MB"
                                    + "\n" + "\t\tDate\t\t\t\t\t" + simpleDate.format(file.lastModified()));
                            uriText.setTextSize(15);
                            uriText.setTextColor(Color.parseColor("#000000"));
                            layout.addView(uriText);

                            // Not cancelable, so only the Ok button closes the properties dialog.
                            builder.setView(layout).setCancelable(false).setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    dialog.cancel();
                                }
                            });
                            builder.create().show();
                        }
                    });

                    settingDialog.show();

                }
            });

        } catch (final Exception e) {
            // Any setup exception is printed to standard output and otherwise ignored.
            System.out.println("" + e.toString());
        }
    }

    /**
     * Saves the position and seek bar progress, pauses, and removes pending ticks so the ticker
     * does not restart playback while the activity is in the background.
     */
    @Override
    public void onPause() {
        Log.d("VideoShow.........", "onPause called");
        super.onPause();
        // pausedByUser is left unchanged here, which lets a running ticker treat this stop as not
        // user-initiated.
        savedPosition = vodView.getCurrentPosition();
        savedProgress = playSeekBar.getProgress();
        System.out.println("VideoShow........1.." + savedPosition + ".........." + playSeekBar.getProgress());
        vodView.pause();
        playSeekBar.removeCallbacks(progressTicker);

    }


    @Override
    public void onResume() {
        super.onResume();
        // Resuming always restarts playback and the ticker, even if the user had paused before
        // leaving.
        vodView.seekTo(savedPosition);
        // On the first start savedPosition and savedProgress are both 0, so this seeks to the
        // beginning.
        playSeekBar.setProgress(savedProgress);
        vodView.start();
        playSeekBar.postDelayed(progressTicker, 1000);
    }

    /**
     * Turns touches on the video into actions: a single tap toggles the bars, a double tap toggles
     * the bars and playback, horizontal drags seek, vertical drags change brightness or volume,
     * and down or fling resets the drag start values.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        // Double tap toggles the controls and, unless the screen is locked, play/pause.
        @SuppressLint("NewApi")
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        @Override
        public boolean onDoubleTap(MotionEvent e) {

            // controlsShown 0 runs the translate/top_slide pair and sets it to 1. Otherwise the
            // side_di/top_slide_up pair runs and sets it to 0. Each bar toggles its own visibility
            // independently.
            if (AppConstants.controlsShown == 0) {
                Animation load = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_animation);
                bottomLayout.startAnimation(load);
                if (VideoActivity.this.bottomLayout.getVisibility() == View.VISIBLE) {
                    VideoActivity.this.bottomLayout.setVisibility(View.GONE);
                } else {
                    VideoActivity.this.bottomLayout.setVisibility(View.VISIBLE);
                }
                Animation load1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_slide_animation);
                headerLayout.startAnimation(load1);
                if (headerLayout.getVisibility() == View.VISIBLE) {
                    headerLayout.setVisibility(View.GONE);
                    rotateButton.setVisibility(View.GONE);
                } else {
                    headerLayout.setVisibility(View.VISIBLE);
                    rotateButton.setVisibility(View.VISIBLE);
                }
                AppConstants.controlsShown = 1;

            } else {
                Animation load = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.side_di_animation);
                bottomLayout.startAnimation(load);
                if (VideoActivity.this.bottomLayout.getVisibility() == View.VISIBLE) {
                    VideoActivity.this.bottomLayout.setVisibility(View.GONE);
                } else {
                    VideoActivity.this.bottomLayout.setVisibility(View.VISIBLE);
                }
                Animation load1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_slide_up_animation);
                headerLayout.startAnimation(load1);
                if (headerLayout.getVisibility() == View.VISIBLE) {
                    headerLayout.setVisibility(View.GONE);
                    rotateButton.setVisibility(View.GONE);
                } else {
                    headerLayout.setVisibility(View.VISIBLE);
                    rotateButton.setVisibility(View.VISIBLE);
                }
                AppConstants.controlsShown = 0;
            }

            // The bar toggle above runs even when locked; only the play/pause toggle is skipped.
            if (!screenLocked) {
                if (vodView.isPlaying()) {
                    if (vodView != null) {
                        AppConstants.pausedByUser = 1;
                        vodView.pause();
                        // As with the play/pause button, pausedByUser decides whether the posted
                        // tick keeps looping.
                        playSeekBar.postDelayed(progressTicker, 1000);
                        playPushButton.setBackground(activity.getResources().getDrawable(R.drawable.ic_music_player_play));
                    }

                } else {
                    if (vodView != null) {
                        AppConstants.pausedByUser = 0;
                        vodView.start();
                        playSeekBar.postDelayed(progressTicker, 1000);
                        playPushButton.setBackground(activity.getResources().getDrawable(R.drawable.ic_play_black_24dp));

                    }
                }
            }


            return true;


        }

        /**
         * A new touch resets both sentinels so the next drag reads fresh start values, and hides
         * every overlay left from the previous gesture.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            savedVolume = -1;
            startBrightness = -1;
            volumeSeekBar.setVisibility(View.GONE);
            volumeText.setVisibility(View.GONE);
            brightnessSeekBar.setVisibility(View.GONE);
            brightnessText.setVisibility(View.GONE);
            screenSizeText.setVisibility(View.GONE);
            System.out.println("MotionEvent...........................onDown");

            return super.onDown(e);
        }

        /**
         * Ends a drag the same way onDown begins one: sentinels back to -1 and overlays hidden.
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            System.out.println("MotionEvent...........................onFling");

            savedVolume = -1;
            startBrightness = -1;

            volumeSeekBar.setVisibility(View.GONE);
            volumeText.setVisibility(View.GONE);
            brightnessSeekBar.setVisibility(View.GONE);
            brightnessText.setVisibility(View.GONE);
            screenSizeText.setVisibility(View.GONE);


            return super.onFling(e1, e2, velocityX, velocityY);
        }


        /**
         * e1 is the touch-down event and e2 the current one, so both deltas are totals since the
         * finger went down. A negative xDelta means the finger moved right, which seeks forward; a
         * positive yDelta means it moved up, which raises the level. Movements of 60 px or less on
         * the dominant axis are ignored.
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            System.out.println("MotionEvent...........................onScroll");
            scrolled = true;
            float xDelta = e1.getRawX() - e2.getRawX();
            float yDelta = e1.getRawY() - e2.getRawY();

            if (Math.abs(xDelta) > Math.abs(yDelta)) {

                // Each scroll callback past 60 px seeks another 500 ms, so a long horizontal drag
                // repeats many steps and the label shows the position after each one.
                if (Math.abs(xDelta) > 60) {
                    showControls();
                    screenSizeText.setVisibility(View.VISIBLE);
                    seekRelative(xDelta < 0);

                    if (xDelta < 0) {


                        screenSizeText.setText(" + " + formatTime(vodView.getCurrentPosition(), true));

                    } else {
                        screenSizeText.setText(" - " + formatTime(vodView.getCurrentPosition(), true));


                    }
                }
            } else {
                if (Math.abs(yDelta) > 60) {

                    // Example: a drag starting at x = 300 on a 1920 px wide screen adjusts
                    // brightness; moving up 400 px on a 1080 px tall screen passes about 0.37. A
                    // start exactly at the midpoint matches neither branch.
                    if (e1.getX() < (getScreenWidth(activity) * 0.5)) {
                        onVerticalScroll(yDelta / getScreenHeight(activity), 1);

                    } else if (e1.getX() > (getScreenWidth(activity) * 0.5)) {
                        onVerticalScroll(yDelta / getScreenHeight(activity), 2);

                    }
                }


            }


            return true;
        }

        /**
         * GestureDetector confirms a single tap only when no second tap follows, so this toggle
         * and the double-tap toggle never both run for one gesture.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            savedVolume = -1;
            startBrightness = -1;
            volumeSeekBar.setVisibility(View.GONE);
            volumeText.setVisibility(View.GONE);
            brightnessSeekBar.setVisibility(View.GONE);
            brightnessText.setVisibility(View.GONE);
            screenSizeText.setVisibility(View.GONE);


            // Same alternation as onDoubleTap: 0 runs the translate/top_slide pair and sets 1,
            // otherwise side_di/top_slide_up runs and sets 0.
            if (AppConstants.controlsShown == 0) {

                Animation load = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_animation);
                bottomLayout.startAnimation(load);
                if (VideoActivity.this.bottomLayout.getVisibility() == View.VISIBLE) {
                    VideoActivity.this.bottomLayout.setVisibility(View.GONE);
                } else {
                    VideoActivity.this.bottomLayout.setVisibility(View.VISIBLE);
                }
                Animation load1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_slide_animation);
                headerLayout.startAnimation(load1);
                if (headerLayout.getVisibility() == View.VISIBLE) {
                    headerLayout.setVisibility(View.GONE);
                    rotateButton.setVisibility(View.GONE);
                } else {
                    headerLayout.setVisibility(View.VISIBLE);
                    rotateButton.setVisibility(View.VISIBLE);
                }
                AppConstants.controlsShown = 1;


            } else {
                Animation load = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.side_di_animation);
                bottomLayout.startAnimation(load);
                if (VideoActivity.this.bottomLayout.getVisibility() == View.VISIBLE) {
                    VideoActivity.this.bottomLayout.setVisibility(View.GONE);
                } else {
                    VideoActivity.this.bottomLayout.setVisibility(View.VISIBLE);
                }
                Animation load1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_slide_up_animation);
                headerLayout.startAnimation(load1);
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


    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;


    /**
     * Pinch resizing keeps a running width and height. They are taken from the view at scale begin
     * and then multiplied by each step's factor, so the factors compound over the gesture.
     */
    private class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
        private int w;
        private int h;

        @Override
        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
            if (!screenLocked) {
                // Compound assignment truncates the float product to int. Example: w 1920 with
                // factor 0.95 becomes 1824, and h 1080 becomes 1026.
                w *= scaleGestureDetector.getScaleFactor();
                h *= scaleGestureDetector.getScaleFactor();
                // too small: fall back to the view's current size
                if (w < 100) {
                    w = vodView.getWidth();
                    h = vodView.getHeight();

                }
                Log.d("onScale", "scale=" + scaleGestureDetector.getScaleFactor() + ", w=" + w + ", h=" + h);
                // The new size is applied to the surface and copied into the root layout params on
                // every step.
                vodView.setSurfaceSize(w, h);
                videoLayoutParams.width = w;
                videoLayoutParams.height = h;
            }
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
            // Starts each pinch from the view's current size, so a new pinch continues from
            // wherever the last one left the video.
            w = vodView.getWidth();
            h = vodView.getHeight();
            Log.d("onScaleBegin", "scale=" + scaleGestureDetector.getScaleFactor() + ", w=" + w + ", h=" + h);
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
            // Only logs; the size reached at the end of the pinch remains until a button, the next
            // prepare or another pinch changes it.
            Log.d("onScaleEnd", "scale=" + scaleGestureDetector.getScaleFactor() + ", w=" + w + ", h=" + h);


        }
    }
}
