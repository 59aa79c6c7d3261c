/*
 * Drives the star map's popup menu and its help text, opening and leaving the search, planet and
 * Messier screens. The choose helper opens the menu with FIRE, steps DOWN until the wanted entry
 * is selected and fires it, checking the private showingMenu flag before and after. Update Screen
 * must move the clock from the pinned 2020 date to now and recompute the Sun, Mars, the star
 * projections and the constellation lines. Back finally leaves the map for the main menu.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

import org.junit.Test;

import com.welritro.stargaze.ui.DrawHelper;
import com.welritro.stargaze.ui.MessierForm;
import com.welritro.stargaze.ui.Phone;
import com.welritro.stargaze.ui.PlanetInfoList;
import com.welritro.stargaze.ui.ScreenManager;
import com.welritro.stargaze.ui.SearchForm;

public class MapMenuTest {
    private static void choose(StarMapCanvas map, String entry) throws Exception {
        Phone.gameKey(map, Canvas.FIRE);
        assertTrue(((Boolean) Phone.field(map, "showingMenu")).booleanValue());
        List menu = (List) Phone.field(map, "menuList");
        // The loop is bounded by the list size, so a missing entry fires whatever is selected
        // after one pass and the later waits fail.
        for (int i = 0; i < menu.size() && !menu.getString(menu.getSelectedIndex()).equals(entry); i++) {
            Phone.gameKey(map, Canvas.DOWN);
        }
        Phone.gameKey(map, Canvas.FIRE);
        assertFalse(((Boolean) Phone.field(map, "showingMenu")).booleanValue());
    }

    @Test
    public void mapMenuOpensScreensHelpAndUpdatesToNow() throws Exception {
        Phone.start();
        Phone.setPlace("London,UK", "0.1278", true, "51.5074", false, "0", 2020, 1, 1, 12, 0);
        StarMapCanvas map = Phone.viewSky();
        assertEquals("2020/1/1", Phone.staticField(StarMapCanvas.class, "dateText"));

        // The scroll-text box: an empty first text draws an empty box, and a last line with no
        // newline after it is kept.
        Graphics graphics = Image.createImage(map.getWidth(), map.getHeight()).getGraphics();
        // An empty text splits into no lines.
        DrawHelper.drawScrollText(graphics, "");
        assertEquals(0, ((Vector) Phone.staticField(DrawHelper.class, "vecLines")).size());
        // A last line with no newline after it must still end up as the final element.
        DrawHelper.drawScrollText(graphics, "[1]:Zoom Out\n[3]:Zoom In");
        assertEquals("[3]:Zoom In", ((Vector) Phone.staticField(DrawHelper.class, "vecLines")).lastElement());

        choose(map, "Search");
        Phone.waitForScreen(SearchForm.getInstance());
        ScreenManager.instance.goBack();
        // Each screen must be left back to the map before the next choose, since choose sends its
        // keys to the map.
        Phone.waitForScreen(map);
        choose(map, "Planet Information");
        Phone.waitForScreen(PlanetInfoList.getInstance());
        ScreenManager.instance.goBack();
        Phone.waitForScreen(map);
        choose(map, "Messier Objects");
        Phone.waitForScreen(MessierForm.getInstance());
        ScreenManager.instance.goBack();
        Phone.waitForScreen(map);

        choose(map, "Help");
        assertTrue(((Boolean) Phone.field(map, "showingHelp")).booleanValue());
        Phone.paint(map);
        // FIRE while help shows closes the help instead of opening the menu.
        Phone.gameKey(map, Canvas.FIRE);
        assertFalse(((Boolean) Phone.field(map, "showingHelp")).booleanValue());
        choose(map, "Cancel");

        // Update Screen: the time goes to now and the Sun, planets, stars and figures follow it
        String mars2020 = StarMapCanvas.getStarData().mars.report.toString();
        choose(map, "Update Screen");
        Phone.settle();
        Calendar now = Calendar.getInstance();
        assertEquals(now.get(Calendar.YEAR) + "/" + (now.get(Calendar.MONTH) + 1) + "/" + now.get(Calendar.DAY_OF_MONTH),
                Phone.staticField(StarMapCanvas.class, "dateText"));
        assertEquals(Astronomy.siderealTimeString(),
                StarMapCanvas.getStarData().sun.report.toString().substring(21, 21 + Astronomy.siderealTimeString().length()));
        BrightStar sirius = ColorTable.stars[0];
        // Sirius's x and a line's startY must equal projections made at the new time, so both
        // tables were recomputed.
        assertEquals(Astronomy.equatorialToHorizontal(sirius.ra, sirius.dec).x, sirius.x);
        RangeBox segment = ConstellationLines.lines[0];
        assertEquals(Astronomy.equatorialToHorizontal(segment.startRa, segment.startDec).y, segment.startY);
        assertFalse(mars2020.equals(StarMapCanvas.getStarData().mars.report.toString()));

        choose(map, "Back");
        Phone.waitForScreen(com.welritro.stargaze.ui.MainMenuCanvas.getInstance());
    }
}
