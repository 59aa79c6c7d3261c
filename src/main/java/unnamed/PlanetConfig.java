package unnamed;

public final class PlanetConfig extends MenuItem{
    //---- Fields------//

    public int orderIndex;
    public String label2;

    /**
     * count fills both padding and width, and code fills both height and top.
     */
    public PlanetConfig(int indomain, int code, int count, int indiv, int orderind, String order, String name1, String source, String name2) {
        padding = count;
        width = count;
        index = indiv;
        orderIndex = orderind;
        description = order;
        label = name1;
        height = code;
        top = code;
        left = indomain;
        url = source;
        label2 = name2;
    }
}
