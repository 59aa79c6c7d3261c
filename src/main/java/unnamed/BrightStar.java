package unnamed;

/**
 * Holds one star and a name table in which an empty string means the star has no proper name.
 */
public final class BrightStar {

	public static String starNames[] = { "Sirius", "Canopus", "Arcturus", "Rigel Kentaurus",
			"Vega", "Capella", "Rigel", "Procyon", "Achernar", "Betelgeuse", "Hadar", "Altair",
			"Aldebaran", "Antares", "Spica", "Pollux", "Fomalhaut", "Acrux", "Deneb", "Mimosa",
			"", "Regulus", "Adhara", "Gacrux", "Shaula", "Bellatrix", "Elnath", "Miaplacidus",
			"Alnilam", "", "Al Nair", "Alioth", "Regor", "Mirfak", "Dubhe", "Wezen", "Kaus Australis",
			"Avior", "Alkaid", "Sargas", "Menkalinan", "Atria", "Alhena", "Peacock", "", "Mirzam",
			"Castor", "Alphard", "Hamal", "", "Polaris", "Nunki", "Diphda", "Alnitak" };
	
	public int index;
	public int ra;
	public int dec;
	public int raCopy;
	public int epoch;
	public boolean visible = true;

	/**
	 * raCopy keeps the value that ra was constructed with, even if ra is changed later. A new star
	 * starts visible.
	 */
	public BrightStar(int index, int ra, int dec) {
		this.index = index;
		this.dec = index;
		this.ra = ra;
		this.raCopy = ra;
		this.epoch = dec;
	}

}
