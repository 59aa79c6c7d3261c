/*
 * Saves a custom place named Home, opens the location list from Settings, and checks that
 * selecting an entry copies its values into the settings fields. It then checks that clearing
 * custom locations leaves only the listed names in the store. Longitude and latitude appear
 * unsigned, with the sign carried by the hemisphere choices: index 1 is west or south, index 0 is
 * east or north.
 */
package com.welritro.stargaze.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.List;

import org.junit.Test;

public class LocationListTest {
    /**
     * Selects each entry whose text equals the name, then fires Select; a name that is not in the
     * list leaves the earlier selection in place.
     */
    private static void select(List list, String name) {
        for (int i = 0; i < list.size(); i++) {
            if (list.getString(i).equals(name)) {
                list.setSelectedIndex(i, true);
            }
        }
        Phone.command(list, "Select");
    }

    @Test
    public void listCopiesALocationIntoTheSettingsAndClearsCustomOnes() throws Exception {
        Phone.start();
        Phone.setPlace("Home", "1.5", false, "2.5", false, "1", 2026, 12, 17, 20, 0);
        SettingsForm settings = (SettingsForm) SettingsForm.getInstance();
        ScreenManager.instance.showScreen(5, null);
        Phone.command(Phone.waitForScreen(settings), "Location List");
        List list = (List) Phone.waitForScreen(OtherLocationList.getInstance());
        // Home was saved by setPlace, so the store holds it before clearing.
        assertTrue(Arrays.asList(SettingsForm.settingsStore.listLocationNames()).contains("Home"));
        assertEquals(17, list.size());

        select(list, "Jakarta,Indonesia");
        assertEquals("Jakarta,Indonesia", SettingsForm.locationField.getString());
        assertEquals("106.8166", SettingsForm.longitudeField.getString());
        assertEquals(0, SettingsForm.hemisphereEWChoice.getSelectedIndex());
        assertEquals("6.1666", SettingsForm.latitudeField.getString());
        assertEquals(1, SettingsForm.hemisphereNSChoice.getSelectedIndex());
        assertEquals("7", SettingsForm.timeZoneField.getString());

        select(list, "San Francisco,USA");
        assertEquals("122.4666", SettingsForm.longitudeField.getString());
        assertEquals(1, SettingsForm.hemisphereEWChoice.getSelectedIndex());
        assertEquals(0, SettingsForm.hemisphereNSChoice.getSelectedIndex());

        select(list, "Delhi,India");
        assertEquals("77.209", SettingsForm.longitudeField.getString());
        assertEquals("28.614", SettingsForm.latitudeField.getString());
        assertEquals(0, SettingsForm.hemisphereNSChoice.getSelectedIndex());

        Phone.command(list, "Clear Custom Locations");
        String[] names = SettingsForm.settingsStore.listLocationNames();
        // After clearing, the number of stored names equals the list's length, the built-in Tokyo
        // entry stays and Home is gone.
        assertEquals(list.size(), names.length);
        assertTrue(Arrays.asList(names).contains("Tokyo,Japan"));
        assertFalse(Arrays.asList(names).contains("Home"));

        Phone.command(list, "Back");
        Phone.waitForScreen(settings);
    }
}
