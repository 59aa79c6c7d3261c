/*
 * Declares a final MenuItem subtype that adds no fields or methods.
 */
package unnamed;

public final class MoonBody extends MenuItem{}
