package com.welritro.stargaze.ui;

import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import unnamed.StarMapCanvas;

/**
 * Tracks visited screen ids as a stack so that Back-style commands can return to the previous
 * screen.
 */
public final class ScreenManager
{
    public StarGaze midlet = null;

    public static ScreenManager instance = null;

    private Vector screenHistory = new Vector();

    private StarMapCanvas starMap = null;
    private Display display;

    public ScreenManager(StarGaze midlet)
    {
        this.midlet = midlet;
        display = Display.getDisplay(this.midlet);
        // Forms reach the manager through this static field, so it must be constructed before any
        // form command runs.
        instance = this;
    }

    /**
     * Progress runs from 20 to 80. The star map is built and initialised last.
     */
    public final void loadResources(SplashCanvas splash)
    {
        // initialize secondary screens (for later)
        MainMenuCanvas.getInstance();
        splash.setProgress(20, "Loading..");
        SettingsForm.getInstance();
        splash.setProgress(30, "Loading..");
        OtherLocationList.getInstance();
        splash.setProgress(40, "Loading..");
        PreferencesForm.getInstance();
        splash.setProgress(50, "Loading..");

        // create and initialize the star map
        starMap = (StarMapCanvas) StarMapCanvas.getInstance();
        starMap.initialize();
        splash.setProgress(80, "Loading..");
    }

    public final void showScreen(int screenID, Object extraInfo)
    {
        // Every id is pushed, including ids the switch ignores, so the history holds one entry per
        // call.
        screenHistory.addElement(new Integer(screenID));

        switch (screenID)
        {
        // Main Menu screen
            case 1 :
                display.setCurrent(MainMenuCanvas.getInstance());
                break;
            // no screen is shown for these
            case 3 :
                break;
            case 4 :
                break;
            case 5 : // Settings-Location
                display.setCurrent(SettingsForm.getInstance());
                break;
            case 6 : // Other Location List
                display.setCurrent(OtherLocationList.getInstance());
                break;
            case 9 : // Preferences
                display.setCurrent(PreferencesForm.getInstance());
                break;
            case 10 : // Name Search Form
                display.setCurrent(SearchForm.getInstance());
                break;
            case 11 : // Name Search Results (list)
                display.setCurrent(SearchResultList.getInstance());
                break;
            case 13 : // Main Star Map display
                display.setCurrent(StarMapCanvas.getInstance());
                break;
            case 14 : // Object info form supplied by the caller
                // For ids 14, 16, 18 and 20, extraInfo must be a Displayable built by the caller.
                // goBack never reopens these ids because it has no such object.
                display.setCurrent((Displayable) extraInfo);
                break;
            case 16 : // Object info form supplied by the caller
                display.setCurrent((Displayable) extraInfo);
                break;
            case 17 : // Messier Form
                display.setCurrent(MessierForm.getInstance());
                break;
            case 18 : // Object info form supplied by the caller
                display.setCurrent((Displayable) extraInfo);
                break;
            case 19 : // Planetary Info List
                display.setCurrent(PlanetInfoList.getInstance());
                break;
            case 20 : // Object info form supplied by the caller
                display.setCurrent((Displayable) extraInfo);
                break;
            default :
                return;
        }

    }

    public final void handleCommand(String cmdLabel)
    {
        System.out.println("Recieved vExecCmd: " + cmdLabel);

        // Only these four labels navigate back. Any other label is only logged.
        if (cmdLabel.equals("Back") || cmdLabel.equals("Done") || cmdLabel.equals("Save")
                || cmdLabel.equals("Goto"))
        {
            goBack();
        }
    }

    public final void goBack()
    {
        // With fewer than two entries there is no earlier screen, so the main menu (id 1) is
        // shown.
        if (screenHistory.size() < 2)
        {
            showScreen(1, null);
            return;
        }

        screenHistory.removeElementAt(screenHistory.size() - 1); // the last entry is the screen we are leaving

        int lastScreen = ((Integer) screenHistory.lastElement()).intValue();
        // These ids cannot be rebuilt from the id alone, so each is popped in turn until a screen
        // that can be rebuilt remains, or the main menu is reached.
        if (lastScreen == 18 || lastScreen == 20 || lastScreen == 16 || lastScreen == 14
                || lastScreen == 3 || lastScreen == 4)
        {
            // backup once more as we shouldn't go back to this screen
            goBack();
            return;
        }

        // Removed so that the push inside showScreen leaves a single entry for this screen.
        screenHistory.removeElementAt(screenHistory.size() - 1); // showScreen adds it again
        showScreen(lastScreen, null);
    }
}
