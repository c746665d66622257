/*
 * Lists lessons as RecyclerView rows built from ImageItem entries; tapping a row's image records
 * the chosen lesson and opens MonthActivity for it. Rows are created by inflateHolder and filled
 * by bindLessonRow. The selection travels through the static fields LessonsActivity.selectedLesson
 * and BasicActivity.selectedLessonTitle, plus intent extras.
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

import com.melvanix.koodakeshegeftangiz.tel.R;
import com.melvanix.koodakeshegeftangiz.tel.model.ImageItem;
import com.melvanix.koodakeshegeftangiz.tel.pages.BasicActivity;
import com.melvanix.koodakeshegeftangiz.tel.pages.LessonsActivity;
import com.melvanix.koodakeshegeftangiz.tel.pages.MonthActivity;

import java.util.ArrayList;

public class LessonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context context;
    private ArrayList<ImageItem> lessons;
    /**
     * Overwritten on every bind, so it refers only to the most recently bound row, not to any
     * particular holder.
     */
    ImageItem currentLesson;

    @Override
    public int getItemCount() {
        return lessons.size();
    }

    public LessonViewHolder inflateHolder(ViewGroup group, int i) {
        View view = LayoutInflater.from(group.getContext()).inflate(R.layout.lesson_rows, group, false);
        LessonViewHolder holder = new LessonViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        LessonViewHolder lessonHolder = (LessonViewHolder) holder;
        bindLessonRow(lessonHolder, position);
    }

    public void bindLessonRow(final LessonViewHolder holder, int position) {

        final Animation animation = AnimationUtils.loadAnimation(context, R.anim.zoom_out_animation);

        // ImageItem fields as LocalDatabase.getLessons fills them: rank is the table id, name the
        // lesson and code the grade.
        currentLesson = lessons.get(position);
        final int id = currentLesson.getRank();
        final String title = currentLesson.getName();
        final String code = currentLesson.getCode();
        Bitmap bmp = currentLesson.getIcon();

        holder.imageView.setImageBitmap(bmp);
        holder.titleView.setText(title);
        // Concatenating with "" turns the int rank into text; the click handler later reads it
        // back from this view as the "id" extra.
        holder.idView.setText(id + "");


        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                holder.imageView.startAnimation(animation);

                // Title and id are read from the holder's views at click time, so they match the
                // row this holder currently shows even after recycling, whereas the shared
                // currentLesson could belong to another row.
                LessonsActivity.selectedLesson = holder.titleView.getText().toString();

                Intent intent = new Intent(context, MonthActivity.class);
                // NEW_TASK lets startActivity work when the stored context is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The "basic" extra comes from BasicActivity's static selection, not from this
                // row's item.
                intent.putExtra("basic", BasicActivity.selectedLessonTitle);
                intent.putExtra("id", holder.idView.getText().toString());
                context.startActivity(intent, null);


            }
        });


    }

    private LessonAdapter() {
    }

    public LessonAdapter(Context context, ArrayList<ImageItem> lessons) {

        this.context = context;
        this.lessons = lessons;

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    public class LessonViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView titleView;
        TextView idView;


        public LessonViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.lessonRow_Img);
            titleView = itemView.findViewById(R.id.lessonRow_Title);
            idView = itemView.findViewById(R.id.lessonRow_Id);
        }

    }
}
