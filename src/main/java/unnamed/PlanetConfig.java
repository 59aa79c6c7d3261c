package unnamed;

public final class PlanetConfig extends MenuItem{
    //---- Fields------//

    public int orderIndex;
    public String label2;

    /**
     * count fills both dec and y, and code fills both ra and x: the computed azimuth and altitude
     * start as copies of RA and Dec.
     */
    public PlanetConfig(int indomain, int code, int count, int indiv, int orderind, String order, String name1, String source, String name2) {
        dec = count;
        y = count;
        magnitude = indiv;
        orderIndex = orderind;
        size = order;
        distance = name1;
        ra = code;
        x = code;
        number = indomain;
        constellation = source;
        label2 = name2;
    }
}
