/*
 * Base activity that reads theme and bar-colour preferences and tints the system bars. onCreate
 * obtains the preference helper and the ThemeManager. Each onResume then reloads the preferences,
 * refreshes the theme, and applies the status-bar colour and then the navigation-bar colour from
 * the loaded flags and the theme's primary colour. The base context is wrapped with
 * IconicsContextWrapper so that views inflated here can use Iconics icon fonts.
 */
package com.elneren.video.editplayer.VideoEditorUtils;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.elneren.video.editplayer.R;
import com.elneren.video.editplayer.StatitcDataUtils.ColorUtil;
import com.elneren.video.editplayer.StatitcDataUtils.PreferenceUtil;
import com.elneren.video.editplayer.StatitcDataUtils.ThemeManager;
import com.mikepenz.iconics.context.IconicsContextWrapper;

public class BaseActivity extends AppCompatActivity {
    private boolean coloredNavBar;
    private boolean translucentStatusBar;
    private boolean pagerThemeEnabled;
    private ThemeManager themeManager;
    private PreferenceUtil preferences;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(IconicsContextWrapper.wrap(base));
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void applyNavigationBarColor() {
        // Window bar colours exist only from Lollipop on, so on older versions this method does
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (isColoredNavBar()) {
                getWindow().setNavigationBarColor(getThemeColor());
            } else {
                // When the coloured navigation bar is off, the bar falls back to solid black.
                getWindow().setNavigationBarColor(ContextCompat.getColor(getApplicationContext(), R.color.md_black_1000));
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void applyStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (isTranslucentStatusBar()) {
                // Translucent mode uses ColorUtil to derive a see-through variant of the primary
                // colour.
                getWindow().setStatusBarColor(ColorUtil.getTranslucentColor(getThemeColor()));
            } else {
                getWindow().setStatusBarColor(getThemeColor());
            }
        }
    }

    /**
     * Depends on onCreate having already set themeManager and preferences. If called earlier, both
     * are still null and the first call fails with a NullPointerException.
     */
    public void loadPreferences() {
        themeManager.updateTheme();

        // Defaults when a key is unset: coloured navigation bar off, translucent status bar on,
        // pager theme on.
        coloredNavBar = preferences.getBoolean(
                getString(R.string.preference_colored_nav_bar), false);
        translucentStatusBar = preferences.getBoolean(
                getString(R.string.preference_translucent_status_bar), true);

        pagerThemeEnabled = preferences.getBoolean(
                getString(R.string.preference_apply_theme_pager), true);
    }

    public boolean isColoredNavBar() {
        return coloredNavBar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        preferences = PreferenceUtil.getInstance(getApplicationContext());
        themeManager = new ThemeManager(getApplicationContext());
    }

    @Override
    public void onResume() {
        super.onResume();

        // Preferences are reloaded before any colour is applied, so a setting changed while this
        // activity was paused takes effect on return.
        loadPreferences();
        applyStatusBarColor();
        applyNavigationBarColor();
    }

    public boolean isTranslucentStatusBar() {
        return translucentStatusBar;
    }

    /**
     * Get the theme color
     *
     * @return a color that's part of the theme
     */
    public int getThemeColor() {
        return themeManager.getPrimaryColor();
    }
}
