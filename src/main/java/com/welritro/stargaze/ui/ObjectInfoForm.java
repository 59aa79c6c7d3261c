/*
 * Builds a read-only text page for one Messier catalog entry and, when it can point the sky view
 * at the object, a Goto command. The constructor writes every line into one buffer and adds it as
 * a single form item, then stores the coordinates Goto will use; commandAction reads them back,
 * sets the StarMapCanvas view and shows screen 13, while other commands go to ScreenManager. Which
 * coordinates are shown and stored depends on whether the shared StarMapCanvas is in horizontal
 * mode when the form is built.
 */
package com.welritro.stargaze.ui;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

import unnamed.FixedDecimal;
import unnamed.FixedTrig;
import unnamed.FixedTrig2;
import unnamed.MessierCatalog;
import unnamed.PlanetConfig;
import unnamed.StarMapCanvas;

/**
 * Messier object information form.
 */
final class ObjectInfoForm extends Form implements CommandListener {

    private StringBuffer text = new StringBuffer("");
    /**
     * Set only when the Goto command is added, so commandAction reads them only in that case; they
     * hold RA and Dec in equatorial mode, x and y in horizontal mode.
     */
    private int gotoX;
    private int gotoY;

    /**
     * Shows one Messier catalog entry. index is zero-based into MessierCatalog.catalog; title
     * is the form's title.
     */
    public ObjectInfoForm(String title, final int index) {
        super(title + " Information");

        // index must lie inside the catalog array or this throws ArrayIndexOutOfBoundsException;
        // SearchResultList passes the catalog number minus one.
        PlanetConfig p = MessierCatalog.catalog[index];

        text.append("ID: " + p.number + " " + p.name + "\n");
        text.append("Type:");
        // type 0 to 7 selects the type text. Any other value leaves "Type:" with nothing
        // after it.
        switch (p.type) {
            case 0:
                text.append("NON");
                break;
            case 1:
                text.append("OCl (open cluster)");
                break;
            case 2:
                text.append("GCl (globular cluster)");
                break;
            case 3:
                text.append("C/N (cluster with nebula)");
                break;
            case 4:
                text.append("PlN (planetary nebula)");
                break;
            case 5:
                text.append("DfN (diffuse nebula)");
                break;
            case 6:
                text.append("Gal (galaxy)");
                break;
            case 7:
                text.append("SNR (supernova remanant)");
                break;
        }
        text.append("\n");
        text.append("Magnitude: " + FixedTrig2.formatPair(p.magnitude, 1) + "\n");
        text.append("Distance: " + p.distance + " ly\n");
        text.append("Size=" + p.size + "(min)\n");

        text.append("================\n");
        text.append("Constellation:" + p.constellation + "\n");
        // The fixed-point value is turned to text and parsed back into a FixedDecimal, the type
        // the formatter is given.
        text.append("RA: " + FixedTrig.formatHoursMinutes(
                new FixedDecimal(FixedTrig2.fixedToString(p.ra))) + "\n");
        text.append("Dec: " + FixedTrig.formatDegreesMinutes(
                new FixedDecimal(FixedTrig2.fixedToString(p.dec))) + "\n");

        // Azimuth and altitude are listed only when x differs from ra and the map is in horizontal
        // mode; when x equals ra the block is skipped in either mode.
        if (p.x != p.ra) {
            StarMapCanvas smc = (StarMapCanvas) StarMapCanvas.getInstance();

            if (smc.horizontalMode == true) {
                text.append("Azimuth: " + FixedTrig.formatDegreesMinutes(
                        new FixedDecimal(FixedTrig2.fixedToString(p.x))) + "\n");

                text.append("Altitude: " + FixedTrig.formatDegreesMinutes(
                        new FixedDecimal(FixedTrig2.fixedToString(p.y))) + "\n");
                if (p.visible)
                    text.append("Visible Now\n");
                else
                    text.append("Not Visible Now\n");
            }
        }

        append(text.toString());

        StarMapCanvas smc = (StarMapCanvas) StarMapCanvas.getInstance();
        if (p.visible == true || smc.horizontalMode == false) {
            //// If the object is visible, i.e. visible flag is true, OR coord. system
            //// is equatorial then offer Goto command.

            // Compute values of variables that will be used by commandAction().
            if (smc.horizontalMode == false) {
                this.gotoX = FixedTrig2.toInteger(p.ra);
                this.gotoY = FixedTrig2.toInteger(p.dec);
            } else {
                this.gotoX = FixedTrig2.toInteger(p.x);
                this.gotoY = FixedTrig2.toInteger(p.y);
            }
            addCommand(new Command("Goto", Command.ITEM, 1));
        }

        addCommand(new Command("Back", Command.BACK, 1));
        setCommandListener(this);
    }

    /**
     * Goto reuses the values fixed at construction, so a form kept after the map mode changes
     * still jumps to the coordinate kind chosen when it was built; Back and any other label go to
     * ScreenManager.handleCommand.
     */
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
