/*
 * Tests AmazonViewScreen's session behaviour: pull to refresh online and offline, the "updated"
 * stopwatch and the date, sign-in pages and their notification, logout confirmation, and the sale
 * notification. Background is entered by pausing and stopping the activity through the controller.
 * reload runs the queued reload at once and answers its two pages, and click presses a dialog
 * button, then runs the main looper.
 */
package com.app.prettymerch.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.app.prettymerch.MainActivity;
import com.app.prettymerch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    /**
     * Tests treat a finished page with this URL as a sign-in page; without the siteState parameter
     * the same URL is not treated as one.
     */
    static final String SIGN_IN = "https://www.amazon.com/ap/signin?siteState=s&openid.pape.max_auth_age=0"
            + "&openid.ns=n&openid.return_to=r&openid.identity=i";

    static String page(int unitsSold) {
        // Only A1's sold count changes, so each step in the argument moves the total by the same
        // step: page(4) sells one more than page(3).
        return RecordsTest.TODAY.replace("\"unitsSold\": \"3\"", "\"unitsSold\": \"" + unitsSold + "\"");
    }

    static NotificationManager notifications(AppDriver app) {
        return (NotificationManager) app.activity.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The reload chain from the queued task, answered with an empty yesterday and today. */
    static void reload(AppDriver app, String today) throws Exception {
        // Runs the queued task directly instead of waiting ten minutes of looper time.
        app.amazon().mHandlerTask.run();
        app.answer(AppDriver.EMPTY);
        app.answer(today);
    }

    /** Clicks a dialog button; the dialog handles the click on the main looper. */
    static void click(Dialog dialog, int which) {
        ((AlertDialog) dialog).getButton(which).performClick();
        // Idling for zero time runs what is already queued on the main looper without moving the
        // clock, so the dialog is dismissed before the asserts.
        AppDriver.idle(Duration.ZERO);
    }

    @Test
    public void pullToRefreshReloadsAtOnceOnlineAndWarnsOffline() throws Exception {
        AppDriver app = AppDriver.loaded(RecordsTest.TODAY);
        AmazonViewScreen screen = app.amazon();
        // The listener is read from SwipeRefreshLayout's private mListener by reflection so the
        // test can call onRefresh without a swipe.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        SwipeRefreshLayout.OnRefreshListener refresh = (SwipeRefreshLayout.OnRefreshListener) listener.get(screen.mySwipeRefreshLayout);
        assertTrue(screen.mHandler.hasCallbacks(screen.mHandlerTask));
        refresh.onRefresh();
        // Online, a refresh drops the queued reload and loads yesterday's page at once.
        assertFalse(screen.mHandler.hasCallbacks(screen.mHandlerTask));
        assertEquals(screen.yesterdayUrlToLoad, app.lastUrl());

        // A known URL, so the test can see that nothing loads while offline.
        app.webView().loadUrl("about:blank");
        // With no active network, InternetConnection.checkConnection returns false.
        shadowOf((ConnectivityManager) app.activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        refresh.onRefresh();
        assertFalse(screen.mySwipeRefreshLayout.isRefreshing());
        assertEquals("about:blank", app.lastUrl());
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please check internet connection.", ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        // The positive button only closes the alert; no page is loaded.
        click(alert, DialogInterface.BUTTON_POSITIVE);
        assertFalse(alert.isShowing());
        assertEquals("about:blank", app.lastUrl());
    }

    @Test
    public void stopwatchTicksEachMinuteAndDateIsLosAngelesToday() throws Exception {
        AppDriver app = AppDriver.loaded(RecordsTest.TODAY);
        AmazonViewScreen screen = app.amazon();
        assertEquals("updated just now", screen.tvUpdatedTime.getText().toString());
        AppDriver.idle(Duration.ofMinutes(1));
        // One minute gives the singular "minute"; two give "minutes".
        assertEquals("updated 1 minute ago", screen.tvUpdatedTime.getText().toString());
        AppDriver.idle(Duration.ofMinutes(1));
        assertEquals("updated 2 minutes ago", screen.tvUpdatedTime.getText().toString());
        SimpleDateFormat date = new SimpleDateFormat("M/d/yy");
        // The date is formatted in Los Angeles time, so near midnight it can differ from the
        // device's own date.
        date.setTimeZone(TimeZone.getTimeZone("America/Los_Angeles"));
        assertEquals(date.format(new Date()), screen.tvDate.getText().toString());
    }

    @Test
    public void signInPageShowsWebViewNotifiesOnceInBackgroundAndLandingRestartsChain() throws Exception {
        AppDriver app = AppDriver.loaded(RecordsTest.TODAY);
        AmazonViewScreen screen = app.amazon();
        app.controller.pause().stop();
        // Without siteState the page is not a sign-in: the web view stays hidden and no
        // notification is posted.
        app.finish(SIGN_IN.replace("siteState=s&", ""));
        assertEquals(View.GONE, screen.rlWebView.getVisibility());
        assertEquals(0, shadowOf(notifications(app)).size());

        app.finish(SIGN_IN);
        assertEquals(View.VISIBLE, screen.rlWebView.getVisibility());
        assertEquals(View.GONE, screen.rlResult.getVisibility());
        // The logout notification is posted under id 50 while the app is in the background.
        Notification logout = shadowOf(notifications(app)).getNotification(50);
        assertEquals("You are logged out of Merch", shadowOf(logout).getContentTitle().toString());
        notifications(app).cancelAll();
        // A second sign-in page with all notifications cleared posts nothing, so the notice comes
        // once.
        app.finish(SIGN_IN);
        assertEquals(0, shadowOf(notifications(app)).size());

        // Finishing the landing page restarts the chain at yesterday's URL and hides the web view.
        app.finish("https://merch.amazon.com/landing");
        assertEquals(screen.yesterdayUrlToLoad, app.lastUrl());
        assertEquals(View.GONE, screen.rlWebView.getVisibility());
    }

    @Test
    public void logoutAsksForConfirmationAndYesSignsOutWhileCancelOnlyCloses() throws Exception {
        AppDriver app = AppDriver.loaded(RecordsTest.TODAY);
        AmazonViewScreen screen = app.amazon();
        String loaded = app.lastUrl();
        app.activity.rlLogout.performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Logout Confirmation?", ((TextView) ask.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        // Cancel only closes the dialog: the URL and the results panel stay as they were.
        click(ask, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(ask.isShowing());
        assertEquals(loaded, app.lastUrl());
        assertEquals(View.VISIBLE, screen.rlResult.getVisibility());

        app.activity.rlLogout.performClick();
        click(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(app.lastUrl().startsWith("https://www.amazon.com/ap/signin?"));
        // Yes loads the sign-in page with openid.mode=logout and shows the web view instead of the
        // results.
        assertTrue(app.lastUrl().contains("openid.mode=logout"));
        assertEquals(View.VISIBLE, screen.rlWebView.getVisibility());
        assertEquals(View.GONE, screen.rlResult.getVisibility());
    }

    @Test
    public void higherTotalInBackgroundSendsSaleNotificationThatOpensTheApp() throws Exception {
        AppDriver app = AppDriver.loaded(page(3));
        reload(app, page(4));
        // In the foreground a higher total posts nothing.
        assertEquals(0, shadowOf(notifications(app)).size());

        app.controller.pause().stop();
        reload(app, page(4));
        reload(app, page(2));
        // In the background an equal total (4) and a lower one (2) post nothing.
        assertEquals(0, shadowOf(notifications(app)).size());
        reload(app, page(5));
        // page(5) is above every earlier total, and it posts under id 25.
        Notification sale = shadowOf(notifications(app)).getNotification(25);
        assertEquals("New Merch Sale", shadowOf(sale).getContentTitle().toString());
        // The sound is the raw resource won_ha, given as an android.resource URI of this package.
        assertEquals(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + app.activity.getPackageName() + "/" + R.raw.won_ha, sale.sound.toString());
        Intent open = shadowOf(sale.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        // The "from" extra is what StartTest shows opening AmazonViewScreen without the splash.
        assertTrue(open.hasExtra("from"));
        assertNull(shadowOf(notifications(app)).getNotification(50));
    }
}
