/*
 * RecyclerView adapter for a grid of AppItem entries, each shown as a title and an icon loaded
 * with Glide. Each holder sizes its thumbnail as a square a quarter of the screen width, after
 * padding is taken off. Clicks on the row, the title or the icon go to an optional
 * GridItemClickListener, together with the holder's current adapter position.
 */
package com.elneren.video.editplayer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elneren.video.editplayer.R;
import com.elneren.video.editplayer.StatitcDataUtils.model.AppItem;

import java.util.List;

public class GridAppsAdapter extends RecyclerView.Adapter {
    private Context context;
    private GridItemClickListener listener;
    private List<AppItem> apps;
    /**
     * Written by each holder's constructor. Every holder computes the same value from the display
     * width.
     */
    private int itemWidth;

    public GridAppsAdapter(Context context, List<AppItem> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((GridAppHolder) holder, position);
    }

    public GridAppHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fmoreapp, parent, false);
        return new GridAppHolder(v);
    }

    public void setItemClickListener(GridAppsAdapter.GridItemClickListener listener) {
        this.listener = listener;
    }

    public void bindHolder(final GridAppHolder holder, final int position) {
        AppItem item = apps.get(position);
        holder.title.setText(item.getTitle());

        // Glide loads the icon asynchronously into the ImageView and ties the request to the given
        // context.
        Glide.with(context)
           .load(item.getIcon())
           .into(holder.thumbnail);
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    public interface GridItemClickListener {
        void onItemClick(View v, int pos);
    }


    /**
     * A non-static inner class, so it can reach the adapter's listener and itemWidth fields.
     */
    public class GridAppHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView title;
        public ImageView thumbnail;

        public GridAppHolder(View v) {
            super(v);

            this.title = (TextView) v.findViewById(R.id.title);
            this.thumbnail = (ImageView) v.findViewById(R.id.thumbnail);

            // Screen width minus four inline paddings, divided by four. For example, a width of
            // 1080 px with 16 px padding gives (1080 - 64) / 4 = 254 px.
            itemWidth = (itemView.getResources().getDisplayMetrics().widthPixels - itemView.getResources().getDimensionPixelSize(R.dimen.inline_padding) * 4) / 4;
            ViewGroup.LayoutParams params= thumbnail.getLayoutParams();
            // Setting equal height and width makes the thumbnail square.
            params.height=itemWidth;
            params.width=itemWidth;
            thumbnail.setLayoutParams(params);

            v.setTag(v);
            v.setOnClickListener(this);
            this.title.setOnClickListener(this);
            this.thumbnail.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Clicks are dropped while no listener is set. getAdapterPosition reports the position
            // in the current data and can be RecyclerView.NO_POSITION while a layout is pending.
            if (listener != null)
                listener.onItemClick(v, getAdapterPosition());
        }
    }
}
