/*
 * Drives the planet information screens on the emulated phone for a fixed place and time, and
 * checks the reported positions against reference values within set tolerances. The report helper
 * opens the planet list, selects a body by its display name, fires the list's select command,
 * checks the form title, goes back and returns the form's text. The hours, degrees and line
 * helpers then cut one labelled value out of that text and turn it into decimal degrees, so every
 * check compares numbers rather than formatted strings.
 */
package com.welritro.stargaze.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;

import org.junit.Test;

public class PlanetInfoTest {
    /**
     * The title assertion catches a name that matches no list entry, since nothing is then
     * selected and another body's form opens.
     */
    private static String report(String planet) throws Exception {
        ScreenManager.instance.showScreen(19, null);
        List planets = (List) Phone.waitForScreen(PlanetInfoList.getInstance());
        for (int i = 0; i < planets.size(); i++) {
            if (planets.getString(i).equals(planet)) {
                planets.setSelectedIndex(i, true);
            }
        }
        ((PlanetInfoList) planets).commandAction(List.SELECT_COMMAND, planets);
        Form form = (Form) Phone.waitForScreen(ObjectInfoForm2.class);
        assertEquals(planet, form.getTitle());
        // Going back before returning leaves the previous screen current for the next call; the
        // text is read from the form object after it has been left.
        ScreenManager.instance.goBack();
        return Phone.text(form);
    }

    /** "10h 40.0m" as degrees. */
    private static double hours(String text) {
        // Minutes start two characters after 'h' to skip the space: "10h 40.0m" gives 15 * (10 +
        // 40.0 / 60) = 160.0 degrees.
        int h = text.indexOf('h');
        return 15 * (Double.parseDouble(text.substring(0, h)) + Double.parseDouble(text.substring(h + 2, text.indexOf('m'))) / 60);
    }

    /** "11\u00b028'" as degrees. */
    private static double degrees(String text) {
        // The sign is taken from the text, not from the whole part, so "-0°37'" still comes out
        // negative although "-0" parses as zero.
        int d = text.indexOf('\u00b0');
        double whole = Double.parseDouble(text.substring(0, d));
        double minutes = Double.parseDouble(text.substring(d + 1, text.indexOf('\'')));
        // Minutes are subtracted for negative values: "-16°43'" gives -16.7167, not -15.2833.
        return text.startsWith("-") ? whole - minutes / 60 : whole + minutes / 60;
    }

    private static String line(String report, String label) {
        // The value runs from just after the label to the next newline; a label on a last line
        // with no newline makes substring throw.
        int start = report.indexOf(label) + label.length();
        return report.substring(start, report.indexOf('\n', start));
    }

    @Test
    public void planetReportsMatchTheSky() throws Exception {
        Phone.start();
        // Pins the observer and the clock so the reference positions below apply.
        Phone.setPlace("London,UK", "0.1278", true, "51.5074", false, "0", 2026, 12, 17, 20, 0);
        Phone.viewSky();

        // astronomy-engine 2.1.19 (npm): Mars at RA 160.004, Dec 11.455 (topocentric, of date)
        String mars = report("Mars");
        assertEquals(160.004, hours(line(mars, "-RA: ")), 1.0);
        assertEquals(11.455, degrees(line(mars, "-Dec: ")), 1.0);
        assertTrue(mars, mars.indexOf("-Heliocentric Distance(r): 1.6") != -1);
        assertTrue(mars, mars.indexOf("[Not Visible Now]") != -1);

        // local sidereal time from the IAU GMST formula: 1.7554 h
        String sun = report("Sun");
        // The reference is in hours, so it is scaled by 15 to degrees (26.331) to match what
        // hours() returns.
        assertEquals(15 * 1.7554, hours(line(sun, "-Local Sideral Time: ")), 0.5);

        String moon = report("Moon");
        assertEquals(1.092, hours(line(moon, "-RA: ")), 1.0);
        assertTrue(moon, moon.indexOf("[Visible Now]") != -1);
        String saturn = report("Saturn");
        assertTrue(saturn, saturn.indexOf("-Tilt of Rings: ") != -1);
        // Pluto's magnitude text must begin with 14.
        assertTrue(report("Pluto").indexOf("-Magnitude: 14") != -1);
        // Neptune's declination, just south of the equator, keeps its sign: -0.625
        assertEquals(-0.625, degrees(line(report("Neptune"), "-Dec: ")), 0.1);
    }
}
