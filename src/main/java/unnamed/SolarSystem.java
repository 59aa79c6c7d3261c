/*
 * Computes the positions of the Sun, Moon, the planets and Pluto in FixedDecimal arithmetic and
 * builds each body's report. Orbital elements are linear in Astronomy.julianDate, each a base
 * value plus a daily rate times that date. The constructor runs init for the Sun and the sidereal
 * time; calculate then works through the other bodies in order. calculate adds the lunar,
 * Jupiter–Saturn–Uranus and Pluto series corrections, then converts each body to horizontal
 * coordinates, flags whether it is above the horizon and reports progress to the canvas. getBody
 * looks up a body by name.
 */
package unnamed;

public final class SolarSystem {
   /**
    * Built and computed by init() in the constructor, so Sun.sunMeanLongitude and the sidereal
    * time are ready before calculate() reads them.
    */
   Sun sun = new Sun();
   /**
    * Unlike the planets, the Moon gets its own corrections in calculate: lunar terms on longitude,
    * latitude and distance, then a parallax shift of right ascension and declination.
    */
   Moon moon = new Moon();
   /**
    * Each body is named once here; calculate overwrites its position fields on every call, so they
    * hold the results of the most recent calculate.
    */
   PlanetBody mercury = new PlanetBody("Mercury");
   PlanetBody venus = new PlanetBody("Venus");
   PlanetBody mars = new PlanetBody("Mars");
   PlanetBody jupiter = new PlanetBody("Jupiter");
   PlanetBody saturn = new PlanetBody("Saturn");
   PlanetBody uranus = new PlanetBody("Uranus");
   PlanetBody neptune = new PlanetBody("Neptune");
   PlanetBody pluto = new PlanetBody("Pluto");
   /**
    * Static, so every SolarSystem instance shares these three values. The perturbation step in
    * calculate reads them only in integer multiples passed to sinDegrees and cosDegrees, so they
    * are used as angles in degrees.
    */
   static FixedDecimal jupiterMeanAnomaly;
   static FixedDecimal saturnMeanAnomaly;
   static FixedDecimal uranusMeanAnomaly;

   /**
    * Running init here means a new instance already has the Sun and the sidereal time for the
    * Astronomy.julianDate current at construction.
    */
   public SolarSystem() {
      this.init();
   }

   /**
    * Bodies are done in a fixed order. Jupiter, Saturn and Uranus must all have ecliptic positions
    * before their shared perturbation step, and only then go equatorial. planetsReady is set
    * only once every body is done.
    */
   public final void calculate(StarMapCanvas canvas) {
      // The canvas status names the body being worked on; the run ends by passing an empty string.
      canvas.setStatus("Calculating the Moon...");
      // Each element is linear in the day number; for example, at julianDate 100 the first
      // argument is 125.1228 - 0.0529538083*100 = 119.82741917, so this angle decreases day by day
      // while the last one grows by about 13.065 a day.
      this.moon
         .setElements(
            Arithmetic.add(new FixedDecimal("125.1228"), Arithmetic.multiply(new FixedDecimal("-0.0529538083"), Astronomy.julianDate)),
            new FixedDecimal("5.1454"),
            Arithmetic.add(new FixedDecimal("318.0634"), Arithmetic.multiply(new FixedDecimal("0.1643573223"), Astronomy.julianDate)),
            new FixedDecimal("60.2666"),
            new FixedDecimal("0.0549"),
            Arithmetic.add(new FixedDecimal("115.3654"), Arithmetic.multiply(new FixedDecimal("13.0649929509"), Astronomy.julianDate))
         );
      // The corrections below add onto the eclipticLongitude, eclipticLatitudeRaw and
      // distanceHelio values held after computeEcliptic, so this call must come first.
      this.moon.computeEcliptic();
      // lunar perturbation terms
      // Sum of three Moon angles, brought back into degree range so the multiples of it below stay
      // small.
      FixedDecimal meanLongitude = FixedTrig.normalizeDegrees(
         Arithmetic.add(Arithmetic.add(this.moon.ascendingNode, this.moon.perihelionArgument), this.moon.meanAnomaly)
      );
      // Reads the static Sun.sunMeanLongitude, which init set in the constructor, so the Moon
      // depends on the Sun having been computed.
      FixedDecimal elongation = FixedTrig.normalizeDegrees(Arithmetic.subtract(meanLongitude, Sun.sunMeanLongitude));
      // Subtracting the node again leaves perihelionArgument plus meanAnomaly, normalized.
      FixedDecimal latitudeArgument = FixedTrig.normalizeDegrees(Arithmetic.subtract(meanLongitude, this.moon.ascendingNode));
      // Three terms are added to the longitude. With elongation 90 and meanAnomaly 90, sin(180) is
      // 0, so the 0.658 term drops out; -1.274*sin(90-180) gives +1.274, and -0.186*sin(90) gives
      // -0.186, a net shift of +1.088 degrees.
      this.moon.eclipticLongitude = Arithmetic.add(
         this.moon.eclipticLongitude,
         Arithmetic.add(
            Arithmetic.multiply(new FixedDecimal("-1.274"), FixedTrig.sinDegrees(Arithmetic.subtract(this.moon.meanAnomaly, Arithmetic.multiplyInt(2, elongation)))),
            Arithmetic.add(
               Arithmetic.multiply(new FixedDecimal("0.658"), FixedTrig.sinDegrees(Arithmetic.multiplyInt(2, elongation))),
               Arithmetic.multiply(new FixedDecimal("-0.186"), FixedTrig.sinDegrees(this.moon.meanAnomaly))
            )
         )
      );
      // The latitude correction uses three terms built from latitudeArgument, meanAnomaly and
      // twice the elongation. When latitudeArgument equals 2*elongation, the first term is 0, and
      // the other two reduce to -0.055*sin(M - 2*latitudeArgument) and -0.046*sin(M).
      this.moon.eclipticLatitudeRaw = Arithmetic.add(
         this.moon.eclipticLatitudeRaw,
         Arithmetic.add(
            Arithmetic.multiply(new FixedDecimal("-0.173"), FixedTrig.sinDegrees(Arithmetic.subtract(latitudeArgument, Arithmetic.multiplyInt(2, elongation)))),
            Arithmetic.add(
               Arithmetic.multiply(
                  new FixedDecimal("-0.055"),
                  FixedTrig.sinDegrees(Arithmetic.subtract(this.moon.meanAnomaly, Arithmetic.add(latitudeArgument, Arithmetic.multiplyInt(2, elongation))))
               ),
               Arithmetic.multiply(
                  new FixedDecimal("-0.046"),
                  FixedTrig.sinDegrees(Arithmetic.add(this.moon.meanAnomaly, Arithmetic.subtract(latitudeArgument, Arithmetic.multiplyInt(2, elongation))))
               )
            )
         )
      );
      // Distance correction from two cosine terms, in the same units as distanceHelio.
      FixedDecimal distanceTerm = Arithmetic.multiply(
         new FixedDecimal("-0.58"), FixedTrig.cosDegrees(Arithmetic.subtract(this.moon.meanAnomaly, Arithmetic.multiplyInt(2, elongation)))
      );
      // With meanAnomaly and elongation both 0, both cosines are 1, so the correction is -0.58 -
      // 0.46 = -1.04.
      FixedDecimal distanceCorrection = Arithmetic.add(
         distanceTerm, Arithmetic.multiply(new FixedDecimal("-0.46"), FixedTrig.cosDegrees(Arithmetic.multiplyInt(2, elongation)))
      );
      // The chained assignment gives distanceGeo and distanceHelio the same corrected value; the
      // parallax below reads distanceHelio.
      this.moon.distanceGeo = this.moon.distanceHelio = Arithmetic.add(this.moon.distanceHelio, distanceCorrection);
      // computeMagnitude runs here, before computeEquatorial, and again after the parallax shift
      // further down.
      this.moon.computeMagnitude();
      // Produces the rightAscensionRaw and declinationRaw that the parallax step shifts.
      this.moon.computeEquatorial();
      // correct for parallax
      FixedDecimal parallax;
      // When the name is "Moon", the parallax is asin(1/distance) in degrees. For any other name,
      // a fixed constant is divided by the distance without taking an arcsine.
      if (this.moon.name.equals("Moon")) {
         parallax = FixedTrig.asinDegrees(Arithmetic.divide(Arithmetic.ONE, this.moon.distanceHelio));
      } else {
         parallax = Arithmetic.divide(new FixedDecimal("0.002442777"), this.moon.distanceHelio);
      }

      // Local hour angle of the body in degrees, from the sidereal time (hours) that init() set,
      // and the auxiliary angle atan(tan(latitude) / cos(hourAngle)).
      FixedDecimal hourAngle = Arithmetic.subtract(Arithmetic.scale(15, Astronomy.siderealTime), this.moon.rightAscensionRaw);
      // With siderealTime 6 hours and rightAscensionRaw 30, the hour angle is 6*15 - 30 = 60
      // degrees. tan(latitude) is formed as sin over cos because only sinDegrees and cosDegrees
      // are used here.
      FixedDecimal auxiliaryAngle = FixedTrig.atanDegrees(Arithmetic.divide(Arithmetic.divide(FixedTrig.sinDegrees(Astronomy.latitude), FixedTrig.cosDegrees(Astronomy.latitude)), FixedTrig.cosDegrees(hourAngle)));
      // The shift scales parallax by cos(latitude)*sin(hourAngle) and then divides by
      // cos(declination); at hour angle 0, sin is 0 and the right ascension is left unchanged.
      FixedDecimal raShift = Arithmetic.multiply(Arithmetic.multiply(parallax, FixedTrig.cosDegrees(Astronomy.latitude)), FixedTrig.sinDegrees(hourAngle));
      raShift = Arithmetic.divide(raShift, FixedTrig.cosDegrees(this.moon.declinationRaw));
      // The shift is subtracted, so the corrected values replace the raw ones in place for
      // updateHorizontalPosition.
      this.moon.rightAscensionRaw = Arithmetic.subtract(this.moon.rightAscensionRaw, raShift);
      // At hour angle 0, the auxiliary angle equals the latitude, so after the division below the
      // shift is parallax*sin(latitude - declination).
      FixedDecimal declinationShift = Arithmetic.multiply(
         Arithmetic.multiply(parallax, FixedTrig.sinDegrees(Astronomy.latitude)),
         FixedTrig.sinDegrees(Arithmetic.subtract(auxiliaryAngle, this.moon.declinationRaw))
      );
      declinationShift = Arithmetic.divide(declinationShift, FixedTrig.sinDegrees(auxiliaryAngle));
      // Must follow the raShift step, because that step divides by cos of the declination before
      // this correction.
      this.moon.declinationRaw = Arithmetic.subtract(this.moon.declinationRaw, declinationShift);
      this.moon.computeMagnitude();
      // Runs after both parallax shifts, so altitude reflects the corrected coordinates.
      Astronomy.updateHorizontalPosition(this.moon);
      // A body exactly on the horizon (altitude 0) counts as visible.
      this.moon.visibleNow = this.moon.altitude >= 0;
      // Built last, once position, magnitude and visibility are all set.
      this.moon.buildReport();
      canvas.setStatus("Calculating Mercury...");
      // Mercury's eccentricity is the base minus rate*day, so it slowly falls as julianDate grows.
      this.mercury
         .setElements(
            Arithmetic.add(new FixedDecimal("48.3313"), Arithmetic.multiply(new FixedDecimal("0.0000324587"), Astronomy.julianDate)),
            Arithmetic.add(new FixedDecimal("7.0047"), Arithmetic.multiply(new FixedDecimal("0.00000005"), Astronomy.julianDate)),
            Arithmetic.add(new FixedDecimal("29.1241"), Arithmetic.multiply(new FixedDecimal("0.0000101444"), Astronomy.julianDate)),
            new FixedDecimal("0.387098"),
            Arithmetic.subtract(new FixedDecimal("0.205635"), Arithmetic.multiply(new FixedDecimal("0.000000000559"), Astronomy.julianDate)),
            Arithmetic.add(new FixedDecimal("168.6562"), Arithmetic.multiply(new FixedDecimal("4.0923344368"), Astronomy.julianDate))
         );
      // Mercury, Venus, Mars and Neptune each take the same fixed sequence of ecliptic, magnitude,
      // horizontal, visibility and report, with no perturbation step.
      this.mercury.computeEcliptic();
      this.mercury.computeMagnitude();
      Astronomy.updateHorizontalPosition(this.mercury);
      this.mercury.visibleNow = this.mercury.altitude >= 0;
      this.mercury.buildReport();
      canvas.setStatus("Calculating Venus...");
      // Here the subtracted rate is negative, so the eccentricity grows: at julianDate 1000000 it
      // is 0.006773 + 0.001302 = 0.008075.
      this.venus
         .setElements(
            Arithmetic.add(new FixedDecimal("76.6799"), Arithmetic.multiply(new FixedDecimal("0.000024659"), Astronomy.julianDate)),
            Arithmetic.add(new FixedDecimal("3.3946"), Arithmetic.multiply(new FixedDecimal("0.0000000275"), Astronomy.julianDate)),
            Arithmetic.add(new FixedDecimal("54.891"), Arithmetic.multiply(new FixedDecimal("0.0000138374"), Astronomy.julianDate)),
            new FixedDecimal("0.72333"),
            Arithmetic.subtract(new FixedDecimal("0.006773"), Arithmetic.multiply(new FixedDecimal("-0.000000001302"), Astronomy.julianDate)),
            Arithmetic.add(new FixedDecimal("48.0052"), Arithmetic.multiply(new FixedDecimal("1.6021302244"), Astronomy.julianDate))
         );
      this.venus.computeEcliptic();
      this.venus.computeMagnitude();
      Astronomy.updateHorizontalPosition(this.venus);
      this.venus.visibleNow = this.venus.altitude >= 0;
      this.venus.buildReport();
      canvas.setStatus("Calculating Mars...");
      this.mars
         .setElements(
            Arithmetic.add(new FixedDecimal("49.5574"), Arithmetic.multiply(new FixedDecimal("0.0000211081"), Astronomy.julianDate)),
            Arithmetic.add(new FixedDecimal("1.8497"), Arithmetic.multiply(new FixedDecimal("-0.0000000178"), Astronomy.julianDate)),
            Arithmetic.add(new FixedDecimal("286.5016"), Arithmetic.multiply(new FixedDecimal("0.0000292961"), Astronomy.julianDate)),
            new FixedDecimal("1.523688"),
            Arithmetic.subtract(new FixedDecimal("0.093405"), Arithmetic.multiply(new FixedDecimal("0.000000002516"), Astronomy.julianDate)),
            Arithmetic.add(new FixedDecimal("18.6021"), Arithmetic.multiply(new FixedDecimal("0.5240207766"), Astronomy.julianDate))
         );
      this.mars.computeEcliptic();
      this.mars.computeMagnitude();
      Astronomy.updateHorizontalPosition(this.mars);
      this.mars.visibleNow = this.mars.altitude >= 0;
      this.mars.buildReport();
      canvas.setStatus("Calculating Jupiter...");
      // Jupiter, Saturn and Uranus stop after computeEcliptic here; their equatorial and
      // horizontal steps wait until the perturbation terms have changed their ecliptic values.
      this.jupiter
         .setElements(
            Arithmetic.add(new FixedDecimal("100.4542"), Arithmetic.multiply(new FixedDecimal("0.000027685"), Astronomy.julianDate)),
            Arithmetic.add(new FixedDecimal("1.303"), Arithmetic.multiply(new FixedDecimal("-0.0000001557"), Astronomy.julianDate)),
            Arithmetic.add(new FixedDecimal("273.8777"), Arithmetic.multiply(new FixedDecimal("0.0000164505"), Astronomy.julianDate)),
            new FixedDecimal("5.20256"),
            Arithmetic.subtract(new FixedDecimal("0.048498"), Arithmetic.multiply(new FixedDecimal("0.000000004469"), Astronomy.julianDate)),
            Arithmetic.add(new FixedDecimal("19.895"), Arithmetic.multiply(new FixedDecimal("0.0830853001"), Astronomy.julianDate))
         );
      this.jupiter.computeEcliptic();
      canvas.setStatus("Calculating Saturn...");
      this.saturn
         .setElements(
            Arithmetic.add(new FixedDecimal("113.6634"), Arithmetic.multiply(new FixedDecimal("0.000023898"), Astronomy.julianDate)),
            Arithmetic.add(new FixedDecimal("2.4886"), Arithmetic.multiply(new FixedDecimal("-0.0000001081"), Astronomy.julianDate)),
            Arithmetic.add(new FixedDecimal("339.3939"), Arithmetic.multiply(new FixedDecimal("0.0000297661"), Astronomy.julianDate)),
            new FixedDecimal("9.55475"),
            Arithmetic.subtract(new FixedDecimal("0.055546"), Arithmetic.multiply(new FixedDecimal("-0.000000009499"), Astronomy.julianDate)),
            Arithmetic.add(new FixedDecimal("316.967"), Arithmetic.multiply(new FixedDecimal("0.0334442282"), Astronomy.julianDate))
         );
      this.saturn.computeEcliptic();
      canvas.setStatus("Calculating Uranus...");
      // Unlike the inner planets, the fourth argument for Uranus (and later Neptune) is also
      // linear in julianDate rather than a constant.
      this.uranus
         .setElements(
            Arithmetic.add(new FixedDecimal("74.0005"), Arithmetic.multiply(new FixedDecimal("0.000013978"), Astronomy.julianDate)),
            Arithmetic.add(new FixedDecimal("0.7733"), Arithmetic.multiply(new FixedDecimal("0.000000019"), Astronomy.julianDate)),
            Arithmetic.add(new FixedDecimal("96.6612"), Arithmetic.multiply(new FixedDecimal("0.000030565"), Astronomy.julianDate)),
            Arithmetic.add(new FixedDecimal("19.18171"), Arithmetic.multiply(new FixedDecimal("-0.0000000155"), Astronomy.julianDate)),
            Arithmetic.subtract(new FixedDecimal("0.047318"), Arithmetic.multiply(new FixedDecimal("0.00000000745"), Astronomy.julianDate)),
            Arithmetic.add(new FixedDecimal("142.5905"), Arithmetic.multiply(new FixedDecimal("0.011725806"), Astronomy.julianDate))
         );
      this.uranus.computeEcliptic();
      canvas.setStatus("Applying Perturbation...");
      // Corrections in the jupiterMeanAnomaly, saturnMeanAnomaly and uranusMeanAnomaly values.
      // Jupiter and Saturn share the argument 2*jupiterMeanAnomaly - 5*saturnMeanAnomaly with
      // amplitudes -0.332 and 0.812. If that argument is 0, sin(-67.6) is about -0.925, so
      // Jupiter moves about +0.307 degrees and Saturn about -0.751.
      FixedDecimal angle = Arithmetic.subtract(Arithmetic.multiplyInt(2, jupiterMeanAnomaly), Arithmetic.multiplyInt(5, saturnMeanAnomaly));
      FixedDecimal correction = Arithmetic.multiply(new FixedDecimal("-0.332"), FixedTrig.sinDegrees(Arithmetic.subtract(angle, new FixedDecimal("67.6"))));
      this.jupiter.eclipticLongitude = Arithmetic.add(this.jupiter.eclipticLongitude, correction);
      // The second Jupiter term uses 2J - 2S plus 21 degrees; when that sum is 90, it lowers the
      // longitude by its full 0.056.
      angle = Arithmetic.subtract(Arithmetic.multiplyInt(2, jupiterMeanAnomaly), Arithmetic.multiplyInt(2, saturnMeanAnomaly));
      correction = Arithmetic.multiply(new FixedDecimal("-0.056"), FixedTrig.sinDegrees(Arithmetic.add(angle, new FixedDecimal(21L))));
      this.jupiter.eclipticLongitude = Arithmetic.add(this.jupiter.eclipticLongitude, correction);
      angle = Arithmetic.subtract(Arithmetic.multiplyInt(2, jupiterMeanAnomaly), Arithmetic.multiplyInt(5, saturnMeanAnomaly));
      correction = Arithmetic.multiply(new FixedDecimal("0.812"), FixedTrig.sinDegrees(Arithmetic.subtract(angle, new FixedDecimal("67.6"))));
      this.saturn.eclipticLongitude = Arithmetic.add(this.saturn.eclipticLongitude, correction);
      // Saturn's cosine terms use 2J - 4S minus 2 degrees; with that argument at 0, the longitude
      // drops 0.229, and the next step lowers the latitude by 0.02.
      angle = Arithmetic.subtract(Arithmetic.multiplyInt(2, jupiterMeanAnomaly), Arithmetic.multiplyInt(4, saturnMeanAnomaly));
      correction = Arithmetic.multiply(new FixedDecimal("-0.229"), FixedTrig.cosDegrees(Arithmetic.subtract(angle, new FixedDecimal(2L))));
      this.saturn.eclipticLongitude = Arithmetic.add(this.saturn.eclipticLongitude, correction);
      angle = Arithmetic.subtract(Arithmetic.multiplyInt(2, jupiterMeanAnomaly), Arithmetic.multiplyInt(4, saturnMeanAnomaly));
      correction = Arithmetic.multiply(new FixedDecimal("-0.02"), FixedTrig.cosDegrees(Arithmetic.subtract(angle, new FixedDecimal(2L))));
      this.saturn.eclipticLatitudeRaw = Arithmetic.add(this.saturn.eclipticLatitudeRaw, correction);
      angle = Arithmetic.subtract(Arithmetic.multiplyInt(2, jupiterMeanAnomaly), Arithmetic.multiplyInt(6, saturnMeanAnomaly));
      // The final Saturn latitude term uses 2J - 6S minus 49 degrees, with amplitude 0.018.
      correction = Arithmetic.multiply(new FixedDecimal("0.018"), FixedTrig.sinDegrees(Arithmetic.subtract(angle, new FixedDecimal(49L))));
      this.saturn.eclipticLatitudeRaw = Arithmetic.add(this.saturn.eclipticLatitudeRaw, correction);
      angle = saturnMeanAnomaly;
      FixedDecimal term = Arithmetic.multiplyInt(2, uranusMeanAnomaly);
      // Uranus longitude terms use saturnMeanAnomaly minus a multiple of uranusMeanAnomaly.
      correction = Arithmetic.multiply(new FixedDecimal("0.04"), FixedTrig.sinDegrees(Arithmetic.add(Arithmetic.subtract(angle, term), new FixedDecimal(6L))));
      // If saturnMeanAnomaly - 2*uranusMeanAnomaly is 0, the correction is 0.04*sin(6), about
      // 0.00418 degrees.
      this.uranus.eclipticLongitude = Arithmetic.add(this.uranus.eclipticLongitude, correction);
      angle = saturnMeanAnomaly;
      term = Arithmetic.multiplyInt(3, uranusMeanAnomaly);
      correction = Arithmetic.multiply(new FixedDecimal("0.035"), FixedTrig.sinDegrees(Arithmetic.add(Arithmetic.subtract(angle, term), new FixedDecimal(33L))));
      this.uranus.eclipticLongitude = Arithmetic.add(this.uranus.eclipticLongitude, correction);
      // Equatorial conversion happens only now, after every ecliptic correction has been applied;
      // for these three bodies, computeMagnitude follows the visibility flag.
      this.jupiter.computeEquatorial();
      Astronomy.updateHorizontalPosition(this.jupiter);
      this.jupiter.visibleNow = this.jupiter.altitude >= 0;
      this.jupiter.computeMagnitude();
      this.jupiter.buildReport();
      this.saturn.computeEquatorial();
      Astronomy.updateHorizontalPosition(this.saturn);
      this.saturn.visibleNow = this.saturn.altitude >= 0;
      this.saturn.computeMagnitude();
      this.saturn.buildReport();
      this.uranus.computeEquatorial();
      Astronomy.updateHorizontalPosition(this.uranus);
      this.uranus.visibleNow = this.uranus.altitude >= 0;
      this.uranus.computeMagnitude();
      this.uranus.buildReport();
      canvas.setStatus("Calculating Neptune...");
      this.neptune
         .setElements(
            Arithmetic.add(new FixedDecimal("131.7806"), Arithmetic.multiply(new FixedDecimal("0.000030173"), Astronomy.julianDate)),
            Arithmetic.add(new FixedDecimal("1.77"), Arithmetic.multiply(new FixedDecimal("-0.000000255"), Astronomy.julianDate)),
            Arithmetic.add(new FixedDecimal("272.8461"), Arithmetic.multiply(new FixedDecimal("-0.000006027"), Astronomy.julianDate)),
            Arithmetic.add(new FixedDecimal("30.05826"), Arithmetic.multiply(new FixedDecimal("0.00000003313"), Astronomy.julianDate)),
            Arithmetic.subtract(new FixedDecimal("0.008606"), Arithmetic.multiply(new FixedDecimal("0.00000000215"), Astronomy.julianDate)),
            Arithmetic.add(new FixedDecimal("260.2471"), Arithmetic.multiply(new FixedDecimal("0.005995147"), Astronomy.julianDate))
         );
      this.neptune.computeEcliptic();
      this.neptune.computeMagnitude();
      Astronomy.updateHorizontalPosition(this.neptune);
      this.neptune.visibleNow = this.neptune.altitude >= 0;
      this.neptune.buildReport();
      canvas.setStatus("Calculating Pluto...");
      // Pluto has no setElements or computeEcliptic call; longitude, latitude and distance come
      // straight from series in plutoAngle (harmonics 1 to 6) and in saturnAngle minus plutoAngle.
      FixedDecimal saturnAngle = Arithmetic.add(new FixedDecimal("50.03"), Arithmetic.multiply(new FixedDecimal("0.033459652"), Astronomy.julianDate));
      FixedDecimal plutoAngle = Arithmetic.add(new FixedDecimal("238.95"), Arithmetic.multiply(new FixedDecimal("0.003968789"), Astronomy.julianDate));
      // The longitude starts from its own linear term, which is separate from plutoAngle, and each
      // following pair of lines adds one sine and cosine harmonic.
      FixedDecimal series = Arithmetic.add(new FixedDecimal("238.9508"), Arithmetic.multiply(new FixedDecimal("0.00400703"), Astronomy.julianDate));
      FixedDecimal sinTerm = Arithmetic.multiply(new FixedDecimal("-19.799"), FixedTrig.sinDegrees(plutoAngle));
      FixedDecimal cosTerm = Arithmetic.multiply(new FixedDecimal("19.848"), FixedTrig.cosDegrees(plutoAngle));
      series = Arithmetic.add(series, Arithmetic.add(sinTerm, cosTerm));
      sinTerm = Arithmetic.multiply(new FixedDecimal("0.897"), FixedTrig.sinDegrees(Arithmetic.multiplyInt(2, plutoAngle)));
      cosTerm = Arithmetic.multiply(new FixedDecimal("-4.956"), FixedTrig.cosDegrees(Arithmetic.multiplyInt(2, plutoAngle)));
      series = Arithmetic.add(series, Arithmetic.add(sinTerm, cosTerm));
      sinTerm = Arithmetic.multiply(new FixedDecimal("0.61"), FixedTrig.sinDegrees(Arithmetic.multiplyInt(3, plutoAngle)));
      cosTerm = Arithmetic.multiply(new FixedDecimal("1.211"), FixedTrig.cosDegrees(Arithmetic.multiplyInt(3, plutoAngle)));
      series = Arithmetic.add(series, Arithmetic.add(sinTerm, cosTerm));
      sinTerm = Arithmetic.multiply(new FixedDecimal("-0.341"), FixedTrig.sinDegrees(Arithmetic.multiplyInt(4, plutoAngle)));
      cosTerm = Arithmetic.multiply(new FixedDecimal("-0.19"), FixedTrig.cosDegrees(Arithmetic.multiplyInt(4, plutoAngle)));
      series = Arithmetic.add(series, Arithmetic.add(sinTerm, cosTerm));
      sinTerm = Arithmetic.multiply(new FixedDecimal("0.128"), FixedTrig.sinDegrees(Arithmetic.multiplyInt(5, plutoAngle)));
      cosTerm = Arithmetic.multiply(new FixedDecimal("-0.034"), FixedTrig.cosDegrees(Arithmetic.multiplyInt(5, plutoAngle)));
      series = Arithmetic.add(series, Arithmetic.add(sinTerm, cosTerm));
      sinTerm = Arithmetic.multiply(new FixedDecimal("-0.038"), FixedTrig.sinDegrees(Arithmetic.multiplyInt(6, plutoAngle)));
      cosTerm = Arithmetic.multiply(new FixedDecimal("0.031"), FixedTrig.cosDegrees(Arithmetic.multiplyInt(6, plutoAngle)));
      series = Arithmetic.add(series, Arithmetic.add(sinTerm, cosTerm));
      sinTerm = Arithmetic.multiply(new FixedDecimal("0.02"), FixedTrig.sinDegrees(Arithmetic.subtract(saturnAngle, plutoAngle)));
      cosTerm = Arithmetic.multiply(new FixedDecimal("-0.01"), FixedTrig.cosDegrees(Arithmetic.subtract(saturnAngle, plutoAngle)));
      series = Arithmetic.add(series, Arithmetic.add(sinTerm, cosTerm));
      // Assigned directly as the ecliptic longitude; the series variable is then reused for the
      // latitude.
      this.pluto.eclipticLongitude = series;
      // With plutoAngle 0, the sines vanish and the cosine terms sum to -17.1002 before the last
      // term adds 0.011*cos(saturnAngle - plutoAngle).
      series = new FixedDecimal("-3.9082");
      sinTerm = Arithmetic.multiply(new FixedDecimal("-5.453"), FixedTrig.sinDegrees(plutoAngle));
      cosTerm = Arithmetic.multiply(new FixedDecimal("-14.975"), FixedTrig.cosDegrees(plutoAngle));
      series = Arithmetic.add(series, Arithmetic.add(sinTerm, cosTerm));
      sinTerm = Arithmetic.multiply(new FixedDecimal("3.527"), FixedTrig.sinDegrees(Arithmetic.multiplyInt(2, plutoAngle)));
      cosTerm = Arithmetic.multiply(new FixedDecimal("1.673"), FixedTrig.cosDegrees(Arithmetic.multiplyInt(2, plutoAngle)));
      series = Arithmetic.add(series, Arithmetic.add(sinTerm, cosTerm));
      sinTerm = Arithmetic.multiply(new FixedDecimal("-1.051"), FixedTrig.sinDegrees(Arithmetic.multiplyInt(3, plutoAngle)));
      cosTerm = Arithmetic.multiply(new FixedDecimal("0.328"), FixedTrig.cosDegrees(Arithmetic.multiplyInt(3, plutoAngle)));
      series = Arithmetic.add(series, Arithmetic.add(sinTerm, cosTerm));
      sinTerm = Arithmetic.multiply(new FixedDecimal("0.179"), FixedTrig.sinDegrees(Arithmetic.multiplyInt(4, plutoAngle)));
      cosTerm = Arithmetic.multiply(new FixedDecimal("-0.292"), FixedTrig.cosDegrees(Arithmetic.multiplyInt(4, plutoAngle)));
      series = Arithmetic.add(series, Arithmetic.add(sinTerm, cosTerm));
      sinTerm = Arithmetic.multiply(new FixedDecimal("0.019"), FixedTrig.sinDegrees(Arithmetic.multiplyInt(5, plutoAngle)));
      cosTerm = Arithmetic.multiply(new FixedDecimal("0.1"), FixedTrig.cosDegrees(Arithmetic.multiplyInt(5, plutoAngle)));
      series = Arithmetic.add(series, Arithmetic.add(sinTerm, cosTerm));
      sinTerm = Arithmetic.multiply(new FixedDecimal("-0.031"), FixedTrig.sinDegrees(Arithmetic.multiplyInt(6, plutoAngle)));
      cosTerm = Arithmetic.multiply(new FixedDecimal("-0.026"), FixedTrig.cosDegrees(Arithmetic.multiplyInt(6, plutoAngle)));
      series = Arithmetic.add(series, Arithmetic.add(sinTerm, cosTerm));
      cosTerm = Arithmetic.multiply(new FixedDecimal("0.011"), FixedTrig.cosDegrees(Arithmetic.subtract(saturnAngle, plutoAngle)));
      series = Arithmetic.add(series, cosTerm);
      this.pluto.eclipticLatitudeRaw = series;
      // The distance uses only three harmonics; with plutoAngle 0 it is 40.72 + 6.9 - 0.03 - 0.14
      // = 47.45.
      series = new FixedDecimal("40.72");
      sinTerm = Arithmetic.multiply(new FixedDecimal("6.68"), FixedTrig.sinDegrees(plutoAngle));
      cosTerm = Arithmetic.multiply(new FixedDecimal("6.9"), FixedTrig.cosDegrees(plutoAngle));
      series = Arithmetic.add(series, Arithmetic.add(sinTerm, cosTerm));
      sinTerm = Arithmetic.multiply(new FixedDecimal("-1.18"), FixedTrig.sinDegrees(Arithmetic.multiplyInt(2, plutoAngle)));
      cosTerm = Arithmetic.multiply(new FixedDecimal("-0.03"), FixedTrig.cosDegrees(Arithmetic.multiplyInt(2, plutoAngle)));
      series = Arithmetic.add(series, Arithmetic.add(sinTerm, cosTerm));
      sinTerm = Arithmetic.multiply(new FixedDecimal("0.15"), FixedTrig.sinDegrees(Arithmetic.multiplyInt(3, plutoAngle)));
      cosTerm = Arithmetic.multiply(new FixedDecimal("-0.14"), FixedTrig.cosDegrees(Arithmetic.multiplyInt(3, plutoAngle)));
      series = Arithmetic.add(series, Arithmetic.add(sinTerm, cosTerm));
      this.pluto.distanceHelio = series;
      // Needs longitude, latitude and distance all set above, because they replace what
      // computeEcliptic gives other bodies.
      this.pluto.computeEquatorial();
      this.pluto.computeMagnitude();
      // Both diameters are fixed at 0.13 after computeMagnitude, so they do not come from the
      // element-based steps.
      this.pluto.equatorialDiameter = this.pluto.polarDiameter = new FixedDecimal("0.13");
      Astronomy.updateHorizontalPosition(this.pluto);
      this.pluto.visibleNow = this.pluto.altitude >= 0;

      this.pluto.buildReport();
      // The empty status tells the canvas that the run has finished.
      canvas.setStatus("");
      canvas.planetsReady = true;
   }

   /**
    * The Sun's first two elements are zero and its fourth is one. The other three are linear in
    * julianDate like every planet's. Because calculate never calls init, the Sun and the sidereal
    * time keep the date from the last init call.
    */
   public final void init() {
      this.sun
         .setElements(
            Arithmetic.ZERO,
            Arithmetic.ZERO,
            Arithmetic.add(new FixedDecimal("282.9404"), Arithmetic.multiply(new FixedDecimal("0.0000470935"), Astronomy.julianDate)),
            Arithmetic.ONE,
            Arithmetic.subtract(new FixedDecimal("0.016709"), Arithmetic.multiply(new FixedDecimal("0.000000001151"), Astronomy.julianDate)),
            Arithmetic.add(new FixedDecimal("356.0470"), Arithmetic.multiply(new FixedDecimal("0.9856002585"), Astronomy.julianDate))
         );
      this.sun.computeEcliptic();
      // Must follow the Sun's computeEcliptic and come before calculate, whose Moon parallax step
      // reads Astronomy.siderealTime.
      Astronomy.updateSiderealTime();
      this.sun.computeMagnitude();
      Astronomy.updateHorizontalPosition(this.sun);
      // Same horizon rule as the other bodies: an altitude of 0 or more marks the Sun as visible.
      this.sun.visibleNow = this.sun.altitude >= 0;
      this.sun.buildReport();
   }

   /**
    * Matching ignores case, so "MARS" and "mars" both return mars; a null name throws
    * NullPointerException from toLowerCase.
    */
   public final PlanetBody getBody(String name) {
      String lowerName = name.toLowerCase();
      if (lowerName.equals("sun")) {
         return this.sun;
      } else {
         if (lowerName.equals("moon")) {
            return this.moon;
         } else if (lowerName.equals("mercury")) {
            return this.mercury;
         } else if (lowerName.equals("venus")) {
            return this.venus;
         } else if (lowerName.equals("mars")) {
            return this.mars;
         } else if (lowerName.equals("jupiter")) {
            return this.jupiter;
         } else if (lowerName.equals("saturn")) {
            return this.saturn;
         } else if (lowerName.equals("uranus")) {
            return this.uranus;
         } else if (lowerName.equals("neptune")) {
            return this.neptune;
         } else {
            // Any name that matches none of the ten bodies returns null, so callers must check the
            // result.
            return lowerName.equals("pluto") ? this.pluto : null;
         }
      }
   }
}
