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

/**
 * One shared list of search hits. Groups are appended in a fixed order: constellations, planets,
 * stars, Messier objects, then NGC objects.
 */
final class SearchResultList extends List implements CommandListener {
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

    private SearchResults result = null;

    /**
     * Select walks the groups in the order showResult appended them. Each group's size is
     * subtracted to turn a list position into an index within one group. Example: with 2
     * constellation hits and 3 planet hits, position 4 is planet index 2.
     */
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
            if (selectedIndex < i + result.catalogMatches.size()) {
                int index = selectedIndex - i;
                Event event = (Event) result.catalogMatches.elementAt(index);
                ScreenManager.instance.showScreen(16, new StarInfoForm(event));
                return;
            }
            i += result.catalogMatches.size();

            if (selectedIndex < i + result.objectMatches.size()) {
                int index = selectedIndex - i;

                PlanetBody p = (PlanetBody) result.objectMatches.elementAt(index);
                ObjectInfoForm2 oif2 = new ObjectInfoForm2(p);
                ScreenManager.instance.showScreen(16, oif2);
                return;
            }
            i += result.objectMatches.size();

            if (selectedIndex < i + result.nameIndexMatches.size()) {
                int index = selectedIndex - i;
                final int starIndex = ((Integer) result.nameIndexMatches.elementAt(index)).intValue();
                ScreenManager.instance.showScreen(16, new StarDetailForm(starIndex));
                return;
            }
            i += result.nameIndexMatches.size();

            if (selectedIndex < i + result.nameMatches.size()) {
                int index = selectedIndex - i;
                final PlanetConfig config = (PlanetConfig) result.nameMatches.elementAt(index);
                ScreenManager.instance.showScreen(16,
                        new ObjectInfoForm("M" + config.number, config.number -1));
                return;
            }
        } else {
            // Every other command, such as Back, is passed to the screen manager by its label.
            ScreenManager.instance.handleCommand(label);
        }
    }

    /**
     * Rebuilds the list from scratch. The append order here must match the group order that
     * commandAction walks.
     */
    public void showResult(final SearchResults searchResults) {
        setTitle("Search (" + searchResults.query + ")");
        deleteAll();
        result = searchResults;

        if (!searchResults.catalogMatches.isEmpty()) {
            for (int i = 0; i < searchResults.catalogMatches.size(); i++) {
                append("[Constel]" + ((Event) searchResults.catalogMatches.elementAt(i)).name
                        + "(" + ((Event) searchResults.catalogMatches.elementAt(i)).abbreviation + ")", null);
            }
        }
        if (!searchResults.objectMatches.isEmpty()) {
            for (int i = 0; i < searchResults.objectMatches.size(); i++) {
                append("[Planet]" + ((PlanetBody) searchResults.objectMatches.elementAt(i)).getName(), null);
            }
        }
        if (!searchResults.nameIndexMatches.isEmpty()) {
            for (int i = 0; i < searchResults.nameIndexMatches.size(); i++) {
                append("[Star]" + BrightStar.starNames[((Integer) searchResults.nameIndexMatches.elementAt(i)).intValue()], null);
            }
        }
        if (!searchResults.nameMatches.isEmpty()) {
            for (int i = 0; i < searchResults.nameMatches.size(); i++) {
                String state;
                // name is an optional common name, shown in brackets only when present.
                if (((PlanetConfig) searchResults.nameMatches.elementAt(i)).name == null) {
                    state = "[Messier] M" + ((PlanetConfig) searchResults.nameMatches.elementAt(i)).number;
                } else {
                    state = "[Messier] M"
                            + ((PlanetConfig) searchResults.nameMatches.elementAt(i)).number + " ("
                            + ((PlanetConfig) searchResults.nameMatches.elementAt(i)).name + ")";
                }
                append(state, null);
            }
        }
        if (!searchResults.matches.isEmpty()) {
            for (int i = 0; i < searchResults.matches.size(); i++) {
                append("[NGC]" + ((MoonBody) searchResults.matches.elementAt(i)).number, null);
            }
        }
    }
}
