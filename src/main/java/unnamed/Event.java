package unnamed;

/**
 * A constellation: its name, abbreviation and label point (RA and Dec in 16.16 fixed-point
 * degrees). azimuth and altitude start as copies of RA and Dec and later hold the horizontal
 * position computed for them. The description argument is not stored.
 */
public final class Event {
   public String name;
   public String abbreviation;
   public int ra;
   public int dec;
   public int azimuth;
   public int altitude;
   public boolean visible = true;

   public Event(String name, String abbreviation, int ra, int dec, String description) {
      this.name = name;
      this.abbreviation = abbreviation;
      this.azimuth = this.ra = ra;
      this.altitude = this.dec = dec;
   }
}
