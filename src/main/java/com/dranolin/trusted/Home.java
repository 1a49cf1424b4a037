/*
 * Runs the main screen after login. onCreate reads the saved player key, sets up the toolbar,
 * drawer, side menu, image slider and results list, and then requests user data and live results;
 * onResume and pull-to-refresh send both requests again. Live results are fetched here and shown
 * through LiveResultAdapter. User data is fetched by posting a UserDataLoader, whose
 * UserDataCallback writes balance, name and mobile into this activity's walletbal, un and somb
 * fields. The methods that take a View open other screens or a WhatsApp chat.
 */
package com.dranolin.trusted;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.navigation.NavigationView;
import com.dranolin.trusted.PojoClass.LiveResults;
import com.dranolin.trusted.SideBar.Add;
import com.dranolin.trusted.SideBar.WalletManagement;
import com.dranolin.trusted.SideBar.WithdrawP;
import com.onesignal.OneSignal;
import com.sdsmdg.tastytoast.TastyToast;
import com.smarteist.autoimageslider.SliderView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.dranolin.trusted.network.ApiClient;
import com.dranolin.trusted.network.ApiService;
import com.dranolin.trusted.network.NetworkUtil;

import com.dranolin.trusted.utils.AppPrefs;

import java.util.ArrayList;
import java.util.List;

public class Home extends AppCompatActivity {

    // =========================
    // 🔹 UI COMPONENTS
    // =========================
    String playerKey = "";
    /**
     * These fields are package-private because UserDataCallback sets their text directly. un and
     * somb live in the drawer header, not in the main layout.
     */
    TextView textViewTitle, walletbal, un, somb;
    RecyclerView recyclerView1;

    SideBarAdapter sideBarAdapter;
    /**
     * items and image are parallel arrays, so label i goes with icon image[i]. Both hold ten
     * entries and must keep the same length and order.
     */
    String[] items;
    int[] image;

    RecyclerView liveResult;
    /**
     * Replaced on each live-results reply. It is null when the reply has no body.
     */
    ArrayList<LiveResults> liveResultAL;
    SwipeRefreshLayout swipeRefreshLayout;

    SliderView sliderView;
    /**
     * Rebuilt with a new list each time sliderurl runs.
     */
    List<String> imagesUrl;
    TextView csb;

    /**
     * Counts back presses made while the drawer is closed. At 0 a press shows a hint and moves the
     * count to 1. Once it is 1, the next such press exits.
     */
    int backPressNo = 0;

    /**
     * Initializes UI components and sets up toolbar & drawer behavior.
     */

    private void component() {

        csb = findViewById(R.id.csb);

        // The label is only set when the support number can be read
        try {
            // The returned number is ignored. The call only acts as a check: if it throws, csb
            // keeps its layout text.
            AppPrefs.getWhatsappNumber(this);
            csb.setText("Contact Support");
        } catch (Exception e) {
        }

        textViewTitle = findViewById(R.id.Title);
        walletbal = findViewById(R.id.walletbal);

        // Drawer header shows mobile number and name
        NavigationView navigationView = findViewById(R.id.nav_view);
        // Index 0 is the first header view of the NavigationView, and the name and mobile views
        // are looked up inside it.
        View headerview = navigationView.getHeaderView(0);
        somb = headerview.findViewById(R.id.somb);
        un = headerview.findViewById(R.id.un);

        swipeRefreshLayout = findViewById(R.id.refresh);
        swipeRefreshLayout.setColorSchemeResources(R.color.Black2);

        liveResult = findViewById(R.id.liveresult);
        liveResult.setLayoutManager(new LinearLayoutManager(this));
        liveResult.setHasFixedSize(true);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawerLayout = findViewById(R.id.DrawerLayout);
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        // syncState makes the toggle's indicator match the drawer's current open or closed state.
        drawerToggle.syncState();

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Replaces the toggle's icon with ic_menu.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_menu);
    }

    /**
     * Fetches live game results from the API.
     */
    private void live_results() {
        // When offline, no request is sent and only a toast appears.
        if (NetworkUtil.isNetworkAvailable(Home.this)) {
            // The Handler is created on the main thread, so run() is queued on the main looper and
            // executes after the current work, such as onCreate, returns.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        ApiService apiService = ApiClient.getClient().create(ApiService.class);
                        // The fixed argument is passed exactly as written.
                        Call<ArrayList<LiveResults>> call = apiService.getLiveResults("mohiniop");
                        // enqueue returns at once. Retrofit on Android calls onResponse and
                        // onFailure on the main thread, which is why they can touch views.
                        call.enqueue(new Callback<ArrayList<LiveResults>>() {
                            @Override
                            public void onFailure(@NonNull Call<ArrayList<LiveResults>> call, @NonNull Throwable th) {
                                TastyToast.makeText(getApplicationContext(), "Please Contact Customer Support", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                            }

                            @Override
                            public void onResponse(@NonNull Call<ArrayList<LiveResults>> call, @NonNull Response<ArrayList<LiveResults>> response) {
                                // The list is reset before the body is read, so a failed read
                                // still leaves a list object. The body itself may be null.
                                liveResultAL = new ArrayList<>();
                                if (response.isSuccessful()) {
                                    try {
                                        liveResultAL = response.body();
                                    } catch (Exception e) {
                                    }

                                    // The adapter is only replaced when at least one result
                                    // arrives. A null or empty reply leaves the previous list and
                                    // its visibility as they were.
                                    if (liveResultAL != null && liveResultAL.size() > 0) {
                                        Log.d("Home", "onResponse2: " + liveResultAL.get(0).getResultUpdateDate());
                                        liveResult.setAdapter(new LiveResultAdapter(Home.this, liveResultAL));
                                        liveResult.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    TastyToast.makeText(getApplicationContext(), "Please Contact Customer Support", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                                }
                            }
                        });
                    } catch (Exception e) {
                        // This catches only errors raised while building or enqueueing the call.
                        // Errors inside the callbacks are not caught here.
                        TastyToast.makeText(getApplicationContext(), "Please Contact Customer Support", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                    }

                }
            });

        } else {
            TastyToast.makeText(getApplicationContext(), "Please Check Your Internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
        }
    }

    private void sliderurl() {
        sliderView = findViewById(R.id.imageSlider);
        imagesUrl = new ArrayList<>();
        imagesUrl.add("https://slider.example/app/User/images/a1.png");
        imagesUrl.add("https://slider.example/app/User/images/a2.png");
        imagesUrl.add("https://slider.example/app/User/images/a3.png");

        try {
            sliderView.setSliderAdapter(new ImageSliderAdapter(this, imagesUrl));
            // With auto-cycle on, the slider moves to the next image every 3 seconds.
            sliderView.setScrollTimeInSec(3);
            sliderView.setAutoCycle(true);
            sliderView.startAutoCycle();
        } catch (Exception r) {
            // Any error during setup hides the slider instead of showing it empty.
            sliderView.setVisibility(View.GONE);
        }
    }

    /**
     * Loads user balance and details from the API using the player key.
     */
    final void loadUserData(String playerKey) {
        // When offline a toast appears. When the key is blank nothing is posted and no message is
        // shown.
        if (NetworkUtil.isNetworkAvailable(this)) {
            if (!playerKey.equalsIgnoreCase(""))
                new Handler().post(new UserDataLoader(this, playerKey));
        } else {
            TastyToast.makeText(getApplicationContext(), "Please Check Your Internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
        }
    }

    private void setMenu() {

        // Main Menu items and icons setup

        recyclerView1 = findViewById(R.id.bannerlist1);

        // The labels are in the same order as the icons below. SideBarAdapter gets both arrays
        // together.
        items = new String[]{"Your Profile", "Wallet Management", "Add Point", "Withdraw Point", "Bids History", "Win History", "Game Rate", "Help", "Share App", "Rate on Playstore"};

        image = new int[]{
                R.drawable.ic_profile,
                R.drawable.ic_wallet,
                R.drawable.ic_add,
                R.drawable.ic_wallet,
                R.drawable.ic_history,
                R.drawable.ic_history,
                R.drawable.ic_game_rate,
                R.drawable.ic_help,
                R.drawable.ic_share,
                R.drawable.ic_rate
        };


        recyclerView1.setLayoutManager(new LinearLayoutManager(this));
        sideBarAdapter = new SideBarAdapter(this, items, image);
        recyclerView1.setAdapter(sideBarAdapter);

    }

    // =========================
    // 🔹 BUTTON CLICK HANDLERS
    // =========================
    /** Opens the Add activity. */
    public void addp(View view) {
        // The Add screen opens on top of this one.
        startActivity(new Intent(this, Add.class));
    }

    /** Handles back press logic. Closes drawer or shows toast for exit confirmation. */
    @Override
    public void onBackPressed() {
        DrawerLayout drawerLayout = findViewById(R.id.DrawerLayout);
        // An open drawer takes priority: this press only closes it and does not count toward
        // exiting.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (backPressNo == 0) {
            Toast.makeText(this, "Press Back Again To Exit", Toast.LENGTH_SHORT).show();
            backPressNo++;
        } else {
            // Exit the app if back is pressed twice
            super.onBackPressed();
        }
    }

    /**
     * Initializes the home screen, UI components, and data listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // Posted so the setup runs after onCreate returns. The three calls run in this order: init
        // with the context, set the app id, then ask for notification permission.
        new Handler().post(() -> {
            OneSignal.initWithContext(Home.this);
            OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");
            OneSignal.promptForPushNotifications();
        });

        try {
            // If reading the key throws, LoginRegister is opened with NEW_TASK and CLEAR_TOP. If
            // that start also throws, a plain start is tried. onCreate then carries on with
            // playerKey still blank, so loadUserData posts nothing.
            playerKey = AppPrefs.getPlayerKey(this);
            Log.d("Home", "player_key: " + playerKey);
        } catch (Exception e) {
            try {
                startActivity(new Intent(this, LoginRegister.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            } catch (Exception f) {
                startActivity(new Intent(this, LoginRegister.class));
            }
        }

        // component must run first. It assigns swipeRefreshLayout, liveResult and the text views
        // that the listener below and the request callbacks use.
        component(); // Setup Initial Components
        sliderurl(); // Set Slider Images Url
        loadUserData(playerKey);   // Load User Data
        setMenu(); // Set Menu Items
        live_results(); // Fetches live results from API

        // Pull-to-refresh setup
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh runs the same calls again and rebuilds the slider. The spinner is turned
                // off and the success toast shown right away, before any reply arrives and
                // whatever the replies turn out to be.
                try {
                    live_results();
                    loadUserData(playerKey);
                    sliderurl();
                } catch (Exception e) {
                }
                TastyToast.makeText(getApplicationContext(), "Refreshing Markets", TastyToast.LENGTH_LONG, TastyToast.SUCCESS);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /** Called when the activity resumes. Reloads live results and user data. */
    @Override
    protected void onResume() {
        // onResume also runs right after onCreate, so on first launch each request is sent from
        // both places.
        super.onResume();

        try {
            live_results();
            loadUserData(playerKey);
        } catch (Exception e) {

        }

    }

    /** Opens WhatsApp chat with predefined support message. */
    public void support(View view) {

        // If either preference read throws, the catch below ends the method silently and no chat
        // opens.
        try {
            String id = AppPrefs.getUserId(this);
            String whatsapp = AppPrefs.getWhatsappNumber(this);

            // With a user id of 42, the message becomes "Hello Admin My User Id = *42*". With a
            // blank id, only "Hello Admin" is sent. The text is added to the link without
            // encoding.
            if (!id.equalsIgnoreCase("")) {
                String msg1 = "https://wa.me/" + whatsapp + "/?text=" + "Hello Admin My User Id = *" + id + "*";

                // ACTION_VIEW leaves it to the system to pick an app that can open the wa.me link.
                Intent intent1 = new Intent(Intent.ACTION_VIEW);
                intent1.setData(Uri.parse(String.valueOf(msg1)));
                startActivity(intent1);
            } else {
                String msg = "https://wa.me/" + whatsapp + "/?text=" + "Hello Admin";

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(String.valueOf(msg)));
                startActivity(intent);
            }

        } catch (Exception e) {

        }
    }

    public void walletmanage(View view) {
        // Opens WalletManagement on top of this screen.
        Intent intent1 = new Intent(Home.this, WalletManagement.class);
        startActivity(intent1);
    }

    public void withdrawpp(View view) {
        // Opens WithdrawP on top of this screen.
        Intent intent1 = new Intent(Home.this, WithdrawP.class);
        startActivity(intent1);
    }
}
