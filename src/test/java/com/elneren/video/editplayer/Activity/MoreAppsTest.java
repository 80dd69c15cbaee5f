/*
 * Tests the more-apps screen under Robolectric with the host from AppStart. The feed fills a grid
 * whose taps open store pages, the exit buttons either finish or reopen the dashboard, a missing
 * network stops the request, and a feed lacking its expected entry leaves the grid empty. setUp
 * starts the host and tearDown stops it, so the server lives only for one test.
 */
package com.elneren.video.editplayer.Activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.elneren.video.editplayer.AppStart;
import com.elneren.video.editplayer.R;
import com.elneren.video.editplayer.host.MoreAppsServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MoreAppsServer server;

    @Before
    public void setUp() throws Exception {
        server = AppStart.startHost();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Started as the dashboard starts it. */
    private MoreApps open() {
        return Robolectric.buildActivity(MoreApps.class, new Intent(app, MoreApps.class)).setup().get();
    }

    private static RecyclerView grid(MoreApps activity) {
        return (RecyclerView) activity.findViewById(R.id.recyclerView);
    }

    @Test
    public void feedFillsGridAndTapOpensStorePage() throws Exception {
        final MoreApps activity = open();
        final RecyclerView grid = grid(activity);
        // The grid gets its adapter only after the feed's response is handled on the main looper,
        // so both the adapter and its three rows are awaited.
        AppStart.idleUntil(() -> grid.getAdapter() != null && grid.getChildCount() == 3);

        // The expected titles in grid order, which are package names.
        String[] packages = {"org.sample.notes", "org.sample.weather", "org.sample.chess"};
        for (int i = 0; i < 3; i++) {
            TextView title = (TextView) grid.getChildAt(i).findViewById(R.id.title);
            assertEquals(packages[i], title.getText().toString());
        }
        // Tapping a row sends a VIEW intent whose data ends with that row's package id, and
        // tapping only the title does the same.
        grid.getChildAt(1).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("id=org.sample.weather"));
        grid.getChildAt(2).findViewById(R.id.title).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("id=org.sample.chess"));
    }

    @Test
    public void yesFinishesNoFinishesAndReopensDashboardBackStays() {
        MoreApps yes = open();
        // Back alone leaves the screen open.
        yes.onBackPressed();
        assertFalse(yes.isFinishing());
        yes.findViewById(R.id.tvYes).performClick();
        assertTrue(yes.isFinishing());
        // Yes starts nothing.
        assertNull(shadowOf(yes).getNextStartedActivity());

        MoreApps no = open();
        no.findViewById(R.id.tvNo).performClick();
        assertTrue(no.isFinishing());
        Intent dashboard = shadowOf(no).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), dashboard.getComponent().getClassName());
        // Building the dashboard from the sent intent checks that it starts as MoreApps starts it.
        Robolectric.buildActivity(DashboardActivity.class, dashboard).setup();
    }

    private static long volleyThreads() {
        // Volley's worker threads are counted by class name, so a request queue started by the
        // screen would raise this count.
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.isAlive() && t.getClass().getName().startsWith("com.android.volley.")).count();
    }

    @Test
    public void noNetworkShowsToastAndMakesNoRequest() {
        // With no active network info, ConnectivityManager reports nothing connected.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        long before = volleyThreads();
        MoreApps activity = open();
        assertEquals("Please cheked your internet connection!!", ShadowToast.getTextOfLatestToast());
        // An unchanged count shows that no Volley queue was started.
        assertEquals(before, volleyThreads());
        assertNull(grid(activity).getAdapter());
    }

    /** The stand-in always serves "Sky", so a feed without it comes from a proxy of its own. */
    @Test
    public void feedWithoutSkyShowsNoList() throws Exception {
        // Bound to loopback on a free port that the system chooses.
        HttpServer feed = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        feed.createContext("/", exchange -> {
            // A feed with an empty apps array.
            byte[] body = "{\"apps\":[]}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        feed.start();
        // Points the http.proxyPort setting at this server's port, so requests sent through the
        // proxy now reach it.
        System.setProperty("http.proxyPort", String.valueOf(feed.getAddress().getPort()));
        // The screen prints the feed's array once it has handled the response.
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        PrintStream console = System.out;
        // Autoflush makes each printed line visible to the polling check at once.
        System.setOut(new PrintStream(printed, true));
        try {
            MoreApps activity = open();
            // The printed line marks that the response was handled, which the grid alone cannot
            // show because it stays empty.
            AppStart.idleUntil(() -> printed.toString().contains("jsonArray -->  null"));
            assertNull(grid(activity).getAdapter());
            assertFalse(activity.isFinishing());
        } finally {
            // Restored before the server stops, so later output reaches the console again.
            System.setOut(console);
            feed.stop(0);
        }
    }
}
