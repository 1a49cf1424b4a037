/*
 * Shows the signed-in user's wallet balance above an auto-scrolling banner slider, and sends the
 * add and withdraw buttons to their screens. onCreate binds the views, reads the stored mobile
 * number and builds the slider. Each onResume with a non-empty number calls fetchBalance, which
 * posts a BalanceLoader to the main thread's queue. BalanceLoader enqueues a Retrofit call, and
 * its BalanceCallback writes the returned balance into balanceText. The number is kept in
 * userMobile, so the balance fetch relies on onCreate having run first.
 */
package com.dranolin.trusted.SideBar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.github.ybq.android.spinkit.SpinKitView;
import com.dranolin.trusted.LoginRegister;
import com.dranolin.trusted.PojoClass.HomeUserDataPojo;
import com.dranolin.trusted.PojoClass.HomeUserPojo;
import com.dranolin.trusted.R;
import com.sdsmdg.tastytoast.TastyToast;
import com.smarteist.autoimageslider.SliderView;
import com.smarteist.autoimageslider.SliderViewAdapter;

import com.dranolin.trusted.network.ApiClient;
import com.dranolin.trusted.network.ApiService;
import com.dranolin.trusted.network.NetworkUtil;
import com.dranolin.trusted.utils.AppPrefs;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public class WalletManagement extends AppCompatActivity {

    TextView titleText, balanceText;
    SpinKitView loader;
    LinearLayout contentLayout;
    SliderView bannerSlider;
    /**
     * Raw list of banner URL strings; SliderImageAdapter casts each entry back to String when
     * loading it.
     */
    List bannerUrls;

    /**
     * An empty string means no user number is known, and both onResume and fetchBalance skip the
     * request in that case.
     */
    String userMobile = "";

    /**
     * Must run after setContentView, because findViewById searches that layout and would return
     * null before it, making the setText in onCreate throw.
     */
    private void initViews() {
        titleText = findViewById(R.id.usetToolTitle);
        balanceText = findViewById(R.id.walletP);

        loader = findViewById(R.id.loader);
        contentLayout = findViewById(R.id.contentLayout);
    }

    /**
     * With no network, this shows the internet toast; an empty number does nothing and shows no
     * toast. Otherwise a BalanceLoader is posted to a Handler on the calling thread's looper, so
     * the request starts on a later pass of the main queue, after onResume returns.
     */
    final void fetchBalance(String userMobile) {

        if (NetworkUtil.isNetworkAvailable(this))
        {
            if (!userMobile.equalsIgnoreCase(""))
            {
                Handler handler = new Handler();
                handler.post(new BalanceLoader(this, userMobile));
            }
        }
        else
        {
            TastyToast.makeText(getApplicationContext(),"Please Check Your Internet",TastyToast.LENGTH_LONG,TastyToast.ERROR);
        }
    }

    /**
     * Holds the activity and the number so the nested BalanceCallback can reach balanceText
     * through loader.wallet.
     */
    class BalanceLoader implements Runnable
    {

        final WalletManagement wallet;
        final String mobile;

        BalanceLoader(@NonNull WalletManagement wallet, @NonNull String mobile) {
            this.wallet = wallet;
            this.mobile = mobile;
        }

        /**
         * A transport failure or a non-2xx response shows the support toast and leaves the balance.
         * A 2xx response whose status is not "true" leaves the balance unchanged.
         */
        class BalanceCallback implements Callback<HomeUserPojo> {
            final BalanceLoader loader;

            @Override
            public void onFailure(@NonNull Call<HomeUserPojo> call, @NonNull Throwable t) {
                TastyToast.makeText(loader.wallet.getApplicationContext(), "Please Contact Customer Support", TastyToast.LENGTH_LONG, TastyToast.ERROR);
            }

            BalanceCallback(BalanceLoader loader) {
                this.loader = loader;
            }

            @Override
            public void onResponse(@NonNull Call<HomeUserPojo> call, @NonNull Response<HomeUserPojo> response) {
                if (response.isSuccessful()) {
                    // The comparison ignores case, so "True" and "TRUE" also count as success.
                    if (response.body().getStatus().equalsIgnoreCase("true")) {
                        try {
                            HomeUserDataPojo data = response.body().getData();
                            // Whatever getBalance returns is turned into text by String.valueOf;
                            // any exception while reading the data is swallowed and the previous
                            // text stays.
                            loader.wallet.balanceText.setText(String.valueOf(data.getBalance()));
                        } catch (Exception exception) {}
                    }
                } else {
                    TastyToast.makeText(loader.wallet.getApplicationContext(), "Please Contact Customer Support", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                }
            }
        }

        public void run() {
            try {
                // A new ApiService is built on each run; an exception while building or enqueuing
                // is swallowed with no toast, and the balance text is left unchanged.
                ApiClient.getClient().create(ApiService.class).getHomeUserData(this.mobile).enqueue(new BalanceCallback(this));
            } catch (Exception exception) {}
        }
    }

    /**
     * Feeds the banner slider one ImageViewHolder per URL; getCount is the list size, so three
     * URLs give pages 0 to 2.
     */
    class SliderImageAdapter extends SliderViewAdapter<SliderViewAdapter.ViewHolder> {
        class ImageViewHolder extends SliderViewAdapter.ViewHolder {
            View itemView;

            ImageView imageView;

            public ImageViewHolder(View itemView) {
                super(itemView);
                this.imageView = itemView.findViewById(R.id.myimage);
                this.itemView = itemView;
            }
        }

        private Context context;
        private List images = new ArrayList();

        /**
         * The try covers only creating and posting the runnable; the Glide load runs afterwards
         * from the queue, casting the URL at position to String, scaling it with fitCenter and
         * setting it into the holder's ImageView.
         */
        public void loadImage(ImageViewHolder holder, int position) {
            try {
                Handler handler = new Handler();
                handler.post(new Runnable() {
                    public void run() {
                        ( Glide.with(holder.itemView)
                                .load((String) WalletManagement.SliderImageAdapter.this.images.get(position))
                                .fitCenter())
                                .into(holder.imageView);
                    }
                });
            } catch (Exception exception) {}
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent) {
            // Each page inflates slide_image, which needs an ImageView with id myimage for the
            // holder's lookup to find it.
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.slide_image, null);
            return new ImageViewHolder(inflate);
        }

        public SliderImageAdapter(Context context, List images) {
            this.context = context;
            this.images = images;
        }

        @Override
        public int getCount() {
            return this.images.size();
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int position) {
            // The cast holds because onCreateViewHolder only ever returns ImageViewHolder.
            loadImage((ImageViewHolder)viewHolder, position);
        }
    }

    /**
     * Shows three fixed banner images cycling every 5 seconds; if setting the adapter or starting
     * the cycle throws, the slider is hidden rather than left blank.
     */
    private void setupSlider() {
        //initializing views
        bannerSlider = findViewById(R.id.imageSlider);
        bannerUrls = new ArrayList();

        bannerUrls.add("https://app.example/app/User/images/a1.png");
        bannerUrls.add("https://app.example/app/User/images/a2.png");
        bannerUrls.add("https://app.example/app/User/images/a3.png");

        //setting adapter over banner slider
        try {
            bannerSlider.setSliderAdapter(new SliderImageAdapter(this,bannerUrls));
            bannerSlider.setScrollTimeInSec(5); //set scroll delay in seconds :
            bannerSlider.setAutoCycle(true);
            bannerSlider.startAutoCycle();
        } catch (Exception exception) {
            bannerSlider.setVisibility(View.GONE);
        }
    }

    public void addp(View view) {
        // Called from the layout's onClick; opens Add on top of this screen, and the later
        // onResume refreshes the balance on return.
        Intent intent = new Intent(WalletManagement.this,Add.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_management);

        initViews();
        titleText.setText("Wallet Management");
        try {
            // If reading the number throws, LoginRegister is started and userMobile stays empty,
            // so onResume skips the balance request.
            this.userMobile = AppPrefs.getUserMobile(this);
        } catch (Exception e) {
            try {
                Intent intent = new Intent(this, LoginRegister.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } catch (Exception e2) {
                startActivity(new Intent(this, LoginRegister.class));
            }
        }

        titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the toolbar title acts as the back button.
                WalletManagement.super.onBackPressed();
            }
        });

        setupSlider();

    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Runs on every resume, so coming back from Add or WithdrawP fetches the balance again.
        if (!userMobile.equalsIgnoreCase(""))
        {
            fetchBalance(userMobile);
        }
    }

    /**
     * Called from the layout's onClick; opens WithdrawP, and the balance is refetched when this
     * screen resumes.
     */
    public void withdrawpp(View view) {

        Intent intent = new Intent(WalletManagement.this,WithdrawP.class);
        startActivity(intent);
    }
}
