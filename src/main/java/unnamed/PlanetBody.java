/*
 * Models one body chosen by its name string, and that name selects per-body constants and branches
 * throughout the class. computeEcliptic calls computeOrbit to solve the orbit from the stored
 * elements, rotates the result into heliocentric ecliptic coordinates, and for most names goes on
 * to geocentric equatorial coordinates. computeEquatorial instead rebuilds the equatorial values
 * from ecliptic longitude, latitude and distanceHelio. computeMagnitude then needs both distances
 * plus Sun's static sunDistance and sunLongitude, and buildReport formats every stored result into
 * report. The static obliquity and ringTilt are shared by all instances. Angles are FixedDecimal
 * degrees, except for the int azimuth and altitude.
 */
package unnamed;

public class PlanetBody {
   String name;
   /**
    * Holds "Not Available" until the first buildReport call, which clears it and then refills it.
    */
   public StringBuffer report;
   FixedDecimal ascendingNode;
   private FixedDecimal inclination;
   FixedDecimal perihelionArgument;
   private FixedDecimal semiMajorAxis;
   private FixedDecimal eccentricity;
   FixedDecimal meanAnomaly;
   FixedDecimal meanLongitude;
   FixedDecimal trueAnomaly;
   private FixedDecimal eccentricAnomaly;
   FixedDecimal distanceHelio;
   FixedDecimal distanceGeo;
   /**
    * Static and read by both coordinate rotations, so a single value serves every instance.
    */
   static FixedDecimal obliquity;
   protected FixedDecimal xHelio;
   protected FixedDecimal yHelio;
   protected FixedDecimal zHelio;
   private FixedDecimal xGeo;
   private FixedDecimal yGeo;
   private FixedDecimal zGeo;
   protected FixedDecimal xEquatorial;
   protected FixedDecimal yEquatorial;
   protected FixedDecimal zEquatorial;
   FixedDecimal rightAscensionRaw;
   FixedDecimal declinationRaw;
   FixedDecimal eclipticLongitude;
   FixedDecimal eclipticLatitudeRaw;
   /**
    * Plain ints in 16.16 fixed point rather than FixedDecimal. buildReport converts them through
    * fixedToString before formatting.
    */
   int azimuth;
   int altitude;
   FixedDecimal equatorialDiameter;
   FixedDecimal polarDiameter;
   private FixedDecimal elongation;
   private FixedDecimal phaseAngle;
   private int phasePercent;
   FixedDecimal magnitude;
   /**
    * Static: it is written only in the Saturn branch of computeMagnitude and read only in the
    * Saturn part of buildReport, so it holds the last value computed by any instance named Saturn.
    */
   private static FixedDecimal ringTilt;
   /**
    * Public; it chooses the closing tag of the report and is false until a caller sets it.
    */
   public boolean visibleNow;

   public final String getName() {
      return this.name;
   }

   public final int getAzimuth() {
      return this.azimuth;
   }

   public final int getAltitude() {
      return this.altitude;
   }

   public PlanetBody(String name) {
      this.visibleNow = false;
      this.report = new StringBuffer("Not Available\n");
      this.name = name;
      // Fields start as aliases of a few shared FixedDecimal objects; for example, distanceHelio
      // and distanceGeo begin as one object. The compute methods reassign these fields to new
      // results instead of writing into the shared objects.
      FixedDecimal shared = new FixedDecimal();
      this.eccentricAnomaly = shared;
      this.trueAnomaly = shared;
      this.meanLongitude = shared;
      this.meanAnomaly = shared;
      this.eccentricity = shared;
      this.semiMajorAxis = shared;
      this.perihelionArgument = shared;
      this.inclination = shared;
      this.ascendingNode = shared;
      this.distanceGeo = this.distanceHelio = new FixedDecimal();
      shared = new FixedDecimal();
      this.zEquatorial = shared;
      this.yEquatorial = shared;
      this.xEquatorial = shared;
      this.zGeo = shared;
      this.yGeo = shared;
      this.xGeo = shared;
      this.zHelio = shared;
      this.yHelio = shared;
      this.xHelio = shared;
      this.rightAscensionRaw = this.declinationRaw = new FixedDecimal();
      this.eclipticLongitude = this.eclipticLatitudeRaw = new FixedDecimal();
      this.altitude = 0;
      this.azimuth = 0;
      FixedDecimal initial = new FixedDecimal();
      this.magnitude = initial;
      this.phaseAngle = initial;
      this.elongation = initial;
      this.polarDiameter = initial;
      this.equatorialDiameter = initial;
   }

   /**
    * The three angles are wrapped by normalizeDegrees; inclination, semiMajorAxis and
    * eccentricity are stored as given.
    */
   public final void setElements(FixedDecimal ascendingNode, FixedDecimal inclination, FixedDecimal perihelionArgument, FixedDecimal semiMajorAxis, FixedDecimal eccentricity, FixedDecimal meanAnomaly) {
      this.ascendingNode = FixedTrig.normalizeDegrees(ascendingNode);
      this.inclination = inclination;
      this.perihelionArgument = FixedTrig.normalizeDegrees(perihelionArgument);
      this.semiMajorAxis = semiMajorAxis;
      this.eccentricity = eccentricity;
      this.meanAnomaly = FixedTrig.normalizeDegrees(meanAnomaly);
      // Side effect: the normalized meanAnomaly of Jupiter, Saturn and Uranus is published into
      // SolarSystem statics. Other names publish nothing.
      if (this.name.equals("Jupiter")) {
         SolarSystem.jupiterMeanAnomaly = this.meanAnomaly;
      } else if (this.name.equals("Saturn")) {
         SolarSystem.saturnMeanAnomaly = this.meanAnomaly;
      } else if (this.name.equals("Uranus")) {
         SolarSystem.uranusMeanAnomaly = this.meanAnomaly;
      }

   }

   protected final void computeOrbit() {
      // meanLongitude is the normalized sum meanAnomaly + ascendingNode + perihelionArgument.
      this.meanLongitude = FixedTrig.normalizeDegrees(Arithmetic.add(this.meanAnomaly, Arithmetic.add(this.ascendingNode, this.perihelionArgument)));
      FixedDecimal next = new FixedDecimal();
      int iterations = 0;

      // starting estimate for the anomaly
      this.eccentricAnomaly = Arithmetic.add(Arithmetic.ONE, Arithmetic.multiply(this.eccentricity, FixedTrig.cosDegrees(this.meanAnomaly)));
      // Starting estimate E0 = M + (180/pi)·e·sin(M)·(1 + e·cos(M)), with M = meanAnomaly and e =
      // eccentricity. DEGREES_PER_RADIAN keeps the correction in degrees.
      this.eccentricAnomaly = Arithmetic.add(this.meanAnomaly, Arithmetic.multiply(Arithmetic.multiply(Arithmetic.multiply(FixedTrig.DEGREES_PER_RADIAN, this.eccentricity), FixedTrig.sinDegrees(this.meanAnomaly)), this.eccentricAnomaly));
      // The test compares references, so it holds only when max returns the eccentricity object
      // itself.
      if (Arithmetic.max(this.eccentricity, new FixedDecimal("0.05")) == this.eccentricity) {
         // Newton refinement, at most 10 steps
         while(true) {
            // Newton step on f(E) = E - (180/pi)·e·sin(E) - M, divided by the slope 1 - e·cos(E).
            // Below the 0.05 threshold the starting estimate is used unchanged.
            FixedDecimal slope = Arithmetic.subtract(Arithmetic.ONE, Arithmetic.multiply(this.eccentricity, FixedTrig.cosDegrees(this.eccentricAnomaly)));
            FixedDecimal step = Arithmetic.divide(Arithmetic.subtract(Arithmetic.subtract(this.eccentricAnomaly, Arithmetic.multiply(Arithmetic.multiply(FixedTrig.DEGREES_PER_RADIAN, this.eccentricity), FixedTrig.sinDegrees(this.eccentricAnomaly))), this.meanAnomaly), slope);
            next = Arithmetic.subtract(this.eccentricAnomaly, step);
            ++iterations;
            // Convergence test: stops once two successive estimates differ by less than 0.001.
            if (Arithmetic.isLessThan(Arithmetic.abs(Arithmetic.subtract(this.eccentricAnomaly, next)), new FixedDecimal("0.001")) || iterations >= 10) {
               break;
            }

            this.eccentricAnomaly = next;
         }

         // The break skips the assignment inside the loop, so this line keeps the result of the
         // last step rather than the one before it.
         this.eccentricAnomaly = next;
      }

      // Position in the orbit plane, scaled by semiMajorAxis. yOrbit also carries the factor
      // sqrtFixed(1 - e²).
      FixedDecimal xOrbit = Arithmetic.multiply(this.semiMajorAxis, Arithmetic.subtract(FixedTrig.cosDegrees(this.eccentricAnomaly), this.eccentricity));
      FixedDecimal yOrbit = Arithmetic.multiply(this.semiMajorAxis, Arithmetic.multiply(FixedTrig.sinDegrees(this.eccentricAnomaly), FixedTrig.sqrtFixed(Arithmetic.subtract(new FixedDecimal(1L), Arithmetic.multiply(this.eccentricity, this.eccentricity)))));
      FixedDecimal xSquared = Arithmetic.multiply(xOrbit, xOrbit);
      FixedDecimal ySquared = Arithmetic.multiply(yOrbit, yOrbit);
      // distanceHelio comes from xOrbit² + yOrbit² passed through sqrtFixed. trueAnomaly is the
      // normalized atan2 angle of the same pair.
      this.distanceHelio = FixedTrig.sqrtFixed(Arithmetic.add(xSquared, ySquared));
      this.trueAnomaly = FixedTrig.normalizeDegrees(FixedTrig.atan2Degrees(yOrbit, xOrbit));
   }

   final void computeMagnitude() {
      if (this.name.equals("Mercury")) {
         // Each diameter is a per-body constant divided by distanceGeo. For example, Venus at
         // distanceGeo 0.5 gives 16.92 / 0.5 = 33.84.
         this.polarDiameter = this.equatorialDiameter = Arithmetic.divide(new FixedDecimal("6.74"), this.distanceGeo);
      } else if (this.name.equals("Venus")) {
         this.polarDiameter = this.equatorialDiameter = Arithmetic.divide(new FixedDecimal("16.92"), this.distanceGeo);
      } else if (this.name.equals("Mars")) {
         this.equatorialDiameter = Arithmetic.divide(new FixedDecimal("9.36"), this.distanceGeo);
         this.polarDiameter = Arithmetic.divide(new FixedDecimal("9.28"), this.distanceGeo);
      } else if (this.name.equals("Jupiter")) {
         this.equatorialDiameter = Arithmetic.divide(new FixedDecimal("196.94"), this.distanceGeo);
         this.polarDiameter = Arithmetic.divide(new FixedDecimal("185.08"), this.distanceGeo);
      } else if (this.name.equals("Saturn")) {
         this.equatorialDiameter = Arithmetic.divide(new FixedDecimal("165.6"), this.distanceGeo);
         this.polarDiameter = Arithmetic.divide(new FixedDecimal("150.8"), this.distanceGeo);
      } else if (this.name.equals("Uranus")) {
         this.equatorialDiameter = Arithmetic.divide(new FixedDecimal("65.8"), this.distanceGeo);
         this.polarDiameter = Arithmetic.divide(new FixedDecimal("62.1"), this.distanceGeo);
      } else if (this.name.equals("Neptune")) {
         this.equatorialDiameter = Arithmetic.divide(new FixedDecimal("62.2"), this.distanceGeo);
         this.polarDiameter = Arithmetic.divide(new FixedDecimal("60.9"), this.distanceGeo);
      } else if (this.name.equals("Sun")) {
         this.polarDiameter = this.equatorialDiameter = Arithmetic.divide(new FixedDecimal("1919.26"), this.distanceGeo);
      } else if (this.name.equals("Moon")) {
         // The Moon divides 1873.7·60 = 112422 by distanceHelio, not by distanceGeo.
         this.polarDiameter = this.equatorialDiameter = Arithmetic.divide(Arithmetic.multiply(new FixedDecimal("1873.7"), new FixedDecimal("60")), this.distanceHelio);
      } else {
         // Any name without a branch above, Pluto included, gets null for both diameters.
         this.equatorialDiameter = null;
         this.polarDiameter = null;
      }

      if (this.name.equals("Moon")) {
         // The Moon's elongation is acos(cos(sunLongitude −
         // eclipticLongitude)·cos(eclipticLatitudeRaw)), and its phase angle is taken as 180 minus
         // that value.
         this.elongation = FixedTrig.acosDegrees(Arithmetic.multiply(FixedTrig.cosDegrees(Arithmetic.subtract(Sun.sunLongitude, this.eclipticLongitude)), FixedTrig.cosDegrees(this.eclipticLatitudeRaw)));
         this.phaseAngle = Arithmetic.subtract(new FixedDecimal(180L), this.elongation);
      } else {
         // Law of cosines with Sun.sunDistance as the third side: cos(elongation) = (s² + Δ² - r²)
         // / (2·Δ·s).
         this.elongation = FixedTrig.acosDegrees(Arithmetic.divide(Arithmetic.subtract(Arithmetic.add(Arithmetic.multiply(Sun.sunDistance, Sun.sunDistance), Arithmetic.multiply(this.distanceGeo, this.distanceGeo)), Arithmetic.multiply(this.distanceHelio, this.distanceHelio)), Arithmetic.multiply(Arithmetic.scale(2, this.distanceGeo), Sun.sunDistance)));
         // The same law of cosines arranged around the planet: cos(phaseAngle) = (r² + Δ² −
         // s²)/(2·Δ·r), with r = distanceHelio, Δ = distanceGeo and s = Sun.sunDistance.
         this.phaseAngle = FixedTrig.acosDegrees(Arithmetic.divide(Arithmetic.subtract(Arithmetic.add(Arithmetic.multiply(this.distanceHelio, this.distanceHelio), Arithmetic.multiply(this.distanceGeo, this.distanceGeo)), Arithmetic.multiply(Sun.sunDistance, Sun.sunDistance)), Arithmetic.multiply(Arithmetic.scale(2, this.distanceGeo), this.distanceHelio)));
      }

      // Percentage = round(100 · (1 + cos(phaseAngle)) / 2). For example, phaseAngle 0 gives 100
      // and phaseAngle 90 gives 50.
      this.phasePercent = (int)Arithmetic.round(Arithmetic.scale(100, Arithmetic.divide(Arithmetic.add(Arithmetic.ONE, FixedTrig.cosDegrees(this.phaseAngle)), new FixedDecimal(2L))), 0).longValue();
      // Each magnitude is a constant plus 5·log10(distanceHelio·distanceGeo) plus a coefficient
      // times phaseAngle. Mercury, Venus and the Moon add a power-of-phase term. The Sun and any
      // unlisted name have no branch, so their magnitude keeps whatever value it already held.
      if (this.name.equals("Mercury")) {
         this.magnitude = Arithmetic.add(new FixedDecimal("-0.36"), Arithmetic.add(Arithmetic.scale(5, FixedTrig.log10Fixed(Arithmetic.multiply(this.distanceHelio, this.distanceGeo))), Arithmetic.multiply(new FixedDecimal("0.027"), this.phaseAngle)));
         this.magnitude = Arithmetic.add(this.magnitude, Arithmetic.multiply(new FixedDecimal("0.00000000000022"), Arithmetic.power(this.phaseAngle, 6)));
      } else if (this.name.equals("Venus")) {
         this.magnitude = Arithmetic.add(new FixedDecimal("-4.34"), Arithmetic.add(Arithmetic.scale(5, FixedTrig.log10Fixed(Arithmetic.multiply(this.distanceHelio, this.distanceGeo))), Arithmetic.multiply(new FixedDecimal("0.013"), this.phaseAngle)));
         this.magnitude = Arithmetic.add(this.magnitude, Arithmetic.multiply(new FixedDecimal("0.00000042"), Arithmetic.power(this.phaseAngle, 3)));
      } else if (this.name.equals("Mars")) {
         this.magnitude = Arithmetic.add(new FixedDecimal("-1.51"), Arithmetic.add(Arithmetic.scale(5, FixedTrig.log10Fixed(Arithmetic.multiply(this.distanceHelio, this.distanceGeo))), Arithmetic.multiply(new FixedDecimal("0.016"), this.phaseAngle)));
      } else if (this.name.equals("Jupiter")) {
         this.magnitude = Arithmetic.add(new FixedDecimal("-9.25"), Arithmetic.add(Arithmetic.scale(5, FixedTrig.log10Fixed(Arithmetic.multiply(this.distanceHelio, this.distanceGeo))), Arithmetic.multiply(new FixedDecimal("0.014"), this.phaseAngle)));
      } else if (this.name.equals("Saturn")) {
         this.magnitude = Arithmetic.add(new FixedDecimal(-9L), Arithmetic.add(Arithmetic.scale(5, FixedTrig.log10Fixed(Arithmetic.multiply(this.distanceHelio, this.distanceGeo))), Arithmetic.multiply(new FixedDecimal("0.044"), this.phaseAngle)));
         // The ring node drifts linearly with Astronomy.julianDate. ringTilt is asin(sinβ·cos i −
         // cosβ·sin i·sin(λ − node)), where β and λ are the ecliptic latitude and longitude and i
         // = 28.06. The magnitude then gains −2.6·sin|tilt| + 1.2·sin²(tilt).
         FixedDecimal ringInclination = new FixedDecimal("28.06");
         FixedDecimal ringNode = Arithmetic.add(new FixedDecimal("169.51"), Arithmetic.multiply(new FixedDecimal("0.0000382"), Astronomy.julianDate));
         ringTilt = FixedTrig.asinDegrees(Arithmetic.subtract(Arithmetic.multiply(FixedTrig.sinDegrees(this.eclipticLatitudeRaw), FixedTrig.cosDegrees(ringInclination)), Arithmetic.multiply(Arithmetic.multiply(FixedTrig.cosDegrees(this.eclipticLatitudeRaw), FixedTrig.sinDegrees(ringInclination)), FixedTrig.sinDegrees(Arithmetic.subtract(this.eclipticLongitude, ringNode)))));
         this.magnitude = Arithmetic.add(Arithmetic.add(Arithmetic.multiply(new FixedDecimal("-2.6"), FixedTrig.sinDegrees(Arithmetic.abs(ringTilt))), Arithmetic.multiply(new FixedDecimal("1.2"), Arithmetic.multiply(FixedTrig.sinDegrees(ringTilt), FixedTrig.sinDegrees(ringTilt)))), this.magnitude);
      } else if (this.name.equals("Uranus")) {
         this.magnitude = Arithmetic.add(new FixedDecimal("-7.15"), Arithmetic.add(Arithmetic.scale(5, FixedTrig.log10Fixed(Arithmetic.multiply(this.distanceHelio, this.distanceGeo))), Arithmetic.multiply(new FixedDecimal("0.001"), this.phaseAngle)));
      } else if (this.name.equals("Neptune")) {
         this.magnitude = Arithmetic.add(new FixedDecimal("-6.9"), Arithmetic.add(Arithmetic.scale(5, FixedTrig.log10Fixed(Arithmetic.multiply(this.distanceHelio, this.distanceGeo))), Arithmetic.multiply(new FixedDecimal("0.001"), this.phaseAngle)));
      } else if (this.name.equals("Pluto")) {
         // Pluto gets a fixed 14, whatever its distance or phase.
         this.magnitude = new FixedDecimal("14");
      } else if (this.name.equals("Moon")) {
         // The Moon uses Sun.sunDistance in place of distanceHelio inside the logarithm.
         this.magnitude = Arithmetic.add(new FixedDecimal("-21.62"), Arithmetic.add(Arithmetic.scale(5, FixedTrig.log10Fixed(Arithmetic.multiply(Sun.sunDistance, this.distanceGeo))), Arithmetic.multiply(new FixedDecimal("0.026"), this.phaseAngle)));
         this.magnitude = Arithmetic.add(this.magnitude, Arithmetic.multiply(new FixedDecimal("0.000000004"), Arithmetic.power(this.phaseAngle, 4)));
      }

   }

   /**
    * Runs computeOrbit first, because the rotation below needs its trueAnomaly and
    * distanceHelio.
    */
   public void computeEcliptic() {
      this.computeOrbit();
      // Rotates the orbit-plane distance into heliocentric x, y, z. It uses the angle sum
      // trueAnomaly + perihelionArgument and the angles ascendingNode and inclination.
      FixedDecimal projection = Arithmetic.subtract(Arithmetic.multiply(FixedTrig.cosDegrees(this.ascendingNode), FixedTrig.cosDegrees(Arithmetic.add(this.trueAnomaly, this.perihelionArgument))), Arithmetic.multiply(Arithmetic.multiply(FixedTrig.sinDegrees(this.ascendingNode), FixedTrig.sinDegrees(Arithmetic.add(this.trueAnomaly, this.perihelionArgument))), FixedTrig.cosDegrees(this.inclination)));
      this.xHelio = Arithmetic.multiply(this.distanceHelio, projection);
      projection = Arithmetic.add(Arithmetic.multiply(FixedTrig.sinDegrees(this.ascendingNode), FixedTrig.cosDegrees(Arithmetic.add(this.trueAnomaly, this.perihelionArgument))), Arithmetic.multiply(Arithmetic.multiply(FixedTrig.cosDegrees(this.ascendingNode), FixedTrig.sinDegrees(Arithmetic.add(this.trueAnomaly, this.perihelionArgument))), FixedTrig.cosDegrees(this.inclination)));
      this.yHelio = Arithmetic.multiply(this.distanceHelio, projection);
      this.zHelio = Arithmetic.multiply(this.distanceHelio, Arithmetic.multiply(FixedTrig.sinDegrees(Arithmetic.add(this.trueAnomaly, this.perihelionArgument)), FixedTrig.sinDegrees(this.inclination)));
      // The longitude is wrapped by normalizeDegrees, but the latitude is left unwrapped.
      this.eclipticLongitude = FixedTrig.normalizeDegrees(FixedTrig.atan2Degrees(this.yHelio, this.xHelio));
      this.eclipticLatitudeRaw = FixedTrig.atan2Degrees(this.zHelio, FixedTrig.sqrtFixed(Arithmetic.add(Arithmetic.multiply(this.xHelio, this.xHelio), Arithmetic.multiply(this.yHelio, this.yHelio))));
      // The Moon, Jupiter, Saturn and Uranus stop here. Their distanceGeo, rightAscensionRaw and
      // declinationRaw are not updated by this method; computeEquatorial derives them from
      // eclipticLongitude, eclipticLatitudeRaw and distanceHelio.
      if (!this.name.equals("Moon") && !this.name.equals("Jupiter") && !this.name.equals("Saturn") && !this.name.equals("Uranus")) {
         this.xGeo = Arithmetic.add(Sun.sunX, this.xHelio);
         this.yGeo = Arithmetic.add(Sun.sunY, this.yHelio);
         this.zGeo = Arithmetic.add(Sun.sunZ, this.zHelio);
         // A rotation about the x axis leaves x unchanged.
         this.xEquatorial = this.xGeo;
         // Shift by the Sun vector to geocentric coordinates, then rotate about the x axis by the
         // static obliquity angle before taking RA and Dec.
         FixedDecimal obliquitySine = FixedTrig.cosDegrees(obliquity);
         this.zEquatorial = FixedTrig.sinDegrees(obliquity);
         this.yEquatorial = Arithmetic.subtract(Arithmetic.multiply(this.yGeo, obliquitySine), Arithmetic.multiply(this.zGeo, this.zEquatorial));
         this.zEquatorial = Arithmetic.add(Arithmetic.multiply(this.yGeo, this.zEquatorial), Arithmetic.multiply(this.zGeo, obliquitySine));
         // Rotation keeps length, so this also equals the length of the geocentric vector before
         // rotation.
         this.distanceGeo = FixedTrig.sqrtFixed(Arithmetic.add(Arithmetic.add(Arithmetic.multiply(this.xEquatorial, this.xEquatorial), Arithmetic.multiply(this.yEquatorial, this.yEquatorial)), Arithmetic.multiply(this.zEquatorial, this.zEquatorial)));
         this.rightAscensionRaw = FixedTrig.normalizeDegrees(FixedTrig.atan2Degrees(this.yEquatorial, this.xEquatorial));
         this.declinationRaw = FixedTrig.atan2Degrees(this.zEquatorial, FixedTrig.sqrtFixed(Arithmetic.add(Arithmetic.multiply(this.xEquatorial, this.xEquatorial), Arithmetic.multiply(this.yEquatorial, this.yEquatorial))));
      }

   }

   public final void computeEquatorial() {
      // Rebuilds heliocentric x, y and z from the spherical ecliptic values, so eclipticLongitude,
      // eclipticLatitudeRaw and distanceHelio must already hold the position wanted.
      this.xHelio = Arithmetic.multiply(this.distanceHelio, Arithmetic.multiply(FixedTrig.cosDegrees(this.eclipticLongitude), FixedTrig.cosDegrees(this.eclipticLatitudeRaw)));
      this.yHelio = Arithmetic.multiply(this.distanceHelio, Arithmetic.multiply(FixedTrig.sinDegrees(this.eclipticLongitude), FixedTrig.cosDegrees(this.eclipticLatitudeRaw)));
      this.zHelio = Arithmetic.multiply(this.distanceHelio, FixedTrig.sinDegrees(this.eclipticLatitudeRaw));
      // The Moon's vector is used as geocentric without change. Other bodies add Sun.sunX and
      // Sun.sunY, and unlike computeEcliptic, z gets no Sun term here.
      if (this.name.equals("Moon")) {
         this.xGeo = this.xHelio;
         this.yGeo = this.yHelio;
         this.zGeo = this.zHelio;
      } else {
         this.xGeo = Arithmetic.add(this.xHelio, Sun.sunX);
         this.yGeo = Arithmetic.add(this.yHelio, Sun.sunY);
         this.zGeo = this.zHelio;
      }

      this.xEquatorial = this.xGeo;
      this.yEquatorial = Arithmetic.subtract(Arithmetic.multiply(this.yGeo, FixedTrig.cosDegrees(obliquity)), Arithmetic.multiply(this.zGeo, FixedTrig.sinDegrees(obliquity)));
      this.zEquatorial = Arithmetic.add(Arithmetic.multiply(this.yGeo, FixedTrig.sinDegrees(obliquity)), Arithmetic.multiply(this.zGeo, FixedTrig.cosDegrees(obliquity)));
      this.distanceGeo = FixedTrig.sqrtFixed(Arithmetic.add(Arithmetic.add(Arithmetic.multiply(this.xEquatorial, this.xEquatorial), Arithmetic.multiply(this.yEquatorial, this.yEquatorial)), Arithmetic.multiply(this.zEquatorial, this.zEquatorial)));
      this.rightAscensionRaw = FixedTrig.normalizeDegrees(FixedTrig.atan2Degrees(this.yEquatorial, this.xEquatorial));
      this.declinationRaw = FixedTrig.atan2Degrees(this.zEquatorial, FixedTrig.sqrtFixed(Arithmetic.add(Arithmetic.multiply(this.xEquatorial, this.xEquatorial), Arithmetic.multiply(this.yEquatorial, this.yEquatorial))));
   }

   public final void buildReport() {
      // Emptying the buffer first makes each call replace the previous report rather than append
      // to it.
      this.report.delete(0, this.report.length());
      // Lines are chosen by name: only the Sun gets sidereal time, neither the Sun nor the Moon
      // shows heliocentric distance, and the Moon omits geocentric distance.
      if (this.name.equals("Sun")) {
         this.report.append("-Local Sideral Time: " + Astronomy.siderealTimeString() + "\n");
      }

      if (!this.name.equals("Sun") && !this.name.equals("Moon")) {
         this.report.append("-Heliocentric Distance(r): " + this.distanceHelio + " AU\n");
      }

      if (!this.name.equals("Moon")) {
         this.report.append("-Geocentric Distance(R): " + this.distanceGeo + " AU\n");
      }

      this.report.append("-RA: " + FixedTrig.formatHoursMinutes(this.rightAscensionRaw) + "\n-Dec: " + FixedTrig.formatDegreesMinutes(this.declinationRaw) + "\n");
      this.report.append("-Ecliptic LON: " + FixedTrig.formatDegreesMinutes(this.eclipticLongitude) + "\n-Ecliptic LAT: " + FixedTrig.formatDegreesMinutes(this.eclipticLatitudeRaw) + "\n");
      // azimuth and altitude are 16.16 ints, so they pass through fixedToString into FixedDecimal
      // before degree-and-minute formatting.
      this.report.append("-Azimuth: " + FixedTrig.formatDegreesMinutes(new FixedDecimal(FixedTrig2.fixedToString(this.azimuth))) + "\n-Altitude: " + FixedTrig.formatDegreesMinutes(new FixedDecimal(FixedTrig2.fixedToString(this.altitude))) + "\n");
      this.report.append("-Equatorial Diameter: " + Arithmetic.round(this.equatorialDiameter, 1).toString() + "\"\n");
      this.report.append("-Polar Diameter: " + Arithmetic.round(this.polarDiameter, 1).toString() + "\"\n");
      // Elongation, phase angle and phase percentage are left out for the Sun only.
      if (!this.name.equals("Sun")) {
         this.report.append("-Elongation: " + Arithmetic.round(this.elongation, 0) + "\u00b0\n");
         this.report.append("-Phase Angle: " + Arithmetic.round(this.phaseAngle, 1) + "\u00b0\n");
         this.report.append("-Phase: " + this.phasePercent + "%\n");
      }

      this.report.append("-Magnitude: " + Arithmetic.round(this.magnitude, 1).toString() + "\n");
      if (this.name.equals("Saturn")) {
         // Prints the static ringTilt, which was last set by computeMagnitude on an instance named
         // Saturn.
         this.report.append("-Tilt of Rings: " + Arithmetic.round(ringTilt, 1) + "\u00b0\n");
      }

      if (this.visibleNow) {
         this.report.append("[Visible Now]\n");
      } else {
         this.report.append("[Not Visible Now]\n");
      }

      this.report.append("\n");
   }
}
