package com.app.prettymerch.fragments;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.prettymerch.MainActivity;
import com.app.prettymerch.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Method;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;

/**
 * Starts the app as Android does (MyApplication, then MainActivity) and plays the web view's part:
 * it finishes the page that the app asked for and hands html to the bridge the app registered.
 */
public class AppDriver {

    public static final String EMPTY = "<html><body></body></html>";

    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;

    public AppDriver(Intent intent) {
        // LoadData's background work runs at once; its result still waits for the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
    }

    /** Starts the app and lets the splash pass. */
    public static AppDriver started() {
        AppDriver app = new AppDriver(null);
        idle(Duration.ofSeconds(3));
        return app;
    }

    /** Starts the app, answers yesterday's page with no records and today's with today. */
    public static AppDriver loaded(String today) throws Exception {
        AppDriver app = started();
        app.answer(EMPTY);
        app.answer(today);
        return app;
    }

    /** Today's Los Angeles midnight, the key of today's rows, as the app reckons it. */
    public static long todayKey() {
        ZoneId la = ZoneId.of("America/Los_Angeles");
        int hours = -la.getRules().getOffset(Instant.now()).getTotalSeconds() / 3600;
        return LocalDate.now(la).atTime(hours, 0).toInstant(ZoneOffset.UTC).toEpochMilli();
    }

    public static void idle(Duration duration) {
        shadowOf(getMainLooper()).idleFor(duration);
    }

    public Object screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.rl_content_frame);
    }

    public AmazonViewScreen amazon() {
        return (AmazonViewScreen) screen();
    }

    public WebView webView() {
        return amazon().webView;
    }

    public String lastUrl() {
        return shadowOf(webView()).getLastLoadedUrl();
    }

    /** The site answers url: the page starts and finishes in the web view. */
    public void finish(String url) {
        WebViewClient client = shadowOf(webView()).getWebViewClient();
        client.onPageStarted(webView(), url, null);
        client.onPageFinished(webView(), url);
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Finishes the page the app asked for last, then gives html to the bridge whose script the
     * app ran for it, as the page's JavaScript would. Returns the page's URL.
     */
    public String answer(String html) throws Exception {
        String url = lastUrl();
        finish(url);
        String script = lastUrl();
        if (script.startsWith("javascript:")) {
            Object bridge = shadowOf(webView()).getJavascriptInterface(script.substring(11, script.indexOf('.')));
            Method showHTML = bridge.getClass().getMethod("showHTML", String.class);
            showHTML.setAccessible(true);
            showHTML.invoke(bridge, html);
            shadowOf(getMainLooper()).idle();
        }
        return url;
    }
}
