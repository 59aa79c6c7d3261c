package unnamed;

/**
 * A pair of ints: a screen position, or an azimuth/altitude pair in 16.16 fixed-point degrees.
 */
public final class ScreenPoint {
    public int x;
    public int y;

    public ScreenPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
