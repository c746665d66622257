/*
 * Main menu screen with grade buttons, inbox, profile, contact and about entries, plus a
 * navigation drawer. On creation it initialises the CharkhoneSdkApp SDK, opens the local message
 * database and schedules a repeating notification alarm. It also fetches inbox messages from the
 * API, inserting them one per second and refreshing the unread badge. Each time it resumes it
 * rechecks the stored token's subscription and wipes the local session if the server reports it
 * inactive. Login state lives in the "userinfo" preferences, where a phone number of "*" marks a
 * logged-out user.
 */
package com.melvanix.koodakeshegeftangiz.tel.pages;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import okhttp3.ResponseBody;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.melvanix.koodakeshegeftangiz.tel.R;
import com.melvanix.koodakeshegeftangiz.tel.customView.ByekanTextView;
import com.melvanix.koodakeshegeftangiz.tel.customView.GifImageView;
import com.melvanix.koodakeshegeftangiz.tel.network.ApiClient;
import com.melvanix.koodakeshegeftangiz.tel.network.ApiService;
import com.melvanix.koodakeshegeftangiz.tel.service.NotifService;
import com.melvanix.koodakeshegeftangiz.tel.video.LocalDatabase;

import java.io.IOException;
import java.util.Calendar;
import java.util.TimeZone;

import net.jhoobin.jhub.CharkhoneSdkApp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BasicActivity extends AppCompatActivity {
    Animation zoomOutAnimation;
    @BindView(R.id.basic_AboutUs)
    ImageView basicBabyAbutUs;
    @BindView(R.id.basic_CallToUs)
    ImageView basicBabyCalToUs;
    @BindView(R.id.basic_sixthGrade)
    ImageView basicSixthGrade;
    @BindView(R.id.basic_gift)
    GifImageView basicGift;
    @BindView(R.id.basic_inbox)
    ImageView basicInbox;
    @BindView(R.id.inbox_counter)
    TextView inboxCounter;
    @BindView(R.id.bg_basic)
    LinearLayout bgBasic;

    @BindView(R.id.basic_Profile)
    ImageView basicProfile;
    @BindView(R.id.basic_thirdClass)
    ImageView basicThirdClass;
    @BindView(R.id.basic_secondClass)
    ImageView basicSecondClass;
    @BindView(R.id.basic_firstClass)
    ImageView basicFirstClass;
    @BindView(R.id.basic_fifthGrade)
    ImageView basicFifthGrade;
    @BindView(R.id.basic_fourthGrade)
    ImageView basicFourthGrade;
    SharedPreferences userPrefs;
    NavigationView navigationView;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    DrawerLayout drawerLayout;
    ActionBarDrawerToggle drawerToggle;
    Toolbar toolbar;
    String pendingText = "";
    JSONObject cachedJson = null;
    ApiService apiService = null;
    int appId = 0;
    boolean isBusy = false;

    static Handler uiHandler;

    /**
     * Requests inbox messages for app_id and message_id and stores each entry in inboxStore.
     * Retrofit delivers this callback on the main thread, so the Handlers created inside it post
     * the inserts and badge updates there too.
     */
    private void loadInboxMessage(int app_id, int message_id){

        Call<ResponseBody> inboxCall = apiService.getInboxMessage(app_id,message_id);

        inboxCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // A null body is treated as an error reply and is only logged, so nothing is
                // inserted. Any failure while reading or parsing the error body is caught.
                if(response.body() == null){

                    JSONObject jObjError = null;
                    try {
                        jObjError = new JSONObject(response.errorBody().string());
                        Log.e("inbox_jObjError", jObjError.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else{
                    try {

                        String response_text = new String(response.body().bytes());
                        final JSONObject jObj = new JSONObject(response_text);

                        final JSONArray data = jObj.getJSONArray("data");

                        // Entry i is inserted after i seconds. With three entries the inserts run
                        // at 0, 1000 and 2000 ms, each followed by a badge update, so the counter
                        // climbs one step at a time.
                        int delayLength = 1000;
                        for(int i = 0 ; i < data.length() ; i++){

                            Handler handler = new Handler();
                            final int index = i;

                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {

                                        JSONObject jsonObject = data.getJSONObject(index);
                                        int id = jsonObject.getInt("id");
                                        String title = jsonObject.getString("title");
                                        String html = jsonObject.getString("body");
                                        String short_text = jsonObject.getString("short");
                                        // The link is read only when is_link is 1; for every other
                                        // entry an empty string is stored in its place.
                                        if(jsonObject.getInt("is_link") == 1){
                                            String link = jsonObject.getString("link");
                                            inboxStore.insertMessage(title,short_text,"",link,"",id + "","0");
                                        }else
                                            inboxStore.insertMessage(title,short_text,"","","",id + "","0");
                                        updateInboxCounter();

                                    } catch (JSONException e) {
                                        // A malformed entry is skipped without stopping the
                                        // others, since each entry runs in its own Runnable.
                                        e.printStackTrace();
                                    }
                                }
                            }, delayLength * i);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Runs at once, before any delayed insert, so the badge first shows what was
                // already stored.
                updateInboxCounter();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Registers an inexact repeating wake-up alarm that starts NotifService. It is first due at
     * hours:30 in the GMT+5:00 zone and then repeats about every five hours. For example, hours 11
     * gives 11:30 in that zone.
     */
    private void scheduleNotification(Context context, int hours) {

        Intent intent = new Intent(BasicActivity.this, NotifService.class);
        // Request code 0 with no flags yields the same PendingIntent on every call, so the alarm
        // replaces the earlier one instead of adding a second.
        PendingIntent pendingIntent = PendingIntent.getService(BasicActivity.this, 0, intent, 0);

        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        Calendar calendar = Calendar.getInstance();
        TimeZone tz = TimeZone.getTimeZone("GMT+5:00");

        calendar.setTimeZone(tz);
        calendar.set(Calendar.HOUR_OF_DAY, hours);
        // Seconds and milliseconds keep the current time's values, since only the hour and minute
        // are set.
        calendar.set(Calendar.MINUTE, 30);
        // an hour already gone today starts tomorrow, so the alarm does not fire at once
        if (calendar.before(Calendar.getInstance()))
            calendar.add(Calendar.DAY_OF_MONTH, 1);

        // INTERVAL_HOUR * 5 is five hours. The inexact variant lets the system shift delivery so
        // it can batch alarms.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(),AlarmManager.INTERVAL_HOUR * 5,pendingIntent);
    }

    /**
     * Asks the server for the subscription state of the given Authorization value. The stored
     * session is cleared unless the reply has success "true" with status "1". apiService is
     * recreated from the shared Retrofit instance before the call.
     */
    private void checkSubscription(String token) {
        apiService = ApiClient.getRetrofit().create(ApiService.class);
        Call<ResponseBody> subscriptionCall = apiService.getSubscriptionStatus(token);

        subscriptionCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if(response.body() == null){

                    JSONObject jObjError = null;
                    try {
                        jObjError = new JSONObject(response.errorBody().string());
                        Log.e("subscribe_jObjError", jObjError.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }else{
                    try {

                        String response_text = new String(response.body().bytes());
                        JSONObject jObj = new JSONObject(response_text);

                        JSONObject data = jObj.getJSONObject("data");
                        String status = data.getString("status");
                        String success = jObj.getString("success");
                        String message = jObj.getString("message");

                        // success "true" with status "0" clears the session and shows a toast, and
                        // any other status except "1" clears it silently. success "false" also
                        // clears it, while any other success value leaves the session untouched.
                        if(success.equals("true")){
                            // status "1" means the subscription is active
                            if(status.equals("0")){
                                clearUserSession();
                                Toast.makeText(BasicActivity.this, getResources()
                                        .getString(R.string.service_disabled),Toast.LENGTH_SHORT).show();
                            } else if(!status.equals("1")){
                                clearUserSession();
                            }
                        } else if(success.equals("false")){
                            clearUserSession();
                        }
                    } catch (JSONException e) {
                        // A reply missing data, status, success or message throws before any
                        // branch runs, which leaves the session unchanged.
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                Log.e("subscribe_status", String.valueOf(response.body()));

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure is only logged, so an unreachable server never logs the user
                // out.
                Log.e("subscribe_failure", t.toString());
            }
        });
    }

    /**
     * Shows the unread count from inboxStore on the badge, so it must run on the main thread
     * because it touches a view. INVISIBLE rather than GONE keeps the badge's space in the layout.
     */
    final void updateInboxCounter(){

        int unreadItemsCount = inboxStore.countUnread();

        if(unreadItemsCount > 0){
            inboxCounter.setVisibility(View.VISIBLE);
            inboxCounter.setText(unreadItemsCount + "");
        }
        else
            inboxCounter.setVisibility(View.INVISIBLE);
    }

    /**
     * Builds and shows the exit dialog: cancel dismisses it, yes finishes this activity, and rate
     * opens the app's store page.
     */
    private void showExitDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.exit_dialog, null);
        dialogBuilder.setView(dialogView);
        ByekanTextView exitYesBtn = dialogView.findViewById(R.id.exitDialog_Yesbtn);
        ByekanTextView exitCancelBtn = dialogView.findViewById(R.id.exitDialog_Cancelbtn);
        ByekanTextView exitRateBtn = dialogView.findViewById(R.id.exitDialog_Ratebtn);
        ByekanTextView textView = dialogView.findViewById(R.id.exit_dialog_txtBody);
        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();

        exitCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        exitYesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        exitRateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no activity can handle this ACTION_EDIT intent, startActivity throws; the
                // catch then closes the dialog and shows a long toast instead.
                Intent goToMarket = new Intent(Intent.ACTION_EDIT);
                try {
                    goToMarket.setData(Uri.parse("http://cafebazaar.ir/app/air.com.examplestudio.koodakeshegeftangiz"
                            + "/"));
                    startActivity(goToMarket);
                } catch (Exception e2) {
                    alertDialog.dismiss();
                    Toast.makeText(getApplicationContext(), "برای ثبت نظرات خود ابتدا باید برنامه بازار را نصب نمایید!!",
                            Toast.LENGTH_LONG).show();

                }


            }
        });
    }

    /**
     * Opened in onCreate and closed in onDestroy.
     */
    LocalDatabase inboxStore;

    /**
     * Treats any stored phone number other than "*" as logged in. When the key is missing it
     * writes the same logged-out values as clearUserSession, so later reads find an explicit "*".
     */
    private boolean isLoggedIn() {

        userPrefs = getSharedPreferences("userinfo", MODE_PRIVATE);
        SharedPreferences.Editor tokenEditor = userPrefs.edit();
        String phoneNumberCheck = userPrefs.getString("phonNumber", "*");

        if (phoneNumberCheck.equals("*")) {
            tokenEditor.putString("phonNumber", "*");
            tokenEditor.putString("success", "false");
            tokenEditor.putString("token", "");
            tokenEditor.commit();
            return false;
        } else {
            return true;
        }

    }

    /**
     * Resets the session to the logged-out state: phone "*", success "false" and an empty token.
     * commit writes these synchronously before returning.
     */
    private void clearUserSession() {
        userPrefs = getSharedPreferences("userinfo", MODE_PRIVATE);
        SharedPreferences.Editor tokenEditor = userPrefs.edit();

        tokenEditor.putString("phonNumber", "*");
        tokenEditor.putString("success", "false");
        tokenEditor.putString("token", "");
        tokenEditor.commit();
    }

    /**
     * Checks the subscription only when a token is stored; with an empty token there is nothing to
     * verify.
     */
    private void checkUserToken() {

        userPrefs = getSharedPreferences("userinfo", MODE_PRIVATE);
        String token = userPrefs.getString("token", "");

        if (!token.equals("")) {
            String userToken = "bearer " + token;
            checkSubscription(userToken);
        }

    }

    /**
     * Opens the dialler with the support number filled in. If no activity handles ACTION_DIAL, the
     * exception is caught and a toast is shown.
     */
    private void dialSupport() {
        try {
            Uri number = Uri.parse("tel:02155501234");
            Intent i = new Intent(Intent.ACTION_DIAL, number);
            startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.cant_dial_number), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Set by openLessons just before the lessons screen opens. Being static, they keep the last
     * selection even after this activity is gone.
     */
    public static String selectedLessonTitle = "";
    public static int selectedGrade;

    /**
     * Logged-in users go to LessonsActivity with the grade title passed as the "basic" extra.
     * Others are sent to the sign-up screen, and the static selection is left unchanged.
     */
    void openLessons(String lessonTitle, int grade) {

        if (isLoggedIn()) {
            selectedLessonTitle = lessonTitle;
            selectedGrade = grade;
            Intent i = new Intent(BasicActivity.this, LessonsActivity.class);
            i.putExtra("basic", lessonTitle);
            startActivity(i);
        } else
            startActivity(new Intent(this, SignUPVas_Activity.class));

    }

    public void shareText(String title, String toShare) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        // The body joins the share intro, the given text, the source line and the app link, each
        // on its own line.
        sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_text_mataleb) + "\n " + toShare + "\n" + getResources().getString(R.string.share_getfrom) + "\n " + getResources().getString(R.string.app_link));
        startActivity(Intent.createChooser(sendIntent, "ارسال با :"));
    }

    public String[] getSecrets() {
        // This array is passed to CharkhoneSdkApp.initSdk in onCreate.
        return getResources().getStringArray(R.array.secrets);
    }

    /**
     * Back shows the exit dialog instead of closing the screen; the activity finishes only from
     * the dialog's yes button.
     */
    @Override
    public void onBackPressed() {

        showExitDialog();

    }

    @OnClick({R.id.basic_thirdClass, R.id.basic_secondClass, R.id.basic_firstClass, R.id.basic_fifthGrade, R.id.basic_fourthGrade, R.id.basic_AboutUs, R.id.basic_CallToUs, R.id.basic_sixthGrade, R.id.basic_inbox, R.id.basic_Profile})
    public void onViewClicked(View view) {

        // Each grade button passes its title and grade number to openLessons, so the third-class
        // button gives grade 3. The other buttons open their screens directly.
        switch (view.getId()) {
            case R.id.basic_thirdClass:
                openLessons("سوم", 3);
                break;
            case R.id.basic_secondClass:
                openLessons("دوم", 2);
                break;
            case R.id.basic_firstClass:
                openLessons("اول",1);
                break;
            case R.id.basic_fifthGrade:
                openLessons("پنجم",5);
                break;

            case R.id.basic_fourthGrade:
                openLessons("چهارم",4);
                break;

            case R.id.basic_AboutUs:
                startActivity(new Intent(this, AbuteUsActivity.class));
                break;
            case R.id.basic_CallToUs:
                startActivity(new Intent(this, CalltoUsActivity.class));
                break;
            case R.id.basic_sixthGrade:
                openLessons("ششم", 6);
                break;
            case R.id.basic_inbox:
                Intent intent = new Intent(this, InBoxActivity.class);
                startActivity(intent);
                break;
            case R.id.basic_Profile:
                startActivity(new Intent(this, ProfileActivity.class));
                break;

            default:
                break;
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind below, which looks up the bound views in
        // it.
        setContentView(R.layout.slide_basic_activity);

        CharkhoneSdkApp.initSdk(getApplicationContext(),getSecrets());
        this.appId = 202;
        // apiService must exist before the thread below calls loadInboxMessage.
        apiService = ApiClient.getRetrofit().create(ApiService.class);
        overridePendingTransition(R.anim.fade_in,R.anim.fade_out);

        ButterKnife.bind(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        zoomOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_out_animation);
        uiHandler = new Handler();
        // The database must be open before the thread that reads its last message id starts.
        inboxStore = new LocalDatabase(getApplicationContext());
        inboxStore.open();
        // Sets the alarm for 11:30 in the GMT+5:00 zone; see scheduleNotification.
        scheduleNotification(getApplicationContext(), 11);
        toolbar = findViewById(R.id.toolbar);
        navigationView = findViewById(R.id.navigation_menu);
        drawerLayout = findViewById(R.id.drawer);
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.open, R.string.close);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
        basicGift.setGifImageResource(R.drawable.gift);
        basicGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BasicActivity.this, GiftActivity.class);
                startActivity(intent);
            }
        });

        // The last stored message id is read off the main thread. The request is then queued, and
        // its callback returns to the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                int lastId = inboxStore.getLastMessageId();
                Log.e("last inbox id : ", lastId + "");
                loadInboxMessage(200, lastId);
            }
        }).start();

        // The app bar stays hidden, while the drawer toggle is still attached to the toolbar.
        appBarLayout.setVisibility(View.GONE);
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem item) {
                        Intent intent;

                        // Profile, inbox and about break out to the shared startActivity below,
                        // while the other items act directly and return. Every path returns false,
                        // so no menu item stays highlighted as selected.
                        switch (item.getItemId()) {

                            case R.id.nav_callToUs:
                                drawerLayout.closeDrawer(Gravity.START);
                                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                dialSupport();
                                return false;

                            case R.id.nav_profile:
                                drawerLayout.closeDrawer(Gravity.START);
                                intent = new Intent(getApplicationContext(), ProfileActivity.class);
                                break;

                            case R.id.nav_inbox:
                                drawerLayout.closeDrawer(Gravity.START);
                                intent = new Intent(getApplicationContext(), InBoxActivity.class);
                                break;

                            case R.id.nav_abuatUs:
                                drawerLayout.closeDrawer(Gravity.START);
                                intent = new Intent(getApplicationContext(), AbuteUsActivity.class);
                                break;

                            case R.id.nav_share:
                                drawerLayout.closeDrawer(Gravity.START);
                                shareText(getResources().getString(R.string.app_name), getResources().getString(R.string.share_text));
                                return false;
                            case R.id.nav_exit:
                                drawerLayout.closeDrawer(Gravity.START);
                                showExitDialog();
                                return false;

                            default:
                                return false;
                        }
                        startActivity(intent);
                        return false;
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so the badge reflects any change to the stored
        // messages and the subscription is rechecked each time.
        updateInboxCounter();
        checkUserToken();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the database opened in onCreate.
        inboxStore.close();
    }
}
