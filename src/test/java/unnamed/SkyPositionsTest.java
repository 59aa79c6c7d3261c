package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.welritro.stargaze.ui.Phone;

/**
 * Positions of the Sun, Moon and planets that SolarSystem computes, against astronomy-engine 2.1.19
 * (npm), apparent topocentric RA/Dec of date, for London on 2026-12-17 20:00 UT.
 */
public class SkyPositionsTest {
    private static double degrees(FixedDecimal value) {
        return Double.parseDouble(value.toString());
    }

    private static void assertPlace(PlanetBody body, double ra, double dec) {
        assertPlace(body, ra, dec, 1.0);
    }

    private static void assertPlace(PlanetBody body, double ra, double dec, double within) {
        double raError = Math.abs(degrees(body.rightAscensionRaw) - ra);
        assertEquals(body.getName() + " RA", 0, Math.min(raError, 360 - raError), within);
        assertEquals(body.getName() + " Dec", dec, degrees(body.declinationRaw), within);
    }

    /** The Sun, Moon and planets over London at 20:00 UT on the date. */
    private static SolarSystem skyOverLondon(int year, int month, int day) throws Exception {
        Phone.start();
        synchronized (Astronomy.class) {
            Astronomy.setLocation(new FixedDecimal("-0.1278"), new FixedDecimal("51.5074"), new FixedDecimal("0"));
            Astronomy.setDate(year, month, day, new FixedDecimal("20"));
            SolarSystem sky = new SolarSystem();
            sky.calculate((StarMapCanvas) StarMapCanvas.getInstance());
            return sky;
        }
    }

    @Test
    public void sunMoonAndPlanetsAreWhereTheSkyHasThem() throws Exception {
        SolarSystem sky = skyOverLondon(2026, 12, 17);
        assertPlace(sky.sun, 265.524, -23.375);
        assertPlace(sky.moon, 1.092, 3.522);
        assertPlace(sky.mars, 160.004, 11.455);
        assertPlace(sky.jupiter, 149.506, 13.334);
        assertPlace(sky.saturn, 8.313, 0.850);
    }

    /**
     * Mercury's eccentric anomaly is refined by Newton steps, Saturn's longitude carries its
     * -0.229 degree term, and Pluto above the horizon is visible: London, 2016-09-01 20:00 UT.
     */
    @Test
    public void perturbationsAnomalyAndPlutosVisibility() throws Exception {
        SolarSystem sky = skyOverLondon(2016, 9, 1);
        assertPlace(sky.mercury, 177.2157, -3.4424, 0.03);
        assertPlace(sky.saturn, 248.6901, -20.4359, 0.1);
        assertTrue(sky.pluto.visibleNow);
        assertTrue(sky.pluto.report.toString(), sky.pluto.report.toString().indexOf("Not Visible") == -1);
    }
}
