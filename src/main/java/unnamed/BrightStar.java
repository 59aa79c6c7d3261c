package unnamed;

/**
 * Holds one star and a name table in which an empty string means the star has no proper name.
 */
public class BrightStar {

	public static String starNames[] = { "Sirius", "Canopus", "Arcturus", "Rigel Kentaurus",
			"Vega", "Capella", "Rigel", "Procyon", "Achernar", "Betelgeuse", "Hadar", "Altair",
			"Aldebaran", "Antares", "Spica", "Pollux", "Fomalhaut", "Acrux", "Deneb", "Mimosa",
			"", "Regulus", "Adhara", "Gacrux", "Shaula", "Bellatrix", "Elnath", "Miaplacidus",
			"Alnilam", "", "Al Nair", "Alioth", "Regor", "Mirfak", "Dubhe", "Wezen", "Kaus Australis",
			"Avior", "Alkaid", "Sargas", "Menkalinan", "Atria", "Alhena", "Peacock", "", "Mirzam",
			"Castor", "Alphard", "Hamal", "", "Polaris", "Nunki", "Diphda", "Alnitak" };
	
	public int ra;
	public int x;
	public int dec;
	public int y;
	public int magnitude;
	public boolean visible = true;

	/**
	 * ra and dec keep the RA and Dec the star was constructed with; x and y start as copies of
	 * them and later hold the computed azimuth and altitude. A new star starts visible.
	 */
	public BrightStar(int ra, int dec, int magnitude) {
		this.ra = ra;
		this.x = ra;
		this.dec = dec;
		this.y = dec;
		this.magnitude = magnitude;
	}

}
