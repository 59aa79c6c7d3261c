package com.welritro.stargaze.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.ChoiceGroup;

import org.junit.Test;

import unnamed.ColorTable;
import unnamed.StarMapCanvas;

public class PreferencesTest {
    private static ChoiceGroup group(String name) throws Exception {
        return (ChoiceGroup) Phone.field(PreferencesForm.getInstance(), name);
    }

    @Test
    public void savedPreferencesDriveTheMapAndComeBackAtTheNextStart() throws Exception {
        Phone.start();
        ScreenManager.instance.showScreen(9, null);
        PreferencesForm form = (PreferencesForm) Phone.waitForScreen(PreferencesForm.getInstance());
        group("orientationGroup").setSelectedIndex(1, true);
        group("magnitudeGroup").setSelectedIndex(1, true);
        group("colorThemeGroup").setSelectedIndex(1, true);
        Phone.command(form, "Save");
        Phone.waitForScreen(MainMenuCanvas.getInstance());
        Options stored = SettingsForm.settingsStore.loadPreferences();
        assertFalse(stored.isFlagOne());
        assertTrue(stored.isFlagTwo());
        assertTrue(stored.isFlagFour());

        // equatorial: RA/Dec drawn directly, nothing projected to the horizon
        ColorTable.palette[0].visible = false;
        StarMapCanvas map = Phone.viewSky();
        assertFalse(StarMapCanvas.horizontalMode);
        assertFalse(ColorTable.palette[0].visible);
        Phone.key(map, '#');
        Phone.key(map, '#');
        Phone.key(map, '#');
        Phone.key(map, '#');
        assertEquals(12, ((Integer) Phone.staticField(StarMapCanvas.class, "magIndex")).intValue());
        Phone.paint(map);

        Phone.restart();
        assertEquals(1, group("orientationGroup").getSelectedIndex());
        assertEquals(1, group("colorThemeGroup").getSelectedIndex());
        assertFalse(StarMapCanvas.horizontalMode);

        ScreenManager.instance.showScreen(9, null);
        Phone.command(Phone.waitForScreen(PreferencesForm.getInstance()), "Load Default Setting");
        assertEquals(0, group("orientationGroup").getSelectedIndex());
        assertTrue(StarMapCanvas.horizontalMode);
        Phone.command(PreferencesForm.getInstance(), "Load Last Setting");
        assertEquals(1, group("orientationGroup").getSelectedIndex());
    }
}
