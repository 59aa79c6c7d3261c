/*
 * A single reused form that reads a Messier number and, when it lies in 1 to 110, shows an
 * ObjectInfoForm for that object through ScreenManager as screen 18. On an out-of-range or
 * unparsable entry it stays on this form and turns the hint line into an error message. Commands
 * other than Display go to ScreenManager.handleCommand.
 */
package com.welritro.stargaze.ui;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

public final class MessierForm extends Form implements CommandListener
{

    /**
     * Created on the first getInstance call and then reused, so the last typed number and hint
     * text are kept between visits.
     */
    private static Displayable instance = null;

    private TextField numberField = new TextField("Enter Messier Number:", "1", 3, TextField.NUMERIC);
    private StringItem hintItem = new StringItem("", "Input 1~110");
    
    public static synchronized Displayable getInstance()
    {
        if (instance == null)
        {
            instance = new MessierForm();
        }
        return instance;
    }

    private MessierForm()
    {
        super("Messier Objects");
        append(numberField);
        append(hintItem);
        addCommand(new Command("Back", Command.BACK, 1));
        addCommand(new Command("Display", Command.SCREEN, 1));
        setCommandListener(this);
    }

    public final void commandAction(Command command, Displayable displayable)
    {
        if (command.getLabel().equals("Display"))
        {
            int maxNumber = 110; // max
            int minNumber = 1; // min
            int number;
            try
            {
                // The NUMERIC field holds at most 3 characters; an empty field makes parseInt
                // throw.
                number = Integer.parseInt(numberField.getString());
            }
            catch (NumberFormatException e)
            {
                // empty or unparsable input is reported as out of range
                number = 0;
            }
            // For example, "0" and "111" fail this test, as does an empty field, which became 0
            // above.
            if (number >= minNumber && number <= maxNumber)
            {
                // Puts the hint back to its normal text after an earlier error.
                hintItem.setText("Input " + minNumber + "~" + maxNumber);

                String title = "M " + number;
                // The object index is zero-based, so an entry of 31 is titled "M 31" and uses
                // index 30.
                ScreenManager.instance.showScreen(18,
                        new ObjectInfoForm(title, number - 1));
            }
            else // Error!
            {
                hintItem.setText("Error! Must be " + minNumber + "~" + maxNumber);
            }
            return;
        }
        // "Back" here reaches ScreenManager.goBack.
        ScreenManager.instance.handleCommand(command.getLabel());
    }
}
