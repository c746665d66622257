/*
 * Binds ContentDetail items to rows_video rows, each holding two TextViews, with a single view
 * type. onCreateViewHolder and onBindViewHolder forward to the public inflateHolder and
 * bindVideoRow, which work on VideoViewHolder directly.
 */
package com.melvanix.koodakeshegeftangiz.tel.video;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvanix.koodakeshegeftangiz.tel.R;
import com.melvanix.koodakeshegeftangiz.tel.model.ContentDetail;

import java.util.ArrayList;

/**
 * One row per video of a month: its number (kept in imageUrl) and its file size (kept in
 * sequence). Taps are handled by the list's RecyclerItemClickListener.
 */
public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    ArrayList<ContentDetail> items;

    public VideoListAdapter(Context context, ArrayList<ContentDetail> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The view type i is ignored. Passing false leaves attaching the row to RecyclerView.
     */
    public VideoViewHolder inflateHolder(ViewGroup group, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.rows_video, group, false);
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns VideoViewHolder.
        bindVideoRow((VideoViewHolder) holder, position);
    }

    public void bindVideoRow(VideoViewHolder holder, int position) {
        ContentDetail item = items.get(position);
        holder.numberView.setText(item.getImageUrl());
        // Appending "" makes a String. setText(int) would treat the size as a string resource id
        // and fail, for example with 2048.
        holder.sizeView.setText(item.getSequence() + "");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    /**
     * Inner and non-static, so each holder keeps a reference to its adapter.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        TextView numberView;
        TextView sizeView;

        public VideoViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder and reused on every rebind as rows scroll.
            numberView = itemView.findViewById(R.id.videoRow_number);
            sizeView = itemView.findViewById(R.id.videoRow_size);
        }
    }
}
