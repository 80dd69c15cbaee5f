package com.elneren.video.editplayer.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Hands taps and long presses on a list's rows to the fragment, by adapter position, since the
 * adapters have no click hook of their own.
 */
abstract class RowClickListener implements RecyclerView.OnChildAttachStateChangeListener {
    private final RecyclerView list;

    RowClickListener(RecyclerView list) {
        this.list = list;
    }

    abstract void onRowClick(int position);

    abstract void onRowLongClick(int position);

    @Override
    public void onChildViewAttachedToWindow(final View row) {
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRowClick(list.getChildAdapterPosition(row));
            }
        });
        row.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onRowLongClick(list.getChildAdapterPosition(row));
                return true;
            }
        });
    }

    @Override
    public void onChildViewDetachedFromWindow(View row) {
    }
}
