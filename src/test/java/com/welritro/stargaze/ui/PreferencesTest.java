/*
 * Saves non-default preferences through the preferences form and follows them into the store, the
 * star map's behaviour, a restart, and the default and last-setting commands. Private fields of
 * the form and canvas are reached by name through the Phone helper, so renaming them breaks the
 * test. Static state such as StarMapCanvas.horizontalMode and the catalogs' visible flags is
 * shared across screens and is set up here before it is checked.
 */
package com.welritro.stargaze.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

import unnamed.ColorTable;
import unnamed.MessierCatalog;
import unnamed.ScreenPoint;
import unnamed.StarMapCanvas;

public class PreferencesTest {
    /**
     * Reads a ChoiceGroup out of the singleton preferences form by field name.
     */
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
        ((TextField) Phone.field(form, "timeSyncInterval")).setString("");
        Phone.command(form, "Save");
        Phone.waitForScreen(MainMenuCanvas.getInstance());
        Options stored = SettingsForm.settingsStore.loadPreferences();
        assertEquals(5, stored.getTimeSyncInterval());
        assertFalse(stored.isHorizontal());
        assertTrue(stored.isExtraStars());
        assertTrue(stored.isRedTheme());

        // equatorial: RA/Dec drawn directly, nothing projected to the horizon
        ColorTable.stars[0].visible = false;
        StarMapCanvas map = Phone.viewSky();
        assertFalse(StarMapCanvas.horizontalMode);
        assertFalse(ColorTable.stars[0].visible);
        // Four presses from the saved magnitude choice must land magIndex on 12.
        Phone.key(map, '#');
        Phone.key(map, '#');
        Phone.key(map, '#');
        Phone.key(map, '#');
        assertEquals(12, ((Integer) Phone.staticField(StarMapCanvas.class, "magIndex")).intValue());
        Phone.paint(map);

        // Messier names mark every object at its RA/Dec, whatever a horizon view left in visible
        for (int i = 0; i < MessierCatalog.catalog.length; i++) {
            MessierCatalog.catalog[i].visible = false;
        }
        Phone.key(map, '6');
        Image image = Phone.paint(map);
        // toScreen is private and is reached by reflection; its point is an offset from the image
        // centre, so half the width and height are added.
        Method toScreen = StarMapCanvas.class.getDeclaredMethod("toScreen", new Class[] {int.class, int.class});
        toScreen.setAccessible(true);
        int[] pixel = new int[1];
        int marked = 0, shown = 0;
        for (int i = 0; i < MessierCatalog.catalog.length; i++) {
            ScreenPoint point = (ScreenPoint) toScreen.invoke(map, new Object[] {new Integer(MessierCatalog.catalog[i].ra),
                    new Integer(MessierCatalog.catalog[i].dec)});
            int x = image.getWidth() / 2 + point.x;
            int y = image.getHeight() / 2 + point.y;
            // Only points inside the image are counted, and each must carry the mark colour; shown
            // > 0 also fails a view with no object on screen.
            if (x >= 0 && y >= 0 && x < image.getWidth() && y < image.getHeight()) {
                shown++;
                image.getRGB(pixel, 0, 1, x, y, 1, 1);
                // The mask drops the alpha byte before comparing with the RGB constant.
                marked += (pixel[0] & 0xffffff) == unnamed.Colors.DARK_RED ? 1 : 0;
            }
        }
        assertTrue("Messier marks: " + marked + " of " + shown, shown > 0 && marked == shown);

        // The restart rebuilds the form's choices from the store, so index 1 must come back.
        Phone.restart();
        assertEquals(1, group("orientationGroup").getSelectedIndex());
        assertEquals(1, group("colorThemeGroup").getSelectedIndex());
        assertFalse(StarMapCanvas.horizontalMode);

        ScreenManager.instance.showScreen(9, null);
        // Defaults put orientation back to index 0 and horizontal mode on; Load Last Setting then
        // restores the stored index 1.
        Phone.command(Phone.waitForScreen(PreferencesForm.getInstance()), "Load Default Setting");
        assertEquals(0, group("orientationGroup").getSelectedIndex());
        assertTrue(StarMapCanvas.horizontalMode);
        Phone.command(PreferencesForm.getInstance(), "Load Last Setting");
        assertEquals(1, group("orientationGroup").getSelectedIndex());
    }
}
