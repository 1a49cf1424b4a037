/*
 * Shows a market chart: it reads the market name from the launching intent, shows it as the title,
 * and loads a chart web page for that market into a WebView. The title also works as a back
 * button. Any exception during setup, such as missing intent extras, is logged and closes the
 * screen.
 */
package com.dranolin.trusted;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class Chart extends AppCompatActivity {

    TextView titleView ;
    WebView webView ;

    /**
     * Replaced from the intent. String.valueOf turns a missing "market_name" extra into the text
     * "null", which is then used as the title and in the query.
     */
    private String marketName = "SRIDEVI DAY" ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart);

        titleView = findViewById(R.id.market_name_title) ;

        try {
            marketName = String.valueOf(getIntent().getExtras().get("market_name")) ;

            titleView.setText(marketName);

            webView = findViewById(R.id.chart_web_view);
            // The market name is added to the query string exactly as received, without encoding.
            webView.loadUrl("https://charts.example/web/chart.php?market_name=" + marketName);
            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setLoadsImagesAutomatically(true);
            // Overview mode together with the wide viewport scales the page to fit the screen
            // width.
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setAllowFileAccess(true);
            webSettings.setAllowContentAccess(true);
            webSettings.setAllowFileAccessFromFileURLs(true);
            webSettings.setAllowUniversalAccessFromFileURLs(true);
            webSettings.setDomStorageEnabled(true);
            webView.setVerticalScrollBarEnabled(true);
            webView.setHorizontalScrollBarEnabled(true);
            // A plain WebViewClient keeps link navigation inside this WebView instead of handing
            // it to an external browser.
            webView.setWebViewClient(new WebViewClient());


        }catch (Exception e){
            Log.d("Chart", "onCreate: "+e.getMessage());
            finish();
        }

        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Chart.super.onBackPressed();
            }
        });
    }


}
