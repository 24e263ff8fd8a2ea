/*
 * Tests how AmazonViewScreen turns the two pages it loads into what it shows and stores. That
 * covers yesterday's summary line, today's Sell and VariationRecords rows keyed by todayKey, the
 * totals, the product list with its header and footer, and the page that fails to parse. Each test
 * drives the screen through AppDriver, whose answer finishes the last page loaded and hands the
 * html to the bridge. TODAY is also used by SessionTest.
 */
package com.app.prettymerch.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.prettymerch.R;
import com.app.prettymerch.adapter.ProductsAdapter;
import com.app.prettymerch.database.Sell;
import com.app.prettymerch.database.Sell_Table;
import com.app.prettymerch.database.VariationRecords;
import com.app.prettymerch.database.VariationRecords_Table;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecordsTest {

    /**
     * A1 sold 3, cancelled 1 and has a royalty of 7.25 with two variation records. A2 sold 2 and
     * has no royalty fields. The asserted totals follow: sold 3+2=5, cancelled 1, revenue 5-1=4,
     * royalties £7.25 from A1 alone.
     */
    static final String TODAY = "<html><body>{\"US\": {\"records\": ["
            + "{\"asin\": \"A1\", \"asinName\": \"Tee\", \"unitsSold\": \"3\", \"unitsCancelled\": \"1\", \"royaltyValue\": \"7.25\", \"royaltySymbol\": \"£\","
            + " \"variationRecords\": [{\"asin\": \"A1\", \"unitsSold\": \"2\"}, {\"asin\": \"A1\", \"unitsSold\": \"1\"}]},"
            + "{\"asin\": \"A2\", \"asinName\": \"Mug\", \"unitsSold\": \"2\"}]}, \"count\": 2}</body></html>";

    /**
     * Rows match when dateTime is the decimal string of todayKey, so rows stored under another day
     * are not counted.
     */
    static List<Sell> todaysSells() {
        return SQLite.select().from(Sell.class).where(Sell_Table.dateTime.eq(String.valueOf(AppDriver.todayKey()))).queryList();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Creates and binds a holder outside layout, so any position can be read even when the
     * RecyclerView has not laid it out; parent only serves the inflation.
     */
    static View bind(RecyclerView.Adapter adapter, ViewGroup parent, int position) {
        RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void yesterdaysPageIsSummedInBothShapesThenTodaysPageIsLoaded() throws Exception {
        AppDriver app = AppDriver.started();
        AmazonViewScreen screen = app.amazon();
        // In the bare-array shape only the entry with isParentAsin true counts: 4 sold minus 1
        // cancelled gives 3 and $9.50. The false entry and the one without the flag are left out.
        app.answer("<html><body>[{\"isParentAsin\": true, \"unitsSold\": \"4\", \"unitsCancelled\": \"1\", \"royaltyValue\": \"9.5\", \"royaltySymbol\": \"$\"},"
                + " {\"isParentAsin\": false, \"unitsSold\": \"7\", \"royaltyValue\": \"20\"}, {\"unitsSold\": \"1\"}]</body></html>");
        assertEquals("Yesterday you sold 3 products and made $9.50", screen.tvYesterDaySales.getText().toString());
        // After yesterday's page the screen moves on to today's page (urlToLoad) by itself.
        assertEquals(screen.urlToLoad, app.lastUrl());

        // Loading yesterdayUrlToLoad by hand makes the next answer count as yesterday's page
        // again.
        app.webView().loadUrl(screen.yesterdayUrlToLoad);
        // In the object shape the records under US are summed: (2-0)+(1-1)=2 sold, 1.5+1=2.50,
        // with the symbol of the first record; the extra note key is ignored.
        app.answer("<html><body>{\"US\": {\"records\": [{\"unitsSold\": \"2\", \"royaltyValue\": \"1.5\", \"royaltySymbol\": \"€\"},"
                + " {\"unitsSold\": \"1\", \"unitsCancelled\": \"1\", \"royaltyValue\": \"1\"}], \"note\": \"x\"}, \"count\": 2}</body></html>");
        assertEquals("Yesterday you sold 2 products and made €2.50", screen.tvYesterDaySales.getText().toString());
    }

    @Test
    public void todaysRecordsAreStoredReplacedOnReloadAndBlankPageGivesZero() throws Exception {
        AppDriver app = AppDriver.loaded(TODAY);
        AmazonViewScreen screen = app.amazon();
        List<Sell> sells = todaysSells();
        assertEquals(2, sells.size());
        assertEquals("Tee", sells.get(0).getAsinName());
        assertEquals("7.25", sells.get(0).getRoyaltyValue());
        // Two variation rows, both from A1's list; A2 has none.
        assertEquals(2, SQLite.select().from(VariationRecords.class)
                .where(VariationRecords_Table.dateTime.eq(String.valueOf(AppDriver.todayKey()))).queryList().size());
        assertEquals("4", screen.tvRevenue.getText().toString());
        assertEquals("5 - 1", screen.tvSoldCancelled.getText().toString());
        assertEquals("£7.25", screen.tvRoyalties.getText().toString());
        assertEquals("updated just now", screen.tvUpdatedTime.getText().toString());

        // The reload queued ten minutes ahead fetches both pages again.
        AppDriver.idle(Duration.ofMinutes(10));
        // After ten minutes the web view is back on yesterday's URL, so the chain starts over from
        // the first page.
        assertEquals(screen.yesterdayUrlToLoad, app.lastUrl());
        app.answer(AppDriver.EMPTY);
        app.answer(TODAY);
        // Still 2 rows, not 4: the reload replaces today's rows instead of adding to them.
        assertEquals(2, todaysSells().size());
        // The whole VariationRecords table holds 2 rows, so the earlier variation rows are gone
        // too.
        assertEquals(2, SQLite.select().from(VariationRecords.class).queryList().size());

        app.webView().loadUrl(screen.yesterdayUrlToLoad);
        app.answer(AppDriver.EMPTY);
        // A body of only spaces counts as no records: totals drop to "0" and "0 - 0".
        app.answer("<html><body>   </body></html>");
        assertEquals("0", screen.tvRevenue.getText().toString());
        assertEquals("0 - 0", screen.tvSoldCancelled.getText().toString());
    }

    @Test
    public void productListShowsHeaderRowsAndFooterAndRowOpensProductPage() throws Exception {
        // Adds a third record, A3, just before the records array closes; its unitsSold is not a
        // number.
        AppDriver app = AppDriver.loaded(TODAY.replace("]}, \"count\"",
                ", {\"asin\": \"A3\", \"asinName\": \"Odd\", \"unitsSold\": \"many\"}]}, \"count\""));
        AmazonViewScreen screen = app.amazon();
        RecyclerView list = screen.rvProducts;
        RecyclerView.Adapter adapter = list.getAdapter();
        assertEquals(View.VISIBLE, list.getVisibility());
        // Five items: a header, three rows and a footer.
        assertEquals(5, adapter.getItemCount());
        View header = bind(adapter, list, 0);
        // The header row repeats the totals and summary that the screen itself shows.
        assertEquals(screen.tvRevenue.getText().toString(), text(header, R.id.tvRevenue));
        assertEquals(screen.tvYesterDaySales.getText().toString(), text(header, R.id.tvYesterDaySales));
        View tee = bind(adapter, list, 1);
        assertEquals("Tee", text(tee, R.id.tvAsinName));
        // Tee shows 2 sold, its 3 sold minus 1 cancelled.
        assertEquals("2", text(tee, R.id.tvSales));
        assertEquals("£7.25", text(tee, R.id.tvRoyalties));
        View mug = bind(adapter, list, 2);
        assertEquals("2", text(mug, R.id.tvSales));
        // Mug has no royalty value, so the column shows "-".
        assertEquals("-", text(mug, R.id.tvRoyalties));
        // A3 is still listed even though its sold count cannot be read.
        assertEquals("Odd", text(bind(adapter, list, 3), R.id.tvAsinName));
        assertNotNull(bind(adapter, list, 4).findViewById(R.id.rlBottom));

        // A click on the asin area starts a VIEW intent for the product page built from A1.
        tee.findViewById(R.id.llAsin).performClick();
        Intent page = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://www.amazon.com/dp/A1", page.getDataString());
    }

    @Test
    public void noStoredRowsLaysOutHeaderNoDataAndFooterUntilRowsCome() throws Exception {
        // An empty object yields no records, so no rows are stored for today.
        AppDriver app = AppDriver.loaded("<html><body>{}</body></html>");
        AmazonViewScreen screen = app.amazon();
        assertEquals(View.GONE, screen.rvProducts.getVisibility());
        assertEquals(View.GONE, screen.rlYestaerdayHint.getVisibility());
        assertEquals(View.VISIBLE, screen.rlResult.getVisibility());
        LinearLayout main = screen.llMainView;
        assertEquals(main, screen.headerView.getParent());
        // Header, no-data and footer views sit as consecutive children of llMainView, in that
        // order.
        assertEquals(main.indexOfChild(screen.headerView) + 1, main.indexOfChild(screen.noDataView));
        assertEquals(main.indexOfChild(screen.noDataView) + 1, main.indexOfChild(screen.footerView));
        assertEquals(0.43f, ((LinearLayout.LayoutParams) screen.noDataView.getLayoutParams()).weight, 0.001f);

        // A later load with rows shows the list alone.
        app.webView().loadUrl(screen.yesterdayUrlToLoad);
        app.answer(AppDriver.EMPTY);
        app.answer(TODAY);
        assertEquals(View.VISIBLE, screen.rvProducts.getVisibility());
        assertEquals(null, screen.noDataView.getParent());
        // noDataView is detached and llMainView is left with one child.
        assertEquals(1, main.getChildCount());
    }

    @Test
    public void pageThatIsNotJsonShowsToastAndKeepsScreen() throws Exception {
        // The body is not valid JSON: a toast appears, the revenue stays "0" and the screen is not
        // replaced.
        AppDriver app = AppDriver.loaded("<html><body>{not json</body></html>");
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertEquals("0", app.amazon().tvRevenue.getText().toString());
        assertTrue(app.screen() instanceof AmazonViewScreen);
    }

    @Test
    public void plainAdapterBindsRowsWithTopMarginOnFirstRowOnly() {
        AppDriver app = new AppDriver(null);
        ArrayList<Sell> sells = new ArrayList<>();
        for (String name : new String[]{"Tee", "Mug"}) {
            Sell sell = new Sell();
            sell.setAsinName(name);
            sell.setUnitsSold("5");
            sell.setUnitsCancelled("2");
            sell.setRoyaltySymbol("$");
            sell.setRoyaltyValue("3.456");
            sells.add(sell);
        }
        ProductsAdapter adapter = new ProductsAdapter(app.activity, sells);
        RecyclerView list = new RecyclerView(app.activity);
        list.setLayoutManager(new LinearLayoutManager(app.activity));
        View first = bind(adapter, list, 0);
        View second = bind(adapter, list, 1);
        // Only position 0 gets the top margin of 30; later rows get 0.
        assertEquals(30, ((ViewGroup.MarginLayoutParams) first.getLayoutParams()).topMargin);
        assertEquals(0, ((ViewGroup.MarginLayoutParams) second.getLayoutParams()).topMargin);
        assertEquals("Mug", text(second, R.id.tvAsinName));
        // 5 sold minus 2 cancelled gives 3.
        assertEquals("3", text(second, R.id.tvSales));
        // 3.456 is shown rounded to two places, 3.46, after the symbol.
        assertEquals("$3.46", text(second, R.id.tvRoyalties));
        // A null list gives 0 items.
        assertEquals(0, new ProductsAdapter(app.activity, null).getItemCount());
    }
}
