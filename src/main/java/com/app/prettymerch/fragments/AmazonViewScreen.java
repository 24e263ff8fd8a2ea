/*
 * Shows a seller's sales summary by driving a WebView through a web login and then reading two
 * purchase-records pages, one for yesterday and one for today, each keyed by the Los Angeles start
 * of day in epoch milliseconds. MyWebViewClient looks at each finished page and either shows the
 * login form or injects JavaScript that hands the page markup to one of two bridge objects. The
 * yesterday bridge sums totals and then loads the today page. The today bridge sums totals,
 * replaces that day's database rows, schedules the next reload ten minutes later and starts
 * LoadData to fill the product list. Totals, URLs, stopwatch fields and flags are fields shared by
 * the bridge threads and the UI thread, and a one-minute stopwatch keeps the "updated N minutes
 * ago" label and the date label current.
 */
package com.app.prettymerch.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.prettymerch.R;
import com.app.prettymerch.adapter.ProductsAdapterWithHF;
import com.app.prettymerch.database.Sell;
import com.app.prettymerch.database.Sell_Table;
import com.app.prettymerch.database.VariationRecords;
import com.app.prettymerch.database.VariationRecords_Table;
import com.app.prettymerch.utils.InternetConnection;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Instant;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * The view must exist before onActivityCreated runs, because that callback registers the refresh
 * listener on the layout found in setViews and starts the first load.
 */
public class AmazonViewScreen extends BaseFragment {

    /**
     * Inflated without a parent in onViewCreated; headerView also owns the summary labels, and all
     * three are placed in llMainView only when a load finds no stored rows.
     */
    View noDataView, headerView, footerView;
    ProductsAdapterWithHF productsAdapter;
    public RelativeLayout rlWebView, rlResult;
    Button btnLogin;
    TextView tvDate, tvRevenue, tvSoldCancelled, tvRoyalties, tvUpdatedTime, tvYesterDaySales;
    RelativeLayout rlYestaerdayHint;
    LinearLayout llMainView;
    SwipeRefreshLayout mySwipeRefreshLayout;
    private ProgressBar progress;
    Handler mHandler = new Handler();
    /**
     * Re-runs the whole two-page load. MyJavaScriptInterface posts it to mHandler after each today
     * fetch, and it calls loadWebViewContent through runOnUiThread because the WebView may only be
     * driven from the UI thread.
     */
    Runnable mHandlerTask = new Runnable() {
        @Override
        public void run() {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadWebViewContent();
                }
            });
        }
    };

    RecyclerView rvProducts;
    Button btnSubmit;
    WebView webView;
    /**
     * Running totals for the page being parsed; each bridge zeroes them before parsing, so after
     * the today page they hold today's figures.
     */
    double revenue = 0.0, sold = 0.0, cancelled = 0.0, royalties = 0.0;
    /**
     * Holds the royaltySymbol of the last record that had one and keeps its previous value when a
     * page has none; it starts as a dollar sign.
     */
    String royaltySymbol = "$";
    /**
     * Delay between one today fetch and the next automatic reload: 10 * 60 * 1000 = 600000 ms.
     */
    private static final long INTERVAL = 10 * 60 * 1000; // 10 minute.
    /**
     * Stopwatch tick of 60000 ms, so the elapsed label changes once per minute.
     */
    private static final long STOPWATCH_INTERVAL = 1000 * 60;
    /**
     * startUrl and endUrl are set by MyWebViewClient when a page starts and finishes; urlToLoad
     * and yesterdayUrlToLoad are built by loadWebViewContent and stay empty until the first load.
     */
    String startUrl = "", endUrl = "", yesterdayUrlToLoad = "", urlToLoad = "";

    Handler stopWatchHandler = new Handler();
    /**
     * isAppInBackground is set from outside through updateBackgroundStatus and only gates
     * notifications; isDataLoaded turns true once either bridge has parsed a page and false once
     * the login form is shown again.
     */
    boolean isAppInBackground = false, isDataLoaded = false;

    /**
     * Stopwatch state: StartTime is the uptime at which the last today fetch finished, and each
     * tick derives the elapsed minutes from it.
     */
    long MillisecondTime, StartTime, TimeBuff, UpdateTime = 0L;
    int Seconds, Minutes, MilliSeconds;

    /**
     * Stopwatch tick, first posted when today's figures are shown; it re-posts itself every
     * STOPWATCH_INTERVAL until a new fetch, the landing page, onDestroyView or onDestroy removes
     * it.
     */
    public Runnable runnable = new Runnable() {

        @Override
        public void run() {

            MillisecondTime = SystemClock.uptimeMillis() - StartTime;

            UpdateTime = TimeBuff + MillisecondTime;

            // Example: 150000 ms elapsed gives Seconds 150, then Minutes 2 and Seconds 30, so the
            // label reads "updated 2 minutes ago".
            Seconds = (int) (UpdateTime / 1000);

            Minutes = Seconds / 60;

            Seconds = Seconds % 60;

            MilliSeconds = (int) (UpdateTime % 1000);

            if (Minutes == 0) {
                tvUpdatedTime.setText("updated just now");
            } else if (Minutes == 1) {
                tvUpdatedTime.setText("updated " + Minutes + " minute ago");
            } else {
                tvUpdatedTime.setText("updated " + Minutes + " minutes ago");
            }

            // Refreshes the date label on each tick so it moves to the new day after midnight in
            // Los Angeles; the day start is computed the same way as in loadWebViewContent.
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("M/d/yy");
                sdf.setTimeZone(TimeZone.getTimeZone("America/Los_Angeles"));
                DateTimeZone timeZone = DateTimeZone.forID("America/Los_Angeles");
                long millis = timeZone.getOffset(Instant.now());

                long hours = TimeUnit.HOURS.convert(millis, TimeUnit.MILLISECONDS);
                timeZone = DateTimeZone.forID("America/Los_Angeles");
                DateTime dt = new DateTime(timeZone).withHourOfDay(hours == -8 ? 8 : 7).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0);
                dt = new DateTime(DateTimeZone.UTC).withMillis(dt.getMillis()).withHourOfDay(hours == -8 ? 8 : 7).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0);
                String toDateTime = sdf.format(new Date(dt.getMillis()));
                tvDate.setText(toDateTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Re-posts itself, so the ticks stop only when runnable is removed from
            // stopWatchHandler.
            stopWatchHandler.postDelayed(runnable, STOPWATCH_INTERVAL);
        }

    };
    /**
     * Rows shown in the list; LoadData clears and refills this same list object on a background
     * thread, and the adapter is handed this same reference.
     */
    List<Sell> sellList = new ArrayList<>();
    int devWidth = 0, devHeight = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_amazon_webview, container, false);
    }

    /**
     * Keeps one indicator on screen: while the swipe refresh spinner is showing, the centre
     * ProgressBar stays hidden even when isToShow is true.
     */
    void setProgress(boolean isToShow) {
        if (mySwipeRefreshLayout.isRefreshing()) {
            progress.setVisibility(View.GONE);
        } else {
            progress.setVisibility(isToShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Builds both record URLs and loads yesterday's first; the today page is loaded only after
     * YesterdayJavaScriptInterface has run, so the two fetches run in that order.
     */
    private void loadWebViewContent() {
        try {
            DateTimeZone timeZone = DateTimeZone.forID("America/Los_Angeles");
            // Offset of Los Angeles from UTC right now in whole hours: -8 in standard time, -7 in
            // daylight time.
            long millis = timeZone.getOffset(Instant.now());
            long hours = TimeUnit.HOURS.convert(millis, TimeUnit.MILLISECONDS);
            timeZone = DateTimeZone.forID("America/Los_Angeles");
            // Any offset other than -8 picks hour 7. This first value is today's Los Angeles date
            // at 08:00 or 07:00 local; read in UTC that instant keeps the same calendar date, and
            // setting the UTC hour to 8 or 7 then gives Los Angeles midnight, e.g. 08:00 UTC
            // equals 00:00 at UTC-8.
            DateTime dt = new DateTime(timeZone).withHourOfDay(hours == -8 ? 8 : 7).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0);
            dt = new DateTime(DateTimeZone.UTC).withMillis(dt.getMillis()).withHourOfDay(hours == -8 ? 8 : 7).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0);
            String toDateTime = String.valueOf(dt.getMillis());
            // Yesterday's key is exactly 24 hours before today's.
            String yesterdayToDateTime = String.valueOf(dt.minusHours(24).getMillis());

            // fromDate and toDate carry the same day-start value, so each URL asks for a single
            // day.
            yesterdayUrlToLoad = "https://merch.amazon.com/product-purchases-records?fromDate=" + yesterdayToDateTime + "&toDate=" + yesterdayToDateTime;
            urlToLoad = "https://merch.amazon.com/product-purchases-records?fromDate=" + toDateTime + "&toDate=" + toDateTime;
            // Only yesterday is loaded here; MyWebViewClient recognises the finished URL and
            // injects the matching bridge call.
            webView.loadUrl(yesterdayUrlToLoad);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops a queued reload and runs it immediately instead of posting it. Later reloads are
     * queued by MyJavaScriptInterface.
     */
    void startRepeatingTask() {
        stopRepeatingTask();
        mHandlerTask.run();
    }

    /**
     * Removes a pending reload only; a reload already under way still reaches
     * MyJavaScriptInterface, which posts the next one.
     */
    void stopRepeatingTask() {
        if (mHandler != null) {
            mHandler.removeCallbacks(mHandlerTask);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mActivity.setTitle(false, false);
        LayoutInflater inflater = LayoutInflater.from(getmActivity());
        headerView = inflater.inflate(R.layout.header_recyclerview, null, false);
        footerView = inflater.inflate(R.layout.footer_recyclerview, null, false);
        noDataView = inflater.inflate(R.layout.nodata_recyclerview, null, false);
        devWidth = getmActivity().getDeviceWidth();
        devHeight = getmActivity().getDeviceHeight();
        setViews(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the scheduled reload and the stopwatch so neither runs after the fragment is
        // destroyed.
        stopRepeatingTask();
        if (stopWatchHandler != null) {
            stopWatchHandler.removeCallbacks(runnable);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the background flag on return to the foreground, so fetches after this point no
        // longer send notifications.
        if (isAppInBackground) {
            isAppInBackground = false;
        }
    }

    /**
     * Called from outside this class; the flag gates the new-sales notification in
     * MyJavaScriptInterface and the sign-in notification in MyWebViewClient.
     */
    public void updateBackgroundStatus(boolean isAppInBackground) {
        this.isAppInBackground = isAppInBackground;
    }

    @SuppressLint("JavascriptInterface")
    private void setViews(View view) {
        llMainView = (LinearLayout) view.findViewById(R.id.llMainView);
        rlYestaerdayHint = (RelativeLayout) headerView.findViewById(R.id.rlYestaerdayHint);
        rvProducts = (RecyclerView) view.findViewById(R.id.rvProducts);
        btnLogin = (Button) view.findViewById(R.id.btnLogin);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.setTitle(false, false);
                rlWebView.setVisibility(View.VISIBLE);
                rlResult.setVisibility(View.GONE);
            }
        });
        mySwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swiperefresh);
        webView = (WebView) view.findViewById(R.id.webView);
        tvDate = (TextView) headerView.findViewById(R.id.tvDate);
        tvSoldCancelled = (TextView) headerView.findViewById(R.id.tvSoldCancelled);
        tvRoyalties = (TextView) headerView.findViewById(R.id.tvRoyalties);
        tvUpdatedTime = (TextView) headerView.findViewById(R.id.tvUpdatedTime);
        tvRevenue = (TextView) headerView.findViewById(R.id.tvRevenue);
        tvYesterDaySales = (TextView) headerView.findViewById(R.id.tvYesterDaySales);
        // Shows today's Los Angeles date as M/d/yy straight away, before the first stopwatch tick.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("M/d/yy");
            sdf.setTimeZone(TimeZone.getTimeZone("America/Los_Angeles"));
            DateTimeZone timeZone = DateTimeZone.forID("America/Los_Angeles");
            long millis = timeZone.getOffset(Instant.now());
            long hours = TimeUnit.HOURS.convert(millis, TimeUnit.MILLISECONDS);
            timeZone = DateTimeZone.forID("America/Los_Angeles");
            DateTime dt = new DateTime(timeZone).withHourOfDay(hours == -8 ? 8 : 7).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0);
            dt = new DateTime(DateTimeZone.UTC).withMillis(dt.getMillis()).withHourOfDay(hours == -8 ? 8 : 7).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0);
            String toDateTime = sdf.format(new Date(dt.getMillis()));
            tvDate.setText(toDateTime);
        } catch (Exception e) {
            e.printStackTrace();
        }

        rlWebView = (RelativeLayout) view.findViewById(R.id.rlWebView);
        rlResult = (RelativeLayout) view.findViewById(R.id.rlResult);
        mActivity.setTitle(false, false);
        // The screen opens on the login pane with the results hidden.
        rlWebView.setVisibility(View.VISIBLE);
        rlResult.setVisibility(View.GONE);
        btnSubmit = (Button) view.findViewById(R.id.btnSubmit);

        progress = (ProgressBar) view.findViewById(R.id.progressBar);
        // Runs before the refresh listener is set; setProgress only reads the layout's refreshing
        // state, which is false at this point.
        setProgress(false);
        progress.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        WebSettings webSettings = webView.getSettings();
        // JavaScript is required because page content is pulled out by loading javascript: URLs
        // that call the registered bridge objects.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // Registered up front so the first yesterday page can call YesterdayHtmlViewer; HtmlViewer
        // is added later by the yesterday bridge.
        webView.addJavascriptInterface(new YesterdayJavaScriptInterface(getActivity().getApplicationContext()), "YesterdayHtmlViewer");
        webView.setInitialScale(233);
        webView.setScrollbarFadingEnabled(false);
        // Cookies keep the login session between the record page loads; from API 21 on,
        // third-party cookies are allowed for this WebView too.
        CookieManager.getInstance().setAcceptCookie(true);

        if (Build.VERSION.SDK_INT >= 21) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        } else {
            CookieManager.getInstance().setAcceptCookie(true);
        }

        if (Build.VERSION.SDK_INT >= 21)
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);

        // From here on every page start and finish goes through MyWebViewClient, which drives the
        // rest of the flow.
        webView.setWebViewClient(new MyWebViewClient());


        mySwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.app_yellow, R.color.blue);
        // Submit runs a reload at once instead of waiting for the scheduled one, then switches
        // from the login pane to the results pane.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startRepeatingTask();
                mActivity.setTitle(true, false);
                rlWebView.setVisibility(View.GONE);
                rlResult.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (InternetConnection.checkConnection(getActivity())) {
                    mySwipeRefreshLayout.setRefreshing(true);
                    // The pending scheduled reload is dropped before reloading, so a manual
                    // refresh is not followed by a second reload; MyJavaScriptInterface posts a
                    // fresh one ten minutes after this fetch.
                    mHandler.removeCallbacks(mHandlerTask);
                    loadWebViewContent();
                } else {
                    // Without a connection the spinner is stopped and the alert shown; nothing is
                    // scheduled.
                    mySwipeRefreshLayout.setRefreshing(false);
                    noInternetAvailable();
                }
            }
        });

        if (InternetConnection.checkConnection(getActivity())) {
            loadWebViewContent();
        } else {
            noInternetAvailable();
        }


    }

    /**
     * Shows a connection alert whose two buttons both just close it; no retry is started.
     */
    private void noInternetAvailable() {
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= 21) {
            builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(getActivity());
        }
        builder.setTitle("Alert")
                .setMessage("Please check internet connection.")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mHandler.removeCallbacks(mHandlerTask);
        stopWatchHandler.removeCallbacks(runnable);
    }

    /**
     * Bridge exposed to page JavaScript as YesterdayHtmlViewer; it turns yesterday's records page
     * into the sentence in the header and then starts the today fetch.
     */
    class YesterdayJavaScriptInterface {

        private Context ctx;

        YesterdayJavaScriptInterface(Context ctx) {
            this.ctx = ctx;
        }

        @JavascriptInterface
        public void showHTML(String html) {
            try {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rlWebView.setVisibility(View.GONE);
                    }
                });
                // Totals are zeroed before parsing so figures from the previous page do not carry
                // over.
                revenue = 0;
                sold = 0;
                cancelled = 0;
                royalties = 0;
                isDataLoaded = true;


                if (html != null) {
                    Document document = Jsoup.parse(html);
                    // Only the visible text of the body is kept, and that text is what gets parsed
                    // as JSON.
                    String s = document.body().text();
                    if (s != null && !s.trim().equalsIgnoreCase("")) {
                        // An empty body skips parsing and leaves all totals at zero. Text that is
                        // not JSON either throws, which lands in the catch below, or yields a
                        // plain value that neither branch handles, again leaving zeros.
                        Object json = new JSONTokener(s).nextValue();
                        if (json != null && json instanceof JSONObject) {
                            JSONObject jsonObject = (JSONObject) json;
                            if (jsonObject != null && jsonObject.length() > 0) {
                                // Object layout: every top-level value that is an object is
                                // opened, and every array inside it is read as a list of sale
                                // records; values of other types at either level are skipped.
                                for (Iterator<String> i = jsonObject.keys(); i.hasNext(); ) {
                                    String k = i.next();
                                    if (jsonObject.get(k) instanceof JSONObject) {
                                        JSONObject jsonObject1 = (JSONObject) jsonObject.get(k);
                                        if (jsonObject1 != null && jsonObject1.length() > 0) {
                                            for (Iterator<String> i1 = jsonObject1.keys(); i1.hasNext(); ) {
                                                String k1 = i1.next();
                                                if (jsonObject1.get(k1) instanceof JSONArray) {
                                                    JSONArray saleRecords = (JSONArray) jsonObject1.get(k1);
                                                    if (saleRecords != null) {
                                                        for (int j = 0; j < saleRecords.length(); j++) {
                                                            JSONObject saleRecord = saleRecords.getJSONObject(j);
                                                            if (saleRecord.has("unitsSold")) {
                                                                // Values are read with getString and parsed as
                                                                // doubles, so JSON numbers and numeric strings both
                                                                // work; a non-numeric value throws, ends the summing
                                                                // and keeps the partial totals.
                                                                sold = sold + Double.parseDouble(saleRecord.getString("unitsSold") != null ? saleRecord.getString("unitsSold") : "0");
                                                            }
                                                            if (saleRecord.has("unitsCancelled")) {
                                                                cancelled = cancelled + Double.parseDouble(saleRecord.getString("unitsCancelled") != null ? saleRecord.getString("unitsCancelled") : "0");
                                                            }
                                                            if (saleRecord.has("royaltyValue")) {
                                                                royalties = royalties + Double.parseDouble(saleRecord.getString("royaltyValue") != null ? saleRecord.getString("royaltyValue") : "0");
                                                            }

                                                            // The symbol from the last record that carries one
                                                            // wins.
                                                            if (saleRecord.has("royaltySymbol")) {
                                                                royaltySymbol = saleRecord.getString("royaltySymbol") != null ? saleRecord.getString("royaltySymbol") : "$";
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }


                        // Array layout: only elements whose isParentAsin is true are counted;
                        // elements without the flag, or with it false, are skipped.
                        if (json instanceof JSONArray) {
                            JSONArray jsonArray = (JSONArray) json;
                            if (jsonArray != null) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject job = jsonArray.getJSONObject(i);
                                    if (job != null && job.has("isParentAsin") && job.getBoolean("isParentAsin")) {
                                        if (job.has("unitsSold")) {
                                            sold = sold + Double.parseDouble(job.getString("unitsSold") != null ? job.getString("unitsSold") : "0");
                                        }
                                        if (job.has("unitsCancelled")) {
                                            cancelled = cancelled + Double.parseDouble(job.getString("unitsCancelled") != null ? job.getString("unitsCancelled") : "0");
                                        }
                                        if (job.has("royaltyValue")) {
                                            royalties = royalties + Double.parseDouble(job.getString("royaltyValue") != null ? job.getString("royaltyValue") : "0");
                                        }

                                        if (job.has("royaltySymbol")) {
                                            royaltySymbol = job.getString("royaltySymbol") != null ? job.getString("royaltySymbol") : "$";
                                        }

                                    }

                                }
                            }
                        }

                    }
                }

            } catch (Exception e) {
                // The toast shows the exception message; the UI step below still runs, so the
                // today fetch starts even when parsing fails.
                e.printStackTrace();
                Toast.makeText(getActivity(), e.getLocalizedMessage().toString(), Toast.LENGTH_LONG).show();
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Resets the stopwatch fields; StartTime is set again only when today's
                    // figures arrive.
                    MillisecondTime = 0L;
                    StartTime = 0L;
                    TimeBuff = 0L;
                    UpdateTime = 0L;
                    Seconds = 0;
                    Minutes = 0;
                    MilliSeconds = 0;

                    // Each total is rounded before subtracting, e.g. sold 5.0, cancelled 1.0 and
                    // royalties 3.456 with symbol $ give "Yesterday you sold 4 products and made
                    // $3.46".
                    tvYesterDaySales.setText(Html.fromHtml("Yesterday you sold <b>" + (Math.round(sold) - Math.round(cancelled)) + "</b> products and made " + royaltySymbol + String.format("%.2f", royalties)));
                    // HtmlViewer must be registered before urlToLoad loads, because
                    // MyWebViewClient calls it once that page finishes.
                    webView.addJavascriptInterface(new MyJavaScriptInterface(getActivity().getApplicationContext()), "HtmlViewer");
                    webView.loadUrl(urlToLoad);
                }
            });


        }
    }


    /**
     * Bridge exposed as HtmlViewer for the today records page: it sums totals, rewrites the day's
     * database rows, schedules the next reload and refreshes the list.
     */
    class MyJavaScriptInterface {

        private Context ctx;

        MyJavaScriptInterface(Context ctx) {
            this.ctx = ctx;
        }

        @JavascriptInterface
        public void showHTML(String html) {
            try {
                // Recomputes today's key the same way as loadWebViewContent, so the rows stored
                // here match the dateTime that LoadData queries.
                DateTimeZone timeZone = DateTimeZone.forID("America/Los_Angeles");
                long millis = timeZone.getOffset(Instant.now());
                long hours = TimeUnit.HOURS.convert(millis, TimeUnit.MILLISECONDS);
                timeZone = DateTimeZone.forID("America/Los_Angeles");
                DateTime dt = new DateTime(timeZone).withHourOfDay(hours == -8 ? 8 : 7).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0);
                dt = new DateTime(DateTimeZone.UTC).withMillis(dt.getMillis()).withHourOfDay(hours == -8 ? 8 : 7).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0);
                String toDateTime = String.valueOf(dt.getMillis());

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rlWebView.setVisibility(View.GONE);
                    }
                });
                revenue = 0;
                sold = 0;
                cancelled = 0;
                royalties = 0;
                isDataLoaded = true;
                // The next reload is queued before any parsing, so it exists even if the page is
                // empty or parsing throws; startRepeatingTask and pull-to-refresh remove it first
                // so two do not pile up.
                mHandler.postDelayed(mHandlerTask, INTERVAL);

                if (html != null) {
                    Document document = Jsoup.parse(html);
                    String s = document.body().text();
                    if (s != null && !s.trim().equalsIgnoreCase("")) {
                        Object json = new JSONTokener(s).nextValue();

                        // Rows already stored for today are deleted first, so repeated fetches
                        // replace the day's rows instead of adding duplicates; this happens only
                        // when the body has text and the tokenizer did not throw.
                        SQLite.delete().from(Sell.class).where(Sell_Table.dateTime.eq(toDateTime)).execute();
                        SQLite.delete().from(VariationRecords.class).where(VariationRecords_Table.dateTime.eq(toDateTime)).execute();

                        // Walks the same object-of-objects-of-arrays layout as the yesterday
                        // bridge; the array layout is not handled here, so such a page leaves
                        // today's rows deleted and the totals at zero.
                        if (json != null && json instanceof JSONObject) {
                            JSONObject jsonObject = (JSONObject) json;
                            if (jsonObject != null && jsonObject.length() > 0) {
                                for (Iterator<String> i = jsonObject.keys(); i.hasNext(); ) {
                                    String k = i.next();
                                    if (jsonObject.get(k) instanceof JSONObject) {
                                        JSONObject jsonObject1 = (JSONObject) jsonObject.get(k);
                                        if (jsonObject1 != null && jsonObject1.length() > 0) {
                                            for (Iterator<String> i1 = jsonObject1.keys(); i1.hasNext(); ) {
                                                String k1 = i1.next();
                                                if (jsonObject1.get(k1) instanceof JSONArray) {
                                                    JSONArray saleRecords = (JSONArray) jsonObject1.get(k1);
                                                    if (saleRecords != null) {
                                                        for (int j = 0; j < saleRecords.length(); j++) {

                                                            JSONObject saleRecord = saleRecords.getJSONObject(j);

                                                            // Every record becomes one Sell row keyed by today's
                                                            // day start, with each field read through
                                                            // checkIfNull on the activity.
                                                            Sell sell = new Sell();
                                                            sell.setDateTime(toDateTime);
                                                            sell.setAsin(getmActivity().checkIfNull("asin", saleRecord));
                                                            sell.setUnitsSold(getmActivity().checkIfNull("unitsSold", saleRecord));
                                                            sell.setRoyaltySymbol(getmActivity().checkIfNull("royaltySymbol", saleRecord));
                                                            sell.setUnitsReturned(getmActivity().checkIfNull("unitsReturned", saleRecord));
                                                            sell.setRevenueSymbol(getmActivity().checkIfNull("revenueSymbol", saleRecord));
                                                            sell.setMarketplaceId(getmActivity().checkIfNull("marketplaceId", saleRecord));
                                                            sell.setMerchandiseId(getmActivity().checkIfNull("merchandiseId", saleRecord));
                                                            sell.setRevenueValue(getmActivity().checkIfNull("revenueValue", saleRecord));
                                                            sell.setRoyaltyValue(getmActivity().checkIfNull("royaltyValue", saleRecord));
                                                            sell.setAsinName(getmActivity().checkIfNull("asinName", saleRecord));
                                                            sell.setUnitsCancelled(getmActivity().checkIfNull("unitsCancelled", saleRecord));
                                                            sell.setProductType(getmActivity().checkIfNull("productType", saleRecord));

                                                            sell.save();


                                                            // Nested variationRecords, when given as an array,
                                                            // become VariationRecords rows with the same day
                                                            // key; a value of another type is ignored.
                                                            if (saleRecord.has("variationRecords")) {
                                                                if (saleRecord.get("variationRecords") instanceof JSONArray) {
                                                                    JSONArray jsonArray = saleRecord.getJSONArray("variationRecords");
                                                                    for (int l = 0; l < jsonArray.length(); l++) {
                                                                        JSONObject job = jsonArray.getJSONObject(l);
                                                                        VariationRecords variationRecord = new VariationRecords();
                                                                        variationRecord.setDateTime(toDateTime);
                                                                        variationRecord.setMarketplaceId(getmActivity().checkIfNull("marketplaceId", job));
                                                                        variationRecord.setUnitsSold(getmActivity().checkIfNull("unitsSold", job));
                                                                        variationRecord.setRoyaltySymbol(getmActivity().checkIfNull("royaltySymbol", job));
                                                                        variationRecord.setRevenueValue(getmActivity().checkIfNull("revenueValue", job));
                                                                        variationRecord.setUnitsReturned(getmActivity().checkIfNull("unitsReturned", job));
                                                                        variationRecord.setAsin(getmActivity().checkIfNull("asin", job));
                                                                        variationRecord.setRoyaltyValue(getmActivity().checkIfNull("royaltyValue", job));
                                                                        variationRecord.setVariationInfo(getmActivity().checkIfNull("variationInfo", job));
                                                                        variationRecord.setRevenueSymbol(getmActivity().checkIfNull("revenueSymbol", job));
                                                                        variationRecord.setUnitsCancelled(getmActivity().checkIfNull("unitsCancelled", job));
                                                                        variationRecord.setProductType(getmActivity().checkIfNull("productType", job));
                                                                        variationRecord.save();
                                                                    }
                                                                }

                                                            }


                                                            // Same summing as the yesterday bridge, done after
                                                            // the row is saved; a parse error here stops the
                                                            // loop with this record stored but not counted.
                                                            if (saleRecord.has("unitsSold")) {
                                                                sold = sold + Double.parseDouble(saleRecord.getString("unitsSold") != null ? saleRecord.getString("unitsSold") : "0");
                                                            }
                                                            if (saleRecord.has("unitsCancelled")) {
                                                                cancelled = cancelled + Double.parseDouble(saleRecord.getString("unitsCancelled") != null ? saleRecord.getString("unitsCancelled") : "0");
                                                            }
                                                            if (saleRecord.has("royaltyValue")) {
                                                                royalties = royalties + Double.parseDouble(saleRecord.getString("royaltyValue") != null ? saleRecord.getString("royaltyValue") : "0");
                                                            }

                                                            if (saleRecord.has("royaltySymbol")) {
                                                                royaltySymbol = saleRecord.getString("royaltySymbol") != null ? saleRecord.getString("royaltySymbol") : "$";
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            } catch (Exception e) {
                // Errors end parsing early; the UI step below still refreshes the labels with the
                // partial totals and reloads the list from the database.
                e.printStackTrace();
                Toast.makeText(getActivity(), e.getLocalizedMessage().toString(), Toast.LENGTH_LONG).show();
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mySwipeRefreshLayout.setRefreshing(false);
                    tvUpdatedTime.setText("updated just now");
                    MillisecondTime = 0L;
                    StartTime = 0L;
                    TimeBuff = 0L;
                    UpdateTime = 0L;
                    Seconds = 0;
                    Minutes = 0;
                    MilliSeconds = 0;
                    // Any running stopwatch is removed before it is restarted below, so only one
                    // tick chain exists.
                    stopWatchHandler.removeCallbacks(runnable);
                    mActivity.setTitle(true, true);
                    // Example: sold 2.6 and cancelled 0.4 round to 3 and 0, giving a total of 3.
                    long total = Math.round(sold) - Math.round(cancelled);
                    try {
                        // The previous total is read back from the label, and a notification goes
                        // out only when the new total is larger and the app is in the background.
                        // If the label does not hold a plain integer, the parse throws, the error
                        // is logged and no notification is sent.
                        long oldTotal = Long.parseLong(tvRevenue.getText().toString());
                        if (total > oldTotal && isAppInBackground) {
                            mActivity.sendNotification(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    tvRevenue.setText(String.valueOf(total));
                    tvRoyalties.setText(royaltySymbol + String.format("%.2f", royalties));
                    // Shows the rounded figures as sold - cancelled, e.g. "3 - 0".
                    tvSoldCancelled.setText(String.valueOf(Math.round(sold)) + " - " + String.valueOf(Math.round(cancelled)));
                    rlWebView.setVisibility(View.GONE);
                    // The stopwatch counts from now and first ticks one minute later; until then
                    // the label keeps "updated just now".
                    StartTime = SystemClock.uptimeMillis();
                    stopWatchHandler.postDelayed(runnable, STOPWATCH_INTERVAL);
                    // Started only after the rows above are saved, and from the UI thread, where
                    // an AsyncTask has to be executed.
                    new LoadData().execute();
                }
            });


        }
    }

    /**
     * Reads today's stored Sell rows off the UI thread, then rebuilds either the list or the
     * no-data layout.
     */
    class LoadData extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // Same day key as the rows saved by MyJavaScriptInterface.
                DateTimeZone timeZone = DateTimeZone.forID("America/Los_Angeles");
                long millis = timeZone.getOffset(Instant.now());
                long hours = TimeUnit.HOURS.convert(millis, TimeUnit.MILLISECONDS);
                timeZone = DateTimeZone.forID("America/Los_Angeles");
                DateTime dt = new DateTime(timeZone).withHourOfDay(hours == -8 ? 8 : 7).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0);
                dt = new DateTime(DateTimeZone.UTC).withMillis(dt.getMillis()).withHourOfDay(hours == -8 ? 8 : 7).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0);
                String toDateTime = String.valueOf(dt.getMillis());

                // The list is cleared first, so a failing query leaves it empty and onPostExecute
                // shows the no-data layout.
                sellList.clear();
                sellList.addAll(SQLite.select().from(Sell.class).where(Sell_Table.dateTime.eq(toDateTime)).queryList());
                if (sellList == null) {
                    sellList = new ArrayList<>();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (sellList.size() > 0) {
                // Two empty Sell objects follow the stored rows, so the adapter gets the row count
                // plus two; with 3 stored rows it gets 5.
                sellList.add(new Sell());
                sellList.add(new Sell());
                // The views laid out by an earlier load with no rows give way to the list.
                llMainView.removeView(headerView);
                llMainView.removeView(noDataView);
                llMainView.removeView(footerView);
                productsAdapter = new ProductsAdapterWithHF(getmActivity(), sellList);
                rvProducts.setVisibility(View.VISIBLE);
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                rvProducts.setLayoutManager(mLayoutManager);
                rvProducts.setItemAnimator(new DefaultItemAnimator());
                // Copies the current header label texts into a JSON object for the adapter's
                // header, so the list header shows the same figures as headerView.
                JSONObject job = new JSONObject();
                try {
                    job.put("Date", tvDate.getText().toString());
                    job.put("Revenue", tvRevenue.getText().toString());
                    job.put("Royalties", tvRoyalties.getText().toString());
                    job.put("SoldCancelled", tvSoldCancelled.getText().toString());
                    job.put("UpdatedTime", tvUpdatedTime.getText().toString());
                    job.put("YesterDaySales", tvYesterDaySales.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                productsAdapter.setHeader(job);
                productsAdapter.setItems(sellList);
                productsAdapter.setFooter("");
                // A new adapter and layout manager are attached on every load.
                rvProducts.setAdapter(productsAdapter);
                productsAdapter.notifyDataSetChanged();
            } else {
                // No rows: the list is hidden, the yesterday hint is hidden, and the header,
                // no-data and footer views are laid out directly in llMainView.
                rvProducts.setVisibility(View.GONE);
                rlYestaerdayHint.setVisibility(View.GONE);
                // Removing before adding keeps each view attached once; adding a view that already
                // has a parent would throw.
                llMainView.removeView(headerView);
                llMainView.removeView(noDataView);
                llMainView.removeView(footerView);

                llMainView.addView(headerView);
                llMainView.addView(noDataView);
                llMainView.addView(footerView);

                // With height 0 each view's share of the height comes from its weight; the three
                // weights add up to 1.0 (0.45 + 0.43 + 0.12).
                LinearLayout.LayoutParams llpH = (LinearLayout.LayoutParams) headerView.getLayoutParams();
                llpH.width = ViewGroup.LayoutParams.MATCH_PARENT;
                llpH.height = 0;
                llpH.weight = 0.45f;
                headerView.setLayoutParams(llpH);

                LinearLayout.LayoutParams llpN = (LinearLayout.LayoutParams) noDataView.getLayoutParams();
                llpN.width = ViewGroup.LayoutParams.MATCH_PARENT;
                llpN.height = 0;
                llpN.weight = 0.43f;
                noDataView.setLayoutParams(llpN);


                LinearLayout.LayoutParams llpF = (LinearLayout.LayoutParams) footerView.getLayoutParams();
                llpF.width = ViewGroup.LayoutParams.MATCH_PARENT;
                llpF.height = 0;
                llpF.weight = 0.12f;
                footerView.setLayoutParams(llpF);


            }
            // Both indicators are cleared and the results pane is shown, whichever branch ran.
            setProgress(false);
            mySwipeRefreshLayout.setRefreshing(false);
            rlResult.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Routes every page of the WebView: it records the URL at start and finish and picks the next
     * step from them.
     */
    class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return false;
        }

        @Override
        public void onPageStarted(WebView view, final String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            setProgress(true);
            if (url != null && url.startsWith("https://www.amazon.com/ap/signin?")) {
                rlWebView.setVisibility(View.GONE);
            }

            // Compared in onPageFinished with the finished URL and the record URLs; equal start
            // and end URLs mean the page finished where it started, without a redirect.
            startUrl = url;

        }

        /**
         * Branches are checked in order: landing page, today records page, yesterday records page,
         * sign-in page, and finally anything else, which is shown to the user.
         */
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            endUrl = url;


            // Reaching the landing page restarts the whole fetch: timers are stopped, both panes
            // hidden, and the yesterday page loaded, which leads on to the today page.
            if (url.equals("https://merch.amazon.com/landing")) {
                if (stopWatchHandler != null && runnable != null) {
                    stopWatchHandler.removeCallbacks(runnable);
                }
                if (mHandler != null && mHandlerTask != null) {
                    mHandler.removeCallbacks(mHandlerTask);
                }
                mActivity.setTitle(true, false);
                rlWebView.setVisibility(View.GONE);
                rlResult.setVisibility(View.GONE);
                setProgress(true);
                // Re-registers the yesterday bridge before the load so that page can call it.
                webView.addJavascriptInterface(new YesterdayJavaScriptInterface(getActivity().getApplicationContext()), "YesterdayHtmlViewer");
                webView.loadUrl(yesterdayUrlToLoad);
            } else if (startUrl != null && endUrl != null && urlToLoad != null && yesterdayUrlToLoad != null) {
                // Today page finished without a redirect while the fragment is visible. When it is
                // not visible, nothing is extracted, no reload is queued by this page, and the
                // last branch shows the WebView pane.
                if (startUrl.equalsIgnoreCase(urlToLoad) && startUrl.equalsIgnoreCase(endUrl) && isVisible()) {
                    rlWebView.setVisibility(View.GONE);
                    setProgress(true);
                    // The logout handler is replaced on each today page; after confirmation it
                    // shows the login pane and loads the sign-out URL in the WebView.
                    getmActivity().rlLogout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new AlertDialog.Builder(getmActivity()).setIcon(R.mipmap.ic_launcher)
                                    .setTitle("Logout Confirmation?")
                                    .setMessage("Do you really want to logout of your account?")
                                    .setCancelable(false)
                                    .setNegativeButton("Cancel",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int i) {
                                                    dialog.dismiss();
                                                }
                                            })
                                    .setPositiveButton("Yes",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    rlWebView.setVisibility(View.VISIBLE);
                                                    rlResult.setVisibility(View.GONE);
                                                    setProgress(true);
                                                    webView.loadUrl("https://www.amazon.com/ap/signin?openid.return_to=https%3A%2F%2Fmerch.amazon.com&openid.identity=http%3A%2F%2Fspecs.openid.net%2Fauth%2F2.0%2Fidentifier_select&openid.assoc_handle=amzn_gear_us&openid.mode=logout&openid.claimed_id=http%3A%2F%2Fspecs.openid.net%2Fauth%2F2.0%2Fidentifier_select&openid.ns=http%3A%2F%2Fspecs.openid.net%2Fauth%2F2.0&");
                                                }
                                            }).show();

                        }
                    });
                    // The javascript: URL runs inside the loaded page and passes its full markup
                    // to the bridge, which parses it on a background thread.
                    webView.loadUrl("javascript:HtmlViewer.showHTML('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");
                } else if (startUrl.equalsIgnoreCase(yesterdayUrlToLoad) && startUrl.equalsIgnoreCase(endUrl) && isVisible()) {
                    rlWebView.setVisibility(View.GONE);
                    setProgress(true);
                    webView.loadUrl("javascript:YesterdayHtmlViewer.showHTML('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");
                } else if (endUrl.startsWith("https://www.amazon.com/ap/signin?")) {
                    Uri signInUri = Uri.parse(endUrl);
                    Set<String> queryParameters = signInUri.getQueryParameterNames();
                    if (queryParameters != null &&
                            queryParameters.contains("siteState") &&
                            queryParameters.contains("openid.pape.max_auth_age") &&
                            queryParameters.contains("openid.ns") &&
                            queryParameters.contains("openid.return_to") &&
                            queryParameters.contains("openid.identity")) {

                        mActivity.setTitle(true, false);
                        rlWebView.setVisibility(View.VISIBLE);
                        rlResult.setVisibility(View.GONE);
                        setProgress(false);

                        // A sign-in form after data had loaded, while the app is in the
                        // background, sends a notification with true; isDataLoaded is then cleared
                        // so a second sign-in page does not notify again.
                        if (isDataLoaded && isAppInBackground) {
                            mActivity.sendNotification(true);
                        }

                        isDataLoaded = false;
                    }
                } else {
                    // Any other page, including a record page reached through a redirect, is shown
                    // to the user in the WebView pane.
                    rlWebView.setVisibility(View.VISIBLE);
                    setProgress(false);
                }
            } else {
                // Reached only when one of the URL fields is null; the WebView pane is shown.
                rlWebView.setVisibility(View.VISIBLE);
                setProgress(false);
            }
        }
    }


}
