/*
 * Starts the app: the constructor creates the shared ScreenManager, and startApp shows a splash
 * for at least a second, loads resources while reporting progress on it, then opens screen 1.
 */
package com.welritro.stargaze.ui;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class StarGaze extends MIDlet {
	public static final String sAppName = "StarGaze";   // State the application name here.
	public static ScreenManager screenManager = null;

    public StarGaze() {
		screenManager = new ScreenManager(this);
	}

    /**
     * MIDP calls startApp again when resuming from a pause, so this whole load runs again on each
     * resume.
     */
    public void startApp() {
		SplashCanvas splashScreen = new SplashCanvas();
		Display.getDisplay(this).setCurrent(splashScreen);

		try {
			Thread.sleep(1000);// ensures minimum time being displayed for splash
		}
		catch (Exception e)	{}


		splashScreen.setProgress (5, "Loading...");
		screenManager.loadResources(splashScreen);
		splashScreen.setProgress (100, "Loaded");
		screenManager.showScreen(1, null);
	}

	public void pauseApp() {
	}

	public void destroyApp(boolean unconditional) {

	}
}
