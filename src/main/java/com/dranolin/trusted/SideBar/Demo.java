/*
 * Builds the home screen: a navigation drawer, an auto-cycling banner slider, a list of markets
 * with open and close times and a running or closed status, the user's balance and drawer-header
 * details, and a short options list for sharing and rating the app. onCreate reads the stored
 * player key, wires the views, then starts two network loads, and onResume and swipe-to-refresh
 * repeat both loads. loadLiveResults fills marketsRecycler with a LiveResultAdapter, while
 * loadUserProfile saves name and id to shared preferences before filling the balance and header
 * text. The inner adapters hold the lists they are given and fill rows from posted runnables, and
 * the public View-taking methods open other screens or a chat link.
 */
package com.dranolin.trusted.SideBar;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.google.android.material.navigation.NavigationView;
import com.dranolin.trusted.LoginRegister;
import com.dranolin.trusted.PojoClass.HomeUserDataPojo;
import com.dranolin.trusted.PojoClass.HomeUserPojo;
import com.dranolin.trusted.PojoClass.LiveResults;
import com.sdsmdg.tastytoast.TastyToast;
import com.smarteist.autoimageslider.SliderView;
import com.smarteist.autoimageslider.SliderViewAdapter;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import com.dranolin.trusted.R;

import com.dranolin.trusted.network.ApiClient;
import com.dranolin.trusted.network.ApiService;
import com.dranolin.trusted.network.NetworkUtil;

import com.dranolin.trusted.utils.AppPrefs;

public class Demo extends AppCompatActivity {
    @Override
    public void onBackPressed() {
        // The back key first closes an open drawer, and only when the drawer is shut does it fall
        // through to the default behaviour, which finishes the screen.
        DrawerLayout drawer = findViewById(R.id.DrawerLayout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
    /**
     * titleView and balanceView come from the main layout, while headerNameView and
     * headerMobileView come from the drawer header, and setupViews assigns all four.
     */
    TextView titleView, balanceView, headerNameView, headerMobileView;
    RecyclerView optionsRecycler;
    OptionsAdapter optionsAdapter;
    /**
     * Parallel arrays filled in setupOptions, where entry i of optionLabels goes with entry i of
     * optionIcons.
     */
    String[] optionLabels;
    int[] optionIcons;

    RecyclerView marketsRecycler;
    
    /**
     * Replaced on every live-results response and reset to an empty list before the body is read.
     */
    ArrayList liveResults;
    
    SwipeRefreshLayout refreshLayout;

    
    SliderView bannerSlider;
    /**
     * Banner image addresses set in setupBanner, and the slider adapter reads from this same list
     * object.
     */
    List bannerUrls;

    TextView helplineText;
    
    /**
     * Starts empty so that, if reading the key from AppPrefs throws, loadUserProfile sees an empty
     * key and sends no request.
     */
    String playerKey = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // If the key cannot be read, the login screen is started, but this method carries on and
        // still sets up the views and runs the loads with the empty key.
        try {
            this.playerKey = AppPrefs.getPlayerKey(this);
            Log.d("Home", "player_key: "+playerKey);
        } catch (Exception e) {
            try {
                // NEW_TASK and CLEAR_TOP are added on the first try, and if that start throws, a
                // plain intent to the same screen is tried instead.
                startActivity(new Intent(Demo.this, LoginRegister.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            } catch (Exception e2) {
                startActivity(new Intent(Demo.this, LoginRegister.class));
            }

        }

        // setupViews must run before the loads and the refresh listener, since it assigns
        // refreshLayout, marketsRecycler and the text views that those use.
        setupViews();
        setupBanner();
        loadUserProfile(playerKey);
        setupOptions();
        loadLiveResults();




        // A pull starts both loads again, then shows a toast and stops the spinner straight away,
        // so the spinner does not wait for the responses.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    loadLiveResults();
                    loadUserProfile(playerKey);
                } catch (Exception e) {
                }
                TastyToast.makeText(getApplicationContext(), "Refreshing Markets", TastyToast.LENGTH_LONG, TastyToast.SUCCESS);
                refreshLayout.setRefreshing(false);

            }
        });

    }

    @Override
    protected void onResume() {
        // onResume also runs right after onCreate, so on first start each load is issued twice,
        // and on later returns to the screen results and balance are fetched again.
        super.onResume();
        try {

            loadLiveResults();
            loadUserProfile(playerKey);
        } catch (Exception ignored) {

        }
    }
    private void setupViews() {
        // The helpline line is optional: any exception from AppPrefs leaves the view with its
        // layout text.
        helplineText = findViewById(R.id.csb);
        try {
            String helpline = AppPrefs.getHelpline(this);
            helplineText.setText("24*7 Helpline No : "+helpline);
        } catch (Exception ignored) {}
        titleView = findViewById(R.id.Title);
        balanceView = findViewById(R.id.walletbal);
        NavigationView navigationView = findViewById(R.id.nav_view);
        // Index 0 is the first header view of the navigation drawer, and the name and mobile
        // fields are looked up inside it rather than in the main layout.
        View headerView = navigationView.getHeaderView(0);
        headerMobileView = headerView.findViewById(R.id.somb);
        headerNameView = headerView.findViewById(R.id.un);


        refreshLayout = findViewById(R.id.refresh);
        refreshLayout.setColorSchemeResources(R.color.Black2);

        marketsRecycler = findViewById(R.id.liveresult);
        marketsRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Tells the list that its own size does not change with its contents.
        marketsRecycler.setHasFixedSize(true);


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        DrawerLayout drawer = findViewById(R.id.DrawerLayout);
        // The toggle links the toolbar's home button to the drawer, and syncState sets its
        // indicator to match whether the drawer is open.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this,drawer,toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The menu icon replaces the indicator the toggle would otherwise show.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_menu);
        
    }
    
    

    private void loadLiveResults() {
        // Without a network a toast is shown and no request is made, so the list keeps whatever
        // adapter it already has.
        if(NetworkUtil.isNetworkAvailable(this)){
            // The request is posted to run after the current message on this thread's looper
            // rather than inline.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A new service proxy is created on each call, and the string argument is
                        // sent as given.
                        ApiService apiService = ApiClient.getClient().create(ApiService.class);
                        apiService.getLiveResults("mohiniop").enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, Throwable t) {
                                TastyToast.makeText(getApplicationContext(), "Please Contact Customer Support", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                                Log.d("Home", "onFailure:2 " + t.getMessage());
                            }

                            @Override
                            public void onResponse(Call call, Response response) {
                                // liveResults is reset first, so a failed cast leaves it empty and
                                // a null body leaves it null, and either way the check below skips
                                // the adapter update.
                                liveResults = new ArrayList<>();
                                if (response.isSuccessful()) {

                                    try {
                                        liveResults = (ArrayList) response.body();
                                    } catch (Exception ignored) {
                                    }
                                    // Only a non-empty list replaces the adapter, so an empty
                                    // result keeps the previous rows on screen; the first item's
                                    // update date is logged.
                                    if (liveResults != null && liveResults.size() > 0) {
                                        Log.d("Home", "onResponse2: " + ((LiveResults) liveResults.get(0)).getResultUpdateDate());
                                        marketsRecycler.setAdapter(new Demo.LiveResultAdapter(Demo.this, liveResults));
                                        marketsRecycler.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    // A response outside the 2xx range shows the same support
                                    // toast as a transport failure in onFailure.
                                    TastyToast.makeText(getApplicationContext(), "Please Contact Customer Support", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                                }
                            }
                        });
                    } catch (Exception e) {
                        TastyToast.makeText(getApplicationContext(), "Please Contact Customer Support", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                    }
                }
            });
        }
        else{
            TastyToast.makeText(getApplicationContext(), "Please Check Your Internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
        }

    }


    private void setupBanner() {
        bannerSlider = findViewById(R.id.imageSlider);
        // Three fixed image addresses, and their order is the slide order.
        bannerUrls = new ArrayList<>();
        bannerUrls.add("https://banners.example/app/User/images/a1.png");
        bannerUrls.add("https://banners.example/app/User/images/a2.png");
        bannerUrls.add("https://banners.example/app/User/images/a3.png");
        try {
            ImageSliderAdapter adapter = new Demo.ImageSliderAdapter(this, bannerUrls);
            bannerSlider.setSliderAdapter(adapter);
            // Slides advance every 3 seconds once auto-cycling starts.
            bannerSlider.setScrollTimeInSec(3);
            bannerSlider.setAutoCycle(true);
            bannerSlider.startAutoCycle();
        } catch (Exception e) {
            // If building the adapter or setting up the slider throws, the slider is hidden rather
            // than left empty.
            bannerSlider.setVisibility(View.GONE);
        }
    }

    /**
     * Adapter for SliderView with one slide per address in images; the slide count comes from that
     * list's size.
     */
    class ImageSliderAdapter extends SliderViewAdapter {
        private Context context;
        private List images = new ArrayList();

        /**
         * Keeps the root view as well as the image so the Glide load can be tied to the row's
         * view.
         */
        class SliderImageHolder extends ViewHolder {
            ImageView imageView;
            View rootView;

            public SliderImageHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.myimage);
                rootView = itemView;
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, final int position) {
            SliderImageHolder holder = (SliderImageHolder) viewHolder;
            bindImage(holder, position);
        }

        /**
         * The Glide load is posted rather than run inline, and the position captured here is read
         * when the runnable runs. fitCenter scales the image to fit inside the view while keeping
         * its aspect ratio.
         */
        public void bindImage(final SliderImageHolder holder, final int position) {
            try {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        Glide.with(holder.rootView).load((String) images.get(position)).fitCenter().into(holder.imageView);
                    }
                });
            } catch (Exception ignored) {
            }
        }

        @Override
        public SliderImageHolder onCreateViewHolder(ViewGroup parent) {
            // Inflated with no parent, so layout attributes on the root of slide_image are not
            // applied.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.slide_image, null);
            return new SliderImageHolder(v);
        }

        /**
         * Keeps the given list object itself, so getCount reflects later changes to bannerUrls.
         */
        public ImageSliderAdapter(Context context, List images) {
            this.context = context;
            this.images = images;
        }

        @Override
        public int getCount() {
            return this.images.size();
        }
    }

    /**
     * Binds each LiveResults entry to a row showing name, open and close times, result and a
     * status, holding the list it was given as is.
     */
    class LiveResultAdapter extends RecyclerView.Adapter<LiveResultAdapter.LiveResultViewHolder>{
        ArrayList<LiveResults> results;
        Context context;
        LayoutInflater inflater;

        public LiveResultAdapter(Context context, ArrayList<LiveResults> list) {
            this.context = context;
            this.results = list;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public LiveResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the parent for correct layout params but not attached, because
            // RecyclerView attaches rows itself.
            View view = inflater.inflate(R.layout.live_result_item, parent, false);
            return new LiveResultViewHolder(view);
        }



        // Compares now with today's HH:mm time, both formatted as text
        private boolean isBeforeTime(String timeToCheck,LiveResults liveResults) {
            // The format puts month, day and year first, so both strings share today's date prefix
            // and the HH:mm part decides the comparison. Example: now 17:10 and a time of 18:30
            // give ...17:10 PM against ...18:30 PM; '7' sorts before '8', the difference is
            // negative and true is returned. Equal times give zero and return false.
            String dateFormat="MM/dd/yyyy HH:mm aa";
            SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
            String currentDateAndTime = sdf.format(new Date());
            // timeToCheck must be H:mm or HH:mm: without a colon timeArray[1] throws, and a
            // non-number throws NumberFormatException, both reaching the caller.
            String[] timeArray = timeToCheck.split(":");
            // The calendar starts at the current moment, so only hour, minute and second are
            // replaced and the date stays today.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(timeArray[0]));
            calendar.set(Calendar.MINUTE, Integer.parseInt(timeArray[1]));
            calendar.set(Calendar.SECOND,0);
            Date date = calendar.getTime();
            String dateToCompare = sdf.format(date);
            int difference=currentDateAndTime.compareTo(dateToCompare);
            if (difference < 0) {
                Log.d("LiveResultAdapter1", "checkOpenCloseTime: " + currentDateAndTime + " is sooner then " + dateToCompare);
                return true;
            } else {
                Log.d("LiveResultAdapter1", "checkOpenCloseTime: " + currentDateAndTime + " is older then " + dateToCompare);
                return  false;
            }
        }


        @Override
        public void onBindViewHolder(LiveResultViewHolder holder, int position) {
            bindResult(holder, position);
        }
        /**
         * Turns a 24-hour HH:mm string into 12-hour text with an AM/PM marker, upper-cased, so
         * with an English locale 14:05 becomes 02:05 PM. A null or unparsable input returns the
         * marker string nothing, which callers test for.
         */
        private String formatTime(String rawTime) {
            try {
                SimpleDateFormat inputFormat = new SimpleDateFormat("HH:mm");
                SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm aa");
                return outputFormat.format(inputFormat.parse(rawTime)).toUpperCase();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "nothing";
        }
        public void bindResult(final LiveResultViewHolder holder, int position) {
            // The row's data is taken at bind time but the views are filled in a posted runnable;
            // any exception inside is logged and leaves the row partly filled.
            final LiveResults result = results.get(position);
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Each time is formatted twice, once to test and once to show, and when it
                        // fails to parse the label is not set and keeps its current text.
                        if (!formatTime(result.getMarketOpeningTime()).equalsIgnoreCase("nothing")) {
                            holder.openTimeText.setText("OPEN : " + formatTime(result.getMarketOpeningTime()));
                        }
                        if (!formatTime(result.getMarketClosingTime()).equalsIgnoreCase("nothing")) {
                            holder.closeTimeText.setText("CLOSE : " + formatTime(result.getMarketClosingTime()));
                        }
                        // A null market name throws here, and the rest of the binding, including
                        // the status, is skipped.
                        holder.marketNameText.setText(result.getMarketName().toUpperCase());
                        try {
                            holder.resultText.setText(String.valueOf(result.getMarketResult()));
                        } catch (Exception e) {
                        }
                        // Before the closing time counts as running; failing that, before the
                        // opening time also counts as running; otherwise the market is shown
                        // closed. Example: open 10:00, close 18:00, now 20:15, and both checks
                        // return false, so the row reads Market Closed in red.
                        if(isBeforeTime(result.getMarketClosingTime(),result)) {
                            //market is running

                            holder.statusIcon.setImageResource(R.drawable.runing);
                            holder.statusText.setText("Market Running");
                            try {
                                // getColor on Resources is tried first and ContextCompat is the
                                // fallback if it throws; both read the same colour resource.
                                holder.statusText.setTextColor(context.getResources().getColor(R.color.green));
                            } catch (Exception e) {
                                holder.statusText.setTextColor(ContextCompat.getColor(context, R.color.green));
                            }
                        }
                        else if(isBeforeTime(result.getMarketOpeningTime(),result)){
                            holder.statusIcon.setImageResource(R.drawable.runing);
                            holder.statusText.setText("Market Running");
                            try {
                                holder.statusText.setTextColor(context.getResources().getColor(R.color.green));
                            } catch (Exception e) {
                                holder.statusText.setTextColor(ContextCompat.getColor(context, R.color.green));
                            }
                        }
                        else {
                            //market is closed
                            holder.statusIcon.setImageResource(R.drawable.close);
                            holder.statusText.setText("Market Closed");
                            try {
                                holder.statusText.setTextColor(context.getResources().getColor(R.color.red));
                            } catch (Exception e) {
                                holder.statusText.setTextColor(ContextCompat.getColor(context, R.color.red));
                            }
                        }
                    } catch (Exception e) {
                        Log.d("LiveResultAdapter1", "onBindViewHolder: exception ahead "+e.getLocalizedMessage());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count comes straight from the held list, and the adapter is only created after
            // the list was checked to be non-null and non-empty.
            return results.size();
        }

        /**
         * Looks up the row's views once per inflated row so that binding does not search the view
         * tree again.
         */
        class LiveResultViewHolder extends RecyclerView.ViewHolder  {
            TextView marketNameText;
            TextView openTimeText;
            TextView closeTimeText;
            LinearLayout rowLayout;
            ImageView statusIcon;
            TextView resultText;
            TextView statusText;

            public LiveResultViewHolder(View itemView) {
                super(itemView);
                marketNameText = itemView.findViewById(R.id.item_title);
                openTimeText = itemView.findViewById(R.id.result_item_open);
                closeTimeText = itemView.findViewById(R.id.result_item_close);
                rowLayout = itemView.findViewById(R.id.liveresult_container);
                statusIcon = itemView.findViewById(R.id.result_item_status_icon);
                resultText = itemView.findViewById(R.id.result_item_result);
                statusText = itemView.findViewById(R.id.result_item_status);
            }


        }
    }
    
    
    private void loadUserProfile(final String userKey) {
        if(NetworkUtil.isNetworkAvailable(this)){
            // An empty key sends nothing and shows nothing, while only a missing network shows a
            // toast.
            if(!userKey.equalsIgnoreCase("")){
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ApiService apiService = ApiClient.getClient().create(ApiService.class);
                            // Failures are ignored here, so the balance and header keep their old
                            // text.
                            apiService.getHomeUser(userKey).enqueue(new Callback() {
                                @Override
                                public void onFailure(Call call, Throwable t) {

                                }

                                @Override
                                public void onResponse(Call call, Response response) {
                                    if(response.isSuccessful()){
                                        // The status field is compared as text,
                                        // case-insensitively, with true.
                                        if(((HomeUserPojo)response.body()).getStatus().equalsIgnoreCase("true")){
                                            try {
                                                HomeUserDataPojo dataPojo = ((HomeUserPojo)response.body()).getData();
                                                // commit writes name and player_id synchronously and
                                                // returns whether the write succeeded, and the
                                                // balance and header are filled only when it returns
                                                // true. The preferences file is named after the
                                                // package.
                                                if(getSharedPreferences(getPackageName(),MODE_PRIVATE).edit().putString("name",dataPojo.getName()).putString("player_id",dataPojo.getPlayerId()).commit()){
                                                    balanceView.setText(String.valueOf(dataPojo.getBalance()));
                                                    headerNameView.setText(String.valueOf(dataPojo.getName()));
                                                    Log.d("Home", "onResponse: "+dataPojo.getName());
                                                    headerMobileView.setText(String.valueOf(dataPojo.getMobile()));
                                                }
                                            } catch (Exception e) {
                                                Log.d("Home", "onResponse: "+e.getMessage());
                                            }
                                        }
                                    }
                                }
                            });
                        } catch (Exception e) {
                        }
                    }
                });

            }

        }
        else{
            TastyToast.makeText(getApplicationContext(), "Please Check Your Internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
        }

    }

    private void setupOptions() {
        optionsRecycler = findViewById(R.id.bannerlist1);
        // Two labels and two icons, whose order must match the case numbers in OptionViewHolder's
        // click handler: 0 for share, 1 for rate.
        optionLabels = new String[]{"Share App","Rate on Playstore"};
        optionIcons = new int[]{
                R.drawable.ic_share,
                R.drawable.ic_rate,
        };
        optionsRecycler.setLayoutManager(new LinearLayoutManager(this));
        optionsAdapter = new OptionsAdapter(this,optionLabels,optionIcons);
        optionsRecycler.setAdapter(optionsAdapter);
    }

    /**
     * Shows one row per label with the icon at the same index, so icons must be at least as long
     * as labels.
     */
    class OptionsAdapter extends RecyclerView.Adapter {
        Context context;
        String[] labels;
        int[] icons;

        public OptionsAdapter(Context context, String[] labels, int[] icons) {
            this.context = context;
            this.labels = labels;
            this.icons = icons;
        }

        @Override
        public OptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.sidebar_item, parent, false);
            return new OptionViewHolder(view);
        }

        public void bindItem(OptionViewHolder holder, int position) {
            holder.titleText.setText(labels[position]);
            holder.iconView.setImageResource(icons[position]);
        }

        @Override
        public int getItemCount() {
            // The row count follows labels only.
            return labels.length;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((OptionViewHolder) holder, position);
        }

        class OptionViewHolder extends RecyclerView.ViewHolder {
            TextView titleText;
            ImageView iconView;

            public OptionViewHolder(final View itemView) {
                super(itemView);
                titleText = itemView.findViewById(R.id.item_title);
                iconView = itemView.findViewById(R.id.sidebar_item_icon);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition gives the row's current index, or NO_POSITION (-1)
                        // when the row is not bound, which falls to default and does nothing.
                        switch (getAdapterPosition()){
                            case 0:
                                try {
                                    // A plain-text send intent carrying the store listing built
                                    // from this app's package name; the chooser lets the user pick
                                    // the target app, and any failure is swallowed.
                                    Intent share = new Intent(Intent.ACTION_SEND);
                                    share.setType("text/plain");
                                    share.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.share_subject));
                                    share.putExtra(Intent.EXTRA_TEXT, "\n100% Trusted Matka App : \n\nhttps://play.google.com/store/apps/details?id=" + context.getPackageName() + "\n\n");
                                    context.startActivity(Intent.createChooser(share, "choose one"));
                                } catch (Exception e) {
                                }
                                break;
                            case 1:
                                final String appPackageName = context.getPackageName();
                                try {
                                    // The market scheme opens a store app directly, and if no
                                    // activity handles it the web address of the same listing is
                                    // opened instead.
                                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                } catch (ActivityNotFoundException anfe) {
                                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                                }
                                break;
                            default:
                                break;
                        }

                    }
                });
            }
        }
    }

    /**
     * Public and taking a View, the form a layout onClick attribute calls, and it opens the Add
     * screen.
     */
    public void addp(View view) {
        startActivity(new Intent(Demo.this, Add.class));
    }

    public void support(View view) {
        try {
            // Builds a chat link to the helpline number with a prefilled greeting, adding the user
            // id when it is not empty. Any exception, such as no app to open the link, is
            // swallowed.
            String playerId = AppPrefs.getUserId(this);
            String helpline = AppPrefs.getHelpline(this);
            if(!playerId.equalsIgnoreCase("")){
                String url = "https://wa.me/" + helpline + "/?text=" + "Hello Admin My User Id = *"+ playerId+ "*";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
            else{
                String url = "https://wa.me/" + helpline + "/?text=" + "Hello Admin";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        } catch (Exception ignored) {
        }

    }

    public void walletmanage(View view) {
        // Same onClick form, and it opens the wallet screen.
        startActivity(new Intent(Demo.this, WalletManagement.class));
    }

    public void withdrawpp(View view) {
        // Same onClick form, and it opens the withdrawal screen.
        startActivity(new Intent(Demo.this, WithdrawP.class));
    }

}
