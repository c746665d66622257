package com.melvanix.koodakeshegeftangiz.tel;

import static com.melvanix.koodakeshegeftangiz.tel.ApiStandIn.tap;
import static com.melvanix.koodakeshegeftangiz.tel.ApiStandIn.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvanix.koodakeshegeftangiz.tel.pages.AbuteUsActivity;
import com.melvanix.koodakeshegeftangiz.tel.pages.BasicActivity;
import com.melvanix.koodakeshegeftangiz.tel.pages.CalltoUsActivity;
import com.melvanix.koodakeshegeftangiz.tel.pages.GiftActivity;
import com.melvanix.koodakeshegeftangiz.tel.pages.InBoxActivity;
import com.melvanix.koodakeshegeftangiz.tel.pages.LessonsActivity;
import com.melvanix.koodakeshegeftangiz.tel.pages.ProfileActivity;
import com.melvanix.koodakeshegeftangiz.tel.pages.SignUPVas_Activity;
import com.melvanix.koodakeshegeftangiz.tel.service.NotifService;
import com.melvanix.koodakeshegeftangiz.tel.video.LocalDatabase;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    Application app;

    @Before
    public void setUp() throws Exception {
        ApiStandIn.use();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * The keys, spelled as written, must match the ones the app reads. commit writes
     * synchronously, so the values are in place before the next tap.
     */
    void signIn(String phone, String token) {
        app.getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit()
                .putString("phonNumber", phone).putString("success", "true").putString("token", token).commit();
    }

    String startedClass(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so successive calls check the
        // started screens in order. If nothing was started it returns null, and getComponent then
        // throws.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    void opens(Activity from, Class<? extends Activity> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(screen, next).setup();
    }

    @Test
    public void gradeTileOpensLessonsWhenSignedInElseSignUp() {
        BasicActivity home = Robolectric.setupActivity(BasicActivity.class);
        tap(home.findViewById(R.id.basic_firstClass));
        // With no phone stored, a grade tile leads to sign-up instead of lessons.
        assertEquals(SignUPVas_Activity.class.getName(), startedClass(home));

        // An empty token is enough for this check; the tile goes on to lessons once these
        // preferences are set.
        signIn("09121110010", "");
        tap(home.findViewById(R.id.basic_thirdClass));
        Intent lessons = shadowOf(home).getNextStartedActivity();
        assertEquals(LessonsActivity.class.getName(), lessons.getComponent().getClassName());
        // The third tile passes its grade title as the "basic" extra and also sets the static
        // selections that later screens read.
        assertEquals("سوم", lessons.getStringExtra("basic"));
        assertEquals("سوم", BasicActivity.selectedLessonTitle);
        assertEquals(3, BasicActivity.selectedGrade);
    }

    @Test
    public void subscriptionCheckKeepsOrEndsTheSignIn() throws Exception {
        String token = ApiStandIn.signUp("09121110011");
        signIn("09121110011", token);
        ActivityController<BasicActivity> home = Robolectric.buildActivity(BasicActivity.class).setup();
        // setup triggers the check; waitForCalls lets its response reach the main thread before
        // the preferences are read.
        ApiStandIn.waitForCalls();
        SharedPreferences userInfo = app.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        // The "*" default tells a removed key apart from a stored value.
        assertEquals("09121110011", userInfo.getString("phonNumber", "*"));

        ApiStandIn.post("users/unsubscribe", "{\"phoneNumber\":\"09121110011\"}");
        home.pause().resume();
        ApiStandIn.waitForCalls();
        assertEquals("*", userInfo.getString("phonNumber", ""));
        assertEquals(app.getString(R.string.service_disabled), ShadowToast.getTextOfLatestToast());

        signIn("09121110011", "unknown");
        home.pause().resume();
        ApiStandIn.waitForCalls();
        assertEquals("*", userInfo.getString("phonNumber", ""));
    }

    @Test
    public void inboxSyncStoresNewMessagesAndShowsTheUnreadBadge() throws Exception {
        BasicActivity home = Robolectric.setupActivity(BasicActivity.class);
        TextView badge = home.findViewById(R.id.inbox_counter);
        // the fetched messages are stored a second apart
        waitUntil(() -> badge.getVisibility() == View.VISIBLE && badge.getText().toString().equals("1"));
        // Advances the looper clock one second so that the second message is stored and the badge
        // reads "2".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("2", badge.getText().toString());
        LocalDatabase store = new LocalDatabase(app);
        assertEquals(2, store.getMessages().size());
        assertEquals(2, store.getLastMessageId());

        // With everything marked read, a fresh home screen syncs again. The message count staying
        // at 2 shows the already stored messages were not added twice, and the badge stays
        // INVISIBLE.
        store.markAllRead();
        ActivityController<BasicActivity> again = Robolectric.buildActivity(BasicActivity.class).setup();
        ApiStandIn.waitForCalls();
        assertEquals(2, store.getMessages().size());
        assertEquals(View.INVISIBLE, again.get().findViewById(R.id.inbox_counter).getVisibility());
    }

    @Test
    public void homeOpensItsScreensAndTheDrawerItems() {
        BasicActivity home = Robolectric.setupActivity(BasicActivity.class);
        tap(home.findViewById(R.id.basic_AboutUs));
        opens(home, AbuteUsActivity.class);
        tap(home.findViewById(R.id.basic_CallToUs));
        opens(home, CalltoUsActivity.class);
        tap(home.findViewById(R.id.basic_gift));
        opens(home, GiftActivity.class);
        assertNotNull(((ImageView) home.findViewById(R.id.basic_gift)).getDrawable());
        tap(home.findViewById(R.id.basic_Profile));
        // Profile is only checked by class name, without building the screen.
        assertEquals(ProfileActivity.class.getName(), startedClass(home));

        NavigationView drawer = home.findViewById(R.id.navigation_menu);
        // performIdentifierAction runs the drawer's item handler just as tapping the item would.
        drawer.getMenu().performIdentifierAction(R.id.nav_callToUs, 0);
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:02155501234", dial.getDataString());
        drawer.getMenu().performIdentifierAction(R.id.nav_inbox, 0);
        assertEquals(InBoxActivity.class.getName(), startedClass(home));
        drawer.getMenu().performIdentifierAction(R.id.nav_share, 0);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share goes through a chooser, and the actual share intent travels inside it as
        // EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(app.getString(R.string.share_text)));
        drawer.getMenu().performIdentifierAction(R.id.nav_exit, 0);
        // Exit from the drawer only opens a confirmation dialog; it does not finish the activity.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void backAsksBeforeExitAndRateOpensTheStore() {
        BasicActivity home = Robolectric.setupActivity(BasicActivity.class);
        home.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's custom view holds the cancel, rate and yes buttons used below.
        View view = shadowOf(dialog).getView();
        tap(view.findViewById(R.id.exitDialog_Cancelbtn));
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());

        // The rate button is tapped on the same view after the dialog was dismissed, and it still
        // starts an ACTION_EDIT intent with the store link.
        tap(view.findViewById(R.id.exitDialog_Ratebtn));
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, rate.getAction());
        assertTrue(rate.getDataString().startsWith("http://cafebazaar.ir/app/"));

        // A second back press builds a new dialog, and its yes button finishes the activity.
        home.onBackPressed();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView().findViewById(R.id.exitDialog_Yesbtn).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void reminderAlarmStartsNotifServiceWhichPostsTheNotification() throws Exception {
        BasicActivity home = Robolectric.setupActivity(BasicActivity.class);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // onCreate already scheduled a repeating reminder every five hours.
        assertEquals(AlarmManager.INTERVAL_HOUR * 5, alarm.interval);
        // an hour already gone today (00:30 in the reminder's zone) is set for tomorrow
        Method schedule = BasicActivity.class.getDeclaredMethod("scheduleNotification", Context.class, int.class);
        schedule.setAccessible(true);
        schedule.invoke(home, app, 0);
        long now = Calendar.getInstance().getTimeInMillis();
        long trigger = alarms.getNextScheduledAlarm().triggerAtTime;
        // The new trigger must fall within the next day: after now and at most INTERVAL_DAY ahead.
        assertTrue(trigger > now && trigger <= now + AlarmManager.INTERVAL_DAY);
        // The saved intent of the first alarm's PendingIntent shows which component the alarm
        // starts.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(NotifService.class.getName(), fired.getComponent().getClassName());

        // Creates the service and delivers one start command, as the alarm would. The first
        // notification posted must carry the notif_text string.
        Robolectric.buildService(NotifService.class, fired).create().startCommand(0, 1);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.notif_text), shadowOf(posted).getContentText().toString());
    }
}
