/*
 * Hosts a navigation drawer that swaps the home, folder and video fragments into one container and
 * opens the about page or the store listing. On creation it scans device media on a background
 * task, stores the results in static lists, and then shows the home fragment. Back presses step
 * from the drawer, to an opened folder, to home, and finally to an exit screen. Interstitial ads
 * from two networks are loaded on demand and shown as soon as they finish loading.
 */
package com.elneren.video.editplayer.Activity;

import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.elneren.video.editplayer.R;
import com.elneren.video.editplayer.StatitcDataUtils.MediaScanner;
import com.elneren.video.editplayer.StatitcDataUtils.model.FolderInfo;
import com.elneren.video.editplayer.StatitcDataUtils.model.VideoInfo;
import com.elneren.video.editplayer.fragment.FolderFragment;
import com.elneren.video.editplayer.fragment.HomeFragment;
import com.elneren.video.editplayer.fragment.VideoFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DashboardActivity  extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private NavigationView navigationView;
    private ProgressBar loadingBar;

    /**
     * The folder records from loadFolders(), sorted by path after every scan.
     */
    public static List<FolderInfo> folderList = new ArrayList<>();
    /**
     * The video records from loadVideos().
     */
    public static List<VideoInfo> videoList = new ArrayList<>();
    /**
     * Set false in onResume and true in onPause, so it reads true only while the activity is not
     * in the foreground.
     */
    public boolean isPaused;
    /**
     * Replaced on every showGoogleInterstitial call; the field keeps the newest ad reachable from
     * its own load listener.
     */
    private com.google.android.gms.ads.InterstitialAd googleInterstitial;

    /**
     * Must run after setContentView, because it looks up the toolbar, drawer and navigation view
     * in the inflated layout; syncState aligns the toggle icon with the drawer's current open or
     * closed state.
     */
    private void setupDrawer() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }

    public void setActionBarTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Stays null if reflective creation fails, and that null is then passed to replace.
        Fragment fragment = null;
        switch (item.getItemId()) {
            case R.id.nav_home:
                // Selecting home requests a Google interstitial before the fragment swap; the ad
                // appears only once it has loaded.
                showGoogleInterstitial();
                try {
                    fragment = HomeFragment.class.newInstance();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The tag "home" is what onBackPressed checks to decide whether home is already
                // showing.
                getFragmentManager().beginTransaction().replace(R.id.flyt_show_frag, fragment, "home").commit();
                DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                drawer.closeDrawer(GravityCompat.START);
                break;
            case R.id.nav_folders:
                try {
                    fragment = FolderFragment.class.newInstance();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                getFragmentManager().beginTransaction().replace(R.id.flyt_show_frag, fragment, "folders").commit();
                drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                drawer.closeDrawer(GravityCompat.START);
                break;
            case R.id.nav_all_videos:
                try {
                    fragment = VideoFragment.class.newInstance();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                getFragmentManager().beginTransaction().replace(R.id.flyt_show_frag, fragment, "videos").commit();
                drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                drawer.closeDrawer(GravityCompat.START);
                break;
            case R.id.nav_about:
                // Only the about entry triggers a Facebook interstitial, and it starts loading
                // before the about activity is launched.
                showFacebookInterstitial();
                Intent intent1 = new Intent(this, AboutActvity.class);
                startActivity(intent1);
                break;
            case R.id.nav_rate_us:
                Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                // These flags open the store listing in its own task and keep it off this app's
                // back history.
                appIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(appIntent);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                break;
        }
        return true;
    }


    /**
     * Maps a fragment tag to a fixed menu position (home 0, folders 1, videos 2), so the menu
     * order must match these indexes; any other key leaves the checked item unchanged.
     */
    public void selectNavigationItem(String key) {
        switch (key) {
            case "home":
                navigationView.setCheckedItem(navigationView.getMenu().getItem(0).getItemId());
                return;
            case "folders":
                navigationView.setCheckedItem(navigationView.getMenu().getItem(1).getItemId());
                return;
            case "videos":
                navigationView.setCheckedItem(navigationView.getMenu().getItem(2).getItemId());
                return;
            default:
                return;
        }
    }

    /**
     * Passing false makes the task show HomeFragment once scanning ends; passing true only
     * refreshes the static lists and leaves the current fragment in place.
     */
    public void loadMedia(boolean isInitializing) {
        new LoadMediaTask().execute(isInitializing);
    }

    public class LoadMediaTask extends AsyncTask<Boolean, Void, Void> {
        boolean isInitial;

        /**
         * Runs off the main thread and reassigns both static lists, so code reading them during a
         * scan can still see the previous lists.
         */
        protected Void doInBackground(Boolean... params) {
            this.isInitial = params[0];
            MediaScanner scanner = new MediaScanner(DashboardActivity.this);
            DashboardActivity.videoList = scanner.loadVideos();
            DashboardActivity.folderList = scanner.loadFolders();
            // Orders folders by String.compareTo on the path, which is case-sensitive, so
            // "/sdcard/Zoo" sorts before "/sdcard/apps".
            Collections.sort(DashboardActivity.folderList, new Comparator<FolderInfo>() {
                public int compareByPath(FolderInfo first, FolderInfo second) {
                    return first.getPath().compareTo(second.getPath());
                }

                public int compare(FolderInfo first, FolderInfo second) {
                    return compareByPath(first, second);
                }
            });
                return null;
        }

        /**
         * Runs on the main thread before the scan, and onPostExecute hides the bar again
         * afterwards, so the bar is visible exactly while scanning.
         */
        protected void onPreExecute() {
            loadingBar.setVisibility(View.VISIBLE);
        }

        protected void onPostExecute(Void aVoid) {
            loadingBar.setVisibility(View.INVISIBLE);
            if (!this.isInitial) {
                getFragmentManager().beginTransaction().replace(R.id.flyt_show_frag, HomeFragment.newInstance(), "home").commit();
            }
        }
    }

    /**
     * Builds a new ad object on each call and shows it from onAdLoaded; when loading fails,
     * onError does nothing, so no ad appears.
     */
    public void showFacebookInterstitial(){
        final InterstitialAd interstitial = new InterstitialAd(DashboardActivity.this, getResources().getString(R.string.fb_full));
        interstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

                // Show is reached only from the loaded callback, and this check also confirms the
                // ad still reports itself as loaded.
                if (interstitial != null && interstitial.isAdLoaded()) {
                    interstitial.show();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

        });
        interstitial.loadAd();
    }

    /**
     * Creates a fresh ad unit on each call; the listener shows the ad as soon as it loads,
     * regardless of what the user is doing by then.
     */
    public void showGoogleInterstitial(){
        googleInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        googleInterstitial.setAdUnitId(getResources().getString(R.string.full));
        AdRequest adRequest = new AdRequest.Builder().build();
        googleInterstitial.loadAd(adRequest);
        googleInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                googleInterstitial.show();
            }
        });
    }

    @Override
    public void onBackPressed() {

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Checks run in priority order: an open drawer is closed first, and only then are
        // fragments considered.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (getFragmentManager().findFragmentByTag("open_folder") != null) {
            getFragmentManager().beginTransaction().remove(getFragmentManager().findFragmentById(R.id.flyt_show_frag)).commit();
            getFragmentManager().popBackStack();
        } else if (getFragmentManager().findFragmentByTag("home") == null) {
            // Any other non-home screen goes straight back to home with a fade-in, without using
            // the back stack.
            getFragmentManager().beginTransaction().setCustomAnimations(android.R.animator.fade_in,0).replace(R.id.flyt_show_frag, HomeFragment.newInstance(),"home").commit();
        }else{
            // From home, the exit screen is opened, and super.onBackPressed then finishes this
            // activity.
            startActivity(new Intent(this, MoreApps.class));
            super.onBackPressed();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        setupDrawer();
        loadingBar = (ProgressBar) findViewById(R.id.loading);
        loadingBar.setVisibility(View.INVISIBLE);
        // False here makes the first scan end by placing HomeFragment in the container.
        loadMedia(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.isPaused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.isPaused = false;
    }


}
