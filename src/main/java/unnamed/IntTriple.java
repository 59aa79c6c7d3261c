package unnamed;

/**
 * A star row of the extra tables: the same record as BrightStar (RA, Dec, magnitude).
 */
public final class IntTriple extends BrightStar {
    public IntTriple(int ra, int dec, int magnitude) {
        super(ra, dec, magnitude);
    }
}
