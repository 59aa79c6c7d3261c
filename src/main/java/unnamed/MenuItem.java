package unnamed;

/**
 * Plain mutable record; a new item starts enabled, with zero geometry and null strings.
 */
public class MenuItem {
    public boolean enabled = true;
    public int left;
    public int top;
    public int width;
    public int height;

    public int padding;

    public int index;

    public String label;
    public String description;
    public String url;
}
