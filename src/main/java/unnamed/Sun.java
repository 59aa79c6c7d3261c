/*
 * Computes the Sun's apparent position: computeEcliptic runs the inherited orbit step, takes true
 * anomaly plus perihelion argument as ecliptic longitude, builds rectangular coordinates, tilts
 * them by the obliquity into equatorial ones and converts those to right ascension and
 * declination.
 */
package unnamed;

public final class Sun extends PlanetBody {

    /**
     * Each computeEcliptic call overwrites these statics, so readers see the latest Sun result.
     */
    static FixedDecimal sunMeanLongitude;
    static FixedDecimal sunDistance;
    static FixedDecimal sunX;
    static FixedDecimal sunY;
    static FixedDecimal sunZ;
    static FixedDecimal sunLongitude;

    public Sun() {
        super("Sun");
        // Sun's visual magnitude from Earth
        magnitude = new FixedDecimal("-26.8");
    }

    public final void computeEcliptic() {
        computeOrbit();
        // sunMeanLongitude is read only after computeOrbit has run.
        sunMeanLongitude = meanLongitude;
        
        sunLongitude = FixedTrig.normalizeDegrees(Arithmetic.add(trueAnomaly, perihelionArgument));
        eclipticLongitude = sunLongitude;
        
        yHelio = Arithmetic.multiply(distanceHelio, FixedTrig.sinDegrees(eclipticLongitude));
        xHelio = Arithmetic.multiply(distanceHelio, FixedTrig.cosDegrees(eclipticLongitude));
        sunX = xHelio;
        sunY = yHelio;
        sunZ = zHelio;
        xEquatorial = xHelio;

        // yEquatorial and zEquatorial depend on the yHelio value computed above, so these two lines
        // must come after it.
        yEquatorial = Arithmetic.multiply(yHelio, FixedTrig.cosDegrees(obliquity));
        zEquatorial = Arithmetic.multiply(yHelio, FixedTrig.sinDegrees(obliquity));

        // The Sun's orbital distance is used directly as its distance from Earth.
        distanceGeo = distanceHelio;
        sunDistance = distanceGeo;

        rightAscensionRaw = FixedTrig.normalizeDegrees(FixedTrig.atan2Degrees(yEquatorial,
                xEquatorial));

        // The second atan2 argument is a non-negative square root, so declination stays within ±90
        // degrees.
        declinationRaw = FixedTrig.atan2Degrees(zEquatorial, FixedTrig.sqrtFixed(Arithmetic.add(
                Arithmetic.multiply(xEquatorial, xEquatorial),
                Arithmetic.multiply(yEquatorial, yEquatorial))));

    }
}
