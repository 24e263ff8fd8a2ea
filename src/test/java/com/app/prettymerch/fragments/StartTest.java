/*
 * Tests how the app starts and moves between its views. Launch shows the splash, then
 * AmazonViewScreen with the web view loading yesterday's records, and a "from" extra skips the
 * splash. The submit and login buttons switch between the results and the web view. Back on the
 * results goes home, back on the web view leaves the app, and lifecycle steps set
 * isAppInBackground.
 */
package com.app.prettymerch.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.app.prettymerch.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launchShowsSplashThenSignInWebViewLoadingYesterdaysRecords() {
        AppDriver app = new AppDriver(null);
        assertTrue(app.screen() instanceof SplashScreen);
        AppDriver.idle(Duration.ofSeconds(3));
        AmazonViewScreen screen = app.amazon();
        assertEquals(View.VISIBLE, screen.rlWebView.getVisibility());
        assertEquals(View.GONE, screen.rlResult.getVisibility());
        // Yesterday is todayKey minus 86,400,000 ms, one day; it is used as both fromDate and
        // toDate.
        long yesterday = AppDriver.todayKey() - 24 * 60 * 60 * 1000L;
        assertEquals("https://merch.amazon.com/product-purchases-records?fromDate=" + yesterday + "&toDate=" + yesterday, app.lastUrl());
    }

    @Test
    public void notificationExtraOpensAmazonViewScreenAtOnce() {
        // With the "from" extra set, the first screen is AmazonViewScreen, with no splash delay to
        // wait for.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("from", "notification");
        assertTrue(new AppDriver(intent).screen() instanceof AmazonViewScreen);
    }

    @Test
    public void submitShowsResultsAndStartsLoadingWhileLoginShowsWebViewAgain() {
        AppDriver app = AppDriver.started();
        AmazonViewScreen screen = app.amazon();
        // A known URL, so the assert below shows that submit itself starts the load.
        app.webView().loadUrl("about:blank");
        screen.btnSubmit.performClick();
        assertEquals(View.VISIBLE, screen.rlResult.getVisibility());
        assertEquals(View.GONE, screen.rlWebView.getVisibility());
        assertEquals(screen.yesterdayUrlToLoad, app.lastUrl());
        screen.btnLogin.performClick();
        assertEquals(View.VISIBLE, screen.rlWebView.getVisibility());
        assertEquals(View.GONE, screen.rlResult.getVisibility());
    }

    @Test
    public void backOnResultsGoesHomeAndStopMarksBackgroundWhileBackOnWebViewLeaves() {
        AppDriver app = AppDriver.started();
        AmazonViewScreen screen = app.amazon();
        screen.btnSubmit.performClick();
        // Back on the results starts the home screen instead of finishing the activity, and marks
        // the app as in background.
        app.activity.onBackPressed();
        Intent home = shadowOf(app.activity).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(app.activity.isFinishing());
        assertTrue(screen.isAppInBackground);

        // Resume clears the flag and stop sets it again, so the flag follows the activity's
        // visibility.
        app.controller.pause().resume();
        assertFalse(screen.isAppInBackground);
        app.controller.pause().stop();
        assertTrue(screen.isAppInBackground);
        app.controller.restart().resume();
        assertFalse(screen.isAppInBackground);

        screen.btnLogin.performClick();
        // With the web view shown, back finishes the activity.
        app.activity.onBackPressed();
        assertTrue(app.activity.isFinishing());
    }
}
