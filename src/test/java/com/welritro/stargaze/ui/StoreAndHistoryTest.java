/*
 * Exercises the location store and the screen history on a freshly started phone. Locations are
 * added and read back by name, the most recently added is kept as the last location, and
 * preferences are saved twice and loaded. The history test pushes numbered screens and info forms,
 * then checks where Back and goBack land, down to the main menu, which is the end of the history.
 */
package com.welritro.stargaze.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.Form;

import org.junit.Test;

import unnamed.StarMapCanvas;

public class StoreAndHistoryTest {
    @Test
    public void locationsAreReplacedByNameAndTheLastOneIsKept() throws Exception {
        Phone.start();
        LocationStore store = SettingsForm.settingsStore;
        int count = store.listLocationNames().length;
        // Adding a name that already exists replaces it: three adds grow the list by two, and
        // Quito holds the second values.
        store.addLocation("Quito", "-78.5", "-0.22", "-5");
        store.addLocation("Quito", "-78.4678", "-0.1807", "-5");
        store.addLocation("Oslo", "10.75", "59.91", "1");
        String[] names = store.listLocationNames();
        assertEquals(count + 2, names.length);
        assertTrue(Arrays.asList(names).contains("Quito"));
        assertEquals("-0.1807", store.getLocation("Quito").latitude.toString());
        assertNull(store.getLocation("Atlantis"));
        // The name LastModified is never returned as a location.
        assertNull(store.getLocation("LastModified"));
        assertEquals("Oslo", store.loadLastLocation().name);
        assertEquals("59.91", store.loadLastLocation().latitude.toString());
        // every enumeration is released: no listener stays on the store
        assertEquals(0, ((java.util.Vector) Phone.field(Phone.field(store, "recordStore"), "recordListeners")).size());
    }

    @Test
    public void preferencesRoundTripThroughTheStore() throws Exception {
        Phone.start();
        LocationStore store = SettingsForm.settingsStore;
        // Right after start the store holds no preferences, so loading gives null.
        assertNull(store.loadPreferences());
        Options saved = new Options();
        saved.setHorizontal(true);
        saved.setAutoTimeSync(true);
        saved.setEnglishLabels(true);
        saved.setTimeSyncInterval(15);
        // A one-element object flag array and an eight-element display array must come back with
        // the same values.
        saved.setObjectFlags(new boolean[] {false});
        saved.setDisplayFlags(new boolean[] {true, false, true, false, true, false, true, false});
        store.savePreferences(saved);
        // The second save overwrites the first, so extra stars and interval 7 must both be loaded.
        saved.setExtraStars(true);
        saved.setTimeSyncInterval(7);
        store.savePreferences(saved);
        Options loaded = store.loadPreferences();
        assertEquals(true, loaded.isHorizontal());
        assertEquals(true, loaded.isExtraStars());
        assertEquals(false, loaded.isRedTheme());
        assertEquals(true, loaded.isEnglishLabels());
        assertEquals(7, loaded.getTimeSyncInterval());
        assertEquals(false, loaded.getObjectFlags()[0]);
        assertTrue(Arrays.equals(saved.getDisplayFlags(), loaded.getDisplayFlags()));
    }

    @Test
    public void backSkipsTheInfoFormsAndEndsAtTheMainMenu() throws Exception {
        Phone.start();
        ScreenManager screens = ScreenManager.instance;
        screens.showScreen(13, null);
        screens.showScreen(10, null);
        screens.showScreen(3, null);
        Form info = new Form("info");
        screens.showScreen(16, info);
        Phone.waitForScreen(info);
        // Select on screen 16 keeps the info form current; Back then lands on the search form, not
        // on screen 3.
        screens.handleCommand("Select");
        Phone.waitForScreen(info);
        screens.handleCommand("Back");
        Phone.waitForScreen(SearchForm.getInstance());
        screens.showScreen(18, info);
        screens.showScreen(20, info);
        screens.showScreen(14, info);
        screens.showScreen(4, null);
        // After three info screens and screen 4, one goBack reaches the search form, so none of
        // them stays in the history.
        screens.goBack();
        Phone.waitForScreen(SearchForm.getInstance());
        screens.goBack();
        Phone.waitForScreen(StarMapCanvas.getInstance());
        screens.goBack();
        Phone.waitForScreen(MainMenuCanvas.getInstance());
        // goBack at the main menu stays there.
        screens.goBack();
        Phone.waitForScreen(MainMenuCanvas.getInstance());
    }
}
