/*
 * Drives SignUPVas_Activity under Robolectric through its two forms: the phone form
 * (createUsera_Layout) and the code form (sendActivate_Layout), with ApiStandIn installed before
 * each activity starts. The helpers type, tap and shown all look views up by id on the current
 * activity, so they only work after setUp. Steps that wait on a server reply are polled with
 * waitUntil. Input checks happen as soon as the button is tapped, so their toasts are asserted at
 * once. The prefs and the next started activity are checked only after a successful sign-up.
 */
package com.melvanix.koodakeshegeftangiz.tel;

import static com.melvanix.koodakeshegeftangiz.tel.ApiStandIn.codes;
import static com.melvanix.koodakeshegeftangiz.tel.ApiStandIn.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melvanix.koodakeshegeftangiz.tel.pages.BasicActivity;
import com.melvanix.koodakeshegeftangiz.tel.pages.SignUPVas_Activity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    SignUPVas_Activity activity;

    @Before
    public void setUp() throws Exception {
        // use() has to run before setupActivity, because setupActivity creates, starts and resumes
        // the activity right away.
        ApiStandIn.use();
        activity = Robolectric.setupActivity(SignUPVas_Activity.class);
    }

    void type(int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    void tap(int button) {
        ApiStandIn.tap(activity.findViewById(button));
    }

    boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void newNumberSignsUpWithTheSentCodeAndOpensHome() throws Exception {
        type(R.id.creatUser_putNum, "09121110001");
        tap(R.id.createUsera_send);
        // Sending is asynchronous, so the test polls until the code form shows and then checks
        // that the phone form was hidden.
        waitUntil(() -> shown(R.id.sendActivate_Layout));
        assertFalse(shown(R.id.createUsera_Layout));

        type(R.id.activate_putCod, "99999");
        tap(R.id.activateUsera_send);
        // A wrong code has to produce this exact toast, and the code form stays up so the right
        // code can go into the same field.
        waitUntil(() -> "کد تایید اشتباه".equals(ShadowToast.getTextOfLatestToast()));

        // codes(number) lists the codes issued to that number, and index 0 is the one issued by
        // the send above.
        type(R.id.activate_putCod, codes("09121110001").get(0));
        tap(R.id.activateUsera_send);
        waitUntil(() -> shown(R.id.signUp_Whaiting_Rel));
        // "*" is the default for a missing phone number, so a missing value fails the equality
        // check instead of matching by chance; success is stored as the string "true".
        SharedPreferences userInfo = activity.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        assertEquals("09121110001", userInfo.getString("phonNumber", "*"));
        assertEquals("true", userInfo.getString("success", ""));
        assertFalse(userInfo.getString("token", "").isEmpty());

        // The main looper only advances when idled, so the test expects the waiting screen to
        // start BasicActivity and finish itself within 15 simulated seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals(BasicActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void knownNumberGetsTheCodeFormAndAFreshCode() throws Exception {
        // The number is registered directly first, so it already has one code; a second code after
        // the UI send shows that a known number is issued a fresh code.
        ApiStandIn.post("users/create", "{\"phoneNumber\":\"09121110002\"}");
        waitUntil(() -> codes("09121110002").size() == 1);
        type(R.id.creatUser_putNum, "09121110002");
        tap(R.id.createUsera_send);
        waitUntil(() -> codes("09121110002").size() == 2);
        assertTrue(shown(R.id.sendActivate_Layout));
    }

    @Test
    public void badInputIsRefusedAndResendReturnsToThePhoneForm() {
        // The empty field is refused without any wait, and the leading space is part of the exact
        // expected toast text.
        tap(R.id.createUsera_send);
        assertEquals(" لطفا شماره موبایل خود را بدرستی وارد کنید", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // Ten digits without the leading 0 are refused with the same toast.
        type(R.id.creatUser_putNum, "9121110003");
        tap(R.id.createUsera_send);
        assertEquals(" لطفا شماره موبایل خود را بدرستی وارد کنید", ShadowToast.getTextOfLatestToast());

        tap(R.id.activateUsera_send);
        assertEquals(" لطفا کد تایید خود را وارد کنید", ShadowToast.getTextOfLatestToast());

        // The forms are swapped by hand so Resend can be tested without a send round trip; Resend
        // has to swap them back and clear the typed code.
        activity.findViewById(R.id.createUsera_Layout).setVisibility(View.GONE);
        activity.findViewById(R.id.sendActivate_Layout).setVisibility(View.VISIBLE);
        type(R.id.activate_putCod, "1234");
        tap(R.id.activateUsera_Resend);
        assertTrue(shown(R.id.createUsera_Layout));
        assertFalse(shown(R.id.sendActivate_Layout));
        assertEquals("", ((TextView) activity.findViewById(R.id.activate_putCod)).getText().toString());

        tap(R.id.createUsera_cancel);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineShowsTheErrorDialogThatClosesTheScreen() {
        // With a null active network the send tap shows the dialog synchronously, so
        // getLatestAlertDialog can be read right after the tap.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        type(R.id.creatUser_putNum, "09121110004");
        tap(R.id.createUsera_send);
        View dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        assertEquals(activity.getString(R.string.turnOnInternet_tryegain),
                ((TextView) dialog.findViewById(R.id.dialog_txtBody)).getText().toString());
        // The dialog button closes the whole screen, not just the dialog.
        dialog.findViewById(R.id.dialog_btn).performClick();
        assertTrue(activity.isFinishing());
    }
}
