/*
 * Shows inbox messages as RecyclerView rows, each bound from a VideoItem whose fields carry
 * message data, and opens a row's link in OpenInboxLinkUrlActivity. onCreateViewHolder delegates
 * to inflateHolder and onBindViewHolder to bindInboxRow. The constructor stores the caller's list
 * itself, so the caller must notify the adapter after changing that list.
 */
package com.melvanix.koodakeshegeftangiz.tel.video;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvanix.koodakeshegeftangiz.tel.R;
import com.melvanix.koodakeshegeftangiz.tel.model.VideoItem;
import com.melvanix.koodakeshegeftangiz.tel.pages.OpenInboxLinkUrlActivity;

import java.util.ArrayList;

public class InboxAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    Context context;
    ArrayList<VideoItem> items;

    @Override
    public int getItemCount() {

        return items.size();
    }

    /**
     * Inflates rows_inbox without attaching it, since RecyclerView adds the row itself; viewType
     * is ignored, so every row uses this layout.
     */
    public InboxViewHolder inflateHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.rows_inbox, parent, false);

        InboxViewHolder holder = new InboxViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates InboxViewHolder instances.
        InboxViewHolder inboxHolder = (InboxViewHolder) holder;
        bindInboxRow(inboxHolder, position);
    }

    public void bindInboxRow(final InboxViewHolder holder, final int position) {


        // The font is loaded from assets on each bind and is applied below only to the date and
        // body text; the title keeps the layout's typeface.
        Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/F_YEKAN_0.TTF");


        VideoItem item = items.get(position);


        // VideoItem fields are reused the way LocalDatabase.getMessages fills them: description
        // holds the message text, videoUrl the link, imageUrl the date and duration the message
        // image.
        holder.titleView.setText(item.getTitle());
        holder.subtitleView.setText(item.getDescription());
        holder.linkView.setText(item.getVideoUrl());
        holder.dateView.setText(item.getImageUrl());

        // The row image is whatever a_2.a returns for the stored message-image string.
        Bitmap bitmap = com.a.a.b.a_2.a(item.getDuration());
        holder.imageView.setImageBitmap(bitmap);

        holder.dateView.setTypeface(myTypeface);
        holder.subtitleView.setTypeface(myTypeface);

        // The link is read back from the view, so a null link, which a TextView shows as empty
        // text, compares equal to "" and hides the action. Both branches set visibility because a
        // recycled holder would otherwise keep the previous row's state.
        final String linkUrl = holder.linkView.getText().toString();
        // The action is only offered when the message carries a link.
        if(linkUrl.equals("")){

            holder.actionView.setVisibility(View.INVISIBLE);

        } else {

            holder.actionView.setVisibility(View.VISIBLE);

        }
        holder.actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, OpenInboxLinkUrlActivity.class);
                // NEW_TASK lets startActivity work from the adapter's context even when it is not
                // an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("linkUrl", linkUrl);
                context.startActivity(intent, null);


            }
        });


    }


    public InboxAdapter(Context context, ArrayList<VideoItem> items) {


        this.context = context;
        this.items = items;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    /**
     * Looks up the row's child views once per inflated row so that each bind reuses them.
     */
    public class InboxViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        TextView subtitleView;
        TextView dateView;
        TextView linkView;
        ImageView imageView;
        ImageView readIcon;
        TextView actionView;


        public InboxViewHolder(View itemView) {
            super(itemView);

            readIcon = itemView.findViewById(R.id.msgBox_readed);
            subtitleView = itemView.findViewById(R.id.msgBox_subtiltle);
            titleView = itemView.findViewById(R.id.msgBox_tiltle);
            dateView = itemView.findViewById(R.id.msgBox_date);
            linkView = itemView.findViewById(R.id.msgBox_linkUrl);
            imageView = itemView.findViewById(R.id.msgBox_img);
            actionView = itemView.findViewById(R.id.msgBox_action);


        }

    }


}
