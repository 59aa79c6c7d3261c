package com.welritro.stargaze.ui;

import java.util.Vector;

/**
 * Holds the matches for one query, grouped by kind. SearchForm fills it and the result list reads
 * it.
 */
final class SearchResults
{
    Vector messierMatches = new Vector(10); // MessierCatalog entries
    Vector planetMatches = new Vector(1); // planet matches (PlanetBody)
    Vector starMatches = new Vector(1); // indices of matching star names (Integer)
    Vector constellationMatches = new Vector(2); // constellation (Event) matches by name or abbreviation
    Vector ngcMatches = new Vector(10); // NGC objects (MoonBody)
    String query;
	
    public SearchResults(String query)
    {
        this.query = query;
    }
}
