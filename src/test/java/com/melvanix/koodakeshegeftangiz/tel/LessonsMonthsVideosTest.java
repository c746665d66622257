package com.melvanix.koodakeshegeftangiz.tel;

import static com.melvanix.koodakeshegeftangiz.tel.ApiStandIn.tap;
import static com.melvanix.koodakeshegeftangiz.tel.ApiStandIn.touch;
import static com.melvanix.koodakeshegeftangiz.tel.ApiStandIn.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.melvanix.koodakeshegeftangiz.tel.database.DatabaseHelper;
import com.melvanix.koodakeshegeftangiz.tel.model.LevelInfo;
import com.melvanix.koodakeshegeftangiz.tel.network.ApiClient;
import com.melvanix.koodakeshegeftangiz.tel.pages.BasicActivity;
import com.melvanix.koodakeshegeftangiz.tel.pages.LessonsActivity;
import com.melvanix.koodakeshegeftangiz.tel.pages.MonthActivity;
import com.melvanix.koodakeshegeftangiz.tel.pages.OpenVideoActivity;
import com.melvanix.koodakeshegeftangiz.tel.pages.SignUPVas_Activity;
import com.melvanix.koodakeshegeftangiz.tel.video.LocalDatabase;

import okhttp3.OkHttpClient;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class LessonsMonthsVideosTest {

    Application app = RuntimeEnvironment.getApplication();
    /**
     * Reads the same database that the app's screens write to.
     */
    LocalDatabase store = new LocalDatabase(app);

    @Before
    public void setUp() throws Exception {
        ApiStandIn.use();
    }

    void signIn() {
        app.getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit().putString("phonNumber", "09121110030").commit();
    }

    void setNetwork(NetworkInfo network) {
        // A null NetworkInfo means there is no active network for any code that asks
        // ConnectivityManager.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
    }

    <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Checks the intent's target before building the screen, so a wrong screen fails with a
        // clear message.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** A tile of a grid, found by its text, once the grid has been laid out. */
    View tile(RecyclerView grid, int textId, String text) throws InterruptedException {
        // A one-element array, because the lambda cannot assign a local variable. If several
        // children match, the last one wins.
        View[] found = new View[1];
        waitUntil(() -> {
            // Advances the looper clock 20 ms on every poll, so delayed posts and layout passes
            // get to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            for (int i = 0; i < grid.getChildCount(); i++) {
                if (((TextView) grid.getChildAt(i).findViewById(textId)).getText().toString().equals(text)) {
                    found[0] = grid.getChildAt(i);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void gradeToLessonToMonthToVideoPlaysOnline() throws Exception {
        signIn();
        BasicActivity home = Robolectric.setupActivity(BasicActivity.class);
        tap(home.findViewById(R.id.basic_firstClass));
        LessonsActivity lessons = open(LessonsActivity.class, shadowOf(home).getNextStartedActivity());
        RecyclerView lessonTiles = lessons.findViewById(R.id.lessons_recycl);
        // The first grade has four lesson tiles.
        assertEquals(4, lessonTiles.getAdapter().getItemCount());
        tap(tile(lessonTiles, R.id.lessonRow_Title, "ریاضی").findViewById(R.id.lessonRow_Img));
        assertEquals("ریاضی", LessonsActivity.selectedLesson);

        // This screen is started through the application, so its intent is read from the app's
        // shadow.
        MonthActivity months = open(MonthActivity.class, shadowOf(app).getNextStartedActivity());
        assertNotNull(((ImageView) months.findViewById(R.id.month_grade_img)).getDrawable());
        // For these stored month rows, the imageUrl field holds the string "true" or "false". The
        // test waits until the sync has marked the first two first-month rows "true".
        waitUntil(() -> {
            List<LevelInfo> stored = store.getBasicItems(DatabaseHelper.firstMonthIcon);
            return stored.get(0).getImageUrl().equals("true") && stored.get(1).getImageUrl().equals("true");
        });
        List<LevelInfo> stored = store.getBasicItems(DatabaseHelper.firstMonthIcon);
        // The third first-month row and the first second-month row stay "false".
        assertEquals("false", stored.get(2).getImageUrl());
        assertEquals("false", store.getBasicItems(DatabaseHelper.secondMonthIcon).get(0).getImageUrl());
        RecyclerView monthTiles = months.findViewById(R.id.month_recycl);
        tap(tile(monthTiles, R.id.monthRow_month, "آذر").findViewById(R.id.monthRow_img));
        // A month whose row is "false" only shows the coming-soon toast; a "true" month opens the
        // video list.
        assertEquals("بزودی !!", ShadowToast.getTextOfLatestToast());
        tap(tile(monthTiles, R.id.monthRow_month, "مهر").findViewById(R.id.monthRow_img));

        OpenVideoActivity videos = open(OpenVideoActivity.class, shadowOf(app).getNextStartedActivity());
        RecyclerView videoList = videos.findViewById(R.id.video_lists);
        // Waits for the second row before checking: three videos, the second with size text
        // "6144".
        View second = tile(videoList, R.id.videoRow_number, "2");
        assertEquals(3, videoList.getAdapter().getItemCount());
        assertEquals("6144", ((TextView) second.findViewById(R.id.videoRow_size)).getText().toString());
        // The fetched video URLs are also stored under grade, lesson and month.
        assertEquals(3, store.getVideoUrls("اول", "ریاضی", "مهر").size());

        // the row tap shows the size without a request of its own on the main thread
        List<URI> mainThreadRequests = new ArrayList<>();
        // Wraps the default ProxySelector so that every URI selected on the main-looper thread is
        // recorded. Calls are delegated, so connections behave as before, and the finally block
        // restores the old selector for the tests that follow.
        ProxySelector proxies = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            public List<Proxy> select(URI uri) {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    mainThreadRequests.add(uri);
                }
                return proxies.select(uri);
            }

            public void connectFailed(URI uri, SocketAddress address, IOException e) {
                proxies.connectFailed(uri, address, e);
            }
        });
        try {
            touch(videoList, tile(videoList, R.id.videoRow_number, "1"));
        } finally {
            ProxySelector.setDefault(proxies);
        }
        // An empty list means touching the row made no request from the main thread.
        assertEquals(List.of(), mainThreadRequests);
        String first = "http://localhost:" + ApiStandIn.port + "/files/g1.mehr.math-1.mp4";
        assertEquals(first, text(videos, R.id.videoUrl));
        assertEquals("4096", text(videos, R.id.fileSize));
        ShadowVideoView player = shadowOf((VideoView) videos.findViewById(R.id.video_videoView));
        // Waits until the player has been given the URI, then fakes the prepared event, after
        // which the shadow reports START.
        waitUntil(() -> first.equals(player.getVideoURIString()));
        player.getOnPreparedListener().onPrepared(null);
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        VideoView view = videos.findViewById(R.id.video_videoView);
        // After completion, the play button must make the video view visible again.
        player.getOnCompletionListener().onCompletion(null);
        tap(videos.findViewById(R.id.play_videoBtn));
        waitUntil(() -> view.getVisibility() == View.VISIBLE);
        videos.onBackPressed();
        // Back stops playback.
        assertEquals(ShadowVideoView.STOP, player.getCurrentVideoState());
    }

    @Test
    public void errorStatusOrFailedCallShowsTheStoredMonthsAndKeepsTheVideoScreen() throws Exception {
        // Set directly, because the screens are built without the earlier screens that would set
        // them.
        BasicActivity.selectedLessonTitle = "اول";
        BasicActivity.selectedGrade = 1;
        LessonsActivity.selectedLesson = "ریاضی";
        // The first server answers every call with an error status through a path it does not
        // serve. Port 1 has nothing listening, so calls there fail outright. In both cases the
        // stored month tiles show and the progress bar is GONE.
        String errorStatus = ApiClient.apiBaseUrl + "missing/";
        for (String server : new String[]{errorStatus, "http://localhost:1/"}) {
            ApiClient.apiBaseUrl = server;
            // Cleared on each switch so the new base URL is not paired with the old client.
            ApiClient.retrofit = null;
            MonthActivity months = Robolectric.buildActivity(MonthActivity.class,
                    new Intent(app, MonthActivity.class).putExtra("basic", "اول")).setup().get();
            tile(months.findViewById(R.id.month_recycl), R.id.monthRow_month, "مهر");
            assertEquals(View.GONE, months.findViewById(R.id.progress).getVisibility());
        }

        ApiClient.apiBaseUrl = errorStatus;
        ApiClient.retrofit = null;
        AtomicBoolean answered = new AtomicBoolean();
        ((OkHttpClient) ApiClient.getRetrofit().callFactory()).dispatcher().setIdleCallback(() -> answered.set(true));
        OpenVideoActivity videos = Robolectric.buildActivity(OpenVideoActivity.class, new Intent(app, OpenVideoActivity.class)
                .putExtra("grade", "اول").putExtra("month", "مهر")).setup().get();
        waitUntil(answered::get);
        // Delivers the posted response; the list still has no adapter, and the screen stays open.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(((RecyclerView) videos.findViewById(R.id.video_lists)).getAdapter());
    }

    @Test
    public void offlineShowsWhatIsStoredAndPlayButtonPlaysTheShownUrl() throws Exception {
        // Kept so the test can go back online later.
        NetworkInfo online = ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        setNetwork(null);
        BasicActivity.selectedLessonTitle = "اول";
        BasicActivity.selectedGrade = 1;
        LessonsActivity.selectedLesson = "ریاضی";
        MonthActivity months = Robolectric.buildActivity(MonthActivity.class,
                new Intent(app, MonthActivity.class).putExtra("basic", "اول")).setup().get();
        RecyclerView monthTiles = months.findViewById(R.id.month_recycl);
        // Offline, with nothing stored, even the month that opens videos online only shows the
        // coming-soon toast.
        tap(tile(monthTiles, R.id.monthRow_month, "مهر").findViewById(R.id.monthRow_img));
        assertEquals("بزودی !!", ShadowToast.getTextOfLatestToast());

        Intent mehr = new Intent(app, OpenVideoActivity.class).putExtra("grade", "اول").putExtra("month", "مهر");
        OpenVideoActivity nothingStored = Robolectric.buildActivity(OpenVideoActivity.class, mehr).setup().get();
        // With no stored videos offline, a dialog asks to turn on the internet, and its button
        // finishes the screen.
        View dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        assertEquals(app.getString(R.string.notFound_turnOnInternet),
                ((TextView) dialog.findViewById(R.id.dialog_txtBody)).getText().toString());
        tap(dialog.findViewById(R.id.dialog_btn));
        assertTrue(nothingStored.isFinishing());

        String url = "http://localhost:" + ApiStandIn.port + "/files/g1.mehr.math-2.mp4";
        // Seeds one stored video. The list then has one row, and the URL and size fields show that
        // video.
        store.insertVideoUrl("اول", "ریاضی", "مهر", "2", url, "test", 6144);
        OpenVideoActivity videos = Robolectric.buildActivity(OpenVideoActivity.class, mehr).setup().get();
        RecyclerView videoList = videos.findViewById(R.id.video_lists);
        assertEquals(1, videoList.getAdapter().getItemCount());
        assertEquals(url, text(videos, R.id.videoUrl));
        assertEquals("6144", text(videos, R.id.fileSize));

        touch(videoList, tile(videoList, R.id.videoRow_number, "2"));
        // Without a stored phone, touching a row leads to sign-up instead of playing.
        assertEquals(SignUPVas_Activity.class.getName(),
                shadowOf(videos).getNextStartedActivity().getComponent().getClassName());

        // Once signed in and online again, the play button plays the URL shown on screen.
        signIn();
        setNetwork(online);
        tap(videos.findViewById(R.id.play_videoBtn));
        ShadowVideoView player = shadowOf((VideoView) videos.findViewById(R.id.video_videoView));
        waitUntil(() -> url.equals(player.getVideoURIString()));
    }
}
