/*
 * Lists the videos for one grade, month and lesson and plays the one the user picks. onCreate
 * reads grade and month from the intent extras and the lesson from LessonsActivity.selectedLesson.
 * checkInternetAndLoad then either fetches the list from the server through loadVideos, which also
 * saves each mp4 entry in LocalDatabase, or reads the saved entries back through loadOfflineVideos
 * when no network is available. A row tap or the play button sets currentUrl; playback starts only
 * if the user is logged in and ConnectionCheckTask confirms a working connection. Pausing or going
 * back stops playback and closes the page.
 */
package com.melvanix.koodakeshegeftangiz.tel.pages;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import okhttp3.ResponseBody;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.util.AppCache;
import com.common.util.recycler.RecyclerItemClickListener;
import com.melvanix.koodakeshegeftangiz.tel.R;
import com.melvanix.koodakeshegeftangiz.tel.model.ContentDetail;
import com.melvanix.koodakeshegeftangiz.tel.customView.ByekanTextView;
import com.melvanix.koodakeshegeftangiz.tel.network.ApiClient;
import com.melvanix.koodakeshegeftangiz.tel.network.ApiService;
import com.melvanix.koodakeshegeftangiz.tel.other.NetworkUtils;
import com.melvanix.koodakeshegeftangiz.tel.video.LocalDatabase;
import com.melvanix.koodakeshegeftangiz.tel.video.VideoListAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OpenVideoActivity extends AppCompatActivity {

    @BindView(R.id.video_lists)
    RecyclerView videoLists;
    @BindView(R.id.show_video_layout)
    LinearLayout showVideoLayout;
    @BindView(R.id.video_videoView)
    VideoView videoVideoView;
    @BindView(R.id.videoProgress)
    ProgressBar videoProgress;
    @BindView(R.id.play_videoBtn)
    ImageView playVideoBtn;
    @BindView(R.id.videoUrl)
    TextView videoUrl;
    @BindView(R.id.fileSize)
    TextView fileSize;
    @BindView(R.id.seekbar_audio)
    SeekBar seekbarAudio;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.videoProgressLayout)
    LinearLayout videoProgressLayout;
    /**
     * Store that loadVideos writes each listed mp4 entry to, so the offline path can show the same
     * entries later without a network.
     */
    LocalDatabase videoStore;
    /**
     * Set once in onCreate and passed unchanged to whichever load runs, so the online and offline
     * lists use the same key.
     */
    String grade,month,lessonName;
    /**
     * Rows shown in videoLists; the adapter gets this same list, and tap handlers index it by
     * adapter position, so its order must match what the adapter shows.
     */
    ArrayList<ContentDetail> videoItems;
    /**
     * URL the next playback uses: a row tap sets it from the tapped item, and the play button sets
     * it from the videoUrl label; ConnectionCheckTask reads it only after its check finishes.
     */
    public String currentUrl = "";
    MediaController mediaController = null;
    /**
     * Created in onCreate and reused by every playInPlayer call; it is dismissed in onPrepared, or
     * by handleConnectionResult when starting playback throws.
     */
    ProgressDialog progressDialog = null;
    /**
     * Holds the whole server answer first, then each entry of video_urls in turn while loadVideos
     * walks them.
     */
    JSONObject currentJson = null;
    AppCache appCache;
    ApiService videoApi;
    /**
     * Row id from the most recent insertVideoUrl call; each insert overwrites the previous value.
     */
    long insertedId ;
    /**
     * Pending list request, kept so onBackPressed can cancel it; it stays null when the offline
     * path was taken.
     */
    Call<ResponseBody> request = null;
    AudioManager audioManager;
    Handler handler;

    /**
     * Opens a connection to url and returns its Content-Length value. HttpURLConnection gives -1
     * when the server sends no length or the length does not fit in an int, and so does a url that
     * can't be opened. The caller blocks until the connection is made.
     */
    private int fetchFileSize(String url){
        // allows the blocking size request on the calling thread
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        HttpURLConnection urlConnection = null ;
        try {
            URL siteUrl = new URL(url);
            urlConnection = (HttpURLConnection) siteUrl.openConnection();
            urlConnection.connect();
        } catch (Exception e) {
            Log.e("output Steem",e.toString());
        }
        // A URL that can't be parsed or opened never gets a connection object, so -1 is returned
        // without reading a header.
        if (urlConnection == null)
            return -1;
        int contentLength = urlConnection.getContentLength();
        urlConnection.disconnect();
        return contentLength;
    }

    /**
     * Requests the video list for grade, month and lessonName. Only mp4 entries are kept; each is
     * stored in videoStore and shown in videoLists. videoItems is cleared first so a reload does
     * not append to the previous list. A failed call, or an answer that can't be read, finishes
     * the activity.
     */
    private void loadVideos(final String grade, final String month, final String lessonName) {
        // Builds the service from ApiClient's shared Retrofit instance on each load.
        videoApi = ApiClient.getRetrofit().create(ApiService.class);
        videoItems.clear();
        request = videoApi.getVideoUrl(grade, month, lessonName);
        request.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Retrofit leaves body null for an unsuccessful status; that case is handled by
                // the else branch, which reads errorBody instead.
                if (response.body() != null) {
                    try {
                        videoProgressLayout.setVisibility(View.GONE);
                        playVideoBtn.setVisibility(View.VISIBLE);
                        // Reads the whole body at once and decodes it with the platform default
                        // charset.
                        String s = new String(response.body().bytes());
                        currentJson = new JSONObject(s);
                        String file_type;
                        JSONArray videoUrls = currentJson.getJSONArray("video_urls");
                        // The first entry's URL is shown before filtering, so the label has a
                        // value even when no entry is an mp4; an empty video_urls array makes
                        // getJSONObject(0) throw, which leads to finish() below.
                        currentJson = videoUrls.getJSONObject(0);
                        videoUrl.setText(currentJson.getString("url"));
                        for (int i = 0; i < videoUrls.length(); i++) {
                            ContentDetail video = new ContentDetail();
                            currentJson = videoUrls.getJSONObject(i);
                            String fileUrl = currentJson.getString("url");
                            // only mp4 links are listed
                            file_type = fileUrl.substring(fileUrl.lastIndexOf('.') + 1);
                            // The comparison is case-sensitive: ".../lesson1.mp4" yields "mp4" and
                            // is kept, ".../lesson1.MP4" is skipped, and a URL with no dot yields
                            // the whole URL and is skipped.
                            if (file_type.equals("mp4")) {
                                String number = currentJson.getString("number");
                                // One blocking size request per mp4 entry, so the list appears
                                // only after every size is known; -1 is stored when the server
                                // gives no length.
                                int videoSize = fetchFileSize(fileUrl);
                                Log.e("VideoUrl", currentJson.toString());
                                video.setCode(grade);
                                video.setSubtitle(lessonName);
                                video.setTitle(month);
                                // The entry number goes into the image URL field and the size into
                                // sequence; both tap handlers read the size back through
                                // getSequence.
                                video.setImageUrl(number);
                                video.setVideoUrl(fileUrl);
                                video.setSequence(videoSize);
                                videoItems.add(video);
                                // Saved under grade, lesson and month in the same argument order
                                // that loadOfflineVideos passes to getVideoUrls, so the offline
                                // query finds these rows.
                                insertedId = videoStore.insertVideoUrl(grade, lessonName, month, number, fileUrl, "test", videoSize);
                                // After the loop both labels show the last mp4 entry, and the play
                                // button plays that entry until a row is tapped.
                                videoUrl.setText(fileUrl);
                                fileSize.setText(videoSize + "");
                            }
                        }
                        VideoListAdapter adapter = new VideoListAdapter(getApplicationContext(), videoItems);
                        // A one-column grid, so the rows stack vertically.
                        videoLists.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
                        videoLists.setAdapter(adapter);
                        // A tap stops any playing video and shows the tapped URL and the size
                        // fetched with the list. Playback then starts only for a logged-in user;
                        // anyone else is sent to sign-up.
                        videoLists.addOnItemTouchListener(new RecyclerItemClickListener(getApplication(), videoLists, new RecyclerItemClickListener.ItemClickCallback() {
                            @Override
                            public void onItemClick(View view, int position) {
                                // Only a playing video is stopped here; a paused one is left in
                                // the view.
                                if (videoVideoView.isPlaying()) {
                                    videoVideoView.stopPlayback();
                                    mediaController = null;
                                }
                                currentUrl = videoItems.get(position).getVideoUrl();
                                videoUrl.setText(currentUrl);
                                int size = videoItems.get(position).getSequence();
                                fileSize.setText(size + "");
                                if (isUserLoggedIn()) {
                                    new ConnectionCheckTask().execute();
                                } else {
                                    Intent intent = new Intent(OpenVideoActivity.this, SignUPVas_Activity.class);
                                    startActivity(intent);
                                }
                            }

                            @Override
                            public void onLongItemClick(View view, int position) {
                            }

                        }));

                    } catch (IOException e) {
                        // IOException comes from reading the body; JSONException comes from a
                        // missing video_urls, url or number key. Either one closes the activity.
                        finish();
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        finish();
                    }
                } else {
                    try {
                        // The activity closes only when the error body can't be read or isn't
                        // JSON; a JSON error body leaves the page open with the progress layout
                        // still visible.
                        JSONObject jObjError = new JSONObject(response.errorBody().string());

                    } catch (JSONException e) {
                        e.printStackTrace();
                        finish();
                    } catch (IOException e) {
                        e.printStackTrace();
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Retrofit also reports cancellation here, so the cancel in onBackPressed ends up
                // in the same finish().
                t.printStackTrace();
                finish();
            }
        });

    }

    /**
     * Before KitKat the URL goes to any app that accepts video/mp4; from KitKat on it plays in
     * videoVideoView. If no app can take the intent, startActivity throws, and
     * handleConnectionResult catches that.
     */
    private void playVideo(String currentUrl) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            Uri src = Uri.parse( currentUrl) ;
            Intent intent = new Intent(Intent.ACTION_VIEW, src);
            intent.setDataAndType(src, "video/mp4");
            startActivity(intent);
        } else {
            playInPlayer(currentUrl);
        }
    }

    /**
     * Offline counterpart of loadVideos, with the same tap behaviour. With no stored entries it
     * hides the progress layout and shows the no-internet dialog, whose button closes the
     * activity; any exception while filling the list also closes it.
     */
    private void loadOfflineVideos(final String grade, final String month, final String lessonName) {
        LocalDatabase store = new LocalDatabase(getApplicationContext());
        int size = store.getVideoUrls(grade, lessonName, month).size();
        try {
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    // The query runs again on every pass and item i is taken from the fresh
                    // result, so the store must return rows in the same order each time.
                    ArrayList<ContentDetail> al = store.getVideoUrls(grade, lessonName, month);
                    videoItems.add(al.get(i));
                    // As in loadVideos, the labels end up showing the last stored entry, which is
                    // what the play button plays.
                    videoUrl.setText(videoItems.get(i).getVideoUrl());
                    fileSize.setText(videoItems.get(i).getSequence() + "");
                }
                videoProgressLayout.setVisibility(View.GONE);
                VideoListAdapter adapter = new VideoListAdapter(getApplicationContext(), videoItems);
                videoLists.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
                videoLists.setAdapter(adapter);
                videoLists.addOnItemTouchListener(new RecyclerItemClickListener(getApplication(), videoLists, new RecyclerItemClickListener.ItemClickCallback() {

                    @Override
                    public void onItemClick(View view, int position) {
                        // Unlike the online list, playback is stopped on every tap, whether or not
                        // a video is playing.
                        videoVideoView.stopPlayback();
                        mediaController = null;
                        currentUrl = videoItems.get(position).getVideoUrl();
                        int size = videoItems.get(position).getSequence();
                        fileSize.setText(size+"");
                        videoUrl.setText(currentUrl);
                        if (isUserLoggedIn()) {
                            new ConnectionCheckTask().execute();
                        } else {
                            Intent intent = new Intent(OpenVideoActivity.this, SignUPVas_Activity.class);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onLongItemClick(View view, int position) {

                    }
                }));
            } else {
                videoProgressLayout.setVisibility(View.GONE);
                showNoInternetDialog();
            }
        } catch (Exception e) {
            Log.e("video url offline :", e.toString());
            finish();
        }

    }

    /**
     * Shows a wait dialog, points videoVideoView at the URL with a new MediaController, and starts
     * playback once the video is prepared. When playback completes the view is hidden and the play
     * button shown again.
     */
    private void playInPlayer(String videoUrl) {
        playVideoBtn.setVisibility(View.INVISIBLE);
        videoVideoView.setVisibility(View.VISIBLE);
        // Back can't dismiss the wait dialog; its button closes the whole activity.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("درحال دریافت اطلاعات ...");
        progressDialog.setTitle("لطفا منتظر بمانید");
        progressDialog.setButton(DialogInterface.BUTTON_POSITIVE, "انصراف", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        progressDialog.show();
        // A failure here is only logged; the user is not told.
        try {
            mediaController = new MediaController(OpenVideoActivity.this);
            mediaController.setAnchorView(videoVideoView);
            Uri video = Uri.parse(videoUrl);
            videoVideoView.setMediaController(mediaController);
            videoVideoView.setVideoURI(video);
        } catch (Exception e) {
            Log.e("Error", e.getMessage());
            e.printStackTrace();
        }

        videoVideoView.requestFocus();
        videoVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // The wait dialog stays up through buffering and closes just before the first
                // frame plays.
                progressDialog.dismiss();
                videoVideoView.start();
            }
        });
        videoVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                videoVideoView.setVisibility(View.INVISIBLE);
                playVideoBtn.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Picks the source once, at start: with a network the server list loads on a new thread,
     * otherwise the stored list loads on the calling thread.
     */
    private void checkInternetAndLoad() {
        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    loadVideos(grade, month, lessonName);
                }
            }).start();
        } else {
            loadOfflineVideos(grade, month, lessonName);
        }
    }

    /**
     * Shows the shared custom dialog with the error title and the turn-on-internet text. Its
     * button closes the dialog and then the activity.
     */
    private void showNoInternetDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.custum_dialog, null);
        dialogBuilder.setView(dialogView);
        Button btn = dialogView.findViewById(R.id.dialog_btn);
        ByekanTextView title = dialogView.findViewById(R.id.dialog_title);
        ByekanTextView body = dialogView.findViewById(R.id.dialog_txtBody);
        title.setText(getResources().getString(R.string.error_title));
        body.setText(getResources().getString(R.string.notFound_turnOnInternet));
        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.cancel();
                finish();
            }
        });
    }

    /**
     * Any stored phonNumber other than the "*" default counts as logged in. When none is stored,
     * the "*" marker, success "false" and a cleared token are written back with commit(), which
     * saves synchronously, before returning false.
     */
    private boolean isUserLoggedIn() {
        SharedPreferences sp = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        String number = sp.getString("phonNumber", "*");
        if (number.equals("*")) {
            editor.putString("phonNumber", "*");
            editor.putString("success", "false");
            editor.putString("token", "");
            editor.commit();
            return false;
        } else {
            return true;
        }
    }
    @Override
    public void onBackPressed() {
        // The default back handling finishes the activity; the playback stop and request cancel
        // that follow tidy up after it.
        super.onBackPressed();
        try {
            videoVideoView.stopPlayback();
            mediaController = null;
            // request is null when the offline path was taken; the resulting exception is caught
            // below.
            if (request.isExecuted()) {
                request.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

    /**
     * The helpers and videoItems must exist before checkInternetAndLoad, because the offline path
     * fills videoItems on this same thread right away.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_video);
        ButterKnife.bind(this);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Bundle bundle = getIntent().getExtras();
        // Missing extras fall back to a fixed default grade and month.
        grade = bundle.getString("grade","اول");
        month = bundle.getString("month", "مهر");
        // The lesson comes from a static field of LessonsActivity, so it must be set before this
        // page opens.
        lessonName = LessonsActivity.selectedLesson;
        videoStore = new LocalDatabase(getApplicationContext());
        appCache = new AppCache();
        videoItems = new ArrayList<ContentDetail>();
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        mediaController = new MediaController(this);
        progressDialog = new ProgressDialog(this);
        handler = new Handler();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    videoProgressLayout.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
        // videoUrl still holds its layout text at this point, so the play button shows only if the
        // layout gives the label a non-empty value.
        currentUrl = videoUrl.getText().toString();
        if (currentUrl.equals("")) {
            playVideoBtn.setVisibility(View.INVISIBLE);
        } else {
            playVideoBtn.setVisibility(View.VISIBLE);
        }
        checkInternetAndLoad();
        // Both start hidden, and nothing in this class makes them visible.
        seekbarAudio.setVisibility(View.INVISIBLE);
        textView.setVisibility(View.INVISIBLE);
        // The bar's range matches the music stream's maximum volume. Each move sets that volume
        // directly with flags 0, so no system volume panel appears.
        seekbarAudio.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        seekbarAudio.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                textView.setText("Media Volume : " + i);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, i, 0);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any playback before the view goes away.
        videoVideoView.stopPlayback();
        mediaController = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Finishing here means that leaving the page in any way, including opening sign-up, closes
        // it; coming back starts over from the list.
        videoVideoView.stopPlayback();
        mediaController = null;
        finish();
    }

    /**
     * Plays the URL in the label: the last listed entry, or the last tapped row. It goes through
     * the same login and connection check as a row tap.
     */
    @OnClick(R.id.play_videoBtn)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.play_videoBtn:
                playVideoBtn.setVisibility(View.INVISIBLE);
                currentUrl = videoUrl.getText().toString();
                if (isUserLoggedIn()) {
                    new ConnectionCheckTask().execute();
                } else {
                    Intent intent = new Intent(OpenVideoActivity.this, SignUPVas_Activity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Checks reachability off the main thread, then back on the main thread plays currentUrl or
     * shows the no-internet dialog. currentUrl is read when the check ends, so a tap while it runs
     * changes what plays.
     */
    private class ConnectionCheckTask extends AsyncTask<String , Void,Boolean> {
        protected Boolean doInBackground(String... params) {
            return checkConnection(params);
        }

        protected void onPostExecute(Boolean result) {
            handleConnectionResult(result);
        }

        private void handleConnectionResult(Boolean result) {
            if(result == true){
                try {
                    playVideo(currentUrl);
                }
                catch (Exception e){
                    // A failure to start playback is handled like a lost connection, and the play
                    // button is restored so the user can retry.
                    showNoInternetDialog();
                    playVideoBtn.setVisibility(View.VISIBLE);
                    progressDialog.dismiss();
                }
            }
            else{
                showNoInternetDialog();
            }
        }

        /**
         * Called before the task is executed
         */
        protected void onPreExecute() {
            super.onPreExecute();
        }
        /**
         * Checks the internet connection
         *
         * @param params
         * @return true if internet is available
         */
        protected Boolean checkConnection(String... params) {
            ConnectivityManager cm =
                    (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo networkInfo = cm.getActiveNetworkInfo();

            // if the network is connected
            if (networkInfo != null && networkInfo.isConnected()) {
                try {
                    // An active network alone isn't enough: a request to a fixed public host must
                    // finish with HTTP 200, and any other status counts as offline.
                    URL url = new URL("http://www.google.com");
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    // Only connecting is limited to 3000 ms; no read timeout is set for the
                    // response.
                    connection.setConnectTimeout(3000);
                    connection.connect();
                    int responseCode = connection.getResponseCode();
                    connection.disconnect();

                    if (responseCode == HttpURLConnection.HTTP_OK)
                        return true;
                    else
                        return false;

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            // Reached when there is no active network or when the request throws.
            return false;
        }
    }
}
