/*
 * Reads and writes the app's SQLite tables through DatabaseHelper: an inbox of messages, a table
 * of video links, level and basic tables holding image blobs, and month tables carrying a status,
 * an active flag and an image string. Each method fetches the helper's database itself, and each
 * reading method closes its cursor before returning. Rows become model objects through those
 * classes' generic setters, so the setter names do not match the columns they hold. The mapping in
 * each reader is what the adapters rely on.
 */
package com.melvanix.koodakeshegeftangiz.tel.video;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.melvanix.koodakeshegeftangiz.tel.database.DatabaseHelper;
import com.melvanix.koodakeshegeftangiz.tel.model.ContentDetail;
import com.melvanix.koodakeshegeftangiz.tel.model.ImageItem;
import com.melvanix.koodakeshegeftangiz.tel.model.LevelInfo;
import com.melvanix.koodakeshegeftangiz.tel.model.VideoItem;

import java.util.ArrayList;

public class LocalDatabase extends DatabaseHelper {


    private static String msgImgColumn = "msg_img";
    private static String linkUrlColumn = "link_url";
    private static String dateColumn = "date";
    private static String msgIdColumn = "msgId";
    private static String readColumn = "read";


    private static String gradeColumn = "grade";
    private static String monthColumn = "month";
    private static String lessonColumn = "lesson";
    private static String lessonNumberColumn = "less_number";
    private static String videoUrlColumn = "video_url";
    private static String videoNameColumn = "video_name";
    private static String fileSizeColumn = "file_size";
    private static String skuColumn = "sku";


    /**
     * Same column name as msgIdColumn; getLastMessageId reads the message id through this name.
     */
    private static String lastIdColumn = "msgId";

    public static String idColumn = "id";
    public static String videoMonthColumn = "month";
    public static String statusColumn = "status";
    public static String imageBaseColumn = "img_base";
    private static String titleColumn = "title";
    private static String subtitleColumn = "subtitle";


    /**
     * Holds the last handle opened by the inbox methods; each of them reassigns it before use, so
     * no call depends on an earlier one.
     */
    SQLiteDatabase inboxDatabase = null;


    public LocalDatabase(Context context) {
        super(context);
    }


    /**
     * Returns the msgId of the last row in a full inbox scan, parsed as an int, or 0 when the
     * inbox is empty. A stored msgId must be numeric; otherwise the parse throws.
     */
    public int getLastMessageId() {
        inboxDatabase = this.getReadableDatabase();
        Cursor mCursor = inboxDatabase.rawQuery("select * from " + inboxTable, null);
        if (!mCursor.moveToLast()) {
            mCursor.close();
            return 0;
        }
        int lastId = Integer.parseInt(mCursor.getString(mCursor.getColumnIndex(lastIdColumn)));
        mCursor.close();
        return lastId;
    }


    /**
     * Stores one video link and returns the new row id, or -1 if SQLite rejects the insert. The
     * prior delete matches only month, grade and URL, so the same URL stored under two lessons of
     * one month and grade ends up as the later row only. Exceptions from the delete are swallowed
     * and the insert still runs.
     */
    public long insertVideoUrl(String grade, String lesson, String month, String file_seq, String videoUrl, String video_Name, int fileSize) {


        SQLiteDatabase mSqLiteDatabase = this.getWritableDatabase();
        ContentValues mContentValues = new ContentValues();


        try {

            mContentValues.put(gradeColumn, grade);
            mContentValues.put(lessonColumn, lesson);
            mContentValues.put(lessonNumberColumn, file_seq);
            mContentValues.put(videoMonthColumn, month);
            mContentValues.put(videoUrlColumn, videoUrl);
            mContentValues.put(videoNameColumn, video_Name);
            mContentValues.put(fileSizeColumn, fileSize);


            // Removes an identical row first so the insert does not duplicate it.
            mSqLiteDatabase.delete(videoUrlsTable, videoMonthColumn + "=? and "
                    + gradeColumn + " =? " +
                    " and " + videoUrlColumn + " =?",
                    new String[]{String.valueOf(month), String.valueOf(grade), String.valueOf(videoUrl)});

        } catch (Exception e) {
        }


        return mSqLiteDatabase.insert(DatabaseHelper.videoUrlsTable, null,
                mContentValues);

    }


    /**
     * Stores one inbox message. The prior delete matches title, date, msgId and read flag
     * together, so a stored copy whose read flag differs, for example "1" after markAllRead, does
     * not match and remains alongside the new row.
     */
    public long insertMessage(String title, String msgText, String msgImg, String linkUrl,
                              String date, String msgId, String read) {


        inboxDatabase = this.getWritableDatabase();
        ContentValues mContentValues = new ContentValues();

        try {

            mContentValues.put(titleColumn, title);
            mContentValues.put(subtitleColumn, msgText);
            mContentValues.put(msgImgColumn, msgImg);
            mContentValues.put(linkUrlColumn, linkUrl);
            mContentValues.put(dateColumn, date);
            mContentValues.put(msgIdColumn, msgId);
            mContentValues.put(readColumn, read);


            // Removes an identical message first so the insert does not duplicate it.
            inboxDatabase.delete(inboxTable, titleColumn + "=? and " + dateColumn + " =? " +
                    "and " + msgIdColumn + " =?  and " + readColumn + " =?",
                    new String[]{String.valueOf(title), String.valueOf(date), String.valueOf(msgId),
                            String.valueOf(read)});


        } catch (Exception e) {
        }

        return inboxDatabase.insert(DatabaseHelper.inboxTable, null,
                mContentValues);

    }


    /**
     * Returns one ImageItem per level-table row whose basic column equals the argument, in id
     * order. Each item takes its name from the lesson column, its code from basic, its rank from
     * id and its icon from the decoded img blob.
     */
    public ArrayList<ImageItem> getLessons(String basic) {

        ArrayList<ImageItem> items = new ArrayList<ImageItem>();
        SQLiteDatabase mDatabase =
                this.getReadableDatabase();
        String q = "select * from " + levelTable + " where basic = ? order by id ";

        Cursor mCursor =
                mDatabase.rawQuery(q, new String[]{String.valueOf(basic)});


        while (mCursor.moveToNext()) {

            byte[] blob = mCursor.getBlob(mCursor.getColumnIndex("img"));
            // decodeByteArray returns null for bytes it cannot decode, so such a row gets a null
            // icon.
            Bitmap bmp = BitmapFactory.decodeByteArray(blob, 0, blob.length);

            String name = mCursor.getString(mCursor.getColumnIndex(lessonColumn));
            String grade = mCursor.getString(mCursor.getColumnIndex("basic"));


            int rank = mCursor.getInt(mCursor.getColumnIndex(idColumn));
            ImageItem imageItem = new ImageItem();
            imageItem.setName(name);
            imageItem.setCode(grade);
            imageItem.setIcon(bmp);
            imageItem.setRank(rank);
            items.add(imageItem);

        }
        mCursor.close();
        return items;
    }


    /**
     * Returns the links stored by insertVideoUrl for one grade, lesson and month, in id order,
     * mapped as code = grade, title = month, subtitle = lesson, imageUrl = lesson number, tag =
     * video name, videoUrl = URL and sequence = file size.
     */
    public ArrayList<ContentDetail> getVideoUrls(String grade,
                                                 String lesson, String month) {

        ArrayList<ContentDetail> items = new ArrayList<ContentDetail>();
        SQLiteDatabase mDatabase =
                this.getReadableDatabase();
        String q = "select * from video_urls where grade =?" +
                " and lesson =? and month =? order by id ";

        Cursor mCursor =
                mDatabase.rawQuery(q, new String[]{String.valueOf(grade), String.valueOf(lesson),
                        String.valueOf(month)});


        while (mCursor.moveToNext()) {

            String grade_ = mCursor.getString(mCursor.getColumnIndex(gradeColumn));
            String month_ = mCursor.getString(mCursor.getColumnIndex(monthColumn));
            String lesson_ = mCursor.getString(mCursor.getColumnIndex(lessonColumn));
            String number_ = mCursor.getString(mCursor.getColumnIndex(lessonNumberColumn));
            String videoUrl_ = mCursor.getString(mCursor.getColumnIndex(videoUrlColumn));
            String videoName_ = mCursor.getString(mCursor.getColumnIndex(videoNameColumn));
            int idValue = mCursor.getInt(mCursor.getColumnIndex(idColumn));
            int fileSize = mCursor.getInt(mCursor.getColumnIndex(fileSizeColumn));

            ContentDetail contentDetail = new ContentDetail();

            contentDetail.setCode(grade_);
            contentDetail.setTitle(month_);
            contentDetail.setVideoUrl(videoUrl_);
            contentDetail.setTag(videoName_);
            contentDetail.setImageUrl(number_);

            contentDetail.setSubtitle(lesson_);
            contentDetail.setSequence(fileSize);


            items.add(contentDetail);
        }
        mCursor.close();
        return items;
    }


    /**
     * Sets status and img_base on every row of the given table whose month equals videoMonth; if
     * no row has that month, nothing changes.
     */
    public void updateImage
            (String tableName, String videoMonth, String status, String bitmap) {

        SQLiteDatabase mDatabase = this.getWritableDatabase();
        ContentValues mContentValues = new ContentValues();

        mContentValues.put(statusColumn, status);
        mContentValues.put(imageBaseColumn, bitmap);
        mDatabase.update(tableName, mContentValues,
                videoMonthColumn + "=?", new String[]{String.valueOf(videoMonth)});
    }


    /**
     * Requires at least one row in tableName matching both grade and month; the active value of
     * the first such row is returned.
     */
    public String getActiveStatus(String tableName, String grade, String month) {


        SQLiteDatabase mDatabase =
                this.getReadableDatabase();
        String q = "select * from " + tableName + " where grade =?" +
                " and month =?";

        Cursor mCursor =
                mDatabase.rawQuery(q, new String[]{String.valueOf(grade), String.valueOf(month)});


        mCursor.moveToFirst();


        String active = mCursor.getString(mCursor
                .getColumnIndex("active"));
        mCursor.close();
        return active;


    }


    /**
     * Returns every row of the named table in id order as LevelInfo, with imageUrl = status, name
     * = month, description = the img_base string and level = id. MonthBitmapAdapter reads these
     * same fields back to label, draw and gate each month.
     */
    public ArrayList<LevelInfo> getBasicItems(String table_name) {


        ArrayList<LevelInfo> mLevelInfoArrayList =
                new ArrayList<LevelInfo>();
        SQLiteDatabase mSqLiteDatabase =
                this.getReadableDatabase();

        String q = "select * from " + table_name + " order by id ";
        Cursor mCursor =
                mSqLiteDatabase.rawQuery(q, null);

        while (mCursor.moveToNext()) {


            String imageBase = mCursor.getString(mCursor.getColumnIndex(imageBaseColumn));
            String status = mCursor.getString(mCursor.getColumnIndex(statusColumn));
            String videoMonth = mCursor.getString(mCursor.getColumnIndex(videoMonthColumn));
            int id = mCursor.getInt(mCursor.getColumnIndex(idColumn));


            LevelInfo mLevelInfo_ = new LevelInfo();
            mLevelInfo_.setImageUrl(status);
            mLevelInfo_.setName(videoMonth);
            mLevelInfo_.setDescription(imageBase);
            mLevelInfo_.setLevel(id);

            mLevelInfoArrayList.add(mLevelInfo_);

        }
        mCursor.close();
        return mLevelInfoArrayList;
    }


    public void markAllRead() {

        inboxDatabase = this.getWritableDatabase();
        ContentValues mContentValues = new ContentValues();

        mContentValues.put(readColumn, "1");

        inboxDatabase.update(inboxTable, mContentValues, readColumn
                + "= 0", null);
    }


    /**
     * Counts the inbox rows whose read flag equals '0' by taking the cursor's row count; for
     * example, messages stored with read "0", "1" and "0" give 2.
     */
    public int countUnread() {

        inboxDatabase = this.getReadableDatabase();
        Cursor mCursor = inboxDatabase.rawQuery("select * from " + inboxTable + " where " + readColumn + "='0' ", null);
        int unread = mCursor.getCount();
        mCursor.close();
        return unread;
    }

    /**
     * Decodes the img blob of each matching basic-table row in id order and keeps only the last
     * one. With two matching rows, the second row's image is returned; with none, the result is
     * null.
     */
    public Bitmap getBasicBitmap(String basic) {

        Bitmap bmp = null;
        SQLiteDatabase mDatabase =
                this.getReadableDatabase();
        String q = "select * from " + basicTable + " where basic = ? order by id ";

        Cursor mCursor =
                mDatabase.rawQuery(q, new String[]{String.valueOf(basic)});


        while (mCursor.moveToNext()) {

            byte[] blob = mCursor.getBlob(mCursor.getColumnIndex("img"));
            bmp = BitmapFactory.decodeByteArray(blob, 0, blob.length);


        }
        mCursor.close();
        return bmp;
    }



    /**
     * Like getActiveStatus, but matches on grade alone in the offer-all-month table; at least one
     * such row must exist, and the first one's active value is returned.
     */
    public String getActiveStatusByGrade( String grade) {


        SQLiteDatabase mDatabase =
                this.getReadableDatabase();
        String q = "select * from " +offerAllMonthTable + " where grade =? ";

        Cursor mCursor =
                mDatabase.rawQuery(q, new String[]{String.valueOf(grade)});


        mCursor.moveToFirst();


        String active = mCursor.getString(mCursor
                .getColumnIndex("active"));
        mCursor.close();
        return active;


    }
    /**
     * Returns all inbox rows in id order as VideoItem, with author = msgId, title, description =
     * message text, duration = message image, imageUrl = date, sequence = id and videoUrl = link.
     * InboxAdapter depends on this mapping to fill its row views.
     */
    public ArrayList<VideoItem> getMessages() {


        ArrayList<VideoItem> mInboxInfoArrayList =
                new ArrayList<VideoItem>();
        inboxDatabase = this.getReadableDatabase();
        Cursor mCursor =
                inboxDatabase.rawQuery("select * from " + inboxTable + " order by id ", null);


        while (mCursor.moveToNext()) {


            String msgId = mCursor
                    .getString(mCursor
                            .getColumnIndex(msgIdColumn));
            String title = mCursor
                    .getString(mCursor
                            .getColumnIndex(titleColumn));
            String msgContent = mCursor
                    .getString(mCursor
                            .getColumnIndex(subtitleColumn));
            String msgImg = mCursor
                    .getString(mCursor
                            .getColumnIndex(msgImgColumn));
            String msgDate = mCursor
                    .getString(mCursor
                            .getColumnIndex(dateColumn));

            int id_ =
                    mCursor.getInt(mCursor.getColumnIndex(idColumn));
            String linkUrl = mCursor
                    .getString(mCursor
                            .getColumnIndex(linkUrlColumn));




            VideoItem mInBoxItem_ = new VideoItem();



            mInBoxItem_.setAuthor(msgId);
            mInBoxItem_.setTitle(title);
            mInBoxItem_.setDescription(msgContent);
            mInBoxItem_.setDuration(msgImg);
            mInBoxItem_.setImageUrl(msgDate);
            mInBoxItem_.setSequence(id_);
            mInBoxItem_.setVideoUrl(linkUrl);
            mInboxInfoArrayList.add(mInBoxItem_);


        }
        mCursor.close();


        return mInboxInfoArrayList;
    }
}
