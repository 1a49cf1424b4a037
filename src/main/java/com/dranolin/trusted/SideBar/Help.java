/*
 * Shows a help text and an optional video link next to the user's balance, and reloads both each
 * time the screen resumes. onCreate inflates the layout, binds the views and reads the stored user
 * id. onResume then posts a HelpBalanceTask for the balance and a second request for the help
 * content. Both are asynchronous Retrofit calls whose main-thread callbacks write into the bound
 * views, so bindViews has to run first. Failures hide the content layout and loader, and mostly
 * show an error toast.
 */
package com.dranolin.trusted.SideBar;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.github.ybq.android.spinkit.SpinKitView;
import com.dranolin.trusted.LoginRegister;
import com.dranolin.trusted.PojoClass.HelpDataPojo;
import com.dranolin.trusted.PojoClass.HelpPojo;
import com.sdsmdg.tastytoast.TastyToast;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;
import com.dranolin.trusted.R;
import com.dranolin.trusted.network.ApiClient;
import com.dranolin.trusted.network.ApiService;
import com.dranolin.trusted.network.NetworkUtil;
import com.dranolin.trusted.utils.AppPrefs;

public class Help extends AppCompatActivity {

    TextView titleView;
    /**
     * Kept package-private because HelpBalanceTask writes the fetched balance into it directly.
     */
    TextView balanceView;
    SpinKitView loader;
    LinearLayout contentLayout;

    TextView descriptionView;
    AppCompatButton videoButton;

    /**
     * Stays empty when reading the stored id throws, and onResume then loads nothing.
     */
    String userId = "";

    /**
     * Must follow setContentView, since the ids are looked up in the inflated layout.
     */
    private void bindViews() {
        titleView = findViewById(R.id.title);
        balanceView = findViewById(R.id.balance);
        loader = findViewById(R.id.loader);
        contentLayout = findViewById(R.id.content);
        videoButton = findViewById(R.id.videoButton);
        descriptionView = findViewById(R.id.helpText);
    }

    /**
     * Requests the help content only when NetworkUtil reports a connection. Offline, it hides
     * content and loader immediately and shows an internet toast.
     */
    private void loadHelp() {
        if (NetworkUtil.isConnected(Help.this)) {
            // Posting to a Handler made on the main thread defers the request until onResume has
            // returned.
            new Handler().post(new Runnable() {
                @Override
                public void run() {

                    try {

                        Call<HelpPojo> call = ApiClient.getClient().create(ApiService.class).getHelp();
                        // Retrofit runs the request in the background and calls back on the
                        // Android main thread, so the views can be changed from inside the
                        // callbacks.
                        call.enqueue(new Callback<HelpPojo>() {
                            @Override
                            public void onFailure(Call<HelpPojo> call, Throwable t) {
                                contentLayout.setVisibility(View.GONE);
                                loader.setVisibility(View.GONE);
                                TastyToast.makeText(getApplicationContext(), "Please Contact Customer Support", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                            }

                            @Override
                            public void onResponse(Call<HelpPojo> call, Response<HelpPojo> response) {
                                if (response.isSuccessful()) {
                                    if (response.body().getStatus().equalsIgnoreCase("true")) {
                                        try {
                                            // Only the first list element is read. An empty list
                                            // throws here and the catch hides the content without
                                            // any toast.
                                            final HelpDataPojo pojo = response.body().getData().get(0);
                                            descriptionView.setText(pojo.getText());
                                            // the server sends the text "null" when there is no video
                                            if (!pojo.getVideo_link().equalsIgnoreCase("null")) {
                                                // If the link is Java null rather than the text
                                                // "null", the check above throws and the catch hides
                                                // the content. When it is "null", no listener is
                                                // attached here.
                                                videoButton.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // Reads the link at tap time. ACTION_VIEW with the
                                                        // parsed URI lets the system choose an app able to
                                                        // open it, for example a browser for an https link.
                                                        String videoUrl = pojo.getVideo_link();
                                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                                        intent.setData(Uri.parse(videoUrl));
                                                        startActivity(intent);
                                                    }
                                                });
                                            }

                                            // The content becomes visible only after the text and
                                            // the optional listener are in place.
                                            contentLayout.setVisibility(View.VISIBLE);
                                            loader.setVisibility(View.GONE);

                                        } catch (Exception e) {
                                            contentLayout.setVisibility(View.GONE);
                                            loader.setVisibility(View.GONE);
                                        }
                                    } else {
                                        contentLayout.setVisibility(View.GONE);
                                        loader.setVisibility(View.GONE);
                                        // The "" prefix makes a null message display as "null"
                                        // rather than throwing.
                                        TastyToast.makeText(getApplicationContext(), "" + response.body().getMsg(), TastyToast.LENGTH_LONG, TastyToast.ERROR);
                                    }
                                } else {
                                    contentLayout.setVisibility(View.GONE);
                                    loader.setVisibility(View.GONE);
                                    TastyToast.makeText(getApplicationContext(), "Please Contact Customer Support", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                                }
                            }
                        });

                    } catch (Exception e) {
                        // Reached when creating the client or the call throws before anything is
                        // queued.
                        contentLayout.setVisibility(View.GONE);
                        loader.setVisibility(View.GONE);
                        TastyToast.makeText(getApplicationContext(), "Please Contact Customer Support", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                    }

                }
            });
        } else {
            contentLayout.setVisibility(View.GONE);
            loader.setVisibility(View.GONE);
            TastyToast.makeText(getApplicationContext(), "Please Check Your Internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
        }
    }

    /**
     * Queues a HelpBalanceTask only when online and the id is non-empty. Offline, it just toasts;
     * an empty id does nothing.
     */
    final void refreshBalance(final String userId) {
        if (NetworkUtil.isConnected(Help.this)) {
            if (!userId.equalsIgnoreCase("")) {
                new Handler().post(new HelpBalanceTask(Help.this, userId));
            }
        } else {
            TastyToast.makeText(getApplicationContext(), "Please Check Your Internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help);

        bindViews();

        titleView.setText("Help");

        // On failure the login screen is started and userId stays empty, so nothing loads on
        // resume.
        try {
            userId = AppPrefs.getUserId(Help.this);
        }catch (Exception e){
            try{
                // NEW_TASK with CLEAR_TOP clears activities above an existing login instance. A
                // plain intent is the fallback if this start throws.
                startActivity(new Intent(Help.this, LoginRegister.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }catch (Exception ex){
                startActivity(new Intent(Help.this, LoginRegister.class));
            }
        }

        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going through Help.super runs the AppCompatActivity back behaviour, so tapping
                // the title closes the screen.
                Help.super.onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so both balance and help refresh whenever the screen returns.
        // Offline, each call shows its own internet toast.
        if (!userId.equalsIgnoreCase("")) {
                // Posted first, so the balance request starts before the help request, though
                // their responses may arrive in either order.
                refreshBalance(userId);
                loadHelp();
        }
    }
}
