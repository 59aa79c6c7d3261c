/*
 * Moon body: a PlanetBody created with the name "Moon", adding nothing.
 */
package unnamed;

final class Moon extends PlanetBody {
	public Moon() {
		super("Moon");
	}
}
