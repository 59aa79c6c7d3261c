package unnamed;

/**
 * Plain mutable record; a new item starts visible, with zero numbers and null strings.
 */
public class MenuItem {
    public boolean visible = true;
    public int number;
    public int x;
    public int y;
    public int ra;

    public int dec;

    public int magnitude;

    public String distance;
    public String size;
    public String constellation;
}
