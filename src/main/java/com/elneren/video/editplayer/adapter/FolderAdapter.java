/*
 * RecyclerView adapter that lists FolderInfo entries by path and video count and tracks a
 * multi-selection by adapter position. The selection lives in a SparseBooleanArray keyed by
 * position. toggleSelection adds or removes a key and rebinds that row, and bindHolder highlights
 * rows whose key is present. getSelectedPositions returns the keys in ascending order. The adapter
 * keeps the list reference it was given, so removeFolder changes that same list in place.
 */
package com.elneren.video.editplayer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elneren.video.editplayer.FadeItemAnimator;
import com.elneren.video.editplayer.R;
import com.elneren.video.editplayer.StatitcDataUtils.model.FolderInfo;

import java.util.ArrayList;
import java.util.List;

public class FolderAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<FolderInfo> folders;
    /**
     * Holds only true entries, because unselected positions are deleted rather than stored as
     * false. As a result, size() equals the number of selected rows.
     */
    private SparseBooleanArray selectedFolders = new SparseBooleanArray();
    /**
     * Position of the row bound most recently.
     */
    private int lastPosition = 0;

    public FolderAdapter(Context context, List<FolderInfo> folders) {
        this.context = context;
        this.folders = folders;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((FolderHolder) holder, position);
    }

    public FolderHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.folder_item, parent, false);
        return new FolderHolder(v);
    }

    public void clearSelection() {
        selectedFolders.clear();
        notifyDataSetChanged();
    }

    public void removeFolder(int position) {
        // Removing a row leaves the selection keys unchanged.
        folders.remove(position);
        notifyItemRemoved(position);
    }

    public void bindHolder(final FolderHolder holder, final int position) {
        if (position > lastPosition) {
            FadeItemAnimator.rotateItem(holder, true);
        } else {
            FadeItemAnimator.rotateItem(holder, true);
        }
        lastPosition = position;

        FolderInfo folder = folders.get(position);
        holder.nameView.setText(folder.getPath());
        // The count is shown with the fixed suffix " Video" whatever the number. For example, 3
        // gives "3 Video".
        holder.countView.setText(folder.getVideoCount() + " Video");

        // Every bind sets the background explicitly, because a recycled holder still carries the
        // highlight of the row it showed before.
        if (selectedFolders.get(position, false)) {
            holder.highlight();
        } else {
            holder.unhighlight();
        }
    }

    public int getSelectedCount() {
        return selectedFolders.size();
    }

    public void toggleSelection(int position) {
        if (selectedFolders.get(position, false)) {
            selectedFolders.delete(position);
        } else {
            selectedFolders.put(position, true);
        }
        notifyItemChanged(position);
    }

    public List<Integer> getSelectedPositions() {
        // SparseBooleanArray keeps its keys sorted, so positions come out in ascending order. For
        // example, selecting 5 and then 2 yields [2, 5].
        List<Integer> positions = new ArrayList<Integer>(selectedFolders.size());

        for (int i = 0; i < selectedFolders.size(); i++) {
            positions.add(selectedFolders.keyAt(i));
        }

        return positions;
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    /**
     * Looks up the row's views once per inflation, so binding only sets text and backgrounds.
     */
    static class FolderHolder extends RecyclerView.ViewHolder {
        LinearLayout layout;
        TextView nameView;
        TextView countView;

        FolderHolder(View v) {
            super(v);

            this.layout = (LinearLayout) v.findViewById(R.id.folder_item_layout);
            this.nameView = (TextView) v.findViewById(R.id.tv_folder_name);
            this.countView = (TextView) v.findViewById(R.id.tv_total_videos);
        }

        public void highlight() {
            layout.setBackgroundResource(R.drawable.selected_item);
        }

        public void unhighlight() {
            layout.setBackgroundResource(R.color.folder_cardview);
        }

    }
}
