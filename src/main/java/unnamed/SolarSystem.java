package unnamed;

/**
 * Computes the Moon and planets for the date in Astronomy.julianDate and publishes each body's
 * screen position, visibility and report. The Sun is computed once, when the object is built.
 */
public final class SolarSystem {
   /**
    * Built and computed by init() in the constructor, so Sun.baseEpoch and the sidereal time
    * are ready before calculate() reads them.
    */
   Sun sun = new Sun();
   Moon moon = new Moon();
   PlanetBody mercury = new PlanetBody("Mercury");
   PlanetBody venus = new PlanetBody("Venus");
   PlanetBody mars = new PlanetBody("Mars");
   PlanetBody jupiter = new PlanetBody("Jupiter");
   PlanetBody saturn = new PlanetBody("Saturn");
   PlanetBody uranus = new PlanetBody("Uranus");
   PlanetBody neptune = new PlanetBody("Neptune");
   PlanetBody pluto = new PlanetBody("Pluto");
   /**
    * Shared by every instance and read only by the perturbation step in calculate(). They must
    * hold values before calculate() runs.
    */
   static FixedDecimal century;
   static FixedDecimal centurySquared;
   static FixedDecimal centuryCubed;

   public SolarSystem() {
      // The Sun and sidereal time depend on Astronomy.julianDate as it stands now. calculate()
      // does not redo them, so a new date needs init() again.
      this.init();
   }

   /**
    * Bodies are done in a fixed order. Jupiter, Saturn and Uranus must all have ecliptic positions
    * before their shared perturbation step, and only then go equatorial. planetsReady is set
    * only once every body is done.
    */
   public final void calculate(StarMapCanvas canvas) {
      canvas.setStatus("Calculating the Moon...");
      SolarSystem self = this;
      // Each argument is a constant plus a per-day rate times Astronomy.julianDate. For julianDate
      // 10 the last one is 115.3654 + 13.0649929509 * 10 = 245.0153.
      this.moon
         .setElements(
            Arithmetic.add(new FixedDecimal("125.1228"), Arithmetic.multiply(new FixedDecimal("-0.0529538083"), Astronomy.julianDate)),
            new FixedDecimal("5.1454"),
            Arithmetic.add(new FixedDecimal("318.0634"), Arithmetic.multiply(new FixedDecimal("0.1643573223"), Astronomy.julianDate)),
            new FixedDecimal("60.2666"),
            new FixedDecimal("0.0549"),
            Arithmetic.add(new FixedDecimal("115.3654"), Arithmetic.multiply(new FixedDecimal("13.0649929509"), Astronomy.julianDate))
         );
      // The lunar terms below correct the ecliptic values this produces. They must run after it
      // and before computeEquatorial(), or the corrections never reach right ascension and
      // declination.
      self.moon.computeEcliptic();
      // lunar perturbation terms
      Moon moonBody = self.moon;
      // Sum of three Moon angles, brought back into degree range so the multiples of it below stay
      // small.
      FixedDecimal meanLongitude = FixedTrig.normalizeDegrees(
         Arithmetic.add(Arithmetic.add(moonBody.sunLongitude, moonBody.moonLongitude), moonBody.hourAngle)
      );
      // Measured from the Sun's mean longitude, which init() set through the Sun. This is why
      // init() has to run before calculate().
      FixedDecimal elongation = FixedTrig.normalizeDegrees(Arithmetic.subtract(meanLongitude, Sun.baseEpoch));
      FixedDecimal latitudeArgument = FixedTrig.normalizeDegrees(Arithmetic.subtract(meanLongitude, moonBody.sunLongitude));
      // Three periodic longitude terms in the Moon angle and twice the elongation, added to the
      // value from computeEcliptic().
      moonBody.eclipticLongitude = Arithmetic.add(
         moonBody.eclipticLongitude,
         Arithmetic.add(
            Arithmetic.multiply(new FixedDecimal("-1.274"), FixedTrig.sinDegrees(Arithmetic.subtract(moonBody.hourAngle, Arithmetic.multiplyInt(2, elongation)))),
            Arithmetic.add(
               Arithmetic.multiply(new FixedDecimal("0.658"), FixedTrig.sinDegrees(Arithmetic.multiplyInt(2, elongation))),
               Arithmetic.multiply(new FixedDecimal("-0.186"), FixedTrig.sinDegrees(moonBody.hourAngle))
            )
         )
      );
      // Latitude terms use the same twice-elongation argument, combined with latitudeArgument and
      // the Moon angle.
      moonBody.eclipticLatitudeRaw = Arithmetic.add(
         moonBody.eclipticLatitudeRaw,
         Arithmetic.add(
            Arithmetic.multiply(new FixedDecimal("-0.173"), FixedTrig.sinDegrees(Arithmetic.subtract(latitudeArgument, Arithmetic.multiplyInt(2, elongation)))),
            Arithmetic.add(
               Arithmetic.multiply(
                  new FixedDecimal("-0.055"),
                  FixedTrig.sinDegrees(Arithmetic.subtract(moonBody.hourAngle, Arithmetic.add(latitudeArgument, Arithmetic.multiplyInt(2, elongation))))
               ),
               Arithmetic.multiply(
                  new FixedDecimal("-0.046"),
                  FixedTrig.sinDegrees(Arithmetic.add(moonBody.hourAngle, Arithmetic.subtract(latitudeArgument, Arithmetic.multiplyInt(2, elongation))))
               )
            )
         )
      );
      // Distance correction from two sine terms, in the same units as distanceHelio.
      FixedDecimal distanceTerm = Arithmetic.multiply(
         new FixedDecimal("-0.58"), FixedTrig.cosDegrees(Arithmetic.subtract(moonBody.hourAngle, Arithmetic.multiplyInt(2, elongation)))
      );
      FixedDecimal distanceCorrection = Arithmetic.add(
         distanceTerm, Arithmetic.multiply(new FixedDecimal("-0.46"), FixedTrig.cosDegrees(Arithmetic.multiplyInt(2, elongation)))
      );
      // Both distance fields get the corrected value, so later code sees the same distance
      // whichever field it reads.
      moonBody.distanceGeo = moonBody.distanceHelio = Arithmetic.add(moonBody.distanceHelio, distanceCorrection);
      // Magnitude is computed here from the corrected distance and again after parallax below.
      // Dropping either call changes which position the report uses.
      moonBody.computeMagnitude();
      self.moon.computeEquatorial();
      // correct for parallax
      PlanetBody body = self.moon;
      FixedDecimal parallax;
      // For the Moon the parallax angle is asin(1 / distance). At distance 60.2666, 1/60.2666 is
      // about 0.016593, giving about 0.951 degrees.
      if (body.name.equals("Moon")) {
         parallax = FixedTrig.asinDegrees(Arithmetic.divide(Arithmetic.ONE, body.distanceHelio));
      } else {
         parallax = Arithmetic.divide(new FixedDecimal("0.002442777"), body.distanceHelio);
      }

      // Local hour angle of the body in degrees, from the sidereal time (hours) that init() set,
      // and the auxiliary angle atan(tan(latitude) / cos(hourAngle)).
      FixedDecimal hourAngle = Arithmetic.subtract(Arithmetic.scale(15, Astronomy.siderealTime), body.rightAscensionRaw);
      FixedDecimal auxiliaryAngle = FixedTrig.atanDegrees(Arithmetic.divide(Arithmetic.divide(FixedTrig.sinDegrees(Astronomy.latitude), FixedTrig.cosDegrees(Astronomy.latitude)), FixedTrig.cosDegrees(hourAngle)));
      FixedDecimal raShift = Arithmetic.multiply(Arithmetic.multiply(parallax, FixedTrig.cosDegrees(Astronomy.latitude)), FixedTrig.sinDegrees(hourAngle));
      raShift = Arithmetic.divide(raShift, FixedTrig.cosDegrees(body.declinationRaw));
      // Topocentric right ascension replaces the raw value in place, so this block must run
      // exactly once per calculate().
      body.rightAscensionRaw = Arithmetic.subtract(body.rightAscensionRaw, raShift);
      FixedDecimal declinationShift = Arithmetic.multiply(
         Arithmetic.multiply(parallax, FixedTrig.sinDegrees(Astronomy.latitude)),
         FixedTrig.sinDegrees(Arithmetic.subtract(auxiliaryAngle, body.declinationRaw))
      );
      declinationShift = Arithmetic.divide(declinationShift, FixedTrig.sinDegrees(auxiliaryAngle));
      // Declination is shifted in place too. The shift uses the declination from before this line.
      body.declinationRaw = Arithmetic.subtract(body.declinationRaw, declinationShift);
      // Recomputed so the magnitude and report match the parallax-corrected position.
      self.moon.computeMagnitude();
      Astronomy.updateScreenPosition(self.moon);
      // A body counts as visible when its altitude is zero or above. The horizon itself counts as
      // visible.
      self.moon.visibleNow = self.moon.altitude >= 0;
      self.moon.buildReport();
      canvas.setStatus("Calculating Mercury...");
      self = this;
      this.mercury
         .setElements(
            Arithmetic.add(new FixedDecimal("48.3313"), Arithmetic.multiply(new FixedDecimal("0.0000324587"), Astronomy.julianDate)),
            Arithmetic.add(new FixedDecimal("7.0047"), Arithmetic.multiply(new FixedDecimal("0.00000005"), Astronomy.julianDate)),
            Arithmetic.add(new FixedDecimal("29.1241"), Arithmetic.multiply(new FixedDecimal("0.0000101444"), Astronomy.julianDate)),
            new FixedDecimal("0.387098"),
            Arithmetic.subtract(new FixedDecimal("0.205635"), Arithmetic.multiply(new FixedDecimal("0.000000000559"), Astronomy.julianDate)),
            Arithmetic.add(new FixedDecimal("168.6562"), Arithmetic.multiply(new FixedDecimal("4.0923344368"), Astronomy.julianDate))
         );
      // For the inner planets and Neptune, computeEcliptic() leads straight to magnitude and
      // screen position. No extra terms are applied.
      self.mercury.computeEcliptic();
      self.mercury.computeMagnitude();
      Astronomy.updateScreenPosition(self.mercury);
      self.mercury.visibleNow = self.mercury.altitude >= 0;
      self.mercury.buildReport();
      canvas.setStatus("Calculating Venus...");
      self = this;
      this.venus
         .setElements(
            Arithmetic.add(new FixedDecimal("76.6799"), Arithmetic.multiply(new FixedDecimal("0.000024659"), Astronomy.julianDate)),
            Arithmetic.add(new FixedDecimal("3.3946"), Arithmetic.multiply(new FixedDecimal("0.0000000275"), Astronomy.julianDate)),
            Arithmetic.add(new FixedDecimal("54.891"), Arithmetic.multiply(new FixedDecimal("0.0000138374"), Astronomy.julianDate)),
            new FixedDecimal("0.72333"),
            Arithmetic.subtract(new FixedDecimal("0.006773"), Arithmetic.multiply(new FixedDecimal("-0.000000001302"), Astronomy.julianDate)),
            Arithmetic.add(new FixedDecimal("48.0052"), Arithmetic.multiply(new FixedDecimal("1.6021302244"), Astronomy.julianDate))
         );
      self.venus.computeEcliptic();
      self.venus.computeMagnitude();
      Astronomy.updateScreenPosition(self.venus);
      self.venus.visibleNow = self.venus.altitude >= 0;
      self.venus.buildReport();
      canvas.setStatus("Calculating Mars...");
      self = this;
      this.mars
         .setElements(
            Arithmetic.add(new FixedDecimal("49.5574"), Arithmetic.multiply(new FixedDecimal("0.0000211081"), Astronomy.julianDate)),
            Arithmetic.add(new FixedDecimal("1.8497"), Arithmetic.multiply(new FixedDecimal("-0.0000000178"), Astronomy.julianDate)),
            Arithmetic.add(new FixedDecimal("286.5016"), Arithmetic.multiply(new FixedDecimal("0.0000292961"), Astronomy.julianDate)),
            new FixedDecimal("1.523688"),
            Arithmetic.subtract(new FixedDecimal("0.093405"), Arithmetic.multiply(new FixedDecimal("0.000000002516"), Astronomy.julianDate)),
            Arithmetic.add(new FixedDecimal("18.6021"), Arithmetic.multiply(new FixedDecimal("0.5240207766"), Astronomy.julianDate))
         );
      self.mars.computeEcliptic();
      self.mars.computeMagnitude();
      Astronomy.updateScreenPosition(self.mars);
      self.mars.visibleNow = self.mars.altitude >= 0;
      self.mars.buildReport();
      canvas.setStatus("Calculating Jupiter...");
      self = this;
      this.jupiter
         .setElements(
            Arithmetic.add(new FixedDecimal("100.4542"), Arithmetic.multiply(new FixedDecimal("0.000027685"), Astronomy.julianDate)),
            Arithmetic.add(new FixedDecimal("1.303"), Arithmetic.multiply(new FixedDecimal("-0.0000001557"), Astronomy.julianDate)),
            Arithmetic.add(new FixedDecimal("273.8777"), Arithmetic.multiply(new FixedDecimal("0.0000164505"), Astronomy.julianDate)),
            new FixedDecimal("5.20256"),
            Arithmetic.subtract(new FixedDecimal("0.048498"), Arithmetic.multiply(new FixedDecimal("0.000000004469"), Astronomy.julianDate)),
            Arithmetic.add(new FixedDecimal("19.895"), Arithmetic.multiply(new FixedDecimal("0.0830853001"), Astronomy.julianDate))
         );
      // Only the ecliptic position here. Equatorial coordinates wait until Saturn and Uranus are
      // done and the mutual corrections below are in.
      self.jupiter.computeEcliptic();
      canvas.setStatus("Calculating Saturn...");
      self = this;
      this.saturn
         .setElements(
            Arithmetic.add(new FixedDecimal("113.6634"), Arithmetic.multiply(new FixedDecimal("0.000023898"), Astronomy.julianDate)),
            Arithmetic.add(new FixedDecimal("2.4886"), Arithmetic.multiply(new FixedDecimal("-0.0000001081"), Astronomy.julianDate)),
            Arithmetic.add(new FixedDecimal("339.3939"), Arithmetic.multiply(new FixedDecimal("0.0000297661"), Astronomy.julianDate)),
            new FixedDecimal("9.55475"),
            Arithmetic.subtract(new FixedDecimal("0.055546"), Arithmetic.multiply(new FixedDecimal("-0.000000009499"), Astronomy.julianDate)),
            Arithmetic.add(new FixedDecimal("316.967"), Arithmetic.multiply(new FixedDecimal("0.0334442282"), Astronomy.julianDate))
         );
      self.saturn.computeEcliptic();
      canvas.setStatus("Calculating Uranus...");
      self = this;
      this.uranus
         .setElements(
            Arithmetic.add(new FixedDecimal("74.0005"), Arithmetic.multiply(new FixedDecimal("0.000013978"), Astronomy.julianDate)),
            Arithmetic.add(new FixedDecimal("0.7733"), Arithmetic.multiply(new FixedDecimal("0.000000019"), Astronomy.julianDate)),
            Arithmetic.add(new FixedDecimal("96.6612"), Arithmetic.multiply(new FixedDecimal("0.000030565"), Astronomy.julianDate)),
            Arithmetic.add(new FixedDecimal("19.18171"), Arithmetic.multiply(new FixedDecimal("-0.0000000155"), Astronomy.julianDate)),
            Arithmetic.subtract(new FixedDecimal("0.047318"), Arithmetic.multiply(new FixedDecimal("0.00000000745"), Astronomy.julianDate)),
            Arithmetic.add(new FixedDecimal("142.5905"), Arithmetic.multiply(new FixedDecimal("0.011725806"), Astronomy.julianDate))
         );
      self.uranus.computeEcliptic();
      canvas.setStatus("Applying Perturbation...");
      self = this;
      // Corrections in the century, centurySquared and centuryCubed values. Jupiter and Saturn
      // share the argument 2*century - 5*centurySquared with amplitudes -0.332 and 0.812. If that
      // argument is 0, cos(-67.6) is about 0.381, so Jupiter moves about -0.126 degrees and Saturn
      // about +0.309.
      FixedDecimal angle = Arithmetic.subtract(Arithmetic.multiplyInt(2, century), Arithmetic.multiplyInt(5, centurySquared));
      FixedDecimal correction = Arithmetic.multiply(new FixedDecimal("-0.332"), FixedTrig.sinDegrees(Arithmetic.subtract(angle, new FixedDecimal("67.6"))));
      // Corrections add onto the ecliptic longitude, so they must come after computeEcliptic() and
      // before computeEquatorial().
      self.jupiter.eclipticLongitude = Arithmetic.add(self.jupiter.eclipticLongitude, correction);
      angle = Arithmetic.subtract(Arithmetic.multiplyInt(2, century), Arithmetic.multiplyInt(2, centurySquared));
      correction = Arithmetic.multiply(new FixedDecimal("-0.056"), FixedTrig.sinDegrees(Arithmetic.add(angle, new FixedDecimal(21L))));
      self.jupiter.eclipticLongitude = Arithmetic.add(self.jupiter.eclipticLongitude, correction);
      angle = Arithmetic.subtract(Arithmetic.multiplyInt(2, century), Arithmetic.multiplyInt(5, centurySquared));
      correction = Arithmetic.multiply(new FixedDecimal("0.812"), FixedTrig.sinDegrees(Arithmetic.subtract(angle, new FixedDecimal("67.6"))));
      self.saturn.eclipticLongitude = Arithmetic.add(self.saturn.eclipticLongitude, correction);
      angle = Arithmetic.subtract(Arithmetic.multiplyInt(2, century), Arithmetic.multiplyInt(4, centurySquared));
      correction = Arithmetic.multiply(new FixedDecimal("-0.229"), FixedTrig.cosDegrees(Arithmetic.subtract(angle, new FixedDecimal(2L))));
      self.saturn.eclipticLongitude = Arithmetic.add(self.saturn.eclipticLongitude, correction);
      angle = Arithmetic.subtract(Arithmetic.multiplyInt(2, century), Arithmetic.multiplyInt(4, centurySquared));
      correction = Arithmetic.multiply(new FixedDecimal("-0.02"), FixedTrig.cosDegrees(Arithmetic.subtract(angle, new FixedDecimal(2L))));
      // Saturn latitude corrections go into eclipticLatitudeRaw, the same field the lunar terms
      // use for the Moon.
      self.saturn.eclipticLatitudeRaw = Arithmetic.add(self.saturn.eclipticLatitudeRaw, correction);
      angle = Arithmetic.subtract(Arithmetic.multiplyInt(2, century), Arithmetic.multiplyInt(6, centurySquared));
      correction = Arithmetic.multiply(new FixedDecimal("0.018"), FixedTrig.sinDegrees(Arithmetic.subtract(angle, new FixedDecimal(49L))));
      self.saturn.eclipticLatitudeRaw = Arithmetic.add(self.saturn.eclipticLatitudeRaw, correction);
      angle = centurySquared;
      FixedDecimal term = Arithmetic.multiplyInt(2, centuryCubed);
      // Uranus longitude terms use centurySquared minus a multiple of centuryCubed.
      correction = Arithmetic.multiply(new FixedDecimal("0.04"), FixedTrig.sinDegrees(Arithmetic.add(Arithmetic.subtract(angle, term), new FixedDecimal(6L))));
      self.uranus.eclipticLongitude = Arithmetic.add(self.uranus.eclipticLongitude, correction);
      angle = centurySquared;
      term = Arithmetic.multiplyInt(3, centuryCubed);
      correction = Arithmetic.multiply(new FixedDecimal("0.035"), FixedTrig.sinDegrees(Arithmetic.add(Arithmetic.subtract(angle, term), new FixedDecimal(33L))));
      self.uranus.eclipticLongitude = Arithmetic.add(self.uranus.eclipticLongitude, correction);
      // Equatorial conversion now picks up the corrected ecliptic values. For these three, screen
      // position comes before magnitude.
      self.jupiter.computeEquatorial();
      Astronomy.updateScreenPosition(self.jupiter);
      self.jupiter.visibleNow = self.jupiter.altitude >= 0;
      self.jupiter.computeMagnitude();
      self.jupiter.buildReport();
      self.saturn.computeEquatorial();
      Astronomy.updateScreenPosition(self.saturn);
      self.saturn.visibleNow = self.saturn.altitude >= 0;
      self.saturn.computeMagnitude();
      self.saturn.buildReport();
      self.uranus.computeEquatorial();
      Astronomy.updateScreenPosition(self.uranus);
      self.uranus.visibleNow = self.uranus.altitude >= 0;
      self.uranus.computeMagnitude();
      self.uranus.buildReport();
      canvas.setStatus("Calculating Neptune...");
      self = this;
      this.neptune
         .setElements(
            Arithmetic.add(new FixedDecimal("131.7806"), Arithmetic.multiply(new FixedDecimal("0.000030173"), Astronomy.julianDate)),
            Arithmetic.add(new FixedDecimal("1.77"), Arithmetic.multiply(new FixedDecimal("-0.000000255"), Astronomy.julianDate)),
            Arithmetic.add(new FixedDecimal("272.8461"), Arithmetic.multiply(new FixedDecimal("-0.000006027"), Astronomy.julianDate)),
            Arithmetic.add(new FixedDecimal("30.05826"), Arithmetic.multiply(new FixedDecimal("0.00000003313"), Astronomy.julianDate)),
            Arithmetic.subtract(new FixedDecimal("0.008606"), Arithmetic.multiply(new FixedDecimal("0.00000000215"), Astronomy.julianDate)),
            Arithmetic.add(new FixedDecimal("260.2471"), Arithmetic.multiply(new FixedDecimal("0.005995147"), Astronomy.julianDate))
         );
      self.neptune.computeEcliptic();
      self.neptune.computeMagnitude();
      Astronomy.updateScreenPosition(self.neptune);
      self.neptune.visibleNow = self.neptune.altitude >= 0;
      self.neptune.buildReport();
      canvas.setStatus("Calculating Pluto...");
      self = this;
      // Pluto has no setElements call. Its longitude, latitude and distance come from the series
      // below in plutoAngle, with one term in the saturnAngle - plutoAngle difference.
      FixedDecimal saturnAngle = Arithmetic.add(new FixedDecimal("50.03"), Arithmetic.multiply(new FixedDecimal("0.033459652"), Astronomy.julianDate));
      FixedDecimal plutoAngle = Arithmetic.add(new FixedDecimal("238.95"), Arithmetic.multiply(new FixedDecimal("0.003968789"), Astronomy.julianDate));
      // Longitude starts from a linear term in julianDate. Each step adds a cosine and a sine of 1
      // to 6 times plutoAngle.
      FixedDecimal series = Arithmetic.add(new FixedDecimal("238.9508"), Arithmetic.multiply(new FixedDecimal("0.00400703"), Astronomy.julianDate));
      FixedDecimal cosTerm = Arithmetic.multiply(new FixedDecimal("-19.799"), FixedTrig.sinDegrees(plutoAngle));
      FixedDecimal sinTerm = Arithmetic.multiply(new FixedDecimal("19.848"), FixedTrig.cosDegrees(plutoAngle));
      series = Arithmetic.add(series, Arithmetic.add(cosTerm, sinTerm));
      cosTerm = Arithmetic.multiply(new FixedDecimal("0.897"), FixedTrig.sinDegrees(Arithmetic.multiplyInt(2, plutoAngle)));
      sinTerm = Arithmetic.multiply(new FixedDecimal("-4.956"), FixedTrig.cosDegrees(Arithmetic.multiplyInt(2, plutoAngle)));
      series = Arithmetic.add(series, Arithmetic.add(cosTerm, sinTerm));
      cosTerm = Arithmetic.multiply(new FixedDecimal("0.61"), FixedTrig.sinDegrees(Arithmetic.multiplyInt(3, plutoAngle)));
      sinTerm = Arithmetic.multiply(new FixedDecimal("1.211"), FixedTrig.cosDegrees(Arithmetic.multiplyInt(3, plutoAngle)));
      series = Arithmetic.add(series, Arithmetic.add(cosTerm, sinTerm));
      cosTerm = Arithmetic.multiply(new FixedDecimal("-0.341"), FixedTrig.sinDegrees(Arithmetic.multiplyInt(4, plutoAngle)));
      sinTerm = Arithmetic.multiply(new FixedDecimal("-0.19"), FixedTrig.cosDegrees(Arithmetic.multiplyInt(4, plutoAngle)));
      series = Arithmetic.add(series, Arithmetic.add(cosTerm, sinTerm));
      cosTerm = Arithmetic.multiply(new FixedDecimal("0.128"), FixedTrig.sinDegrees(Arithmetic.multiplyInt(5, plutoAngle)));
      sinTerm = Arithmetic.multiply(new FixedDecimal("-0.034"), FixedTrig.cosDegrees(Arithmetic.multiplyInt(5, plutoAngle)));
      series = Arithmetic.add(series, Arithmetic.add(cosTerm, sinTerm));
      cosTerm = Arithmetic.multiply(new FixedDecimal("-0.038"), FixedTrig.sinDegrees(Arithmetic.multiplyInt(6, plutoAngle)));
      sinTerm = Arithmetic.multiply(new FixedDecimal("0.031"), FixedTrig.cosDegrees(Arithmetic.multiplyInt(6, plutoAngle)));
      series = Arithmetic.add(series, Arithmetic.add(cosTerm, sinTerm));
      cosTerm = Arithmetic.multiply(new FixedDecimal("0.02"), FixedTrig.sinDegrees(Arithmetic.subtract(saturnAngle, plutoAngle)));
      sinTerm = Arithmetic.multiply(new FixedDecimal("-0.01"), FixedTrig.cosDegrees(Arithmetic.subtract(saturnAngle, plutoAngle)));
      series = Arithmetic.add(series, Arithmetic.add(cosTerm, sinTerm));
      // Longitude is assigned, not added to, so the order within this series does not matter but
      // every term must be in before this line.
      self.pluto.eclipticLongitude = series;
      // Latitude series has its own constant and coefficients but the same harmonics of
      // plutoAngle.
      series = new FixedDecimal("-3.9082");
      cosTerm = Arithmetic.multiply(new FixedDecimal("-5.453"), FixedTrig.sinDegrees(plutoAngle));
      sinTerm = Arithmetic.multiply(new FixedDecimal("-14.975"), FixedTrig.cosDegrees(plutoAngle));
      series = Arithmetic.add(series, Arithmetic.add(cosTerm, sinTerm));
      cosTerm = Arithmetic.multiply(new FixedDecimal("3.527"), FixedTrig.sinDegrees(Arithmetic.multiplyInt(2, plutoAngle)));
      sinTerm = Arithmetic.multiply(new FixedDecimal("1.673"), FixedTrig.cosDegrees(Arithmetic.multiplyInt(2, plutoAngle)));
      series = Arithmetic.add(series, Arithmetic.add(cosTerm, sinTerm));
      cosTerm = Arithmetic.multiply(new FixedDecimal("-1.051"), FixedTrig.sinDegrees(Arithmetic.multiplyInt(3, plutoAngle)));
      sinTerm = Arithmetic.multiply(new FixedDecimal("0.328"), FixedTrig.cosDegrees(Arithmetic.multiplyInt(3, plutoAngle)));
      series = Arithmetic.add(series, Arithmetic.add(cosTerm, sinTerm));
      cosTerm = Arithmetic.multiply(new FixedDecimal("0.179"), FixedTrig.sinDegrees(Arithmetic.multiplyInt(4, plutoAngle)));
      sinTerm = Arithmetic.multiply(new FixedDecimal("-0.292"), FixedTrig.cosDegrees(Arithmetic.multiplyInt(4, plutoAngle)));
      series = Arithmetic.add(series, Arithmetic.add(cosTerm, sinTerm));
      cosTerm = Arithmetic.multiply(new FixedDecimal("0.019"), FixedTrig.sinDegrees(Arithmetic.multiplyInt(5, plutoAngle)));
      sinTerm = Arithmetic.multiply(new FixedDecimal("0.1"), FixedTrig.cosDegrees(Arithmetic.multiplyInt(5, plutoAngle)));
      series = Arithmetic.add(series, Arithmetic.add(cosTerm, sinTerm));
      cosTerm = Arithmetic.multiply(new FixedDecimal("-0.031"), FixedTrig.sinDegrees(Arithmetic.multiplyInt(6, plutoAngle)));
      sinTerm = Arithmetic.multiply(new FixedDecimal("-0.026"), FixedTrig.cosDegrees(Arithmetic.multiplyInt(6, plutoAngle)));
      series = Arithmetic.add(series, Arithmetic.add(cosTerm, sinTerm));
      sinTerm = Arithmetic.multiply(new FixedDecimal("0.011"), FixedTrig.cosDegrees(Arithmetic.subtract(saturnAngle, plutoAngle)));
      series = Arithmetic.add(series, sinTerm);
      self.pluto.eclipticLatitudeRaw = series;
      // Distance uses only the first three harmonics.
      series = new FixedDecimal("40.72");
      cosTerm = Arithmetic.multiply(new FixedDecimal("6.68"), FixedTrig.sinDegrees(plutoAngle));
      sinTerm = Arithmetic.multiply(new FixedDecimal("6.9"), FixedTrig.cosDegrees(plutoAngle));
      series = Arithmetic.add(series, Arithmetic.add(cosTerm, sinTerm));
      cosTerm = Arithmetic.multiply(new FixedDecimal("-1.18"), FixedTrig.sinDegrees(Arithmetic.multiplyInt(2, plutoAngle)));
      sinTerm = Arithmetic.multiply(new FixedDecimal("-0.03"), FixedTrig.cosDegrees(Arithmetic.multiplyInt(2, plutoAngle)));
      series = Arithmetic.add(series, Arithmetic.add(cosTerm, sinTerm));
      cosTerm = Arithmetic.multiply(new FixedDecimal("0.15"), FixedTrig.sinDegrees(Arithmetic.multiplyInt(3, plutoAngle)));
      sinTerm = Arithmetic.multiply(new FixedDecimal("-0.14"), FixedTrig.cosDegrees(Arithmetic.multiplyInt(3, plutoAngle)));
      series = Arithmetic.add(series, Arithmetic.add(cosTerm, sinTerm));
      self.pluto.distanceHelio = series;
      // Pluto goes straight to equatorial coordinates, since its ecliptic values were set directly
      // above.
      self.pluto.computeEquatorial();
      self.pluto.computeMagnitude();
      // Fixed diameters, set after computeMagnitude() and before buildReport() so the report shows
      // them.
      self.pluto.equatorialDiameter = self.pluto.polarDiameter = new FixedDecimal("0.13");
      Astronomy.updateScreenPosition(self.pluto);
      self.pluto.visibleNow = self.pluto.altitude >= 0;

      self.pluto.buildReport();
      // An empty status marks the end of the run. The flag below is set only when every body
      // finished without an exception.
      canvas.setStatus("");
      canvas.planetsReady = true;
   }

   public final void init() {
      // The Sun's first two arguments are zero and the fourth is one. The rest follow the same
      // constant-plus-rate-times-julianDate pattern as the planets.
      this.sun
         .setElements(
            Arithmetic.ZERO,
            Arithmetic.ZERO,
            Arithmetic.add(new FixedDecimal("282.9404"), Arithmetic.multiply(new FixedDecimal("0.0000470935"), Astronomy.julianDate)),
            Arithmetic.ONE,
            Arithmetic.subtract(new FixedDecimal("0.016709"), Arithmetic.multiply(new FixedDecimal("0.000000001151"), Astronomy.julianDate)),
            Arithmetic.add(new FixedDecimal("356.0470"), Arithmetic.multiply(new FixedDecimal("0.9856002585"), Astronomy.julianDate))
         );
      // Sidereal time is updated after the Sun's ecliptic position and before any screen position.
      // Both the Sun's placement here and the Moon parallax step read it.
      this.sun.computeEcliptic();
      Astronomy.updateSiderealTime();
      this.sun.computeMagnitude();
      Astronomy.updateScreenPosition(this.sun);
      this.sun.visibleNow = this.sun.altitude >= 0;
      this.sun.buildReport();
   }

   /**
    * Case-insensitive lookup by body name. An unknown name returns null, and a null name throws
    * NullPointerException from toLowerCase().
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
            return lowerName.equals("pluto") ? this.pluto : null;
         }
      }
   }
}
