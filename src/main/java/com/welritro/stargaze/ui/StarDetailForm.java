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
    private int raIndex;
    private int decIndex;

    private StringBuffer infoText = new StringBuffer("");

    public StarDetailForm(int starIndex)
    {
        super("Star(" + BrightStar.starNames[starIndex] + ")");

        // starNames and stars must be indexed alike, since both are read with starIndex.
        BrightStar bs = ColorTable.stars[starIndex];
        // RA is formatted from bs.ra and Dec from bs.dec.
        infoText.append("RA = "
                + FixedTrig.formatHoursMinutes(new FixedDecimal(FixedTrig2.fixedToString(bs.ra)))
                + "\n");
        infoText.append("Dec = "
                + FixedTrig.formatDegreesMinutes(new FixedDecimal(FixedTrig2.fixedToString(bs.dec)))
                + "\n");
        // Azimuth and altitude are added only when bs.x differs from bs.ra and horizon mode
        // is on.
        if (bs.x != bs.ra)
        {
            if (((StarMapCanvas) StarMapCanvas.getInstance()).horizontalMode)
            {
                infoText.append("Azimuth: "
                        + FixedTrig.formatDegreesMinutes(new FixedDecimal(FixedTrig2
                                .fixedToString(bs.x))) + "\n");
                infoText.append("Altitude: "
                        + FixedTrig.formatDegreesMinutes(new FixedDecimal(FixedTrig2
                                .fixedToString(bs.y))) + "\n");
                if (bs.visible == true)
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
        if (bs.visible || !((StarMapCanvas) StarMapCanvas.getInstance()).horizontalMode)
        {
            // Without horizon mode the Goto target comes from bs.ra and bs.dec. With it, the
            // target comes from bs.x and bs.y.
            if (!((StarMapCanvas) StarMapCanvas.getInstance()).horizontalMode)
            {
                raIndex = FixedTrig2.toInteger(bs.ra);
                decIndex = FixedTrig2.toInteger(bs.dec);
            }
            else
            {
                raIndex = FixedTrig2.toInteger(bs.x);
                decIndex = FixedTrig2.toInteger(bs.y);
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
            ((StarMapCanvas) StarMapCanvas.getInstance()).setView(raIndex, decIndex);
        }
        // Both Back and Goto open the map (screen 13) directly, pushing a new history entry
        // instead of popping one.
        ScreenManager.instance.showScreen(13, null);
    }
}
