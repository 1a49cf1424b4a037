/*
 * Checks that Chart, started with a market_name extra, titles itself with that name and loads that
 * market's chart page in its WebView, with the name passed unencoded in the query string.
 */
package com.dranolin.trusted;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Chart (job 7). */
public class ChartTest extends AppTest {

    @Test
    public void chartShowsTheMarketAndLoadsItsChartPage() {
        Chart chart = Robolectric.buildActivity(Chart.class,
                new Intent(context(), Chart.class).putExtra("market_name", "Closed Market")).setup().get();
        assertEquals("Closed Market", ((TextView) chart.findViewById(R.id.market_name_title)).getText().toString());
        WebView web = chart.findViewById(R.id.chart_web_view);
        assertEquals("https://charts.example/web/chart.php?market_name=Closed Market", shadowOf(web).getLastLoadedUrl());
    }
}
