/*
 * Walks the main menu canvas with game keys and checks that the selection wraps in both
 * directions, that FIRE on the second item fills the same list with the settings entries, that
 * FIRE on the third settings entry brings back the top entries, and that FIRE on the third top
 * entry ends the MIDlet.
 */
package com.welritro.stargaze.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.List;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class StartTest {
    @Test
    public void startsToTheMainMenuWhichWrapsOpensSettingsAndExits() throws Exception {
        Phone.start();
        MainMenuCanvas menu = (MainMenuCanvas) Phone.current();
        List items = (List) Phone.field(menu, "list");
        assertEquals("View Sky", items.getString(items.getSelectedIndex()));
        // UP on the first entry wraps to the last one, "Exit".
        Phone.gameKey(menu, Canvas.UP);
        assertEquals("Exit", items.getString(items.getSelectedIndex()));
        Phone.gameKey(menu, Canvas.DOWN);
        assertEquals("View Sky", items.getString(items.getSelectedIndex()));

        Phone.gameKey(menu, Canvas.DOWN);
        Phone.gameKey(menu, Canvas.FIRE);
        // The items list read earlier is the same object, now holding the settings entries.
        assertEquals(3, items.size());
        assertEquals("General Settings", items.getString(0));
        assertEquals("Location/Time Settings", items.getString(1));
        items.setSelectedIndex(2, true);
        Phone.gameKey(menu, Canvas.FIRE);
        // The third settings entry returns to the top menu, whose second entry is "Settings".
        assertEquals("Settings", items.getString(1));

        items.setSelectedIndex(2, true);
        Phone.gameKey(menu, Canvas.FIRE);
        // Exit is not immediate, so the bridge is polled up to 100 times at 20 ms, about two
        // seconds.
        for (int i = 0; i < 100 && MIDletBridge.getCurrentMIDlet() instanceof StarGaze; i++) {
            Thread.sleep(20);
        }
        assertFalse("the MIDlet ended", MIDletBridge.getCurrentMIDlet() instanceof StarGaze);
    }
}
