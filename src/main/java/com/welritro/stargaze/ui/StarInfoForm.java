/*
 * Builds the text page for one constellation Event in the same way ObjectInfoForm does for Messier
 * objects: all lines go into one buffer added as a single item, and a Goto command is offered when
 * the event is visible or the map is in equatorial mode. commandAction points the StarMapCanvas
 * view at the stored coordinates and shows screen 13; other labels go to ScreenManager.
 */
package com.welritro.stargaze.ui;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

import unnamed.Event;
import unnamed.FixedDecimal;
import unnamed.FixedTrig;
import unnamed.FixedTrig2;
import unnamed.StarMapCanvas;

/**
 * Info form for a constellation entry: its RA and Dec and, in horizon view, its azimuth and
 * altitude.
 */
public final class StarInfoForm extends Form implements CommandListener {

    /**
     * Filled only when Goto is added: RA and Dec in equatorial mode, azimuth and altitude in
     * horizontal mode, read back by commandAction.
     */
    private int gotoX;
    private int gotoY;
    private StringBuffer text = new StringBuffer("");

    public StarInfoForm(Event event) {
        super(event.name);

        text.append(event.name + " (" + event.abbreviation + ")" + "\n");
        // Each coordinate is turned to text and parsed into a FixedDecimal for the hour-minute or
        // degree-minute formatter.
        text.append("RA = " + FixedTrig.formatHoursMinutes(
                new FixedDecimal(FixedTrig2.fixedToString(event.ra))) + "\n");
        text.append("Dec = " + FixedTrig.formatDegreesMinutes(
                new FixedDecimal(FixedTrig2.fixedToString(event.dec))) + "\n");

        // Azimuth and altitude appear only if azimuth differs from ra and the map is horizontal;
        // equal values skip the block in either mode.
        if (!(event.azimuth == event.ra)) {
            StarMapCanvas smc = (StarMapCanvas) StarMapCanvas.getInstance();

            if (smc.horizontalMode == true) {
                text.append("Azimuth: " + FixedTrig.formatDegreesMinutes(
                        new FixedDecimal(FixedTrig2.fixedToString(event.azimuth))) + "\n");

                text.append("Altitude: " + FixedTrig.formatDegreesMinutes(
                        new FixedDecimal(FixedTrig2.fixedToString(event.altitude))) + "\n");
                if (event.visible)
                    text.append("[Visible Now]\n");
                else
                    text.append("[Not Visible Now]\n");
            }
        }

        append(text.toString());

        StarMapCanvas smc = (StarMapCanvas) StarMapCanvas.getInstance();
        if (event.visible == true || smc.horizontalMode == false) {
            //// If the object is visible, i.e. visible flag is true, OR coord. system
            //// is equatorial then offer Goto command.

            // Compute values of variables that will be used by commandAction().
            if (smc.horizontalMode == false) {
                this.gotoX = FixedTrig2.toInteger(event.ra);
                this.gotoY = FixedTrig2.toInteger(event.dec);
            } else {
                this.gotoX = FixedTrig2.toInteger(event.azimuth);
                this.gotoY = FixedTrig2.toInteger(event.altitude);
            }
            addCommand(new Command("Goto", Command.ITEM, 1));
        }

        addCommand(new Command("Back", Command.BACK, 1));
        setCommandListener(this);
    }

    public void commandAction(Command c, Displayable d) {

        final String label = c.getLabel();

        if (label.equals("Goto")) {
            StarMapCanvas map = (StarMapCanvas) StarMapCanvas.getInstance();
            map.setView(gotoX, gotoY);
            ScreenManager.instance.showScreen(13, null);
        } else {
            ScreenManager.instance.handleCommand(label);
        }
    }
}
