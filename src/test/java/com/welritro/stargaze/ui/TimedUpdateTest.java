/*
 * Turns on automatic time sync every 1 through the preferences form, pins the clock to noon on
 * 2020-01-01 in London, and opens the map. It then waits until the map's dateText becomes today's
 * date and checks that the Sun's report was computed again, not just the date label. The saved
 * preference must be in place before the map opens, so the order of steps matters.
 */
package com.welritro.stargaze.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Calendar;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

import unnamed.StarMapCanvas;

public class TimedUpdateTest {
    @Test
    public void autoTimeSyncMovesTheMapToNowEveryInterval() throws Exception {
        Phone.start();
        ScreenManager.instance.showScreen(9, null);
        PreferencesForm preferences = (PreferencesForm) Phone.waitForScreen(PreferencesForm.getInstance());
        ((ChoiceGroup) Phone.field(preferences, "timeSyncGroup")).setSelectedIndex(0, true);
        ((TextField) Phone.field(preferences, "timeSyncInterval")).setString("1");
        Phone.command(preferences, "Save");
        Phone.setPlace("London,UK", "0.1278", true, "51.5074", false, "0", 2020, 1, 1, 12, 0);
        Phone.viewSky();
        String sun2020 = StarMapCanvas.getStarData().getBody("Sun").report.toString();
        assertEquals("2020/1/1", Phone.staticField(StarMapCanvas.class, "dateText"));

        Calendar now = Calendar.getInstance();
        // Calendar months count from zero, hence + 1; the date has no zero padding, as in
        // "2020/1/1".
        String today = now.get(Calendar.YEAR) + "/" + (now.get(Calendar.MONTH) + 1) + "/" + now.get(Calendar.DAY_OF_MONTH);
        // Polls up to 150 times at 500 ms, 75 seconds, for the timed update to fire.
        for (int i = 0; i < 150 && !today.equals(Phone.staticField(StarMapCanvas.class, "dateText")); i++) {
            Thread.sleep(500);
        }
        assertEquals(today, Phone.staticField(StarMapCanvas.class, "dateText"));
        Phone.settle();
        assertFalse(sun2020.equals(StarMapCanvas.getStarData().getBody("Sun").report.toString()));
    }
}
