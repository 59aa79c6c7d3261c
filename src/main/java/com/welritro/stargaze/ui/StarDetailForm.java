package com.welritro.stargaze.ui;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

import unnamed.BrightStar;
import unnamed.ColorTable;
import unnamed.FixedDecimal;
import unnamed.FixedTrig;
import unnamed.FixedTrig2;
import unnamed.StarMapCanvas;

/**
 * Shows the coordinates of the star at starIndex and can send the map to it.
 */
public final class StarDetailForm extends Form implements CommandListener
{
    private int gotoX;
    private int gotoY;

    private StringBuffer infoText = new StringBuffer("");

    public StarDetailForm(int starIndex)
    {
        super("Star(" + BrightStar.starNames[starIndex] + ")");

        // starNames and stars must be indexed alike, since both are read with starIndex.
        BrightStar star = ColorTable.stars[starIndex];
        // RA is formatted from star.ra and Dec from star.dec.
        infoText.append("RA = "
                + FixedTrig.formatHoursMinutes(new FixedDecimal(FixedTrig2.fixedToString(star.ra)))
                + "\n");
        infoText.append("Dec = "
                + FixedTrig.formatDegreesMinutes(new FixedDecimal(FixedTrig2.fixedToString(star.dec)))
                + "\n");
        // Azimuth and altitude are added only when star.x differs from star.ra and horizon mode
        // is on.
        if (star.x != star.ra)
        {
            if (((StarMapCanvas) StarMapCanvas.getInstance()).horizontalMode)
            {
                infoText.append("Azimuth: "
                        + FixedTrig.formatDegreesMinutes(new FixedDecimal(FixedTrig2
                                .fixedToString(star.x))) + "\n");
                infoText.append("Altitude: "
                        + FixedTrig.formatDegreesMinutes(new FixedDecimal(FixedTrig2
                                .fixedToString(star.y))) + "\n");
                if (star.visible == true)
                {
                    infoText.append("[Visible Now]\n");
                }
                else
                {
                    infoText.append("[Not Visible Now]\n");
                }
            }
        }
        append(infoText.toString());

        // Goto is offered unless the star is not visible in horizon mode
        if (star.visible || !((StarMapCanvas) StarMapCanvas.getInstance()).horizontalMode)
        {
            // Without horizon mode the Goto target comes from star.ra and star.dec. With it, the
            // target comes from star.x and star.y.
            if (!((StarMapCanvas) StarMapCanvas.getInstance()).horizontalMode)
            {
                gotoX = FixedTrig2.toInteger(star.ra);
                gotoY = FixedTrig2.toInteger(star.dec);
            }
            else
            {
                gotoX = FixedTrig2.toInteger(star.x);
                gotoY = FixedTrig2.toInteger(star.y);
            }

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
        }
        // Both Back and Goto open the map (screen 13) directly, pushing a new history entry
        // instead of popping one.
        ScreenManager.instance.showScreen(13, null);
    }
}
