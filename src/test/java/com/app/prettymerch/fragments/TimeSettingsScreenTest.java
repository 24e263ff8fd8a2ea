/*
 * A long press on the splash screen's view should open the time settings screen, whose text shows
 * the time zone. Reset then rewrites that text with the current date, time and timestamp and shows
 * a "Time Reset" toast. Continue moves the app on to the Amazon view screen.
 */
package com.app.prettymerch.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TimeSettingsScreenTest {

    @Test
    public void longPressOnSplashOpensTimeSettingsWhoseButtonsResetTextAndGoOn() {
        AppDriver app = new AppDriver(null);
        ((SplashScreen) app.screen()).getView().performLongClick();
        // The new screen is read only after three seconds of idling, so the long press has time to
        // take effect.
        AppDriver.idle(Duration.ofSeconds(3));
        TimeSettingsScreen screen = (TimeSettingsScreen) app.screen();
        assertTrue(screen.tvText.getText().toString().contains("DateTimeZone: "));
        assertTrue(screen.tvText.getText().toString().contains("America/Los Angeles"));

        screen.btnReset.performClick();
        assertTrue(screen.tvText.getText().toString().contains("Current Date&Time :"));
        assertTrue(screen.tvText.getText().toString().contains("Current method timestamp="));
        assertEquals("Time Reset", ShadowToast.getTextOfLatestToast());

        screen.btnContinue.performClick();
        AppDriver.idle(Duration.ZERO);
        assertTrue(app.screen() instanceof AmazonViewScreen);
    }
}
