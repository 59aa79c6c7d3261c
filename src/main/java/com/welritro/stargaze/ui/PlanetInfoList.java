/*
 * Shows a fixed list of the Sun, Moon and planets; choosing a row looks that body up by name in
 * the star map's data and opens it in an ObjectInfoForm2 as screen 20, while Back goes to
 * ScreenManager.
 */
package com.welritro.stargaze.ui;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import unnamed.StarMapCanvas;

public final class PlanetInfoList extends List implements CommandListener {

    private static Displayable instance = null;
    /**
     * These strings are both the row labels and the names passed to getBody, so they must match
     * the names that lookup accepts.
     */
    private static String[] planetNames = {"Sun", "Moon", "Mercury", "Venus",
            "Mars", "Jupiter", "Saturn", "Uranus", "Neptune", "Pluto"};

    private PlanetInfoList() {
        super("Planet Info", List.IMPLICIT);
        for (int i = 0; i < planetNames.length; i++)
            append(planetNames[i], null);
        addCommand(new Command("Back", Command.BACK, 1));
        setCommandListener(this);
    }

    public static synchronized Displayable getInstance() {
        if (instance == null) {
            instance = new PlanetInfoList();
        }
        return instance;
    }

    public void commandAction(Command c, Displayable d) {
        final String label = c.getLabel();
        // An IMPLICIT List reports a row choice through List.SELECT_COMMAND, whose label is empty,
        // so an empty label means a row was picked.
        if (label.equals("")) {
            // The selected row's text is matched back against planetNames to get the name passed
            // to getBody.
            final String planetName = getString(getSelectedIndex());
            for (int i = 0; i < planetNames.length; i++) {
                if (planetName.equals(planetNames[i])) {
                    StarMapCanvas.getInstance();
                    ScreenManager.instance.showScreen(20,
                            new ObjectInfoForm2(StarMapCanvas.getStarData().getBody(planetNames[i])));
                }
            }
        } else
            ScreenManager.instance.handleCommand(label);
    }

}
