package com.welritro.stargaze.ui;

import java.util.Vector;

/**
 * Holds the matches for one query, grouped by kind. SearchForm fills it and the result list reads
 * it.
 */
final class SearchResults
{
    Vector nameMatches = new Vector(10); // MessierCatalog entries
    Vector objectMatches = new Vector(1); // planet matches (PlanetBody)
    Vector nameIndexMatches = new Vector(1); // indices of matching star names (Integer)
    Vector catalogMatches = new Vector(2); // constellation (Event) matches by name or abbreviation
    Vector matches = new Vector(10);
    String query;
	
    public SearchResults(String query)
    {
        this.query = query;
    }
}
