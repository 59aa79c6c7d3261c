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

        // starNames and palette must be indexed alike, since both are read with starIndex.
        BrightStar bs = ColorTable.palette[starIndex];
        // RA is formatted from bs.index and Dec from bs.ra.
        infoText.append("RA = "
                + FixedTrig.formatHoursMinutes(new FixedDecimal(FixedTrig2.fixedToString(bs.index)))
                + "\n");
        infoText.append("Dec = "
                + FixedTrig.formatDegreesMinutes(new FixedDecimal(FixedTrig2.fixedToString(bs.ra)))
                + "\n");
        // Azimuth and altitude are added only when bs.dec differs from bs.index and horizon mode
        // is on.
        if (bs.dec != bs.index)
        {
            if (((StarMapCanvas) StarMapCanvas.getInstance()).horizonMode)
            {
                infoText.append("Azimuth: "
                        + FixedTrig.formatDegreesMinutes(new FixedDecimal(FixedTrig2
                                .fixedToString(bs.dec))) + "\n");
                infoText.append("Altitude: "
                        + FixedTrig.formatDegreesMinutes(new FixedDecimal(FixedTrig2
                                .fixedToString(bs.raCopy))) + "\n");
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
        if (bs.visible || !((StarMapCanvas) StarMapCanvas.getInstance()).horizonMode)
        {
            // Without horizon mode the Goto target comes from bs.index and bs.ra. With it, the
            // target comes from bs.dec and bs.raCopy.
            if (!((StarMapCanvas) StarMapCanvas.getInstance()).horizonMode)
            {
                raIndex = FixedTrig2.toInteger(bs.index);
                decIndex = FixedTrig2.toInteger(bs.ra);
            }
            else
            {
                raIndex = FixedTrig2.toInteger(bs.dec);
                decIndex = FixedTrig2.toInteger(bs.raCopy);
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
            ((StarMapCanvas) StarMapCanvas.getInstance()).gotoPosition(raIndex, decIndex);
        }
        // Both Back and Goto open the map (screen 13) directly, pushing a new history entry
        // instead of popping one.
        ScreenManager.instance.showScreen(13, null);
    }
}
