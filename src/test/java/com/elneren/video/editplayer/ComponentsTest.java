/*
 * Exercises widgets under Robolectric on a bare Activity: VerticalSeekBar touch handling,
 * FadeItemAnimator on a RecyclerView removal, selection toggling in FolderAdapter and
 * VideoAdapter, and click reporting in GridAppsAdapter. shown puts a RecyclerView in the
 * activity's window and drains the main looper, so rows are laid out before a test reads its
 * children. touch sends a single ACTION_DOWN at x 10 and a chosen y.
 */
package com.elneren.video.editplayer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.elneren.video.editplayer.StatitcDataUtils.model.AppItem;
import com.elneren.video.editplayer.StatitcDataUtils.model.FolderInfo;
import com.elneren.video.editplayer.StatitcDataUtils.model.VideoInfo;
import com.elneren.video.editplayer.VideoEditorUtils.VerticalSeekBar;
import com.elneren.video.editplayer.adapter.FolderAdapter;
import com.elneren.video.editplayer.adapter.GridAppsAdapter;
import com.elneren.video.editplayer.adapter.VideoAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ComponentsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** A RecyclerView shown in the activity's window and laid out. */
    private RecyclerView shown(RecyclerView.LayoutManager manager, RecyclerView.Adapter adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(manager);
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Draining the looper runs layout, so getChildAt returns bound rows afterwards.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private static boolean touch(View view, float y) {
        return view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
    }

    @Test
    public void verticalSeekBarTouchSetsProgressFromTheTop() {
        VerticalSeekBar bar = new VerticalSeekBar(activity);
        bar.setMax(100);
        // Height 400 with max 100: y 100 is a quarter of the way down, giving 100 - 25 = 75, while
        // the top gives 100 and the bottom gives 0.
        bar.layout(0, 0, 40, 400);
        touch(bar, 100);
        assertEquals(75, bar.getProgress());
        touch(bar, 0);
        assertEquals(100, bar.getProgress());
        touch(bar, 400);
        assertEquals(0, bar.getProgress());

        // A disabled bar must refuse the touch, returning false and keeping progress at 0.
        bar.setEnabled(false);
        assertFalse(touch(bar, 200));
        assertEquals(0, bar.getProgress());
    }

    @Test
    public void fadeItemAnimatorFadesARemovedRowOutAndFinishesTheRemove() {
        List<FolderInfo> folders = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            folders.add(new FolderInfo());
        }
        FolderAdapter adapter = new FolderAdapter(activity, folders);
        RecyclerView list = shown(new LinearLayoutManager(activity), adapter);
        FadeItemAnimator animator = new FadeItemAnimator();
        list.setItemAnimator(animator);
        View removed = list.getChildAt(0);
        ShadowChoreographer.setPaused(true); // frames now follow the clock instead of running at once

        // Removing row 0 starts the fade; steps of 10 ms, up to 100 of them, record the lowest
        // alpha while the row is still attached.
        adapter.removeFolder(0);
        float lowest = 1f;
        for (int frame = 0; frame < 100 && list.indexOfChild(removed) != -1; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (list.indexOfChild(removed) != -1) {
                lowest = Math.min(lowest, removed.getAlpha());
            }
        }
        // The row must have faded nearly to zero and been detached, leaving two rows, and the
        // animator must have finished.
        assertTrue("faded to " + lowest, lowest < 0.1f);
        assertEquals(-1, list.indexOfChild(removed));
        assertEquals(2, list.getChildCount());
        assertFalse(animator.isRunning());
    }

    @Test
    public void foldersAndVideosToggleCountListAndClearSelection() {
        FolderAdapter folders = new FolderAdapter(activity, new ArrayList<FolderInfo>());
        VideoAdapter videos = new VideoAdapter(activity, new ArrayList<VideoInfo>());
        // Position 5 is toggled twice, so it ends unselected and only 0 and 3 remain; the
        // adapters' lists are empty, so selection does not depend on the rows.
        for (int position : new int[] {5, 0, 3, 5}) {
            folders.toggleSelection(position);
            videos.toggleSelection(position);
        }
        assertEquals(2, folders.getSelectedCount());
        assertEquals(Arrays.asList(0, 3), folders.getSelectedPositions());
        assertEquals(2, videos.getSelectedCount());
        assertEquals(Arrays.asList(0, 3), videos.getSelectedPositions());
        folders.clearSelection();
        videos.clearSelection();
        assertEquals(0, folders.getSelectedCount());
        assertEquals(Collections.emptyList(), folders.getSelectedPositions());
        assertEquals(0, videos.getSelectedCount());
        assertEquals(Collections.emptyList(), videos.getSelectedPositions());
    }

    @Test
    public void gridAppTapOnCellTitleOrThumbnailReportsThatCell() {
        List<AppItem> apps = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            apps.add(new AppItem(null, "org.sample.app" + i));
        }
        GridAppsAdapter adapter = new GridAppsAdapter(activity, apps);
        final List<Integer> taps = new ArrayList<>();
        adapter.setItemClickListener((view, position) -> taps.add(position));
        // Four columns fit all three cells in one row, so children 0 to 2 are positions 0 to 2.
        RecyclerView grid = shown(new GridLayoutManager(activity, 4), adapter);

        // A tap on the cell, on its title or on its thumbnail must report that cell's own
        // position.
        grid.getChildAt(2).performClick();
        grid.getChildAt(1).findViewById(R.id.title).performClick();
        grid.getChildAt(0).findViewById(R.id.thumbnail).performClick();
        assertEquals(Arrays.asList(2, 1, 0), taps);
    }
}
