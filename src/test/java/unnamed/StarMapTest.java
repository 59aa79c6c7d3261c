/*
 * Opens the sky map once for the whole class and checks the projected positions stored on catalog
 * entries and what the number and game keys change. Both tests share the map and its static
 * toggles. Cycling layers are pressed round to their start, and magIndex and field of view are put
 * back, but the single-press toggles and the view direction stay changed afterwards.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

import com.welritro.stargaze.ui.Phone;

public class StarMapTest {
    /**
     * Shared by both tests; set once in openTheMap.
     */
    private static StarMapCanvas map;

    @BeforeClass
    public static void openTheMap() throws Exception {
        Phone.start();
        map = Phone.viewSky();
    }

    private static Object state(String name) throws Exception {
        return Phone.staticField(StarMapCanvas.class, name);
    }

    @Test
    public void viewSkyProjectsStarsFiguresMessierObjectsAndPlanets() throws Exception {
        // Sirius is the first star: RA 101.29, Dec -16.72
        BrightStar sirius = ColorTable.stars[0];
        ScreenPoint expected = Astronomy.equatorialToHorizontal(6637951, -1095506);
        assertEquals(expected.x, sirius.x);
        assertEquals(expected.y, sirius.y);
        // A star counts as visible exactly when its projected y is non-negative.
        assertEquals(expected.y >= 0, sirius.visible);

        RangeBox segment = ConstellationLines.lines[ConstellationLines.lines.length - 1];
        ScreenPoint end = Astronomy.equatorialToHorizontal(segment.endRa, segment.endDec);
        assertEquals(end.x, segment.endX);
        assertEquals(end.y, segment.endY);
        // A figure line is visible when either end has a non-negative y.
        assertEquals(segment.startY >= 0 || segment.endY >= 0, segment.visible);

        // Catalog indexes are zero-based, so entry 59 is Orion and Messier entry 41 is M42.
        Event orion = ConstellationCatalog.constellations[59];
        assertEquals("Ori", orion.abbreviation);
        assertEquals(Astronomy.equatorialToHorizontal(orion.ra, orion.dec).y, orion.altitude);

        PlanetConfig m42 = MessierCatalog.catalog[41];
        assertEquals(Astronomy.equatorialToHorizontal(m42.ra, m42.dec).x, m42.x);

        SolarSystem sky = StarMapCanvas.getStarData();
        // After viewing the sky, the Moon and Pluto reports include an RA line.
        assertTrue(sky.moon.report.toString().indexOf("-RA:") != -1);
        assertTrue(sky.pluto.report.toString().indexOf("-RA:") != -1);
        Phone.paint(map);
    }

    @Test
    public void keysToggleLayersZoomAndMoveTheView() throws Exception {
        boolean figures = ((Boolean) state("showConstelLines")).booleanValue();
        Phone.key(map, '5');
        assertEquals(!figures, ((Boolean) state("showConstelLines")).booleanValue());
        Phone.key(map, '5');

        // names: full -> short -> off -> full
        Phone.key(map, '2');
        // One press of '2' keeps names on but switches them to short.
        assertFalse(((Boolean) state("fullConstelNames")).booleanValue());
        Phone.key(map, '2');
        assertFalse(((Boolean) state("showConstelNames")).booleanValue());
        Phone.key(map, '2');
        assertTrue(((Boolean) state("showConstelNames")).booleanValue());
        assertTrue(((Boolean) state("fullConstelNames")).booleanValue());

        // Messier: markers -> names -> off -> markers
        Phone.key(map, '6');
        assertTrue(((Boolean) state("showMessierNames")).booleanValue());
        Phone.key(map, '6');
        assertFalse(((Boolean) state("showMessier")).booleanValue());
        Phone.key(map, '6');
        assertTrue(((Boolean) state("showMessier")).booleanValue());

        // Parallel arrays: key i flips field i, and each state is painted to run the drawing code
        // with that layer changed.
        String[] toggles = {"showPlanetLabels", "showInfo", "showCoordinateGrid", "showStarNames"};
        char[] keys = {'4', '7', '8', '9'};
        for (int i = 0; i < keys.length; i++) {
            boolean before = ((Boolean) state(toggles[i])).booleanValue();
            Phone.key(map, keys[i]);
            assertEquals(toggles[i], !before, ((Boolean) state(toggles[i])).booleanValue());
            Phone.paint(map);
        }

        int stars = ((Integer) state("magIndex")).intValue();
        Phone.key(map, '*');
        // '*' lowers magIndex by one and '#' raises it back.
        assertEquals(stars - 1, ((Integer) state("magIndex")).intValue());
        Phone.key(map, '#');
        assertEquals(stars, ((Integer) state("magIndex")).intValue());

        assertEquals(90, ((Integer) Phone.field(map, "fovDegrees")).intValue());
        Phone.key(map, '1');
        // The view starts at 90 degrees; '1' widens to 120, two presses of '3' narrow it to 75,
        // and the last '1' widens it again.
        assertEquals(120, ((Integer) Phone.field(map, "fovDegrees")).intValue());
        Phone.key(map, '3');
        Phone.key(map, '3');
        assertEquals(75, ((Integer) Phone.field(map, "fovDegrees")).intValue());
        Phone.key(map, '1');

        int altitude = ((Integer) Phone.field(map, "viewAltitude")).intValue();
        Phone.gameKey(map, Canvas.UP);
        // UP raises viewAltitude by 15.
        assertEquals(altitude + 15, ((Integer) Phone.field(map, "viewAltitude")).intValue());
        Phone.gameKey(map, Canvas.LEFT);
        assertEquals(15, ((Integer) Phone.field(map, "viewAzimuth")).intValue());
        Phone.gameKey(map, Canvas.RIGHT);
        Phone.gameKey(map, Canvas.RIGHT);
        // LEFT adds 15 to the azimuth and each RIGHT takes 15 off, so the result is -15 with no
        // wrap to 345.
        assertEquals(-15, ((Integer) Phone.field(map, "viewAzimuth")).intValue());
        Phone.paint(map);
    }
}
