package com.welritro.stargaze.ui;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;

import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.impl.DeviceImpl;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

/**
 * Starts StarGaze once per JVM in headless MicroEmulator (record store in memory), as
 * org.microemu.app.Headless does, and drives the screens the program itself shows.
 */
public final class Phone {
    private static Display display;

    private Phone() {
    }

    /** Starts the MIDlet (startApp runs on this thread) and waits for the main menu. */
    public static synchronized Display start() throws Exception {
        if (display == null) {
            EmulatorContext context = new EmulatorContext() {
                private DisplayComponent displayComponent = new NoUiDisplayComponent();
                private InputMethod inputMethod = new J2SEInputMethod();
                private DeviceDisplay deviceDisplay = new J2SEDeviceDisplay(this);
                private FontManager fontManager = new J2SEFontManager();

                public DisplayComponent getDisplayComponent() {
                    return displayComponent;
                }

                public InputMethod getDeviceInputMethod() {
                    return inputMethod;
                }

                public DeviceDisplay getDeviceDisplay() {
                    return deviceDisplay;
                }

                public FontManager getDeviceFontManager() {
                    return fontManager;
                }

                public InputStream getResourceAsStream(String name) {
                    return MIDletBridge.getCurrentMIDlet().getClass().getResourceAsStream(name);
                }

                public boolean platformRequest(String url) {
                    return false;
                }
            };
            Common common = new Common(context);
            common.initParams(new ArrayList(Arrays.asList(new String[] {"--rms", "memory", "--appclassloader", "system",
                    StarGaze.class.getName()})), new DeviceEntry("Default device", null, DeviceImpl.DEFAULT_LOCATION,
                    true, false), J2SEDevice.class);
            common.initMIDlet(true);
            display = Display.getDisplay(MIDletBridge.getCurrentMIDlet());
            waitForScreen(MainMenuCanvas.getInstance());
        }
        return display;
    }

    /**
     * Starts the program again on the same record store: the screens are dropped and startApp
     * builds them anew.
     */
    public static void restart() throws Exception {
        String[] singletons = {"MainMenuCanvas", "SettingsForm", "OtherLocationList", "PreferencesForm", "SearchForm",
                "SearchResultList", "MessierForm", "PlanetInfoList"};
        for (int i = 0; i < singletons.length; i++) {
            setStatic(Class.forName("com.welritro.stargaze.ui." + singletons[i]), "instance", null);
        }
        SettingsForm.settingsStore = null;
        setStatic(unnamed.StarMapCanvas.class, "instance", null);
        ((StarGaze) MIDletBridge.getCurrentMIDlet()).startApp();
        waitForScreen(MainMenuCanvas.getInstance());
    }

    public static Displayable current() {
        return display.getCurrent();
    }

    /** Waits until the display shows the given screen (setCurrent is queued on the event thread). */
    public static Displayable waitForScreen(Displayable screen) throws InterruptedException {
        for (int i = 0; i < 200 && display.getCurrent() != screen; i++) {
            Thread.sleep(25);
        }
        if (display.getCurrent() != screen) {
            throw new AssertionError("screen not shown: " + screen + ", showing " + display.getCurrent());
        }
        return screen;
    }

    /** Waits until the display shows a screen of the given class, and returns it. */
    public static Displayable waitForScreen(Class type) throws InterruptedException {
        for (int i = 0; i < 200 && !type.isInstance(display.getCurrent()); i++) {
            Thread.sleep(25);
        }
        if (!type.isInstance(display.getCurrent())) {
            throw new AssertionError("no " + type.getName() + " shown, showing " + display.getCurrent());
        }
        return display.getCurrent();
    }

    /** Fires the command with this label on the screen, as its soft key would. */
    public static void command(Displayable screen, String label) {
        ((CommandListener) screen).commandAction(new Command(label, Command.SCREEN, 1), screen);
    }

    /** Presses a game-action key (Canvas.UP, FIRE...) on a canvas. */
    public static void gameKey(Canvas canvas, int action) throws Exception {
        key(canvas, canvas.getKeyCode(action));
    }

    /** Presses a key by its code: digits, '*' and '#' are their character codes. */
    public static void key(Canvas canvas, int keyCode) throws Exception {
        Method keyPressed = Canvas.class.getDeclaredMethod("keyPressed", new Class[] {int.class});
        keyPressed.setAccessible(true);
        keyPressed.invoke(canvas, new Object[] {new Integer(keyCode)});
    }

    /** Paints the canvas into an off-screen image, since nothing paints headless. */
    public static Image paint(Canvas canvas) throws Exception {
        Image image = Image.createImage(canvas.getWidth(), canvas.getHeight());
        Method paint = Canvas.class.getDeclaredMethod("paint", new Class[] {javax.microedition.lcdui.Graphics.class});
        paint.setAccessible(true);
        paint.invoke(canvas, new Object[] {image.getGraphics()});
        return image;
    }

    /** The text of a form's string items, one after another. */
    public static String text(Form form) {
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < form.size(); i++) {
            if (form.get(i) instanceof StringItem) {
                text.append(((StringItem) form.get(i)).getText());
            }
        }
        return text.toString();
    }

    public static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    public static Object staticField(Class owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    private static void setStatic(Class owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Waits until the map's loader, updater and reset threads have all ended. */
    public static void settle() throws InterruptedException {
        for (int i = 0, idle = 0; i < 1200; i++) {
            boolean busy = false;
            for (Iterator threads = Thread.getAllStackTraces().keySet().iterator(); threads.hasNext();) {
                String name = threads.next().getClass().getName(); 
                busy |= name.equals("unnamed.LoaderThread") || name.equals("unnamed.ScreenUpdater")
                        || name.equals("unnamed.ResetThread");
            }
            idle = busy ? 0 : idle + 1;
            if (idle == 4) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("the map's threads did not end");
    }

    /**
     * Main menu > View Sky: waits for the loaders, paints once (the first paint starts the planet
     * computation) and waits for it.
     */
    public static unnamed.StarMapCanvas viewSky() throws Exception {
        Displayable menu = waitForScreen(MainMenuCanvas.getInstance());
        List items = (List) field(menu, "list");
        items.setSelectedIndex(0, true);
        gameKey((Canvas) menu, Canvas.FIRE);
        unnamed.StarMapCanvas map = (unnamed.StarMapCanvas) waitForScreen(unnamed.StarMapCanvas.getInstance());
        settle();
        waitForFlag(map, "loaded", 30);
        paint(map);
        waitForFlag(map, "planetsReady", 30);
        settle();
        return map;
    }

    /**
     * Settings > Location/Time: enters a place and a UT date and time (the JVM runs in UTC), and
     * saves it, which re-initialises the map.
     */
    public static void setPlace(String name, String longitude, boolean west, String latitude, boolean south,
            String timeZone, int year, int month, int day, int hour, int minute) throws Exception {
        SettingsForm form = (SettingsForm) SettingsForm.getInstance();
        ScreenManager.instance.showScreen(5, null);
        waitForScreen(form);
        SettingsForm.locationField.setString(name);
        SettingsForm.longitudeField.setString(longitude);
        SettingsForm.hemisphereEWChoice.setSelectedIndex(west ? 1 : 0, true);
        SettingsForm.latitudeField.setString(latitude);
        SettingsForm.hemisphereNSChoice.setSelectedIndex(south ? 1 : 0, true);
        SettingsForm.timeZoneField.setString(timeZone);
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, hour, minute);
        SettingsForm.dateField.setDate(calendar.getTime());
        command(form, "Save");
        settle();
    }

    /** Waits up to the given seconds for a private boolean field of the object to become true. */
    public static void waitForFlag(Object owner, String name, int seconds) throws Exception {
        for (int i = 0; i < seconds * 20 && !((Boolean) field(owner, name)).booleanValue(); i++) {
            Thread.sleep(50);
        }
        if (!((Boolean) field(owner, name)).booleanValue()) {
            throw new AssertionError(name + " not set within " + seconds + " s");
        }
    }
}
