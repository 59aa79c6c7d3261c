package unnamed;

//core astronomical calculations (Julian date, coordinates, sidereal time)
public final class Astronomy{
	
    //----------- Fields -------------//
    public static FixedDecimal julianDate = new FixedDecimal();
    //Julian Date
    private static FixedDecimal timeZoneOffset = new FixedDecimal();
    private static FixedDecimal timeOfDay = new FixedDecimal();
    public static FixedDecimal siderealTime = new FixedDecimal();
    private static int siderealTimeFixed = 0;
    private static FixedDecimal siderealBase = new FixedDecimal();
    private static FixedDecimal longitude = new FixedDecimal();
    //for converting horiz->equat
    public static FixedDecimal latitude = new FixedDecimal();
    private static int latitudeFixed;

    //------------ Methods -----------//
    public Astronomy(){}

    //computes sidereal time for current location
    public static void updateSiderealTime(){
        // The normalized angle is turned from degrees into hours by dividing by 15.
        siderealBase = Arithmetic.divide(FixedTrig.normalizeDegrees(Arithmetic.add(Sun.sunMeanLongitude, new FixedDecimal(180))), new FixedDecimal(15));
        // Longitude in degrees is divided by 15 so it adds as hours.
        siderealTime = Arithmetic.add(Arithmetic.add(siderealBase, timeOfDay), Arithmetic.divide(longitude, new FixedDecimal(15)));
        // Passed to FixedTrig2 through its string form, so only the digits toString prints carry
        // over.
        siderealTimeFixed = FixedTrig2.parseFixed(siderealTime.toString());
    }
    
    //returns sidereal time as "Xh Ym" string
    public static String siderealTimeString(){
        FixedDecimal hours = Arithmetic.subtract(siderealTime, Arithmetic.scale(24, Arithmetic.floor(Arithmetic.divide(siderealTime, new FixedDecimal(24)))));
        FixedDecimal mins = Arithmetic.scaleBy(60, Arithmetic.subtract(hours, new FixedDecimal(hours.wholePart())));
        return new StringBuffer().append("").append(hours.wholePart()).append("h ").append(mins.roundedLong()).append("m").toString();
    }
    
    //sets observer position on Earth
    public static void setLocation(FixedDecimal lon, FixedDecimal lat, FixedDecimal zone){
        longitude = lon;
        latitude = lat;
        // Cached for equatorialToHorizontal, which reads it on every call.
        latitudeFixed = FixedTrig2.parseFixed(lat.toString());
        timeZoneOffset = zone;
    }
    
    //sets calendar date and updates Julian date
    public static void setDate(int year, int month, int day, FixedDecimal hour){
        timeOfDay = hour;
        // Subtracts the offset stored by setLocation, so setLocation must run before setDate.
        timeOfDay = Arithmetic.subtract(timeOfDay, timeZoneOffset);
        // Every division is integer division, so the result is a whole day count.
        long baseOffset = 367*year-(7*(year+((month+9)/12)))/4+(month*275)/9+day-730530;
        julianDate = Arithmetic.add(new FixedDecimal(baseOffset), Arithmetic.divide(timeOfDay, new FixedDecimal(24)));
        // Stores the obliquity of the ecliptic in degrees, which falls by 0.0000003563 per day.
        PlanetBody.obliquity = Arithmetic.subtract(new FixedDecimal("23.4393"), Arithmetic.multiply(new FixedDecimal("0.0000003563"), julianDate));
    }
    
    //converts equatorial coords (RA/Dec) to horizontal (azimuth/altitude)
    public static ScreenPoint equatorialToHorizontal(int ra, int dec){
        int hourAngle = FixedTrig2.multiply(983040, siderealTimeFixed)-ra;
        int x = FixedTrig2.cosRadians(dec);
        int y = FixedTrig2.multiply(FixedTrig2.cosRadians(hourAngle), x);
        x = FixedTrig2.multiply(FixedTrig2.sinRadians(hourAngle), x);
        int z = FixedTrig2.sinRadians(dec);
        int sinLatitude = FixedTrig2.sinRadians(latitudeFixed);
        int cosLatitude = FixedTrig2.cosRadians(latitudeFixed);
        // Keeps the old y, since the next line overwrites y but the z update still needs it.
        int oldY = y;
        // Rotates the point about the x axis by the latitude.
        y = FixedTrig2.multiply(y, sinLatitude)-FixedTrig2.multiply(z, cosLatitude);
        z = FixedTrig2.multiply(oldY, cosLatitude)+FixedTrig2.multiply(z, sinLatitude);
        int azimuth = FixedTrig2.atan2(x, y)+11796480;
        int altitude = FixedTrig2.arcSine(z);
        return new ScreenPoint(azimuth, altitude);
    }
    
    //updates a planet's azimuth and altitude
    public static void updateHorizontalPosition(PlanetBody p){
        // Right ascension and declination reach FixedTrig2 through their string forms.
        ScreenPoint position = equatorialToHorizontal(FixedTrig2.parseFixed(p.rightAscensionRaw.toString()), FixedTrig2.parseFixed(p.declinationRaw.toString()));
        p.azimuth = position.x;
        p.altitude = position.y;
    }
}
