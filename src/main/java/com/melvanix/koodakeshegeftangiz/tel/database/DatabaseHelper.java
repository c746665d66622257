/*
 * Creates koodak.db at version 1 and fills it with bundled content on first creation. onCreate
 * makes the inbox, video_urls, level, basic and offer_all_month tables. Then, for each grade, it
 * inserts a basic row with the grade picture, one level row per lesson, and a separate month table
 * of month rows. Callers must call open before using database; the first such call on a device is
 * what runs onCreate. The name arrays and image arrays are read in parallel by index, so they must
 * stay aligned.
 */
package com.melvanix.koodakeshegeftangiz.tel.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;

import com.melvanix.koodakeshegeftangiz.tel.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The app's database: the inbox, the stored video links, and the content it ships with: each
 * grade's picture and lessons, and the school months of each grade's month table.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * onCreate builds its SQL from these names, so they shape the tables only when the file is
     * first created.
     */
    public static String inboxTable = "inbox";
    public static String videoUrlsTable = "video_urls";
    public static String levelTable = "level";
    public static String basicTable = "basic";
    public static String offerAllMonthTable = "offer_all_month";
    public static String firstMonthIcon = "first_month";
    public static String secondMonthIcon = "second_month";
    public static String thirdMonthIcon = "third_month";
    public static String fourthMonthIcon = "fourth_month";
    public static String fifthMonthIcon = "fifth_month";
    public static String sixthMonthIcon = "sixth_month";

    /**
     * Index i pairs grades[i] with gradeImages[i] and with the i-th month table name in onCreate,
     * which has exactly six entries.
     */
    static String[] grades = {"اول", "دوم", "سوم", "چهارم", "پنجم", "ششم"};
    static int[] gradeImages = {R.drawable.grade_1, R.drawable.grade_2, R.drawable.grade_3,
            R.drawable.grade_4, R.drawable.grade_5, R.drawable.grade_6};
    static String[] lessons = {"ریاضی", "فارسی", "علوم", "قرآن", "مطالعات اجتماعی"};
    /**
     * Parallel to lessons by index. The order matters because the first two grades drop the last
     * entry.
     */
    static int[] lessonImages = {R.drawable.lesson_math, R.drawable.lesson_persian,
            R.drawable.lesson_science, R.drawable.lesson_quran, R.drawable.lesson_social};
    /**
     * Each of these nine names becomes one row, in this order, in every month table.
     */
    static String[] months = {"مهر", "آبان", "آذر", "دی", "بهمن", "اسفند", "فروردین", "اردیبهشت", "خرداد"};

    Context context;
    SQLiteDatabase database;

    public DatabaseHelper(Context context) {
        // Version 1 with a null cursor factory; the context is kept for readResource.
        super(context, "koodak.db", null, 1);
        this.context = context;
    }

    public void open() {
        // database stays null until this runs. The first call on a device creates the file and
        // triggers onCreate.
        database = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table " + inboxTable + " (id integer primary key autoincrement, title text,"
                + " subtitle text, msg_img text, link_url text, date text, msgId text, read text)");
        db.execSQL("create table " + videoUrlsTable + " (id integer primary key autoincrement, grade text,"
                + " month text, lesson text, less_number text, video_url text, video_name text,"
                + " file_size integer)");
        db.execSQL("create table " + levelTable + " (id integer primary key autoincrement, basic text,"
                + " lesson text, img blob)");
        db.execSQL("create table " + basicTable + " (id integer primary key autoincrement, basic text, img blob)");
        db.execSQL("create table " + offerAllMonthTable + " (id integer primary key autoincrement, grade text,"
                + " active text)");
        String[] monthTables = {firstMonthIcon, secondMonthIcon, thirdMonthIcon, fourthMonthIcon,
                fifthMonthIcon, sixthMonthIcon};
        // Encoded once, outside the loop. The same Base64 text goes into all 54 month rows (6
        // grades × 9 months), while grade and lesson images are stored as raw blobs.
        String monthImage = Base64.encodeToString(readResource(R.drawable.month), Base64.DEFAULT);
        for (int grade = 0; grade < grades.length; grade++) {
            ContentValues basic = new ContentValues();
            basic.put("basic", grades[grade]);
            basic.put("img", readResource(gradeImages[grade]));
            db.insert(basicTable, null, basic);
            // social studies starts in the third grade
            int lessonCount = grade < 2 ? lessons.length - 1 : lessons.length;
            // Grade indexes 0 and 1 get 4 lessons and indexes 2 to 5 get 5, giving 2×4 + 4×5 = 28
            // level rows.
            for (int i = 0; i < lessonCount; i++) {
                ContentValues lesson = new ContentValues();
                lesson.put("basic", grades[grade]);
                lesson.put("lesson", lessons[i]);
                lesson.put("img", readResource(lessonImages[i]));
                db.insert(levelTable, null, lesson);
            }
            // One table per grade, named by index, so grade 0 gets first_month.
            db.execSQL("create table " + monthTables[grade] + " (id integer primary key autoincrement,"
                    + " month text, status text, img_base text)");
            for (String month : months) {
                ContentValues row = new ContentValues();
                row.put("month", month);
                // Status is stored as the text "false", not as a number.
                row.put("status", "false");
                row.put("img_base", monthImage);
                db.insert(monthTables[grade], null, row);
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private byte[] readResource(int id) {
        try (InputStream in = context.getResources().openRawResource(id)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at end of stream; the loop copies 4096-byte chunks until a
            // non-positive count.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            // onCreate cannot declare IOException, so a read failure becomes unchecked and aborts
            // creation instead of storing a short image.
            throw new IllegalStateException(e);
        }
    }
}
