/*
 * Builds the rows to show from DashboardActivity.videoList, chosen by the fragment's tag, and
 * starts a player for a tapped row; a long press toggles that row's selection in the adapter. The
 * tag decides three things together: which rows are listed, which activity and extras a tap sends,
 * and the action-bar title. The "open_folder" variant needs AppConstants.outputPath set before its
 * view is created.
 */
package com.elneren.video.editplayer.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elneren.video.editplayer.Activity.DashboardActivity;
import com.elneren.video.editplayer.Activity.VideoActivity;
import com.elneren.video.editplayer.Activity.VideoSongActivity;
import com.elneren.video.editplayer.FadeItemAnimator;
import com.elneren.video.editplayer.R;
import com.elneren.video.editplayer.StatitcDataUtils.model.VideoInfo;
import com.elneren.video.editplayer.VideoEditorUtils.AppConstants;
import com.elneren.video.editplayer.adapter.VideoAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Tagged "videos": every video, played by VideoSongActivity. Tagged "open_folder": the videos
 * under AppConstants.outputPath, played by VideoActivity. Both players list the same rows, newest
 * first, so a position here is a position there.
 */
public class VideoFragment extends Fragment {
    private static final String OPEN_FOLDER = "open_folder";

    /**
     * Shared with the adapter and read again by play, so a row position indexes this list.
     */
    private List<VideoInfo> videos;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (OPEN_FOLDER.equals(getTag())) {
            videos = new ArrayList<VideoInfo>();
            for (VideoInfo video : DashboardActivity.videoList) {
                // A substring match on the path that keeps videoList's newest-first order; with
                // Movies chosen, the rows are birthday, then holiday.
                if (video.getPath().contains(AppConstants.outputPath)) {
                    videos.add(video);
                }
            }
        } else {
            // The all-videos screen leaves no folder selected in outputPath.
            AppConstants.outputPath = "";
            // The same list instance, not a copy.
            videos = DashboardActivity.videoList;
        }
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_video, container, false);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setItemAnimator(new FadeItemAnimator());
        final VideoAdapter adapter = new VideoAdapter(getActivity(), videos);
        list.setAdapter(adapter);
        list.addOnChildAttachStateChangeListener(new RowClickListener(list) {
            @Override
            void onRowClick(int position) {
                play(position);
            }

            @Override
            void onRowLongClick(int position) {
                adapter.toggleSelection(position);
            }
        });
        return list;
    }

    private void play(int position) {
        Intent intent;
        if (OPEN_FOLDER.equals(getTag())) {
            intent = new Intent(getActivity(), VideoActivity.class);
            // Tapping row 1 in Movies sends position 1 and holiday's path.
            intent.putExtra("songpostion", position);
            intent.putExtra("videofilename", videos.get(position).getPath());
        } else {
            Bundle info = new Bundle();
            // Copied into an ArrayList, which is Serializable, because the Bundle needs a
            // Serializable value; the index points into this full list.
            info.putSerializable("video_list", new ArrayList<VideoInfo>(videos));
            info.putInt("video_index", position);
            intent = new Intent(getActivity(), VideoSongActivity.class);
            intent.putExtra("video_info", info);
        }
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        DashboardActivity dashboard = (DashboardActivity) getActivity();
        dashboard.selectNavigationItem(getTag());
        if (OPEN_FOLDER.equals(getTag())) {
            // The title is the folder's last path segment, such as Movies.
            dashboard.setActionBarTitle(new File(AppConstants.outputPath).getName());
        } else {
            dashboard.setActionBarTitle(getString(R.string.nav_all_videos));
        }
    }
}
