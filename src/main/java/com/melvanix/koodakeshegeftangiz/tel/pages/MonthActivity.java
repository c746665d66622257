/*
 * Shows a grid of month entries for the grade chosen earlier on BasicActivity, whose lesson title
 * and grade index are copied from its static fields when the activity is created. On create and on
 * every resume, refresh shows the stored grade image and then, on a background thread, either
 * fetches months from the API when the network is up or renders the grade's local table. Each
 * fetched month is downloaded, stored and followed by a re-render on its own thread, so the grid
 * may be rebuilt several times. The grade index picks the table through the same 1 to 6 mapping
 * when rendering and when saving.
 */
package com.melvanix.koodakeshegeftangiz.tel.pages;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.imagecache.core.AppCache;
import com.imagecache.core.ImageSetup;
import com.imagecache.core.util.ImageUtils;
import com.melvanix.koodakeshegeftangiz.tel.R;
import com.melvanix.koodakeshegeftangiz.tel.database.DatabaseHelper;
import com.melvanix.koodakeshegeftangiz.tel.model.LevelInfo;
import com.melvanix.koodakeshegeftangiz.tel.model.SkuInfo;
import com.melvanix.koodakeshegeftangiz.tel.network.ApiClient;
import com.melvanix.koodakeshegeftangiz.tel.network.ApiService;
import com.melvanix.koodakeshegeftangiz.tel.other.NetworkUtils;
import com.melvanix.koodakeshegeftangiz.tel.video.LocalDatabase;
import com.melvanix.koodakeshegeftangiz.tel.video.MonthBitmapAdapter;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MonthActivity extends AppCompatActivity {

    @BindView(R.id.month_grade_img)
    ImageView monthGradeImg;
    @BindView(R.id.month_recycl)
    RecyclerView monthRecycl;

    ArrayList<SkuInfo> monthItems;

    ApiService apiService;
    int gradeIndex = 0;
    ArrayList<LevelInfo> gridItems;
    String parentId;

    @BindView(R.id.progress)
    ProgressBar progressBar;
    Handler mainHandler = null;

    JSONObject jsonData = null;
    AppCache imageHelper;

    LocalDatabase localStore;
    @BindView(R.id.bg_month)
    LinearLayout bgMonth;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_month);
        ButterKnife.bind(this);
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // These are read only here, so changes made later on BasicActivity are not seen until this
        // activity is created again.
        parentId = BasicActivity.selectedLessonTitle;
        gradeIndex = BasicActivity.selectedGrade;

        localStore = new LocalDatabase(getApplicationContext());
        mainHandler = new Handler();
        imageHelper = new AppCache();
        ImageSetup.init(this);

        // The posted runnable runs on the main looper after onCreate returns, so the spinner is
        // shown before any grid arrives.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.VISIBLE);
            }
        });
        // On a first start refresh runs twice, here and again from onResume, which Android calls
        // right after onCreate.
        refresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refresh();
    }

    private void refresh() {
        // With no grade chosen the home screen opens and nothing is looked up.
        if (parentId.equals("")) {
            startActivity(new Intent(this, BasicActivity.class));
            return;
        }
        // The image is keyed by the lesson title and is set on the main thread before any network
        // work starts.
        Bitmap bitmap = localStore.getBasicBitmap(parentId);
        monthGradeImg.setImageBitmap(bitmap);

        // Online: fetch and cache the months; offline: show the cached ones
        new Thread(new Runnable() {
                       @Override
                       public void run() {
                           if (NetworkUtils.isNetworkAvailable(getApplicationContext()))
                               fetchMonths(parentId);
                           else
                               showGridByType(gradeIndex);
                       }
                   }
        ).start();
    }

    /**
     * type is the grade index; it selects which month table is read.
     */
    private void showGridByType(int type) {
        String tableName = "";
        switch (type) {
            case 1:
                tableName = DatabaseHelper.firstMonthIcon;
                break;
            case 2:
                tableName = DatabaseHelper.secondMonthIcon;
                break;
            case 3:
                tableName = DatabaseHelper.thirdMonthIcon;
                break;
            case 4:
                tableName = DatabaseHelper.fourthMonthIcon;
                break;
            case 5:
                tableName = DatabaseHelper.fifthMonthIcon;
                break;
            case 6:
                tableName = DatabaseHelper.sixthMonthIcon;
                break;
            // Any other index leaves the grid unchanged, so the spinner stays visible.
            default:
                return;
        }
        showGrid(tableName);
    }

    /**
     * Whichever thread calls this, the list, adapter and layout manager are all rebuilt on the UI
     * thread on every call.
     */
    private void showGrid(final String table) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                gridItems = new ArrayList<LevelInfo>();
                // The table is read once for the count and then again for each row, so three rows
                // take four reads.
                int count = localStore.getBasicItems(table).size();


                for (int i = 0; i < count; i++) {

                    try {
                        ArrayList<LevelInfo> basicItems = localStore.getBasicItems(table);
                        gridItems.add(basicItems.get(i));

                    } catch (Exception ex) {
                        ex.printStackTrace();
                        // If a later read returns fewer rows, get throws, the loop stops, and the
                        // rows gathered so far are still shown.
                        break;
                    }
                }
                progressBar.setVisibility(View.GONE);
                MonthBitmapAdapter adapter = new MonthBitmapAdapter(getApplicationContext(), gridItems);
                // The grid has four columns.
                monthRecycl.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));
                monthRecycl.setAdapter(adapter);

            }

        });
    }

    /**
     * This is called from the background thread in refresh, and enqueue returns at once, so the
     * thread ends before any response arrives.
     */
    private void fetchMonths(String parentId) {
        monthItems = new ArrayList<>();
        // A new service is built from the shared Retrofit instance on each fetch.
        apiService = ApiClient.getRetrofit().create(ApiService.class);
        Call<ArrayList<SkuInfo>> call = apiService.getLessons(parentId);
        call.enqueue(new Callback<ArrayList<SkuInfo>>() {
            @Override
            public void onResponse(Call<ArrayList<SkuInfo>> call, Response<ArrayList<SkuInfo>> response) {
                // Retrofit on Android runs this callback on the main thread; each image save below
                // starts its own thread. An error status has no body and stores nothing.
                monthItems = response.body();
                for (int i = 0; monthItems != null && i < monthItems.size(); i++) {
                    String title = monthItems.get(i).getName();
                    String id = monthItems.get(i).getId();
                    String url = monthItems.get(i).getCoverImageUrl();

                    // Every fetched month goes to the selected grade's month table.
                    requestByType(gradeIndex, id, title, url);
                }
                // Shows the grade's table now; each save shows it again once it is stored.
                showGridByType(gradeIndex);
            }

            @Override
            public void onFailure(Call<ArrayList<SkuInfo>> call, Throwable t) {
                // On failure the grid shows what is stored, as offline.
                Log.e("DATA", t.toString());
                showGridByType(gradeIndex);
            }
        });
    }

    /**
     * This mapping must stay the same as the one in showGridByType, or months would be saved to
     * one table and read from another.
     */
    private void requestByType(int type, String id, String title, String url) {
        String tableName = "";
        switch (type) {
            case 1:
                tableName = DatabaseHelper.firstMonthIcon;
                break;
            case 2:
                tableName = DatabaseHelper.secondMonthIcon;
                break;
            case 3:
                tableName = DatabaseHelper.thirdMonthIcon;
                break;
            case 4:
                tableName = DatabaseHelper.fourthMonthIcon;
                break;
            case 5:
                tableName = DatabaseHelper.fifthMonthIcon;
                break;
            case 6:
                tableName = DatabaseHelper.sixthMonthIcon;
                break;
            default:
                // Only slots 1 to 6 have a table; any other slot is dropped without a save.
                return;
        }
        saveImage(tableName, id, title, url);
    }

    /**
     * Each month gets its own thread, so saves finish in any order and each finished save triggers
     * a full re-render.
     */
    private void saveImage(final String tableName, final String id, final String title, final String url) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    final Bitmap bitmap = ImageUtils.loadBitmap(url);
                    // The downloaded bitmap is compressed to PNG and encoded as a string, which is
                    // the form updateImage stores.
                    String encodeImage = ImageUtils.encodeImage(bitmap, Bitmap.CompressFormat.PNG, 100);
                    localStore.updateImage(tableName, id, title, encodeImage);
                    // This re-renders from the current gradeIndex field rather than from
                    // tableName.
                    showGridByType(gradeIndex);
                } catch (Exception ex) {
                    // A failed download or store is only logged, so that month is not saved and no
                    // re-render follows from it.
                    ex.printStackTrace();
                }
            }

        });

        thread.start();
    }
}
