/*
 * Reads the grade from the "basic" extra, asks LocalDatabase for that grade's lessons, and shows
 * them through LessonAdapter in a two-column grid.
 */
package com.melvanix.koodakeshegeftangiz.tel.pages;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.melvanix.koodakeshegeftangiz.tel.R;
import com.melvanix.koodakeshegeftangiz.tel.video.LessonAdapter;
import com.melvanix.koodakeshegeftangiz.tel.video.LocalDatabase;

/**
 * The lessons of the grade given in the "basic" extra, as tiles from the local database.
 */
public class LessonsActivity extends AppCompatActivity {

    /** The lesson whose tile was tapped last; the month and video screens read it. */
    public static String selectedLesson = "";

    RecyclerView lessonsRecycl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lessons);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        lessonsRecycl = findViewById(R.id.lessons_recycl);
        LocalDatabase localStore = new LocalDatabase(getApplicationContext());
        // getStringExtra gives null when the extra is absent, and that null goes to getLessons
        // unchanged.
        LessonAdapter adapter = new LessonAdapter(getApplicationContext(),
                localStore.getLessons(getIntent().getStringExtra("basic")));
        // Two columns: five lesson tiles fill three rows, with one tile in the last row; four
        // tiles fill two rows.
        lessonsRecycl.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        lessonsRecycl.setAdapter(adapter);
    }
}
