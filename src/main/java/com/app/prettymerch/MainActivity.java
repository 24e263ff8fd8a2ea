/*
 * Hosts the app's fragments and gives them shared helpers: JSON field readers that fall back to ""
 * or 0, screen size in pixels, title bar visibility, and local notifications. onCreate picks the
 * first fragment from the launch intent. The notifications built here carry the extra that makes a
 * tap open AmazonViewScreen. A static reference to the current instance is refreshed at each
 * lifecycle start so other code can reach the activity. While AmazonViewScreen fills the content
 * frame, stopping the activity, or pressing back while its result view shows, calls its
 * updateBackgroundStatus(true).
 */
package com.app.prettymerch;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationCompat;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.app.prettymerch.fragments.AmazonViewScreen;
import com.app.prettymerch.fragments.SplashScreen;

import org.json.JSONObject;

public class MainActivity extends CommonActivity {
    /**
     * Static handle to the live activity, set again in onCreate, onStart, onRestart and onResume;
     * nothing here clears it.
     */
    public static MainActivity mActivity = null;

    public RelativeLayout rlLogout;
    RelativeLayout rl_title;

    /**
     * Returns the static instance, and falls back to this activity only when none has been set
     * yet.
     */
    public MainActivity getmActivity() {
        if (mActivity == null) {
            mActivity = MainActivity.this;
        }
        return mActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setViews();
        mActivity = MainActivity.this;
        // Only the presence of a "from" extra is checked, not its value. A launch with one, such
        // as those built by sendNotification, opens AmazonViewScreen; any other launch, with or
        // without extras, starts at SplashScreen.
        if(getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("from"))
                pushFragmentDontIgnoreCurrent(new AmazonViewScreen(), 1);
        else
                pushFragmentDontIgnoreCurrent(new SplashScreen(), 1);
        }
        else
            pushFragmentDontIgnoreCurrent(new SplashScreen(), 1);
    }

    /**
     * Returns the value stored under data, or "" when the key is absent, the value is empty, or
     * reading it throws. For example, {"name":"Tee"} gives "Tee" for "name" and "" for "price".
     */
    public String checkIfNull(String data, JSONObject job) {
        try {
            if (job.has(data)) {
                if (job.getString(data) != null && !job.getString(data).isEmpty()) {
                    return job.getString(data);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Width in pixels of the default display, read into a fresh Point; getDeviceHeight reads the
     * height the same way.
     */
    public int getDeviceWidth() {

        WindowManager wm = getWindowManager();
        Display display = wm.getDefaultDisplay();
        android.graphics.Point size = new android.graphics.Point();
        display.getSize(size);
        return size.x;
    }

    public int getDeviceHeight() {

        WindowManager wm = getWindowManager();
        Display display = wm.getDefaultDisplay();
        android.graphics.Point size = new android.graphics.Point();
        display.getSize(size);
        return size.y;
    }

    /**
     * Parses the value under data as an int and returns 0 when the key is absent, the value is
     * blank, or parsing fails. For example, "12" gives 12, while "12.5" and "3000000000" (above
     * the int range) give 0.
     */
    public int checkIntIfNull(String data, JSONObject job) {
        try {
            if (job.has(data)) {
                if (job.getString(data) != null && !job.getString(data).trim().isEmpty()) {
                    try {
                        return Integer.parseInt(job.getString(data));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Works like checkIntIfNull but for long values, so "3000000000" gives 3000000000; a fraction
     * such as "1.5" still gives 0.
     */
    public long checkLongIfNull(String data, JSONObject job) {
        try {
            if (job.has(data)) {
                if (job.getString(data) != null && !job.getString(data).trim().isEmpty()) {
                    try {
                        return Long.parseLong(job.getString(data));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Posts either a logout notice or a sale notice; isLogout picks the title, text, request code,
     * notification id and sound.
     */
    public void sendNotification(boolean isLogout) {
        String contentTitle = "";
            if(isLogout)
                contentTitle = "You are logged out of Merch";
            else
                contentTitle = "New Merch Sale";
        String message = "";
            if(isLogout)
                message = "Click here to log-in to your Merch by Amazon account.";
            else
                message = "You just sold a shirt. Great work!";

            // The "from" extra sends the tap to AmazonViewScreen in onCreate; CLEAR_TOP closes
            // activities above an existing MainActivity in the task.
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("from","notification");
            // FLAG_ONE_SHOT lets this pending intent be sent only once. The request code keeps the
            // logout and sale notifications on pending intents of their own.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, isLogout ? 50 : 25, intent,
                    PendingIntent.FLAG_ONE_SHOT);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
            mBuilder.setAutoCancel(true).setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setTicker(getString(R.string.app_name)).setContentTitle(contentTitle)
                    .setContentText(message).setContentIntent(pendingIntent);
            // Logout uses the default sound, vibration and lights. A sale plays the bundled raw
            // sound through an android.resource URI and takes only default lights and vibration,
            // because adding DEFAULT_SOUND would override the custom sound.
            if (isLogout){
                mBuilder.setDefaults(Notification.DEFAULT_ALL);
            }else {
                mBuilder.setSound(Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getPackageName() + "/" + R.raw.won_ha))
                    .setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE);
            }
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Ids 50 and 25 match the request codes, so a new notice of the same kind replaces the
            // one still showing.
            mNotificationManager.notify(isLogout ? 50 :25, mBuilder.build());
    }

    /**
     * onStart, onRestart and onResume each point mActivity back at this instance, so the static
     * handle follows the visible activity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mActivity = this;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mActivity = this;

    }

    @Override
    protected void onStart() {
        super.onStart();
        mActivity = this;
    }

    /**
     * Looks up the title bar and its logout bar; setTitle calls this again if the lookup has not
     * run yet.
     */
    void setViews() {
        rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        rlLogout = (RelativeLayout) findViewById(R.id.rlLogout);
    }

    /**
     * Shows or hides the title bar, and shows the logout bar only when both flags are true. For
     * example, (true, false) shows the title without logout, and (false, true) hides both. Errors
     * are printed, not thrown.
     */
    public void setTitle(boolean isToShow, boolean isToShowLogout) {
        try {
            if (rl_title == null)
                setViews();
            rl_title.setVisibility(isToShow ? View.VISIBLE : View.GONE);
            rlLogout.setVisibility(isToShow && isToShowLogout ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When the activity leaves the screen with AmazonViewScreen in rl_content_frame, that fragment
     * gets updateBackgroundStatus(true); other fragments get no call.
     */
    @Override
    protected void onStop() {
        super.onStop();
        try {
            Fragment f = getSupportFragmentManager().findFragmentById(R.id.rl_content_frame);
            if (f != null) {
                if (f instanceof AmazonViewScreen) {
                    AmazonViewScreen amazonViewScreen = (AmazonViewScreen) f;
                    amazonViewScreen.updateBackgroundStatus(true);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Set only when the result view is up; it then stops the default back handling, so the
        // fragment stack stays unchanged.
        boolean isResultScreen = false;
        try {
            Fragment f = getSupportFragmentManager().findFragmentById(R.id.rl_content_frame);
            if (f != null) {
                if (f instanceof AmazonViewScreen) {
                    AmazonViewScreen amazonViewScreen = (AmazonViewScreen) f;
                    // While results are shown, send the app to the home screen instead of closing it
                    if(amazonViewScreen.rlResult.getVisibility() == View.VISIBLE){
                        isResultScreen = true;
                        amazonViewScreen.updateBackgroundStatus(true);
                        Intent startMain = new Intent(Intent.ACTION_MAIN);
                        startMain.addCategory(Intent.CATEGORY_HOME);
                        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(startMain);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // On any other fragment, with a hidden result view, or after an error above, back works as
        // usual.
        if(!isResultScreen)
        super.onBackPressed();
    }
}
