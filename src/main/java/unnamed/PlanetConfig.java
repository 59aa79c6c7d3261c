package unnamed;

public final class PlanetConfig extends MenuItem{
    //---- Fields------//

    public int type;
    public String name;

    /**
     * dec fills both dec and y, and ra fills both ra and x: the computed azimuth and altitude
     * start as copies of RA and Dec.
     */
    public PlanetConfig(int number, int ra, int dec, int magnitude, int type, String size, String distance, String constellation, String name) {
        this.dec = dec;
        y = dec;
        this.magnitude = magnitude;
        this.type = type;
        this.size = size;
        this.distance = distance;
        this.ra = ra;
        x = ra;
        this.number = number;
        this.constellation = constellation;
        this.name = name;
    }
}
