package com.welritro.stargaze.ui;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

import unnamed.FixedTrig2;
import unnamed.PlanetBody;
import unnamed.StarMapCanvas;

/**
 * Shows a planet's report and, when the planet is visible, offers
 * a command to go back to the StarMapCanvas positioned on it.
 */
final class ObjectInfoForm2 extends Form implements CommandListener
{
    private int gotoX;
    private int gotoY;

    public ObjectInfoForm2(PlanetBody planet)
    {
        super(planet.getName());
        append(planet.report.toString());

        // Goto is added only for a planet visible now. Otherwise gotoX and gotoY keep their
        // default 0 and are never used.
        if (planet.visibleNow)
        {
            // The azimuth and altitude are stored as integers in these fields.
            gotoX = FixedTrig2.toInteger(planet.getAzimuth());
            gotoY = FixedTrig2.toInteger(planet.getAltitude());
            addCommand(new Command("Goto", Command.ITEM, 1));
        }
        addCommand(new Command("Back", Command.BACK, 1));
        setCommandListener(this);
    }

    public final void commandAction(Command command, Displayable displayable)
    {
        if (command.getLabel().equals("Goto"))
        {
            ((StarMapCanvas) StarMapCanvas.getInstance()).setView(gotoX, gotoY);
            // Returns to the map directly, without handleCommand, so Goto does not pop the
            // history.
            ScreenManager.instance.showScreen(13, null);
            return;
        }
        ScreenManager.instance.handleCommand(command.getLabel());
    }
}
