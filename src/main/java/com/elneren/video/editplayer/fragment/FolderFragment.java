/*
 * Builds a list over DashboardActivity.folderList with tap and long-press handlers, and on resume
 * syncs the dashboard's drawer item and title to the tag it was added under. A tap stores the
 * folder path in AppConstants.outputPath and then swaps in a VideoFragment tagged "open_folder",
 * which reads that path while creating its view.
 */
package com.elneren.video.editplayer.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elneren.video.editplayer.Activity.DashboardActivity;
import com.elneren.video.editplayer.FadeItemAnimator;
import com.elneren.video.editplayer.R;
import com.elneren.video.editplayer.VideoEditorUtils.AppConstants;
import com.elneren.video.editplayer.adapter.FolderAdapter;

/**
 * The folders found by the last scan. A tap opens the folder's videos; a long press selects.
 */
public class FolderFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_folder, container, false);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setItemAnimator(new FadeItemAnimator());
        // The adapter reads the shared static list directly, so this screen shows whatever that
        // list holds when the view is made.
        final FolderAdapter adapter = new FolderAdapter(getActivity(), DashboardActivity.folderList);
        list.setAdapter(adapter);
        list.addOnChildAttachStateChangeListener(new RowClickListener(list) {
            @Override
            void onRowClick(int position) {
                // Must come before the transaction, since the new fragment filters by this path in
                // onCreateView.
                AppConstants.outputPath = DashboardActivity.folderList.get(position).getPath();
                // The back-stack entry makes back return to this list instead of leaving the
                // screen.
                getFragmentManager().beginTransaction()
                        .replace(R.id.flyt_show_frag, new VideoFragment(), "open_folder")
                        .addToBackStack(null).commit();
            }

            @Override
            void onRowLongClick(int position) {
                adapter.toggleSelection(position);
            }
        });
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        DashboardActivity dashboard = (DashboardActivity) getActivity();
        dashboard.selectNavigationItem(getTag());
        // HomeFragment runs this too: the tag "home" gives the Home title, and any other tag gives
        // the Folders title.
        dashboard.setActionBarTitle(getString("home".equals(getTag()) ? R.string.nav_home : R.string.nav_folders));
    }
}
