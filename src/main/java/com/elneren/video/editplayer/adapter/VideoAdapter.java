/*
 * RecyclerView adapter for a selectable list of VideoInfo entries, showing each video's title,
 * thumbnail and duration. Binding resolves a Uri for the video file and starts a ThumbnailLoader
 * AsyncTask. That task resolves a local path in the background and then hands the image to Picasso
 * on the main thread. The duration is read synchronously with MediaMetadataRetriever during the
 * same bind. Selection is kept by position in a SparseBooleanArray. When a holder is recycled, its
 * pending Picasso request is cancelled and the launcher icon is shown in its place.
 */
package com.elneren.video.editplayer.adapter;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.elneren.video.editplayer.FadeItemAnimator;
import com.elneren.video.editplayer.R;
import com.elneren.video.editplayer.StatitcDataUtils.FileUtil;
import com.elneren.video.editplayer.StatitcDataUtils.model.VideoInfo;
import com.elneren.video.editplayer.VideoEditorUtils.TimeUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<VideoInfo> videos;
    /**
     * Holds only true entries, because deselected positions are deleted. As a result, size()
     * equals the number of selected videos.
     */
    private SparseBooleanArray selectedVideos = new SparseBooleanArray();
    private int lastPosition = 0;

    public VideoAdapter(Context context, List<VideoInfo> videos) {
        this.context = context;
        this.videos = videos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((VideoHolder) holder, position);
    }

    public VideoHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false);
        return new VideoHolder(v);
    }

    public void clearSelection() {
        selectedVideos.clear();
        notifyDataSetChanged();
    }

    public void removeVideo(int position) {
        // Removing a video leaves the selection keys unchanged.
        videos.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        releaseHolder((VideoHolder) holder);
    }

    public void releaseHolder(VideoHolder holder) {
        super.onViewRecycled(holder);

        // Cancelling first keeps a slow request from landing in a view that is now bound to
        // another row. The launcher icon then fills the view until the next bind loads the real
        // thumbnail.
        Picasso.with(context).cancelRequest(holder.thumbnail);
        Picasso.with(context).load(R.mipmap.ic_launcher).into(holder.thumbnail);
    }

    public void bindHolder(final VideoHolder holder, final int position) {
        if (position > lastPosition) {
            FadeItemAnimator.rotateItem(holder, true);
        } else {
            FadeItemAnimator.rotateItem(holder, true);
        }
        lastPosition = position;

        VideoInfo video = videos.get(position);
        holder.titleView.setText(video.getTitle());


        // The same Uri drives both the thumbnail request and the duration lookup below.
        Uri thumbnailImageUri = FileUtil.getUri(context,
                                                new File(video.getPath()));

        ThumbnailRequest request = new ThumbnailRequest();
        request.uri = thumbnailImageUri;
        request.target = holder.thumbnail;
        // Each holder keeps a single loader. Cancelling the previous one means its late result is
        // not shown in this reused view, because showThumbnail checks isCancelled.
        if (holder.loader == null) {
            holder.loader = new ThumbnailLoader();
        } else {
            holder.loader.cancel(true);
            holder.loader = new ThumbnailLoader();
        }
        // passed as a typed array so doInBackground can cast it back
        holder.loader.execute(new ThumbnailRequest[]{request});

        if (selectedVideos.get(position, false)) {
            holder.highlight();
        } else {
            holder.unhighlight();
        }

        // The duration is read on the calling thread, so every bind opens the media file. A
        // failure in setDataSource is only printed, and binding continues.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, thumbnailImageUri);
        } catch (Exception e) {
            System.out.println("" + e.toString());
        }

        // for video duration
        String durationStr = retriever
                .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        try {
            // release is called before parsing, so the retriever's resources are freed even when
            // no duration was found.
            retriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // METADATA_KEY_DURATION is a millisecond count held as text, and a null result is treated
        // as 0. For example, "125000" passes 125000 ms to TimeUtil.formatDuration.
        int durationInMillis = durationStr != null ? Integer.parseInt(durationStr) : 0;

        holder.durationView.setText(TimeUtil.formatDuration(durationInMillis));
    }

    public int getSelectedCount() {
        return selectedVideos.size();
    }

    public void toggleSelection(int position) {
        if (selectedVideos.get(position, false)) {
            selectedVideos.delete(position);
        } else {
            selectedVideos.put(position, true);
        }
        notifyItemChanged(position);
    }

    public List<Integer> getSelectedPositions() {
        // SparseBooleanArray keeps its keys sorted, so the positions come out in ascending order.
        List<Integer> positions = new ArrayList<Integer>(
                selectedVideos.size());

        for (int i = 0; i < selectedVideos.size(); i++) {
            positions.add(selectedVideos.keyAt(i));
        }

        return positions;
    }



    @Override
    public int getItemCount() {return videos.size();}

    /**
     * Static holder whose loader reference lets a rebind cancel the thumbnail task left over from
     * the row it showed before.
     */
    static class VideoHolder extends RecyclerView.ViewHolder {
        private final CardView card;
        LinearLayout layout;
        TextView titleView;
        TextView durationView;
        ImageView thumbnail;
        ThumbnailLoader loader;

        public VideoHolder(View v) {
            super(v);

            this.layout = (LinearLayout) v.findViewById(R.id.video_item_layout);
            this.titleView = (TextView) v.findViewById(R.id.tv_title);
            this.durationView = (TextView) v.findViewById(R.id.tvDuration);
            this.thumbnail = (ImageView) v.findViewById(R.id.photo_preview);
            card = (CardView) v.findViewById(R.id.video_item);
        }

        public void highlight() {
            layout.setBackgroundResource(R.drawable.selected_item);
        }

        public void unhighlight() {
            layout.setBackgroundResource(R.color.folder_cardview);
        }
    }

    /**
     * Carries the target view and the Uri into the background task and carries the resolved local
     * path back out. The same instance is returned as the task's result.
     */
    public class ThumbnailRequest {
        public ImageView target;

        public Uri uri;

        public String localPath;
    }

    /**
     * Raw AsyncTask: doInBackground receives the ThumbnailRequest array passed to execute, and
     * onPostExecute casts the returned request back.
     */
    public class ThumbnailLoader extends AsyncTask {
        @SafeVarargs
        protected final ThumbnailRequest loadThumbnail(ThumbnailRequest... params) {
            ThumbnailRequest request = params[0];
            // Runs off the main thread. FileUtil.getPath turns the Uri into a filesystem path,
            // which may be null.
            String localPath = FileUtil.getPath(context, request.uri);
            request.localPath = localPath;
            return request;
        }

        protected void showThumbnail(ThumbnailRequest request) {
            // Skips the load when a rebind of the holder has cancelled this task.
            if (!isCancelled()) {
                Uri uri = null;
                // A null or empty path leaves uri null, and Picasso then shows only the
                // placeholder.
                if (request.localPath != null && !request.localPath.isEmpty()) {
                    try {
                        uri = Uri.fromFile(new File(request.localPath));
                    } catch (Exception e) {
                       e.printStackTrace();
                    }
                }
                // Runs on the main thread through onPostExecute, so it can touch the ImageView
                // directly.
                Picasso.with(context).load(uri).placeholder(R.mipmap.ic_launcher).into(request.target);
            }
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return loadThumbnail((ThumbnailRequest[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            showThumbnail((ThumbnailRequest) o);
        }
    }

}
