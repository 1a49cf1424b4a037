/*
 * Loads a payment page in a WebView from five intent extras, and lets that page hand links to
 * other apps or close the screen. onCreate binds the views and posts a balance fetch. It then
 * loads the built URL, or shows a toast and finishes when any extra is null or blank.
 * PayWebViewClient decides for each navigation whether the WebView loads it or the activity
 * handles it, and shows the progress bar while a page loads. The fetched balance reaches
 * balanceText from a Retrofit callback.
 */
package com.dranolin.trusted;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dranolin.trusted.PojoClass.HomeUserDataPojo;
import com.dranolin.trusted.PojoClass.HomeUserPojo;
import com.sdsmdg.tastytoast.TastyToast;

import com.dranolin.trusted.network.ApiClient;
import com.dranolin.trusted.network.ApiService;
import com.dranolin.trusted.network.NetworkUtil;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayStatus extends AppCompatActivity {

    private TextView titleText;
    private WebView webView;
    private ProgressBar progressBar;

    /**
     * Package-private, unlike the other views; fetchBalance's callback writes the fetched balance
     * into it.
     */
    TextView balanceText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_status);

        balanceText = findViewById(R.id.balanceText);

        titleText = findViewById(R.id.titleText);
        progressBar = findViewById(R.id.progressBar);
        webView = findViewById(R.id.webView);
        titleText.setText("Add Points");

        hideKeyboard();
        titleText.setOnClickListener(this::goBack);

        // WebView setup
        WebSettings webSettings = webView.getSettings();
        // JavaScript and DOM storage let the loaded page run scripts and keep local state. The two
        // view-port flags fit a wide page to the screen width.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webView.setWebViewClient(new PayWebViewClient());

        // Handle Intent Extras
        String amount = getIntent().getStringExtra("amount");
        String user_id = getIntent().getStringExtra("user_id");
        String mobile = getIntent().getStringExtra("mobile");
        String user_key = getIntent().getStringExtra("user_key");
        String app_key = getIntent().getStringExtra("app_key");

        // The fetch is posted, not run, so it executes after onCreate returns. It is queued on
        // both branches below, including the one that finishes the screen.
        fetchBalanceDelayed(user_key);

        // Any extra that is null or only whitespace fails the check. For example, amount "  "
        // trims to empty, so the toast shows and the screen finishes without loading a page.
        if (areAllNonEmpty(amount, user_id, mobile, user_key, app_key)) {
            String url = buildPayUrl(amount, user_id, mobile, user_key, app_key);
            webView.loadUrl(url);
        } else {
            TastyToast.makeText(this, "Invalid input. Please contact support.", TastyToast.LENGTH_LONG, TastyToast.ERROR);
            finish();
        }
    }

    /**
     * Each value passes through Uri.encode, so characters such as & or spaces cannot break the
     * query; a user key "a&b" is sent as "a%26b".
     */
    private String buildPayUrl(String amount, String userId, String mobile, String userKey, String appKey) {
        return "https://pay.example/pay/checkout/pay.php"
                + "?amount=" + Uri.encode(amount)
                + "&user_id=" + Uri.encode(userId)
                + "&mobile=" + Uri.encode(mobile)
                + "&user_key=" + Uri.encode(userKey)
                + "&app_key=" + Uri.encode(appKey);
    }

    private class PayWebViewClient extends WebViewClient {


        /**
         * Forwards the request's URL to handleUrl only when the device reports API 21 or higher.
         * Otherwise it returns false, which lets the WebView load the page itself.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                String url = request.getUrl().toString();
                return handleUrl(view, url);
            }
            return false;
        }

        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Forwards only below API 21. On newer levels it returns false and leaves the URL to
            // the WebView.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                return handleUrl(view, url);
            }
            return false;
        }

        private boolean handleUrl(WebView view, String url) {
            if (isPaymentUrl(url)) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    // An exception here, such as no app being able to open the intent, only shows
                    // a toast. True is still returned, so the WebView does not try to load it.
                    showError("Please Contact Customer Support");
                }
                return true;
            }

            if (url.contains("backing://")) {
                finish();
                return true;
            }

            if (url.contains("wa.me")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(Intent.createChooser(intent, "Recharge Using WhatsApp Admin"));
                return true;
            }

            return false;
        }

        private boolean isPaymentUrl(String url) {
            // These are plain substring tests, so any URL with one of these words anywhere, path
            // or query included, counts as a payment link.
            return url.contains("paytm") || url.contains("phonepe") ||
                    url.contains("gpay") || url.contains("upi");
        }

        private void showError(String message) {
            TastyToast.makeText(PayStatus.this, message, 4, 1);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(ProgressBar.GONE); // Hide the ProgressBar after loading completes
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressBar.setVisibility(ProgressBar.VISIBLE); // Show ProgressBar when loading starts
        }
    }

    private void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Returns false at the first null or whitespace-only value. Called with no arguments, it
     * returns true.
     */
    private boolean areAllNonEmpty(String... strings) {
        for (String s : strings) {
            if (s == null || s.trim().isEmpty()) {
                return false;
            }
        }
        return true;
    }

    private void goBack(View view) {
        super.onBackPressed();
    }


    /**
     * A failed call, or a response failing isSuccessful() or with a null body(), shows a toast.
     * When offline, a toast is shown too.
     */
    private void fetchBalance(String playerKey) {
        if (NetworkUtil.isOnline(this)) {
            ApiService apiService = ApiClient.getClient().create(ApiService.class);
            Call call = apiService.getBalance(playerKey);

            call.enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    // Both conditions must hold before the body is cast; otherwise the support
                    // toast shows.
                    if (response.isSuccessful() && response.body() != null) {
                        HomeUserPojo responseData = (HomeUserPojo) response.body();

                        // Only a status of "true", in any case, updates the balance; any other
                        // status leaves the text unchanged.
                        if (responseData.getStatus().equalsIgnoreCase("true")) {
                            HomeUserDataPojo userData = responseData.getData();
                            balanceText.setText(userData.getBalance());
                        }
                    } else {
                        TastyToast.makeText(getApplicationContext(), "Please Contact Customer Support", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                    }
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    TastyToast.makeText(getApplicationContext(), "Please Contact Customer Support", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                }
            });
        } else {
            TastyToast.makeText(getApplicationContext(), "Please Check Your Internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
        }
    }

    void fetchBalanceDelayed(String playerKey){
        // new Handler() binds to the calling thread's Looper, which is the main thread when called
        // from onCreate. The request therefore starts after the current message finishes.
        new Handler().post(() -> {
            fetchBalance(playerKey);
        });
    }
}
