/*
 * Shows the signed-in user's profile and balance, and refetches them on every resume. onCreate
 * inflates the layout, binds the views, reads the stored user id, and wires the title as a back
 * control and the player id as a copy-to-clipboard control. onResume posts a MyProfileTask, which
 * fills all these views from one user-details request. The views are package-private so that task
 * can write to them.
 */
package com.dranolin.trusted.SideBar;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.github.ybq.android.spinkit.SpinKitView;
import com.dranolin.trusted.LoginRegister;
import com.sdsmdg.tastytoast.TastyToast;

import com.dranolin.trusted.R;
import com.dranolin.trusted.network.NetworkUtil;
import com.dranolin.trusted.utils.AppPrefs;

public class MyProfile extends AppCompatActivity {

    TextView titleView;
    TextView balanceView;
    SpinKitView loader;
    LinearLayout contentLayout;

    TextView nameView, mobileView, playerIdView, passwordView;

    String userId = "";

    /**
     * Must run after setContentView, since the ids are looked up in the inflated layout.
     */
    private void bindViews() {
        playerIdView = findViewById(R.id.playerId);
        nameView = findViewById(R.id.name);
        mobileView = findViewById(R.id.mobile);
        passwordView = findViewById(R.id.password);
        titleView = findViewById(R.id.title);
        balanceView = findViewById(R.id.balance);
        loader = findViewById(R.id.loader);
        contentLayout = findViewById(R.id.content);
    }

    /**
     * Posts a MyProfileTask only when online and the id is non-empty. Offline, it hides content
     * and loader and toasts; an empty id leaves the views as laid out.
     */
    final void refreshProfile(final String userId) {
        if (NetworkUtil.isConnected(MyProfile.this)) {
            if (!userId.equalsIgnoreCase("")) {
                new Handler().post(new MyProfileTask(MyProfile.this, userId));
            }
        } else {
            contentLayout.setVisibility(View.GONE);
            loader.setVisibility(View.GONE);
            TastyToast.makeText(getApplicationContext(), "Please Check Your Internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_profile);

        bindViews();

        titleView.setText("Your Profile");

        // If this throws, the login screen opens and userId stays empty, so onResume requests
        // nothing.
        try {
            userId = AppPrefs.getUserId(MyProfile.this);
        }catch (Exception e){
            try{
                startActivity(new Intent(MyProfile.this, LoginRegister.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }catch (Exception ex){
                startActivity(new Intent(MyProfile.this, LoginRegister.class));
            }
        }

        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyProfile.super.onBackPressed();
            }
        });

        // copies the player id to the clipboard
        playerIdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ClipData myClip;
                    // Copies whatever the view currently shows, trimmed, so " 12345 " becomes
                    // "12345". Before the profile has loaded, that is the layout's initial text.
                    String text = playerIdView.getText().toString();
                    myClip = ClipData.newPlainText("text", text.trim());
                    // An exception anywhere in these steps is swallowed, and no confirmation toast
                    // appears.
                    ClipboardManager myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    myClipboard.setPrimaryClip(myClip);
                    Toast.makeText(MyProfile.this, "Your User Id Copied.", Toast.LENGTH_SHORT).show();
                }catch (Exception w){}
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the screen refetches the profile.
        if (!userId.equalsIgnoreCase("")) {
                refreshProfile(userId);
        }
    }
}
