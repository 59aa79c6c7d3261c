/*
 * Saves a place that is west and south, then checks that the record store and the astronomy
 * latitude keep signed values, and that Set Date/Time to NOW moves the date field to the system
 * clock. After a restart, the fields must come back unsigned with the hemisphere choices set. Done
 * then leaves the last location stored signed, and a later save with an empty time zone gives an
 * offset of zero.
 */
package com.welritro.stargaze.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import org.junit.Test;

import unnamed.Astronomy;
import unnamed.StarMapCanvas;

public class LocationTimeTest {
    @Test
    public void savedLocationIsStoredSignedAndLoadedAgainAtTheNextStart() throws Exception {
        Phone.start();
        Phone.setPlace("Lima,Peru", "77.0428", true, "12.0464", true, "-5", 2026, 12, 17, 20, 0);
        Phone.waitForScreen(MainMenuCanvas.getInstance());
        LocationEntry stored = SettingsForm.settingsStore.getLocation("Lima,Peru");
        // West and south make the stored numbers negative: 77.0428 west is kept as -77.0428.
        assertEquals("-77.0428", stored.longitude.toString());
        assertEquals("-12.0464", stored.latitude.toString());
        assertEquals("-5", stored.timezone.toString());
        assertEquals("-12.0464", Astronomy.latitude.toString());

        ScreenManager.instance.showScreen(5, null);
        // The date is set to the epoch first, so the check below proves the command changed it, to
        // within one minute.
        SettingsForm.dateField.setDate(new Date(0));
        Phone.command(Phone.waitForScreen(SettingsForm.getInstance()), "Set Date/Time to NOW");
        assertTrue(Math.abs(SettingsForm.dateField.getDate().getTime() - System.currentTimeMillis()) < 60000);

        // Restart drops the screens and the settings store, so these values are read back from the
        // record store.
        Phone.restart();
        assertEquals("Lima,Peru", SettingsForm.locationField.getString());
        assertEquals("77.0428", SettingsForm.longitudeField.getString());
        assertEquals(1, SettingsForm.hemisphereEWChoice.getSelectedIndex());
        assertEquals("12.0464", SettingsForm.latitudeField.getString());
        assertEquals(1, SettingsForm.hemisphereNSChoice.getSelectedIndex());
        StarMapCanvas map = Phone.viewSky();
        assertEquals("-12.0464", Astronomy.latitude.toString());

        ScreenManager.instance.showScreen(5, null);
        Phone.command(Phone.waitForScreen(SettingsForm.getInstance()), "Done");
        Phone.waitForScreen(map);
        assertEquals("-77.0428", SettingsForm.settingsStore.loadLastLocation().longitude.toString());
        assertEquals("-12.0464", SettingsForm.settingsStore.loadLastLocation().latitude.toString());

        // an empty time zone is zero hours
        Phone.setPlace("Accra,Ghana", "0.187", true, "5.6037", false, "", 2026, 12, 17, 20, 0);
        Phone.waitForScreen(map);
        assertEquals("5.6037", Astronomy.latitude.toString());
        assertEquals("0", Phone.staticField(Astronomy.class, "timeZoneOffset").toString());
    }
}
