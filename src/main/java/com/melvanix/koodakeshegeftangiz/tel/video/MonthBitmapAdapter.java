/*
 * Lists months as RecyclerView rows built from LevelInfo entries, in the same rows_month layout as
 * MonthAdapter, but draws each row's image from a stored string rather than a URL. Items are read
 * with the field mapping that LocalDatabase.getBasicItems produces. Tapping the image opens
 * OpenVideoActivity for the month when its status is "true" and otherwise shows a short toast.
 */
package com.melvanix.koodakeshegeftangiz.tel.video;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvanix.koodakeshegeftangiz.tel.R;
import com.melvanix.koodakeshegeftangiz.tel.model.LevelInfo;
import com.melvanix.koodakeshegeftangiz.tel.pages.BasicActivity;
import com.melvanix.koodakeshegeftangiz.tel.pages.OpenVideoActivity;

import java.util.ArrayList;

public class MonthBitmapAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    Context context;

    ArrayList<LevelInfo> items;

    /**
     * Reassigned on each bind, so it reflects only the last bound row; the click handler uses
     * captured locals instead.
     */
    LevelInfo currentItem;
    LocalDatabase database;


    private MonthBitmapAdapter() {
    }

    public MonthBitmapAdapter(Context context, ArrayList<LevelInfo> items) {
        this.context = context;
        this.items = items;
    }
    @Override
    public int getItemCount() {
        return items.size();
    }
    public MonthBitmapViewHolder inflateHolder(ViewGroup group, int i) {

        View view= LayoutInflater.from(context).inflate(R.layout.rows_month,group,false);
        MonthBitmapViewHolder holder=new MonthBitmapViewHolder(view);
        return holder;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {

        MonthBitmapViewHolder hold=(MonthBitmapViewHolder) holder;
        bindMonthBitmapRow(hold, i);

    }
    public void bindMonthBitmapRow(final MonthBitmapViewHolder holder, final int position) {


        database = new LocalDatabase(context);
        final Animation animation= AnimationUtils.loadAnimation(context,R.anim.zoom_out_animation);

        currentItem=items.get(position);

        // level holds the row's table id, turned into text for the id view; imageUrl holds the
        // status and name the month, as getBasicItems fills them.
        final String sku =currentItem.getLevel()+"";
        final String status=currentItem.getImageUrl();
        final String month= currentItem.getName();

        holder.monthView.setText(month);
        holder.statusView.setText(status);
        holder.idView.setText(sku+"");

        // The row image is whatever a_2.a returns for the description string, which getBasicItems
        // fills from the img_base column.
        Bitmap theImage= com.a.a.b.a_2.a(currentItem.getDescription());


        holder.imageView.setImageBitmap(theImage);


        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The match is exact, so only "true" opens the month; with status "false" the
                // animation still plays and the toast appears instead. The grade extra is
                // BasicActivity's static selection at tap time, not a value from this row.
                if(status.equals("true")) {
                    holder.imageView.startAnimation(animation);

                    Intent intent= new Intent(context, OpenVideoActivity.class);
                    intent.putExtra("month",month);
                    intent.putExtra("grade", BasicActivity.selectedLessonTitle);
                    // NEW_TASK lets startActivity work from a context that is not an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent,null);
                }

                else {
                    holder.imageView.startAnimation(animation);
                    Toast.makeText(context,"بزودی !!",Toast.LENGTH_SHORT).show();
                }


            }
        });
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }
    /**
     * Holds the row's views, looked up once when rows_month is inflated.
     */
    public class MonthBitmapViewHolder extends RecyclerView.ViewHolder {
        TextView statusView;
        TextView monthView;
        TextView idView;

        final ImageView imageView;


        public MonthBitmapViewHolder(View itemView) {
            super(itemView);
            statusView = itemView.findViewById(R.id.monthRow_status);
            monthView = itemView.findViewById(R.id.monthRow_month);
            idView = itemView.findViewById(R.id.monthRow_id);
            imageView = itemView.findViewById(R.id.monthRow_img);


        }

    }
}
