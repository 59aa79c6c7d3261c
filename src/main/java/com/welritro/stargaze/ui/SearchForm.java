/*
 * A single reused search form that matches the typed text, ignoring case, as a substring against
 * the Messier catalog, the bright star names and the constellation names and abbreviations, and
 * looks it up as a planet name. Matches are gathered into a SearchResults, which is handed to
 * SearchResultList before screen 11 is shown. A query such as "M31" also matches the Messier entry
 * with that number. Commands other than Search go to ScreenManager.handleCommand.
 */
package com.welritro.stargaze.ui;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import unnamed.BrightStar;
import unnamed.ConstellationCatalog;
import unnamed.MessierCatalog;
import unnamed.PlanetBody;
import unnamed.StarMapCanvas;

public final class SearchForm extends Form implements CommandListener
{

    private static Displayable instance = null;

    private TextField searchField = new TextField("Search by Name:", "", 20, TextField.ANY);
    private StringItem hintItem = new StringItem("", "(star name, constel., messier, planets...)");

    
    public static synchronized Displayable getInstance()
    {
        if (instance == null)
        {
            instance = new SearchForm();
        }
        return instance;
    }

    private SearchForm()
    {
        super("Search");
        append(searchField);
        append(hintItem);
        addCommand(new Command("Back", Command.BACK, 1));
        addCommand(new Command("Search", Command.SCREEN, 1));
        setCommandListener(this);
    }

    public final void commandAction(Command command, Displayable displayable)
    {
        if (command.getLabel().equals("Search"))
        {
            SearchResults sr = new SearchResults(searchField.getString());

            // Lowercased once and reused by every match below; an empty query is a substring of
            // every name, so every Messier, star and constellation entry is added.
            String searchString = sr.query.toLowerCase();
            for (int i = 0; i < MessierCatalog.catalog.length; i++)
            {
                // The || short-circuits, so the number is parsed only when the name did not match.
                // For "mars" the parse of "ars" throws, which the catch turns into no match for
                // that entry alone, and the loop goes on.
                try
                {
                    // For "M31", substring(1) is "31", which equals i + 1 when i is 30, so
                    // catalog[30] is added; digits are unchanged by lowercasing, so sr.query and
                    // searchString give the same number.
                    if (MessierCatalog.catalog[i].name.toLowerCase().indexOf(searchString) != -1
                            || (searchString.startsWith("m") && Integer.parseInt(sr.query
                                    .substring(1)) == i + 1))
                    {
                        sr.messierMatches.addElement(MessierCatalog.catalog[i]);
                    }
                }
                catch (NumberFormatException e)
                {
                }
            }

            // Only one planet can be found, by the lowercased whole query, so planetMatches holds
            // at most one element.
            PlanetBody body = ((StarMapCanvas) StarMapCanvas.getInstance()).getStarData()
                    .getBody(searchString);
            if (body != null)
            {
                sr.planetMatches.addElement(body);
            }
            for (int i = 0; i < BrightStar.starNames.length; i++)
            {
                if (BrightStar.starNames[i].toLowerCase().indexOf(searchString) != -1)
                {
                    // Stores the index into BrightStar.starNames, boxed, rather than the name
                    // itself.
                    sr.starMatches.addElement(new Integer(i));
                }
            }

            // Constellations match on either their name or their abbreviation.
            for (int i = 0; i < ConstellationCatalog.constellations.length; i++)
            {
                if (ConstellationCatalog.constellations[i].name.toLowerCase().indexOf(searchString) != -1
                        || ConstellationCatalog.constellations[i].abbreviation.toLowerCase().indexOf(searchString) != -1)
                {
                    sr.constellationMatches.addElement(ConstellationCatalog.constellations[i]);
                }

            }

            // move to results screen
            ((SearchResultList) SearchResultList.getInstance()).showResult(sr);
            // showResult is called first so the list already holds the new results when it becomes
            // the current screen.
            ScreenManager.instance.showScreen(11, null);
            return;
        }
        ScreenManager.instance.handleCommand(command.getLabel());
    }
}
