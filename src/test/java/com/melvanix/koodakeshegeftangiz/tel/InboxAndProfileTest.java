/*
 * Robolectric tests of the inbox list and the profile screen that need no server. Messages are
 * seeded straight into LocalDatabase, and the signed-in state is just the "phonNumber" key in the
 * "userinfo" preferences. text() reads the string of a TextView under any view, so list rows, a
 * window's decor view and a dialog's view can be checked the same way.
 */
package com.melvanix.koodakeshegeftangiz.tel;

import static com.melvanix.koodakeshegeftangiz.tel.ApiStandIn.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.melvanix.koodakeshegeftangiz.tel.pages.InBoxActivity;
import com.melvanix.koodakeshegeftangiz.tel.pages.OpenInboxLinkUrlActivity;
import com.melvanix.koodakeshegeftangiz.tel.pages.ProfileActivity;
import com.melvanix.koodakeshegeftangiz.tel.pages.SignUPVas_Activity;
import com.melvanix.koodakeshegeftangiz.tel.video.LocalDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class InboxAndProfileTest {

    Application app = RuntimeEnvironment.getApplication();

    String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void inboxListsTheMessagesMarksThemReadAndOpensALink() {
        LocalDatabase store = new LocalDatabase(app);
        // The first message has an empty link argument and the second has a URL. The tests below
        // check that this decides whether a row shows its action button.
        store.insertMessage("خوش آمدید", "فیلم‌های ماه مهر", "", "", "1404/07/01", "1", "0");
        store.insertMessage("مسابقه", "جزئیات مسابقه", "", "http://localhost/contest", "1404/07/02", "2", "0");

        InBoxActivity inbox = Robolectric.setupActivity(InBoxActivity.class);
        RecyclerView list = inbox.findViewById(R.id.inbox_recycl);
        assertEquals(2, list.getChildCount());
        // Opening the inbox marks every stored message read, so the unread count drops to 0.
        assertEquals(0, store.countUnread());
        // Rows appear in the order the messages were inserted.
        View plain = list.getChildAt(0);
        assertEquals("خوش آمدید", text(plain, R.id.msgBox_tiltle));
        assertEquals("فیلم‌های ماه مهر", text(plain, R.id.msgBox_subtiltle));
        assertEquals("1404/07/01", text(plain, R.id.msgBox_date));
        // INVISIBLE rather than GONE: the row keeps the button's space.
        assertEquals(View.INVISIBLE, plain.findViewById(R.id.msgBox_action).getVisibility());

        View linked = list.getChildAt(1);
        assertEquals(View.VISIBLE, linked.findViewById(R.id.msgBox_action).getVisibility());
        tap(linked.findViewById(R.id.msgBox_action));
        // The started intent is read from the application's shadow, not from the inbox activity's.
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(OpenInboxLinkUrlActivity.class.getName(), open.getComponent().getClassName());
        OpenInboxLinkUrlActivity page = Robolectric.buildActivity(OpenInboxLinkUrlActivity.class, open).setup().get();
        WebView web = page.findViewById(R.id.link_webView);
        // The link passed in the intent is what the web view loads.
        assertEquals("http://localhost/contest", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void profileOffersJoinWhenOutAndCancelWhenIn() {
        ProfileActivity out = Robolectric.setupActivity(ProfileActivity.class);
        // With no phone stored, the profile shows the not-joined text.
        assertEquals(app.getString(R.string.user_isnot_join), text(out.getWindow().getDecorView(), R.id.profile_text));
        tap(out.findViewById(R.id.join));
        assertEquals(SignUPVas_Activity.class.getName(),
                shadowOf(out).getNextStartedActivity().getComponent().getClassName());
        // The join button starts sign-up and also finishes the profile screen.
        assertTrue(out.isFinishing());

        // A stored phone alone is enough for the profile to count the user as joined.
        app.getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit().putString("phonNumber", "09121110020").commit();
        ProfileActivity in = Robolectric.setupActivity(ProfileActivity.class);
        assertEquals(app.getString(R.string.user_is_join), text(in.getWindow().getDecorView(), R.id.profile_text));
        assertEquals(View.INVISIBLE, in.findViewById(R.id.join).getVisibility());
        // Cancelling the subscription first asks for confirmation in a dialog whose body is
        // off_services.
        tap(in.findViewById(R.id.cancel_join));
        View dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        assertEquals(app.getString(R.string.off_services), text(dialog, R.id.dialog_textviewBody));
    }
}
