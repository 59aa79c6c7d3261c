/*
 * Places the observer in London, opens the map, pans and paints it, then shows the info forms of a
 * star, a Messier object, a constellation and the Moon in turn. For each form the text is checked,
 * then its Goto command is fired. After each Goto, the one shared map must become the current
 * screen again, facing the object's azimuth and altitude to within 3 degrees. A last star form
 * checks that Back returns to the map.
 */
package com.welritro.stargaze.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;

import org.junit.Test;

import unnamed.ColorTable;
import unnamed.FixedDecimal;
import unnamed.FixedTrig;
import unnamed.FixedTrig2;
import unnamed.MessierCatalog;
import unnamed.PlanetConfig;
import unnamed.StarMapCanvas;

public class InfoGotoTest {
    /**
     * Reads a private int field of the map by reflection, unboxing it from Integer.
     */
    private static int view(StarMapCanvas map, String name) throws Exception {
        return ((Integer) Phone.field(map, name)).intValue();
    }

    /** Goto turns the map so that the object's azimuth and altitude are at its centre. */
    private static void assertTurnedTo(StarMapCanvas map, int azimuth, int altitude) throws Exception {
        Phone.waitForScreen(map);
        // The test reads the view azimuth as 360 minus the facing direction: a viewAzimuth of 100
        // means facing 260, and 0 gives 360 % 360 = 0.
        int facing = (360 - view(map, "viewAzimuth")) % 360;
        int off = Math.abs(facing - FixedTrig2.toInteger(azimuth));
        // Takes the shorter way round the circle, so facing 359 against an object at 1 gives
        // min(358, 2) = 2 and passes.
        assertTrue("azimuth " + facing, Math.min(off, 360 - off) <= 3);
        assertTrue("altitude " + view(map, "viewAltitude"),
                Math.abs(view(map, "viewAltitude") - FixedTrig2.toInteger(altitude)) <= 3);
    }

    @Test
    public void infoFormsShowPositionsAndGotoTurnsTheMap() throws Exception {
        Phone.start();
        Phone.setPlace("London,UK", "0.1278", true, "51.5074", false, "0", 2026, 12, 17, 23, 0);
        StarMapCanvas map = Phone.viewSky();
        // a pan keeps the grid's circle factors; the zoom and altitude of a Goto draw new ones
        Phone.gameKey(map, Canvas.LEFT);
        Phone.paint(map);

        Form sirius = new StarDetailForm(0);
        ScreenManager.instance.showScreen(16, sirius);
        String text = Phone.text(sirius);
        assertTrue(text, text.startsWith("RA = 6h 45.1m\nDec = -16\u00b043'\nAzimuth: "));
        assertTrue(text, text.endsWith("[Visible Now]\n"));
        Phone.command(sirius, "Goto");
        assertTurnedTo(map, ColorTable.stars[0].x, ColorTable.stars[0].y);
        Phone.paint(map);
        // After the Goto and a repaint, the horizon vector must hold one point per grid step
        // across the range, for instance 36 points for a range of 360 and a step of 10.
        assertEquals((view(map, "rangeEnd") - view(map, "rangeStart")) / view(map, "gridStep"),
                ((java.util.Vector) Phone.field(map, "horizonPoints")).size());

        PlanetConfig m42 = MessierCatalog.catalog[41];
        Form nebula = new ObjectInfoForm("M42", 41);
        ScreenManager.instance.showScreen(18, nebula);
        // The expected azimuth and altitude text is built from the entry's x and y, turned into a
        // decimal string and then into degrees and minutes.
        String azimuth = FixedTrig.formatDegreesMinutes(new FixedDecimal(FixedTrig2.fixedToString(m42.x)));
        String altitude = FixedTrig.formatDegreesMinutes(new FixedDecimal(FixedTrig2.fixedToString(m42.y)));
        assertTrue(Phone.text(nebula), Phone.text(nebula).indexOf("Azimuth: " + azimuth + "\nAltitude: " + altitude) != -1);
        Phone.command(nebula, "Goto");
        assertTurnedTo(map, m42.x, m42.y);

        // Index 59 of the constellation catalog is Orion.
        Form orion = new StarInfoForm(unnamed.ConstellationCatalog.constellations[59]);
        ScreenManager.instance.showScreen(16, orion);
        assertTrue(Phone.text(orion).indexOf("[Visible Now]") != -1);
        Phone.command(orion, "Goto");
        assertTurnedTo(map, unnamed.ConstellationCatalog.constellations[59].azimuth,
                unnamed.ConstellationCatalog.constellations[59].altitude);

        unnamed.PlanetBody moon = StarMapCanvas.getStarData().getBody("Moon");
        Form moonForm = new ObjectInfoForm2(moon);
        ScreenManager.instance.showScreen(20, moonForm);
        // The Moon must be flagged visible at this time and place before its Goto is checked.
        assertTrue(moon.visibleNow);
        Phone.command(moonForm, "Goto");
        assertTurnedTo(map, moon.getAzimuth(), moon.getAltitude());

        sirius = new StarDetailForm(0);
        ScreenManager.instance.showScreen(16, sirius);
        Phone.command(Phone.waitForScreen(sirius), "Back");
        Phone.waitForScreen(map);
    }
}
