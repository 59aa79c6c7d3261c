package unnamed;

public final class Sun extends PlanetBody {

    static FixedDecimal baseEpoch;
    static FixedDecimal meanAnomaly;
    static FixedDecimal sunLongitude2;
    static FixedDecimal sunLatitude;
    static FixedDecimal sunDistance;
    static FixedDecimal sunVector;

    public Sun() {
        super("Sun");
        // Sun's visual magnitude from Earth
        magnitude = new FixedDecimal("-26.8");
    }

    /**
     * These statics are overwritten on every call and are shared by all Sun instances, so they
     * hold only the latest result.
     */
    public final void computeEcliptic() {
        computeHourAngle();
        // baseEpoch is read only after computeHourAngle has run.
        baseEpoch = rightAscension;
        
        sunVector = FixedTrig.normalizeDegrees(Arithmetic.add(declination, moonLongitude));
        eclipticLongitude = sunVector;
        
        yHelio = Arithmetic.multiply(distanceHelio, FixedTrig.sinDegrees(eclipticLongitude));
        xHelio = Arithmetic.multiply(distanceHelio, FixedTrig.cosDegrees(eclipticLongitude));
        sunLongitude2 = xHelio;
        sunLatitude = yHelio;
        sunDistance = zHelio;
        radiusVector = xHelio;

        // sinTerm and cosTerm depend on the yHelio value computed above, so these two lines must
        // come after it.
        sinTerm = Arithmetic.multiply(yHelio, FixedTrig.cosDegrees(julianCentury));
        cosTerm = Arithmetic.multiply(yHelio, FixedTrig.sinDegrees(julianCentury));

        distanceGeo = distanceHelio;
        meanAnomaly = distanceGeo;

        // The result is normalized, so the right ascension stays within one turn.
        rightAscensionRaw = FixedTrig.normalizeDegrees(FixedTrig.atan2Degrees(sinTerm,
                radiusVector));

        declinationRaw = FixedTrig.atan2Degrees(cosTerm, FixedTrig.sqrtFixed(Arithmetic.add(
                Arithmetic.multiply(radiusVector, radiusVector),
                Arithmetic.multiply(sinTerm, sinTerm))));

    }
}
