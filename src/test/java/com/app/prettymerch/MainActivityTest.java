/*
 * Checks two MainActivity helpers on an activity that AppDriver starts. The JSON readers fall back
 * to "" or 0, and setTitle takes two visibility flags. As asserted, checkIfNull returns the value
 * untrimmed and gives "" for a missing key. checkIntIfNull and checkLongIfNull give 0 for a value
 * that is missing, empty or not a number.
 */
package com.app.prettymerch;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.app.prettymerch.fragments.AppDriver;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void jsonHelpersGiveValueOrEmptyOrZero() throws Exception {
        MainActivity activity = new AppDriver(null).activity;
        JSONObject job = new JSONObject("{\"name\": \" Tee \", \"empty\": \"\", \"int\": \"12\", \"spaced\": \" 12 \","
                + " \"long\": \"1700000000000\", \"word\": \"abc\"}");
        assertEquals(" Tee ", activity.checkIfNull("name", job));
        assertEquals("", activity.checkIfNull("missing", job));
        assertEquals("", activity.checkIfNull("empty", job));
        assertEquals(12, activity.checkIntIfNull("int", job));
        // " 12 " gives 0, not 12: the padded text is not read as a number, so nothing trims it
        // first.
        assertEquals(0, activity.checkIntIfNull("spaced", job));
        assertEquals(0, activity.checkIntIfNull("empty", job));
        assertEquals(0, activity.checkIntIfNull("missing", job));
        assertEquals(1700000000000L, activity.checkLongIfNull("long", job));
        // 1700000000000 exceeds the int range, so only the long reader can return it.
        assertEquals(0, activity.checkLongIfNull("word", job));
        assertEquals(0, activity.checkLongIfNull("missing", job));
    }

    @Test
    public void titleShowsLogoutBarOnlyWhenBothFlagsAreSet() {
        MainActivity activity = new AppDriver(null).activity;
        activity.setTitle(true, true);
        assertEquals(View.VISIBLE, activity.rl_title.getVisibility());
        assertEquals(View.VISIBLE, activity.rlLogout.getVisibility());
        activity.setTitle(true, false);
        assertEquals(View.VISIBLE, activity.rl_title.getVisibility());
        assertEquals(View.GONE, activity.rlLogout.getVisibility());
        // The first flag hides the whole title bar and the logout bar with it, even with the
        // second flag true; the logout bar shows only when both are true.
        activity.setTitle(false, true);
        assertEquals(View.GONE, activity.rl_title.getVisibility());
        assertEquals(View.GONE, activity.rlLogout.getVisibility());
    }
}
