/*
 * RecyclerView adapter that lists AppItem entries as a title and a Glide-loaded icon, and forwards
 * clicks to an optional AppItemClickListener. Holders are inflated from item_moreapps. Each holder
 * registers the same click handler on the row, the title and the icon, so a tap on any of them
 * reports the row's adapter position.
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

public class MoreAppsAdapter extends RecyclerView.Adapter {
    private Context context;
    private AppItemClickListener listener;
    private List<AppItem> apps;

    public MoreAppsAdapter(Context context, List<AppItem> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((AppHolder) holder, position);
    }

    public AppHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_moreapps, parent, false);
        return new AppHolder(v);
    }

    public void setItemClickListener(AppItemClickListener listener) {
        // Holders read the listener at click time, so a listener set or replaced after binding
        // still receives later clicks.
        this.listener = listener;
    }

    public void bindHolder(final AppHolder holder, final int position) {
        AppItem item = apps.get(position);
        // Binding only sets the title and starts the icon load. No selection or click state is
        // kept per row.
        holder.title.setText(item.getTitle());

        Glide.with(context)
           .load(item.getIcon())
           .into(holder.thumbnail);
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    public interface AppItemClickListener {
        void onItemClick(View v, int pos);
    }


    public class AppHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView title;
        public ImageView thumbnail;

        public AppHolder(View v) {
            super(v);

            this.title = (TextView) v.findViewById(R.id.title);
            this.thumbnail = (ImageView) v.findViewById(R.id.thumbnail);
            // The row view is tagged with itself.
            v.setTag(v);
            v.setOnClickListener(this);
            this.title.setOnClickListener(this);
            this.thumbnail.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Clicks are dropped while no listener is set. The view passed on is the one that was
            // tapped, so a listener can tell whether the row, the title or the icon was tapped.
            if (listener != null)
                listener.onItemClick(v, getAdapterPosition());
        }
    }
}
