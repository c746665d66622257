/*
 * Lists months as RecyclerView rows built from SkuInfo entries and loads each row's image with
 * Picasso. Tapping the image either opens OpenVideoActivity for that month or shows a short toast.
 * inflateHolder builds the rows and bindMonthRow fills them. The grade sent with the intent is
 * read from BasicActivity's static selection at the moment of the tap.
 */
package com.melvanix.koodakeshegeftangiz.tel.video;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.melvanix.koodakeshegeftangiz.tel.R;
import com.melvanix.koodakeshegeftangiz.tel.model.SkuInfo;
import com.melvanix.koodakeshegeftangiz.tel.pages.BasicActivity;
import com.melvanix.koodakeshegeftangiz.tel.pages.OpenVideoActivity;

import java.util.ArrayList;

public class MonthAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    Context context;

    ArrayList<SkuInfo> items;

    /**
     * Reassigned on each bind, so it reflects only the last bound row; the click handler uses
     * captured locals instead.
     */
    SkuInfo currentItem;
    LocalDatabase database;

    private MonthAdapter() {
    }

    public MonthAdapter(Context context, ArrayList<SkuInfo> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public MonthViewHolder inflateHolder(ViewGroup group, int i) {

        View view = LayoutInflater.from(context).inflate(R.layout.rows_month, group, false);
        MonthViewHolder holder = new MonthViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {

        MonthViewHolder hold = (MonthViewHolder) holder;
        bindMonthRow(hold, i);

    }

    public void bindMonthRow(final MonthViewHolder holder, final int position) {


        database = new LocalDatabase(context);
        final Animation animation = AnimationUtils.loadAnimation(context, R.anim.zoom_out_animation);

        currentItem = items.get(position);

        // SkuInfo fields are reused here: sku is the row id, currency the status text, price the
        // month name and label the image URL.
        final String sku = currentItem.getSku();
        final String status = currentItem.getCurrency();
        final String month = currentItem.getPrice();
        final String image = currentItem.getLabel();

        holder.monthView.setText(month);
        holder.statusView.setText(status);
        holder.idView.setText(sku + "");

        // Picasso loads the URL asynchronously and shows the loading drawable both while waiting
        // and if the load fails. Loading into a recycled ImageView replaces that view's earlier
        // request, so an old row's image does not arrive late.
        Picasso.with(context).load(image).placeholder(R.drawable.loading).error
                (R.drawable.loading).into(holder.imageView);


        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the exact lowercase text "true" opens the videos; "True", "false" or any
                // other value shows the toast. Both paths play the zoom animation first.
                if (status.equals("true")) {
                    holder.imageView.startAnimation(animation);

                    Intent intent = new Intent(context, OpenVideoActivity.class);
                    intent.putExtra("month", month);
                    intent.putExtra("grade", BasicActivity.selectedLessonTitle);
                    // NEW_TASK lets startActivity work from a context that is not an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent, null);
                } else {
                    holder.imageView.startAnimation(animation);
                    Toast.makeText(context, "بزودی !!", Toast.LENGTH_SHORT).show();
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
    public class MonthViewHolder extends RecyclerView.ViewHolder {
        TextView statusView;
        TextView monthView;
        TextView idView;

        final ImageView imageView;


        public MonthViewHolder(View itemView) {
            super(itemView);
            statusView = itemView.findViewById(R.id.monthRow_status);
            monthView = itemView.findViewById(R.id.monthRow_month);
            idView = itemView.findViewById(R.id.monthRow_id);
            imageView = itemView.findViewById(R.id.monthRow_img);


        }

    }
}
