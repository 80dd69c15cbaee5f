/*
 * Drives the dashboard end to end under Robolectric: each test writes three videos and launches
 * the app through AppStart, then checks the action-bar title, the checked drawer item, the rows in
 * the flyt_show_frag container and the intents the activity starts. The helpers wait through
 * AppStart.idleUntil, since fragment swaps, scans and the drawer slide finish only as the main
 * looper runs. Rows are read by child index, which matches adapter position here because the lists
 * are never scrolled.
 */
package com.elneren.video.editplayer.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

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

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {
    private MoreAppsServer server;
    private File holiday;
    private File birthday;
    private File clip;
    private AppCompatActivity activity;

    @Before
    public void launch() throws Exception {
        // Each test gets its own server, which stop shuts down after it.
        server = AppStart.startHost();
        holiday = AppStart.putVideo("Movies/holiday.mp4", 95000, 3);
        birthday = AppStart.putVideo("Movies/birthday.mp4", 42000, 2);
        // The ages of 3, 2 and 1 minutes make clip the newest and holiday the oldest, which fixes
        // every order asserted below.
        clip = AppStart.putVideo("DCIM/Camera/clip.mp4", 3725000, 1);
        activity = (AppCompatActivity) AppStart.launch();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void startShowsHomeWithEachFolderAndItsCount() {
        assertEquals("Home", activity.getSupportActionBar().getTitle());
        assertEquals(R.id.nav_home, navigation().getCheckedItem().getItemId());
        // Climbs from clip's folder DCIM/Camera through DCIM to the storage root that every
        // expected path starts with.
        String storage = clip.getParentFile().getParentFile().getParent();
        // DCIM/Camera comes first because its only video is the newest and folders keep the order
        // in which they are first met; Movies holds two videos.
        assertEquals(list(storage + "/DCIM/Camera", storage + "/Movies"), rows(R.id.tv_folder_name));
        assertEquals(list("1 Video", "2 Video"), rows(R.id.tv_total_videos));
    }

    @Test
    public void drawerSwitchesListsAndOpensAboutAndRateUs() throws Exception {
        select(R.id.nav_folders, "folders");
        assertEquals("Folders", activity.getSupportActionBar().getTitle());
        assertEquals(R.id.nav_folders, navigation().getCheckedItem().getItemId());

        select(R.id.nav_all_videos, "videos");
        assertEquals("All videos", activity.getSupportActionBar().getTitle());
        assertEquals(R.id.nav_all_videos, navigation().getCheckedItem().getItemId());
        // Newest first, as the media query sorts them.
        assertEquals(list("clip", "birthday", "holiday"), rows(R.id.tv_title));

        select(R.id.nav_home, "home");
        assertEquals(R.id.nav_home, navigation().getCheckedItem().getItemId());

        navigation().getMenu().performIdentifierAction(R.id.nav_about, 0);
        Intent about = nextStarted();
        assertEquals(AboutActvity.class.getName(), about.getComponent().getClassName());
        AboutActvity aboutScreen = Robolectric.buildActivity(AboutActvity.class, about).setup().get();
        // The about screen has set exactly one content view.
        assertEquals(1, ((ViewGroup) aboutScreen.findViewById(android.R.id.content)).getChildCount());

        navigation().getMenu().performIdentifierAction(R.id.nav_rate_us, 0);
        assertEquals("market://details?id=" + activity.getPackageName(), nextStarted().getDataString());

        // With no store app, the web page opens instead.
        String page = "http://play.google.com/store/apps/details?id=" + activity.getPackageName();
        // Only the web-page intent gets a resolver, and checkActivities makes startActivity throw
        // for any intent that has none, so the store-scheme intent fails and the activity's
        // fallback is what gets recorded.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.sample.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), browser);
        shadowOf(activity.getApplication()).checkActivities(true);
        navigation().getMenu().performIdentifierAction(R.id.nav_rate_us, 0);
        assertEquals(page, nextStarted().getDataString());
    }

    @Test
    public void backClosesDrawerThenLeavesFolderThenGoesHomeThenExits() throws Exception {
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        // Opened without animation, while the close below runs on the looper clock.
        drawer.openDrawer(Gravity.START, false);
        activity.onBackPressed();
        // Back must close the drawer and leave the home fragment in place.
        AppStart.idleUntil(closed(drawer));
        assertNotNull(activity.getFragmentManager().findFragmentByTag("home"));

        tapRow(0);
        // Row 0 is DCIM/Camera.
        AppStart.idleUntil(shown("open_folder"));
        activity.onBackPressed();
        AppStart.idleUntil(shown("home"));
        // The folder screen was a back-stack entry, so back pops it instead of leaving.
        assertNull(activity.getFragmentManager().findFragmentByTag("open_folder"));

        select(R.id.nav_folders, "folders");
        // From another drawer screen, back returns home without finishing or starting anything.
        activity.onBackPressed();
        AppStart.idleUntil(shown("home"));
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Back on home starts MoreApps and finishes the dashboard.
        activity.onBackPressed();
        assertEquals(MoreApps.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void folderRowOpensOnlyThatFoldersVideosAndPlaysThemInVideoActivity() throws Exception {
        // Row 1 is Movies, since DCIM/Camera is listed first.
        tapRow(1);
        AppStart.idleUntil(shown("open_folder"));
        assertEquals(holiday.getParent(), AppConstants.outputPath);
        assertEquals("Movies", activity.getSupportActionBar().getTitle());
        // Only Movies' two videos, with birthday newer than holiday.
        assertEquals(list("birthday", "holiday"), rows(R.id.tv_title));

        // Row 1 of the folder list is holiday, so the extras carry position 1 and its path.
        tapRow(1);
        Intent player = nextStarted();
        assertEquals(VideoActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(1, player.getIntExtra("songpostion", -1));
        assertEquals(holiday.getPath(), player.getStringExtra("videofilename"));
    }

    @Test
    public void videoRowsShowTitleAndDurationAndPlayInVideoSongActivity() throws Exception {
        select(R.id.nav_all_videos, "videos");
        assertEquals("", AppConstants.outputPath);
        // TimeUtil output for 3725000, 42000 and 95000 ms, in newest-first order.
        assertEquals(list("1:02:05", "0:42", "1:35"), rows(R.id.tvDuration));

        // Row 1 is birthday; the extras carry the whole three-item list with index 1 into it.
        tapRow(1);
        Intent player = nextStarted();
        assertEquals(VideoSongActivity.class.getName(), player.getComponent().getClassName());
        Bundle info = player.getBundleExtra("video_info");
        assertEquals(1, info.getInt("video_index"));
        List<VideoInfo> videos = (List<VideoInfo>) info.getSerializable("video_list");
        assertEquals(birthday.getPath(), videos.get(1).getPath());
        assertEquals(3, videos.size());
    }

    private NavigationView navigation() {
        return (NavigationView) activity.findViewById(R.id.nav_view);
    }

    private void select(int item, String tag) throws Exception {
        navigation().getMenu().performIdentifierAction(item, 0);
        AppStart.idleUntil(shown(tag));
    }

    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    private RecyclerView list() {
        // Both fragments inflate a RecyclerView as their root, so the fragment's view is the list
        // itself.
        return (RecyclerView) activity.getFragmentManager().findFragmentById(R.id.flyt_show_frag).getView();
    }

    private void tapRow(int position) {
        // Child index stands for adapter position because the list sits unscrolled at its top.
        list().getChildAt(position).performClick();
    }

    private List<String> rows(int id) {
        List<String> texts = new ArrayList<String>();
        RecyclerView rows = list();
        for (int i = 0; i < rows.getChildCount(); i++) {
            texts.add(((TextView) rows.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static List<String> list(String... texts) {
        List<String> list = new ArrayList<String>();
        for (String text : texts) {
            list.add(text);
        }
        return list;
    }

    private Callable<Boolean> shown(final String tag) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The tag check alone would pass before the new list has laid out any row, so rows
                // are awaited as well.
                return activity.getFragmentManager().findFragmentById(R.id.flyt_show_frag) != null
                        && tag.equals(activity.getFragmentManager().findFragmentById(R.id.flyt_show_frag).getTag())
                        && list().getChildCount() > 0;
            }
        };
    }

    private static Callable<Boolean> closed(final DrawerLayout drawer) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The drawer slides on the clock, through computeScroll as a frame would call it.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                // idleUntil polls this every 10 ms of real time, and each poll adds 50 ms of
                // looper time, until the drawer is closed or ten seconds pass.
                drawer.computeScroll();
                return !drawer.isDrawerOpen(Gravity.START);
            }
        };
    }
}
