/*
 * Shows whether the user has joined the service and offers the matching action. onCreate decides
 * through isUserJoined, which checks for a stored phone number. A joined user sees the joined text
 * and the cancel link; anyone else sees the not-joined text and the join link. Join opens sign-up
 * and closes this page, and cancel only shows a message dialog.
 */
package com.melvanix.koodakeshegeftangiz.tel.pages;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melvanix.koodakeshegeftangiz.tel.R;
import com.melvanix.koodakeshegeftangiz.tel.customView.ByekanTextView;

public class ProfileActivity extends AppCompatActivity {

    TextView profileText;
    TextView cancelJoinView;
    TextView joinButton;
    String uniqueId = "YOUR_SERVICE_ID";
    String mobile = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        profileText = findViewById(R.id.profile_text);
        cancelJoinView = findViewById(R.id.cancel_join);
        joinButton = findViewById(R.id.join);
        // INVISIBLE keeps the hidden link's space, so the layout doesn't shift between the two
        // states.
        if (isUserJoined()) {
            profileText.setText(getResources().getString(R.string.user_is_join));
            cancelJoinView.setVisibility(View.VISIBLE);
            joinButton.setVisibility(View.INVISIBLE);
        } else {
            profileText.setText(getResources().getString(R.string.user_isnot_join));
            joinButton.setVisibility(View.VISIBLE);
            cancelJoinView.setVisibility(View.INVISIBLE);
        }
        joinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), SignUPVas_Activity.class);
                startActivity(intent);
                // Finishing here takes this page off the back stack behind sign-up, so it has to
                // be reopened to show the updated state.
                finish();
            }
        });
        cancelJoinView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showErrorDialog(getResources().getString(R.string.off_services));
            }
        });
    }

    /**
     * Uses the same custom dialog layout as the video page but swaps the styled body for the plain
     * TextView that shows s. Its button only closes the dialog, and the page stays open.
     */
    private void showErrorDialog(String s) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.custum_dialog, null);
        dialogBuilder.setView(dialogView);
        Button btn = dialogView.findViewById(R.id.dialog_btn);
        ByekanTextView title = dialogView.findViewById(R.id.dialog_title);
        ByekanTextView body = dialogView.findViewById(R.id.dialog_txtBody);
        TextView txtBody = dialogView.findViewById(R.id.dialog_textviewBody);
        body.setVisibility(View.GONE);
        txtBody.setVisibility(View.VISIBLE);
        title.setText(getResources().getString(R.string.error_title));
        txtBody.setText(s);
        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.cancel();
            }
        });
    }

    /**
     * Same rule as OpenVideoActivity.isUserLoggedIn: any stored phonNumber other than "*" counts
     * as joined. When none is stored, the signed-out defaults are written back before returning
     * false.
     */
    private boolean isUserJoined() {
        SharedPreferences sp = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        String number = sp.getString("phonNumber", "*");
        if(number.equals("*")){
            editor.putString("phonNumber", "*");
            editor.putString("success", "false");
            editor.putString("token", "");
            editor.commit();
            return false;
        } else{
            return true;
        }
    }
}
