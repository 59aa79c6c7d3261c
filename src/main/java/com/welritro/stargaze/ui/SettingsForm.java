/*
 * A single reused form for editing the observing location, its time zone and the date and time.
 * getInstance creates the shared LocationStore before the form, because the constructor fills the
 * fields from its last saved location. Signed longitude and latitude are split into an unsigned
 * number plus an East/West or North/South choice, and Save or Done joins them back into signed
 * strings for LocationStore.addLocation. Every command except "Set Date/Time to NOW" then
 * reinitializes the star map and passes its label to ScreenManager.handleCommand.
 */
package com.welritro.stargaze.ui;

import java.util.Date;
import java.util.TimeZone;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import unnamed.StarMapCanvas;

public final class SettingsForm extends Form implements CommandListener
{

    /**
     * Shared store for saved locations, created once in getInstance.
     */
    public static LocationStore settingsStore = null;
    private static Displayable instance = null;

    /**
     * Static, so these fields are set by the constructor, which getInstance runs only once.
     */
    public static TextField locationField;
    public static TextField longitudeField;
    public static TextField latitudeField;
    public static ChoiceGroup hemisphereEWChoice;
    public static ChoiceGroup hemisphereNSChoice;
    public static DateField dateField;
    public static TextField timeZoneField;

    public static synchronized Displayable getInstance()
    {
        // This must come before the form is built, since the constructor reads settingsStore.
        if (settingsStore == null)
        {
            settingsStore = new LocationStore();
        }
        if (instance == null)
        {
            instance = new SettingsForm();
        }
        return instance;
    }

    private SettingsForm()
    {
        super("StarGaze" + ":Settings:Location");
        LocationEntry lastLocation = settingsStore.loadLastLocation();

        locationField = new TextField("Location", lastLocation.name, 30, TextField.ANY);

        // The fields use TextField.ANY, so a sign or decimal point can be typed.
        longitudeField = new TextField("Longitude", lastLocation.longitude.toString(), 10,
                TextField.ANY);

        latitudeField = new TextField("Latitude", lastLocation.latitude.toString(), 10, TextField.ANY);

        timeZoneField = new TextField("Time Zone", lastLocation.timezone.toString(), 5, TextField.ANY);
        String longitudeStr = lastLocation.longitude.toString();
        hemisphereEWChoice = new ChoiceGroup("Hemisphere(E/W):", Choice.EXCLUSIVE);
        hemisphereEWChoice.append("East", null);
        hemisphereEWChoice.append("West", null);
        // A leading minus means West: "-122.4" shows "122.4" with West selected, while "35.6"
        // stays as is with East selected.
        if (longitudeStr.charAt(0) == '-')
        {
            longitudeField.setString(longitudeStr.substring(1));
            hemisphereEWChoice.setSelectedIndex(0, false);
            hemisphereEWChoice.setSelectedIndex(1, true);
        }
        else
        {
            hemisphereEWChoice.setSelectedIndex(0, true);
            hemisphereEWChoice.setSelectedIndex(1, false);
        }

        String latitudeStr = lastLocation.latitude.toString();
        hemisphereNSChoice = new ChoiceGroup("Hemisphere(N/S):", Choice.EXCLUSIVE);
        hemisphereNSChoice.append("North", null);
        hemisphereNSChoice.append("South", null);
        // Latitude follows the same rule, with a leading minus meaning South.
        if (latitudeStr.charAt(0) == '-')
        {
            latitudeField.setString(latitudeStr.substring(1));
            hemisphereNSChoice.setSelectedIndex(0, false);
            hemisphereNSChoice.setSelectedIndex(1, true);
        }
        else
        {
            hemisphereNSChoice.setSelectedIndex(0, true);
            hemisphereNSChoice.setSelectedIndex(1, false);
        }

        append(locationField);
        append(longitudeField);
        append(hemisphereEWChoice);

        append(latitudeField);
        append(hemisphereNSChoice);

        append(timeZoneField);

        // The date field uses the device's default time zone and starts at the current time rather
        // than at any saved value.
        dateField = new DateField("Date and Time", DateField.DATE_TIME, TimeZone.getDefault());

        dateField.setDate(new Date());

        append(dateField);

        // "Help" has no branch of its own: it falls through to the star map refresh, and
        // handleCommand does nothing more for it.
        addCommand(new Command("Help", Command.ITEM, 1));
        addCommand(new Command("Location List", Command.ITEM, 1));
        addCommand(new Command("Set Date/Time to NOW", Command.ITEM, 1));
        addCommand(new Command("Save", Command.ITEM, 1));
        addCommand(new Command("Done", Command.BACK, 1));
        setCommandListener(this);
    }

    public final void commandAction(Command command, Displayable displayable)
    {
        if (command.getLabel().equals("Save") || command.getLabel().equals("Done"))
        {
            String longitude = longitudeField.getString();
            // Index 1 is West, so "122.4" with West selected is saved as "-122.4".
            if (hemisphereEWChoice.getSelectedIndex() == 1)
            {
                longitude = "-" + longitude;
            }
            String latitude = latitudeField.getString();
            // Index 1 is South, which adds the minus the same way.
            if (hemisphereNSChoice.getSelectedIndex() == 1)
            {
                latitude = "-" + latitude;
            }
            String timezone = timeZoneField.getString();
            System.out.println("Save Timezone = " + timezone);
            // Saves the location name, the signed coordinates and the time zone string as typed.
            settingsStore.addLocation(locationField.getString(), longitude, latitude, timezone);
        }
        else if (command.getLabel().equals("Location List"))
        {
            ((OtherLocationList) OtherLocationList.getInstance()).reload();
            // reload is called first so the list is current when shown; the code then falls
            // through to the star map refresh and handleCommand, which takes no further action for
            // "Location List".
            ScreenManager.instance.showScreen(6, null);
        }
        else if (command.getLabel().equals("Set Date/Time to NOW"))
        {
            dateField.setDate(new Date());
            // Returning here skips the star map refresh and handleCommand, so the form stays on
            // screen.
            return;
        }
        // refresh the star map and let the screen manager handle the command
        ((StarMapCanvas) StarMapCanvas.getInstance()).initialize();
        // Only "Save" and "Done" lead handleCommand to goBack, and they do so after the star map
        // has been reinitialized with the new settings.
        ScreenManager.instance.handleCommand(command.getLabel());

    }
}
