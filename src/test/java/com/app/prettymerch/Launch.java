/*
 * Runs the app through AppDriver and prints, at each stage, the class of the fragment in
 * rl_content_frame and the texts it shows. The stages are at start, after three seconds of
 * main-looper time (past the splash delay) and after both page loads. Each loop pass answers the
 * URL the web view loaded last with the page SalesSite builds for it: first yesterday's records,
 * then today's. It only prints and asserts nothing.
 */
package com.app.prettymerch;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.prettymerch.fragments.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import salessite.SalesSite;

/**
 * Starts the app under Robolectric (mvn test -Dtest=Launch) and prints what the screen shows, with
 * the stand-in sales site of stubs/salessite answering the web view.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        AppDriver app = new AppDriver(null);
        show(app, "At start");
        AppDriver.idle(java.time.Duration.ofSeconds(3));
        show(app, "After the splash");
        System.out.println("The web view loads: " + app.lastUrl());
        for (int page = 0; page < 2; page++) {
            String url = app.lastUrl();
            app.answer(SalesSite.page(url));
            System.out.println("The site answered " + url);
        }
        show(app, "Results");
        RecyclerView list = app.activity.findViewById(R.id.rvProducts);
        // Only attached rows are printed, one line each, because texts leaves RecyclerView
        // contents out.
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("  row " + i + ": " + texts(list.getChildAt(i)));
        }
    }

    private static void show(AppDriver app, String when) {
        Object screen = app.screen();
        System.out.println(when + ": " + screen.getClass().getSimpleName() + " " + texts(app.activity.findViewById(R.id.rl_content_frame)));
    }

    /** The texts of the views that show, in layout order. */
    private static String texts(View view) {
        // A hidden view adds nothing, and neither do its children, so a gone web view or panel
        // prints as empty.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return "[" + ((TextView) view).getText() + "]";
        }
        StringBuilder texts = new StringBuilder();
        // The list is skipped here so that start can print its rows one per line instead of
        // running them into the screen's line.
        if (view instanceof ViewGroup && !(view instanceof RecyclerView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }
}
