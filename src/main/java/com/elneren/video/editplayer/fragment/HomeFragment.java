package com.elneren.video.editplayer.fragment;

/**
 * The first screen: the folder list, shown after each scan.
 */
public class HomeFragment extends FolderFragment {

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }
}
