/*
 * Lists the saved location names from SettingsForm.settingsStore and copies a chosen one into
 * SettingsForm's input fields. Select looks the name up, writes longitude and latitude without
 * their minus signs, sets the east/west and north/south choices from those signs, and fills name
 * and time zone; Clear Custom Locations resets the store and rebuilds the list in place. Every
 * other path ends in ScreenManager.handleCommand.
 */
package com.welritro.stargaze.ui;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/**
 * Choice list form.
 *
 */
public final class OtherLocationList extends List implements CommandListener {

    /**
     * Built when the class loads, and the constructor calls reload, so SettingsForm.settingsStore
     * must already exist by then.
     */
    private static Displayable instance = new OtherLocationList();
    /**
     * Row i of the list shows locationNames[i]; reload refills both together so Select's index
     * lookup stays aligned.
     */
    private static String[] locationNames = null;

    public static synchronized Displayable getInstance() {
        if (instance == null) {
            instance = new OtherLocationList();
        }
        return instance;
    }

    private OtherLocationList() {
        super("Other Location", List.EXCLUSIVE);

        reload();

        addCommand(new Command("Select", Command.ITEM, 1));
        addCommand(new Command("Back", Command.BACK, 1));
        addCommand(new Command("Clear Custom Locations", Command.ITEM, 1));
        setCommandListener(this);
    }

    public void commandAction(Command c, Displayable d) {
        final String label = c.getLabel();

        if (label.equals("Select")) {
            int locationIndex = getSelectedIndex();
            String locationName = locationNames[locationIndex];
            LocationEntry entry = SettingsForm.settingsStore.getLocation(locationName);

            SettingsForm.locationField.setString(entry.name);

            String longitude = entry.longitude.toString();

            // For example a stored longitude of -3.5 writes 3.5 into the field and selects the
            // second choice, west.
            if (longitude.charAt(0) == '-') {
                //a negative longitude is a "W" choice
                longitude = longitude.substring(1);
                SettingsForm.hemisphereEWChoice.setSelectedIndex(0, false);
                SettingsForm.hemisphereEWChoice.setSelectedIndex(1, true);
            } //end if
            else {
                SettingsForm.hemisphereEWChoice.setSelectedIndex(0, true);
                SettingsForm.hemisphereEWChoice.setSelectedIndex(1, false);
            } //end else
            SettingsForm.longitudeField.setString(longitude);

            String latitude = entry.latitude.toString();
            if (latitude.charAt(0) == '-') {
                //a negative latitude is a "S" choice
                latitude = latitude.substring(1);
                SettingsForm.hemisphereNSChoice.setSelectedIndex(0, false);
                SettingsForm.hemisphereNSChoice.setSelectedIndex(1, true);
            } //end if
            else {
                SettingsForm.hemisphereNSChoice.setSelectedIndex(0, true);
                SettingsForm.hemisphereNSChoice.setSelectedIndex(1, false);
            } //end else

            SettingsForm.latitudeField.setString(latitude);

            // The time zone keeps its sign in the text, unlike longitude and latitude.
            SettingsForm.timeZoneField.setString(entry.timezone.toString());
        } else if (label.equals("Clear Custom Locations")) {
            SettingsForm.settingsStore.resetDefaults();
            reload();
            // Returns early, so the list stays on screen with the refreshed names instead of
            // passing the label on.
            return;
        }

        ScreenManager.instance.handleCommand(label);
    }  

    public void reload() {
        // Deleting from the last row down removes every row without shifting the indexes still to
        // be deleted.
        for (int i = size() - 1; i >= 0; i--) {
            delete(i);
        }
        locationNames = SettingsForm.settingsStore.listLocationNames();
        for (int i = 0; i < locationNames.length; i++) {
            append(locationNames[i], null);
        }
    }
}
