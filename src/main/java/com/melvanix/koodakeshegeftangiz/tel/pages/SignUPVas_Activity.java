/*
 * Signs a user up in two steps on one screen: a phone-number form and an activation-code form,
 * switched by the visibility of createUseraLayout and sendActivateLayout. A send click checks the
 * input and the network, then createUser or activateUser builds a request from countryCode and
 * phoneNumber and enqueues a Retrofit call whose callback updates the layouts, progress bar and
 * toasts. A successful activation stores the number and token in the "userinfo" preferences and,
 * through handler, opens BasicActivity after timeout. The number step must set phoneNumber before
 * the code step uses it, and onDestroy clears handler so no queued navigation runs after the
 * screen is gone.
 */
package com.melvanix.koodakeshegeftangiz.tel.pages;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.melvanix.koodakeshegeftangiz.tel.R;
import com.melvanix.koodakeshegeftangiz.tel.model.ActivationRequest;
import com.melvanix.koodakeshegeftangiz.tel.model.ActivationResponse;
import com.melvanix.koodakeshegeftangiz.tel.customView.ByekanTextView;
import com.melvanix.koodakeshegeftangiz.tel.network.ApiClient;
import com.melvanix.koodakeshegeftangiz.tel.network.ApiService;
import com.melvanix.koodakeshegeftangiz.tel.other.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class SignUPVas_Activity extends AppCompatActivity {

    @BindView(R.id.creatUser_putNum)
    EditText creatUserPutNum;
    @BindView(R.id.createUsera_cancel)
    ByekanTextView createUseraCancel;
    @BindView(R.id.createUsera_send)
    ByekanTextView createUseraSend;
    @BindView(R.id.createUsera_Layout)
    LinearLayout createUseraLayout;
    @BindView(R.id.activate_putCod)
    EditText activatePutCod;
    @BindView(R.id.activateUsera_cancel)
    ByekanTextView activateUseraCancel;
    @BindView(R.id.activateUsera_send)
    ByekanTextView activateUseraSend;
    @BindView(R.id.activateUsera_Resend)
    ByekanTextView activateUseraResend;
    @BindView(R.id.sendActivate_Layout)
    LinearLayout sendActivateLayout;
    @BindView(R.id.signUpProgress)
    ProgressBar signUpProgress;
    @BindView(R.id.signUpRelativlayout)
    RelativeLayout signUpRelativlayout;

    @BindView(R.id.signUp_Whaiting_Rel)
    LinearLayout signUpWhaitingRel;

    /**
     * Shared by the progress-bar post in onViewClicked and the delayed navigation in
     * showWaitingThenOpenBasic, so one removeCallbacksAndMessages call in onDestroy drops both
     * kinds of pending work.
     */
    Handler handler;
    ApiService apiService = null;
    /**
     * Set from the number field on each number send and read later by activateUser, saveSignedIn
     * and the phone-number-exists path, so the code step reuses the number last sent.
     */
    String phoneNumber = "";
    String activationCode = "";
    String countryCode ="";
    /**
     * Delay in milliseconds between showing the waiting view and opening BasicActivity.
     */
    private final int timeout = 15000;
    JSONObject responseJson = null;
    String errorMessage = null;
    String token ="";
    SharedPreferences prefs;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_upvas_);
        ButterKnife.bind(this);
        // Built once here and used by every request method; on Android, Retrofit runs these
        // callbacks on the main thread, so they can change views directly.
        apiService =
                ApiClient.getRetrofit().create(ApiService.class);
        handler = new Handler();
        // Sent unchanged with every create, resend and activation request.
        countryCode="202";

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // a screen that is left before the wait is over opens nothing
        handler.removeCallbacksAndMessages(null);
    }

    @OnClick({R.id.createUsera_cancel, R.id.createUsera_send, R.id.activateUsera_cancel, R.id.activateUsera_send, R.id.activateUsera_Resend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.createUsera_cancel:
                creatUserPutNum.setText("");
                finish();
                break;
            case R.id.createUsera_send:
                // Trimmed, so leading or trailing spaces do not count toward the length check.
                phoneNumber = creatUserPutNum.getText().toString().trim();
                // The empty check must come first: isValidPhone reads charAt(0), which throws on
                // an empty string, and || stops before reaching it.
                if (phoneNumber.equals("") || !isValidPhone(phoneNumber)) {

                    signUpProgress.setVisibility(View.GONE);
                    Toast.makeText(this, " لطفا شماره موبایل خود را بدرستی وارد کنید", Toast.LENGTH_SHORT).show();

                } else {
                    if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                        // Posting delays the progress bar until this click handler returns, and by
                        // then createUser has already enqueued the request.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                signUpProgress.setVisibility(View.VISIBLE);
                            }
                        });
                        createUser();
                    } else {
                        // Closing this dialog also finishes the screen, as showErrorDialog's
                        // button does both.
                        showErrorDialog(getResources().getString(R.string.turnOnInternet_tryegain));
                    }

                }
                break;
            case R.id.activateUsera_cancel:
                activatePutCod.setText("");
                finish();
                break;
            case R.id.activateUsera_send:
                activationCode = activatePutCod.getText().toString().trim();
                if (!activationCode.equals("")) {
                    if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                        signUpProgress.setVisibility(View.VISIBLE);
                        activateUser(activationCode);
                    } else {
                        showErrorDialog(getResources().getString(R.string.turnOnInternet_tryegain));
                    }
                } else {
                    signUpProgress.setVisibility(View.GONE);
                    Toast.makeText(this, " لطفا کد تایید خود را وارد کنید", Toast.LENGTH_SHORT).show();

                }
                break;
            // Returns to the number form with both fields cleared; no request goes out until the
            // user presses send again.
            case R.id.activateUsera_Resend:
                activatePutCod.setText("");
                creatUserPutNum.setText("");
                createUseraLayout.setVisibility(View.VISIBLE);
                sendActivateLayout.setVisibility(View.GONE);
                break;
        }
    }


    // A valid number has 11 digits and starts with 0.
    private boolean isValidPhone(String phone) {
        String x = String.valueOf(phone.charAt(0));
        // Example: "01234567890" has length 11 and first character '0', so the result is true;
        // "1234567890" fails on length. Only the first character is compared, so the other ten are
        // not checked to be digits.
        return !(phone.length() != 11 || !x.equals("0"));
    }

    /**
     * Shows the message in the custum_dialog layout, with the Yekan font loaded from assets on
     * each call. The only button cancels the dialog and finishes the activity, so any error shown
     * here ends the sign-up screen.
     */
    final void showErrorDialog(String message) {
        Typeface myFONT = Typeface.createFromAsset(getAssets(), "fonts/F_YEKAN_0.TTF");
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(SignUPVas_Activity.this);
        View mView = getLayoutInflater().inflate(R.layout.custum_dialog, null);
        mBuilder.setView(mView);
        final AlertDialog dialog = mBuilder.create();

        Button dialogBtn = mView.findViewById(R.id.dialog_btn);
        TextView dialogTxtTitle = mView.findViewById(R.id.dialog_title);
        TextView dialogTxtBody = mView.findViewById(R.id.dialog_txtBody);
        dialogTxtTitle.setText(getResources().getString(R.string.error_title));
        dialogTxtBody.setText(message);
        dialogTxtTitle.setTypeface(myFONT);
        dialogTxtBody.setTypeface(myFONT);
        dialog.show();

        dialogBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                finish();

            }
        });
    }

    /**
     * Reports a content-view event to Crashlytics Answers, with userName as the content id.
     */
    final void logRegisterEvent(String userName) {
        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentName("User Register")
                .putContentType("Join")
                .putContentId(userName));
    }

    /**
     * Writes placeholder values under the same keys saveSignedIn uses: "*" for the number, "false"
     * for success and an empty token. commit() writes synchronously before it returns.
     */
    final void clearSharedPrefs(){
        prefs = getSharedPreferences("userinfo", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("phonNumber", "*");
        editor.putString("success", "false");
        editor.putString("token", "");
        editor.commit();
        Log.e("sharedPref","clear shared pref");
    }

    /**
     * Stores the signed-in user in "userinfo": the number, success "true" and the token.
     */
    final void saveSignedIn(String token){
        // The keys must match clearSharedPrefs and anything else that reads "userinfo"; success is
        // stored as the string "true", not as a boolean.
        prefs = getSharedPreferences("userinfo", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("phonNumber", phoneNumber);
        editor.putString("success", "true");
        editor.putString("token", token);
        // commit() writes synchronously, so the values are stored before the caller moves on to
        // the waiting view.
        editor.commit();
    }

    /**
     * Hides the form and shows the waiting view. After timeout (15000 ms) it opens BasicActivity
     * and closes this screen, unless the screen has been left by then.
     */
    final void showWaitingThenOpenBasic(){
        signUpRelativlayout.setVisibility(View.GONE);
        signUpWhaitingRel.setVisibility(View.VISIBLE);

        // finish() after startActivity keeps this screen out of the back stack once BasicActivity
        // opens.
        handler.postDelayed(new Runnable()
        {
            public void run()
            {
                Intent intent = new Intent(SignUPVas_Activity.this, BasicActivity.class);
                startActivity(intent);
                finish();
            }
        }, timeout);
    }

    /**
     * When response.body() is null, the JSON from response.errorBody().string() is read for
     * "message". Only "invalied activation code" gets a toast; other messages just hide the
     * progress bar.
     */
    void requestActivation(ActivationRequest request) {
        apiService.activateUser(request).enqueue(new Callback<ActivationResponse>() {
            @Override
            public void onResponse(Call<ActivationResponse> call, Response<ActivationResponse> response) {
                ActivationResponse tResponse = response.body();
                if (tResponse == null) {
                    signUpProgress.setVisibility(View.GONE);
                    JSONObject jObjError = null;
                    try {
                        // errorBody() holds the server's reply when it is not a success. If that
                        // body is not JSON or has no "message", control goes to the JSONException
                        // branch, and the only visible change is the progress bar hidden above.
                        jObjError = new JSONObject(response.errorBody().string());
                        String msg = jObjError.get("message").toString();
                        if(msg.equals("invalied activation code")){
                            Toast.makeText(getApplicationContext(), "کد تایید اشتباه" , Toast.LENGTH_LONG).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // msg and success are used as equals() receivers, so both must be non-null
                    // whenever response.body() is non-null.
                    String msg = tResponse.getMessage();
                    String success = tResponse.getSuccess();
                    // Only success "true" leads anywhere. "already activated" keeps the user here
                    // with a toast, and any other msg signs the user in and starts the
                    // wait-then-open flow. Otherwise only a log happens, and the progress bar stays
                    // visible.
                    if(success.equals("true")){
                        if(msg.equals("already activated")){
                            signUpProgress.setVisibility(View.GONE);
                            Toast.makeText(getApplicationContext(), "ب قبل از این شماره فعال سازی شده است" , Toast.LENGTH_LONG).show();
                        }
                        else{
                            saveSignedIn(tResponse.getToken());
                            showWaitingThenOpenBasic();
                        }
                    }
                    Log.e("RActiv:", msg + " msg " + success + " success");
                }
            }

            @Override
            public void onFailure(Call<ActivationResponse> call, Throwable t) {
                // A network or conversion failure closes the whole screen.
                Log.e("RActiv Failure:", t.toString());
                finish();
            }
        });
    }

    /**
     * Every reply hides the progress bar first. A null body means an error reply: its JSON is
     * logged and the screen finishes, but a parse failure skips finish() and leaves the user on
     * the form. A reply with success "true" switches to the code form. A "phone number exists"
     * reply does the same and also asks for a new code through resendActivationCode. The two
     * checks are separate, so one reply can trigger both.
     */
    void requestCreateUser(ActivationResponse request) {
        apiService.createUser(request).enqueue(new Callback<ActivationResponse>() {
            @Override
            public void onResponse(Call<ActivationResponse> call, Response<ActivationResponse> response) {
                ActivationResponse tResponse = response.body();
                signUpProgress.setVisibility(View.INVISIBLE);
                if (tResponse == null) {
                    JSONObject jObjError = null;
                    try {
                        jObjError = new JSONObject(response.errorBody().string());
                        Log.e("jObj creat user ", jObjError.toString());
                        finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    String msg = tResponse.getMessage();
                    String success = tResponse.getSuccess();
                    if(success.equals("true")){
                        createUseraLayout.setVisibility(View.GONE);
                        sendActivateLayout.setVisibility(View.VISIBLE);
                    }
                     if(msg.equals("phone number exists")){
                        createUseraLayout.setVisibility(View.GONE);
                        sendActivateLayout.setVisibility(View.VISIBLE);
                        ActivationResponse aResponse = new ActivationResponse(countryCode,phoneNumber);
                        resendActivationCode(aResponse);
                     }

                    Log.e("creatUser2 ", " msg : " + msg + " success : " + success);
                    Log.e("creatUser2 response ", response.body()+"");
                }
            }

            @Override
            public void onFailure(Call<ActivationResponse> call, Throwable t) {
                Log.e("creat user failure :", t.toString());
                finish();
            }
        });
    }

    /**
     * Pairs the code with countryCode and the phoneNumber saved by the last number send.
     */
    void activateUser(String activationCode) {
        ActivationRequest request = new ActivationRequest(countryCode, phoneNumber, activationCode);
        requestActivation(request);
    }

    /**
     * Asks the server to send a new code for phoneNumber. The code form is shown only for success
     * "true" together with "activation code sent", or for "phone number exists". Error replies and
     * failures change no views.
     */
    void resendActivationCode(ActivationResponse response) {
        apiService.sendActivationCode(response).enqueue(new Callback<ActivationResponse>() {
            @Override
            public void onResponse(Call<ActivationResponse> call, Response<ActivationResponse> response) {
                ActivationResponse tResponse = response.body();
                if (tResponse == null) {
                    JSONObject jObjError = null;
                    try {
                        jObjError = new JSONObject(response.errorBody().string());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    String msg = tResponse.getMessage();
                    String success = tResponse.getSuccess();
                    if (success.equals("true")&&msg.equals("activation code sent")) {
                        createUseraLayout.setVisibility(View.GONE);
                        sendActivateLayout.setVisibility(View.VISIBLE);
                    }
                    if(msg.equals("phone number exists")){
                        createUseraLayout.setVisibility(View.GONE);
                        sendActivateLayout.setVisibility(View.VISIBLE);
                    }
                    Log.e("resend active code :", msg + " msg " + success + " success");
                }
            }

            @Override
            public void onFailure(Call<ActivationResponse> call, Throwable t) {
                Log.e("resend code Failure:", t.toString());
            }
        });
    }

    /**
     * Reads the number field again and stores it in phoneNumber, so the request and that field
     * hold the same trimmed text.
     */
    void createUser() {
        phoneNumber = creatUserPutNum.getText().toString().trim();
        ActivationResponse response = new ActivationResponse(countryCode,phoneNumber);
        requestCreateUser(response);

    }
}
