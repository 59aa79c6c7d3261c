/*
 * Shows search results as one flat list made of five groups in fixed order, constellations,
 * planets, stars, Messier objects and NGC objects, and opens a detail form for a chosen
 * constellation, planet, star or Messier row. showResult fills the rows and keeps the
 * SearchResults; commandAction maps the selected row back to its group and element by subtracting
 * the sizes of the groups before it, so both methods must walk the groups in the same order.
 * Details open as screen 16, and any command other than Select goes to ScreenManager.
 */
package com.welritro.stargaze.ui;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import unnamed.BrightStar;
import unnamed.Event;
import unnamed.MoonBody;
import unnamed.PlanetBody;
import unnamed.PlanetConfig;

final class SearchResultList extends List implements CommandListener {
    /**
     * One shared list, created on first request; each showResult call replaces its rows and stored
     * results.
     */
    private static SearchResultList instance = null;

    public static synchronized Displayable getInstance() {
        if (instance == null) {
            instance = new SearchResultList();
        }
        return instance;
    }

    private SearchResultList() {
        super("Search Result", List.IMPLICIT);

        addCommand(new Command("Select", Command.ITEM, 1));
        addCommand(new Command("Back", Command.BACK, 1));
        setCommandListener(this);
    }

    /**
     * The results behind the current rows, read by commandAction to turn a row index into an
     * object.
     */
    private SearchResults result = null;

    public void commandAction(Command c, Displayable d) {
        final String label = c.getLabel();

        if (label.equals("Select")) {
            final int selectedIndex = getSelectedIndex();

            // i is the number of list entries belonging to the groups before the current one
            int i = 0;

            // showResult must have run first, since result starts as null. An empty list has no
            // selection (-1) and nothing to open.
            if (selectedIndex < 0) {
                return;
            }
            // Worked example: with 2 constellations, 1 planet and 3 stars, row 4 fails this test,
            // i becomes 2, fails the planet test (4 < 3 is false), i becomes 3, and passes the
            // star test as starMatches element 1.
            if (selectedIndex < i + result.constellationMatches.size()) {
                int index = selectedIndex - i;
                Event event = (Event) result.constellationMatches.elementAt(index);
                ScreenManager.instance.showScreen(16, new StarInfoForm(event));
                return;
            }
            i += result.constellationMatches.size();

            if (selectedIndex < i + result.planetMatches.size()) {
                int index = selectedIndex - i;

                PlanetBody p = (PlanetBody) result.planetMatches.elementAt(index);
                ObjectInfoForm2 planetForm = new ObjectInfoForm2(p);
                ScreenManager.instance.showScreen(16, planetForm);
                return;
            }
            i += result.planetMatches.size();

            if (selectedIndex < i + result.starMatches.size()) {
                int index = selectedIndex - i;
                // starMatches holds Integer indexes, the same index showResult uses into
                // BrightStar.starNames.
                final int starIndex = ((Integer) result.starMatches.elementAt(index)).intValue();
                ScreenManager.instance.showScreen(16, new StarDetailForm(starIndex));
                return;
            }
            i += result.starMatches.size();

            if (selectedIndex < i + result.messierMatches.size()) {
                int index = selectedIndex - i;
                final PlanetConfig config = (PlanetConfig) result.messierMatches.elementAt(index);
                // ObjectInfoForm takes a zero-based catalog index, so number 31 opens catalog
                // entry 30.
                ScreenManager.instance.showScreen(16,
                        new ObjectInfoForm("M" + config.number, config.number -1));
                return;
            }
        } else {
            ScreenManager.instance.handleCommand(label);
        }
    }

    public void showResult(final SearchResults searchResults) {
        setTitle("Search (" + searchResults.query + ")");
        // Clears the previous search's rows before the new ones are appended in group order.
        deleteAll();
        result = searchResults;

        if (!searchResults.constellationMatches.isEmpty()) {
            for (int i = 0; i < searchResults.constellationMatches.size(); i++) {
                append("[Constel]" + ((Event) searchResults.constellationMatches.elementAt(i)).name
                        + "(" + ((Event) searchResults.constellationMatches.elementAt(i)).abbreviation + ")", null);
            }
        }
        if (!searchResults.planetMatches.isEmpty()) {
            for (int i = 0; i < searchResults.planetMatches.size(); i++) {
                append("[Planet]" + ((PlanetBody) searchResults.planetMatches.elementAt(i)).getName(), null);
            }
        }
        if (!searchResults.starMatches.isEmpty()) {
            for (int i = 0; i < searchResults.starMatches.size(); i++) {
                append("[Star]" + BrightStar.starNames[((Integer) searchResults.starMatches.elementAt(i)).intValue()], null);
            }
        }
        if (!searchResults.messierMatches.isEmpty()) {
            for (int i = 0; i < searchResults.messierMatches.size(); i++) {
                String entry;
                // name is an optional common name, shown in brackets only when present.
                if (((PlanetConfig) searchResults.messierMatches.elementAt(i)).name == null) {
                    entry = "[Messier] M" + ((PlanetConfig) searchResults.messierMatches.elementAt(i)).number;
                } else {
                    entry = "[Messier] M"
                            + ((PlanetConfig) searchResults.messierMatches.elementAt(i)).number + " ("
                            + ((PlanetConfig) searchResults.messierMatches.elementAt(i)).name + ")";
                }
                append(entry, null);
            }
        }
        if (!searchResults.ngcMatches.isEmpty()) {
            for (int i = 0; i < searchResults.ngcMatches.size(); i++) {
                // NGC rows show only the number of each MoonBody element.
                append("[NGC]" + ((MoonBody) searchResults.ngcMatches.elementAt(i)).number, null);
            }
        }
    }
}
