package com.elneren.video.editplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elneren.video.editplayer.host.MediaStoreProvider;
import com.elneren.video.editplayer.host.MoreAppsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * The start: Robolectric hosts the app. This registers the media-store stand-in, starts the
 * more-apps server stand-in as the HTTP proxy, puts a few video files under external storage,
 * launches the manifest's launcher activity, lets its scan finish and prints the first screen.
 * Run it with `mvn -B test -Dtest=AppStart`; the tests use its host helpers.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        MoreAppsServer server = startHost();
        try {
            putVideo("Movies/holiday.mp4", 95000, 3);
            putVideo("Movies/birthday.mp4", 42000, 2);
            putVideo("DCIM/Camera/clip.mp4", 3725000, 1);
            final Activity activity = launch();
            RecyclerView rows = (RecyclerView) activity.findViewById(R.id.recyclerView);
            System.out.println("== " + ((AppCompatActivity) activity).getSupportActionBar().getTitle());
            for (int i = 0; i < rows.getChildCount(); i++) {
                View row = rows.getChildAt(i);
                System.out.println("   " + text(row, R.id.tv_folder_name) + "  (" + text(row, R.id.tv_total_videos) + ")");
            }
        } finally {
            server.stop();
        }
    }

    /**
     * Registers the media store and starts the more-apps server as the JVM's HTTP proxy.
     */
    public static MoreAppsServer startHost() throws IOException {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        MoreAppsServer server = MoreAppsServer.start();
        server.useAsHttpProxy();
        return server;
    }

    /**
     * Writes a video file under external storage, taken `age` minutes ago (newer files have a
     * smaller age), whose metadata gives the duration.
     */
    public static File putVideo(String path, int durationMillis, int age) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[1024]);
        }
        file.setLastModified(System.currentTimeMillis() - age * 60000L);
        Context context = RuntimeEnvironment.getApplication();
        String duration = String.valueOf(durationMillis);
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, duration);
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(context, Uri.fromFile(file)),
                MediaMetadataRetriever.METADATA_KEY_DURATION, duration);
        return file;
    }

    /**
     * Starts the manifest's launcher activity and waits until its first screen is shown.
     */
    public static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        final Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.getFragmentManager().findFragmentByTag("home") != null;
            }
        });
        return activity;
    }

    /**
     * Runs the main looper until the condition holds, letting background work finish between runs.
     */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting on the main looper");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static CharSequence text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText();
    }
}
