/*
 * Draws a full-screen star map on a MIDP Canvas and handles its keypad input; the single instance
 * comes from getInstance. initialize reads the preference and settings forms, passes location and
 * date to Astronomy, picks a colour theme, schedules a repeating UpdateTask and starts a
 * LoaderThread. The load methods convert catalog positions to azimuth/altitude and store them in
 * the shared catalog arrays, but only in horizontal mode; equatorial mode projects the raw
 * coordinates at draw time. paint shows a loading screen until markLoaded sets loaded, then draws
 * the layers through toScreen, a stereographic projection centred on viewAzimuth/viewAltitude.
 * Package-level static accessors let helper threads read and set private state, such as starData,
 * the label painter and the load flags.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.List;

import com.welritro.stargaze.ui.DrawHelper;
import com.welritro.stargaze.ui.Options;
import com.welritro.stargaze.ui.PreferencesForm;
import com.welritro.stargaze.ui.ScreenManager;
import com.welritro.stargaze.ui.SettingsForm;

/**
 * Singleton canvas: the constructor is private and getInstance creates the one instance on first
 * use; most display settings are static, so a later initialize call overwrites them for the whole
 * program.
 */
public final class StarMapCanvas extends Canvas {
    /**
     * Overlay flags: while showingMenu or showingHelp is set, keys that are not number keys drive
     * the overlay instead of panning the view.
     */
    private boolean showingMenu = false;
    private boolean showingHelp = false;
    private String helpText = "";
    /**
     * Used here only as a model: paint draws it with DrawHelper.drawListMenu, and keyPressed moves
     * its selection and reads the selected label.
     */
    private List menuList = null;

    /**
     * Holds the lazily created singleton; getInstance is synchronized so two threads cannot both
     * create one.
     */
    private static Displayable instance = null;

    /**
     * Shared calendar reused by every updateTime call; it uses the device's default time zone, not
     * the time-zone field.
     */
    private static Calendar calendar = Calendar.getInstance();

    /**
     * Fallback location strings; initialize replaces all three with the SettingsForm fields before
     * they are parsed.
     */
    private static String longitudeText = "120.22";
    private static String latitudeText = "22.99";
    private static String timeZoneText = "8";
    /**
     * Formatted by updateTime and drawn in the top-right corner of the info overlay.
     */
    private static String dateText, timeText;

    boolean planetsShown = false;
    private boolean needsRecenter = false;

    private String[] unitNames = {"minutes", "hours", "days", "months", "years"};
    private int unitIndex = 0;
    private int timeStep = 5;
    /**
     * View centre in whole degrees. Panning keeps viewAzimuth in (-180, 180] and viewAltitude in
     * [-90, 90], and both stay multiples of gridStep after each key step.
     */
    private int viewAltitude;
    private int viewAzimuth;
    /**
     * Pixel scale of the projection; always one of zoomLevels, and updateZoom derives fovDegrees
     * and gridStep from it.
     */
    private int fovScale;

    // 5deg, 10deg, 15deg, 30deg
    private int gridStep = 15;

    /**
     * Zoom scales in ascending order. zoomIndex points into this array, and keys 1 and 3 move it
     * one step at a time between the two ends.
     */
    private int[] zoomLevels = {100, 150, 200, 250, 300, 400, 500, 650, 800, 1000, 1250, 1500, 2000};
    /**
     * Field of view in degrees, set by updateZoom; it bounds the altitude circles drawn by the
     * grid and appears as "FOV:" in the info overlay.
     */
    private int fovDegrees = 90;
    private int zoomIndex = 2;
    /**
     * True only after a left/right pan. Panning leaves viewAltitude, fovDegrees and gridStep
     * unchanged, so the projection factors cached in horizonPoints still match; any zoom or
     * altitude change clears it.
     */
    private boolean reuseCache = false;

    /**
     * Screen size cached once after full-screen mode is set; paint moves the origin to (halfWidth,
     * halfHeight), so drawing coordinates are relative to the view centre with y growing downward.
     */
    private int width, height, halfWidth, halfHeight;
    /**
     * MIDP font constants 0, 0 and 8 select the system face, plain style and small size.
     */
    private Font smallFont = Font.getFont(0, 0, 8);
    /**
     * Stays null until setLabelPainter assigns it; paint uses it only after loaded is set, so it
     * must be assigned before markLoaded is called.
     */
    private MonoTextRenderer labelPainter = null;

    /**
     * Shown centred on the loading screen and in the bottom status strip when statusVisible is
     * set.
     */
    private String statusText = "Loading...";

    /**
     * Star count for each half-magnitude step, indexed by magIndex: magnitude is magIndex / 2 plus
     * ".5" when magIndex is odd. For example, magIndex 8 shows "Mag:4(518)" and drawStars draws
     * the first 518 bright-star entries.
     */
    private static int[] starCounts = {4, 10, 15, 23, 50, 93, 174, 287,
            518, 904, 1630, 2887, 5080
    };

    /**
     * Load flags: loaded switches paint from the loading screen to the map. The other three flags
     * let an async load skip work that was already done; initialize clears all four.
     */
    private boolean loaded = false;
    private boolean starsLoaded = false;
    private boolean constelLinesLoaded = false;
    private boolean messierLoaded = false;

    /**
     * Shared Sun/Moon/planet data set through setStarData; once loaded is set, paint reads
     * starData.sun, so it must be non-null by then.
     */
    private static SolarSystem starData;

    /**
     * Layer switches copied from the preferences in initialize and then toggled by number keys;
     * they are static, so they survive re-initialization only until the next initialize copies the
     * preferences again.
     */
    private static boolean showConstelLines = true;
    private static boolean showPlanetLabels = true;

    private static boolean showMessier = true;
    private static boolean showMessierNames = false;
    private static boolean showStarNames = false;
    private static boolean showConstelNames = true;
    /**
     * Chooses full constellation names or abbreviations; only key 2 changes it, as part of its
     * three-state cycle.
     */
    private static boolean fullConstelNames = true;
    private static boolean extraStars = false;
    /**
     * Index into starCounts. Valid values run from 0 to 10, or to 12 when extraStars is set;
     * magIndex 11 and 12 also draw the extra star tables.
     */
    private static int magIndex = 8;
    private static boolean showInfo = true;
    private static boolean showCoordinateGrid = false;

    private static boolean redTheme = false;
    private static boolean autoTimeSync = true;
    /**
     * Timer period in minutes; initialize multiplies it by 60000 to get milliseconds.
     */
    private static int updateMinutes = 5;
    /**
     * Static, so each initialize cancels the previous timer and creates a new one.
     */
    private static Timer updateTimer = null;

    /**
     * Master switches for constellation lines, planets and Messier objects; paint ANDs them with
     * the matching show flags, and the static getters below expose them to other classes.
     */
    private static boolean constelLinesEnabled = true;
    private static boolean planetsVisible = false;
    private static boolean messierEnabled = true;

    /**
     * False until the planet data has been refreshed; while it is false, paint starts a
     * ScreenUpdater and skips drawing planets.
     */
    public boolean planetsReady = false;
    /**
     * Guards against starting a second ScreenUpdater; only paint sets it and only initialize
     * clears it, because the field is private.
     */
    private boolean screenUpdating = false;

    /**
     * Chooses between horizontal (azimuth/altitude) and equatorial rendering; read by toScreen,
     * every draw method and every load method.
     */
    public static boolean horizontalMode = true;
    /**
     * Bottom-right label in equatorial mode, where the location name is not shown.
     */
    private static String modeLabel = "[Horizontal]";
    /**
     * Set when showStatusMessage receives a non-empty message; paint then overdraws a 15-pixel
     * strip at the bottom of the screen with statusText.
     */
    private boolean statusVisible = false;
    /**
     * Theme colours; initialize assigns every one of them in both the red branch and the normal
     * branch.
     */
    private static int bgColor, titleColor, textColor, lineColor, compassColor;
    private static int horizonColor, zenithColor, constelLineColor, constelNameColor;
    private static int markerColor, planetLabelColor;
    private static int starColor0, starColor1, starColor2, starColor3,
            starColor4, starColor5, starColor6;
    private static int sunColor, moonColor, mercuryColor, venusColor,
            marsColor, jupiterColor, saturnColor, uranusColor,
            neptuneColor, plutoColor;

    /**
     * Cache of FixedDecimal projection factors, one per drawn altitude circle in loop order; the
     * circle drawn as a straight horizon at altitude 0 adds no entry.
     */
    private Vector horizonPoints = new Vector();

    /**
     * Altitude bounds of the grid circles, recomputed on every grid paint from viewAltitude,
     * fovDegrees and gridStep.
     */
    private int rangeStart;
    private int rangeEnd;

    /**
     * Indexed in step with the draw calls in paint: 0 is the Sun, 1 the Moon, then the planets
     * outward.
     */
    private static String[] planetNames = {"Sun", "Moon", "Mercury", "Venus", "Mars", "Jupiter",
            "Saturn", "Uranus", "Neptune", "Pluto"
    };

    public static SolarSystem getStarData() {
        return starData;
    }

    /**
     * Builds the menu as a List of type 3 (IMPLICIT). Full-screen mode is set before reading
     * getWidth/getHeight, because the usable canvas size changes with it; initialize runs last,
     * once the size fields exist.
     */
    private StarMapCanvas() {
        this.menuList = new List("Options", 3);
        this.menuList.append("Search", null);
        this.menuList.append("Planet Information", null);
        this.menuList.append("Messier Objects", null);
        this.menuList.append("Update Screen", null);
        this.menuList.append("Back", null);
        this.menuList.append("Help", null);
        this.menuList.append("Cancel", null);
        this.setFullScreenMode(true);
        this.width = this.getWidth();
        this.height = this.getHeight();
        this.halfWidth = this.width / 2;
        this.halfHeight = this.height / 2;
        this.initialize();
    }

    /**
     * Lazy singleton accessor; the returned Displayable is this canvas.
     */
    public static synchronized Displayable getInstance() {
        if (instance == null) {
            instance = new StarMapCanvas();
        }
        return instance;
    }

    /**
     * Resets the view, reloads all settings, recomputes colours and time, clears the load flags
     * and starts a LoaderThread. It can be called again later to apply changed settings: paint
     * then shows the loading screen until the new load marks the canvas loaded.
     */
    public final void initialize() {
        System.out.println("Initializing System...");
        // Horizontal mode starts halfway up the sky; equatorial mode starts on the celestial
        // equator. An azimuth of 0 is labelled "N" by the compass code in paint.
        if (horizontalMode) {
            viewAltitude = 45;
        } else {
            viewAltitude = 0;
        }
        viewAzimuth = 0;

        // zoomIndex 3 selects fovScale 250, which updateZoom maps to 90 degrees with a 15-degree
        // grid.
        zoomIndex = 3;
        fovScale = zoomLevels[zoomIndex];
        updateZoom();
        reuseCache = false;

        // Flag arrays are read by position: display flags 0 to 7 map to constellation lines,
        // constellation names, Messier objects, Messier names, planets, star names, grid and info;
        // object flag 0 is planet visibility.
        Options options =
                ((PreferencesForm) PreferencesForm.getInstance()).collectPreferences();

        boolean[] flags = options.getDisplayFlags();
        showConstelLines = flags[0];
        showConstelNames = flags[1];
        showMessier = flags[2];
        showMessierNames = flags[3];
        showPlanetLabels = flags[4];
        showStarNames = flags[5];
        showCoordinateGrid = flags[6];
        showInfo = flags[7];

        flags = options.getObjectFlags();
        planetsVisible = flags[0];

        extraStars = options.isExtraStars();
        horizontalMode = options.isHorizontal();
        redTheme = options.isRedTheme();
        autoTimeSync = options.isAutoTimeSync();
        updateMinutes = options.getTimeSyncInterval();

        // Equatorial mode sets needsRecenter.
        if (!horizontalMode) {
            needsRecenter = true;
        }

        // A cancelled java.util.Timer cannot take new tasks, so the old timer is cancelled and
        // replaced. The first run and every later run come after updateMinutes minutes; for
        // example, 5 gives 300000 ms. A zero interval makes schedule throw
        // IllegalArgumentException, because Timer needs a positive period.
        if (updateTimer == null) {
            updateTimer = new Timer();
        } else {
            updateTimer.cancel();

            updateTimer = new Timer();
        }

        updateTimer.schedule(new UpdateTask(this, autoTimeSync),
                60000 * updateMinutes, 60000 * updateMinutes);

        // Equatorial mode sets the bottom-right label.
        if (!horizontalMode) {
            modeLabel = "[Equatorial]";
        }

        // The E/W and N/S choices add the sign: index 1 prefixes "-" to the typed number.
        longitudeText = SettingsForm.longitudeField.getString();
        if (SettingsForm.hemisphereEWChoice.getSelectedIndex() == 1) {
            longitudeText = "-" + longitudeText;
        }

        latitudeText = SettingsForm.latitudeField.getString();
        if (SettingsForm.hemisphereNSChoice.getSelectedIndex() == 1) {
            latitudeText = "-" + latitudeText;
        }

        timeZoneText = SettingsForm.timeZoneField.getString();
        // A leading '+' is dropped before parsing. An empty field parses as zero.
        if (timeZoneText.startsWith("+")) {
            timeZoneText = timeZoneText.substring(1);
        }

        // Debug trace of the final strings before they are parsed.
        System.out.println("Lon=" + longitudeText + " Lat=" + latitudeText + " TZ=" + timeZoneText);

        // If the typed longitude already starts with "-" and index 1 adds another, the "--" is
        // reduced to a single "-". For example, "-120.22" with index 1 becomes "--120.22" and then
        // "-120.22".
        if (longitudeText.startsWith("--")) {
            longitudeText = longitudeText.substring(1);
        }

        // Parses the strings into fixed-point decimals and hands them to Astronomy, which the load
        // methods use through equatorialToHorizontal.
        FixedDecimal lon = new FixedDecimal(longitudeText);
        FixedDecimal lat = new FixedDecimal(latitudeText);
        FixedDecimal tz = new FixedDecimal(timeZoneText);

        Astronomy.setLocation(lon, lat, tz);

        // Uses the date from the settings form rather than the device clock, so a chosen date is
        // honoured at start-up.
        updateTime(false);

        // Clears every load flag so the async loaders recompute positions for the new location and
        // time. Clearing planetsReady and screenUpdating makes the next loaded paint start a fresh
        // ScreenUpdater.
        messierLoaded = false;
        constelLinesLoaded = false;
        starsLoaded = false;
        loaded = false;
        planetsReady = false;
        screenUpdating = false;

        // With redTheme set, every colour comes from reds, maroons and dark greys.
        if (redTheme) {
            bgColor = 0;
            titleColor = Colors.RED;
            textColor = Colors.DARK_RED;
            lineColor = Colors.DARK_GRAY;
            compassColor = Colors.MAROON;
            horizonColor = Colors.DARK_TEAL;
            zenithColor = Colors.OLIVE_DRAB;
            constelLineColor = Colors.DIM_GRAY;
            constelNameColor = Colors.DARK_RED;
            markerColor = Colors.DARK_RED;
            planetLabelColor = Colors.DARK_RED;
            starColor0 = Colors.RED;
            starColor1 = Colors.RED;
            starColor2 = Colors.DARK_RED;
            starColor3 = Colors.DARK_RED;
            starColor4 = Colors.MAROON;
            starColor5 = Colors.MAROON;
            starColor6 = Colors.MAROON;

            sunColor = Colors.RED;
            moonColor = Colors.RED;
            mercuryColor = Colors.RED;
            venusColor = Colors.RED;
            marsColor = Colors.RED;
            jupiterColor = Colors.RED;
            saturnColor = Colors.RED;
            uranusColor = Colors.RED;
            neptuneColor = Colors.RED;
            plutoColor = Colors.RED;
        } else {
            bgColor = 0;
            titleColor = Colors.SILVER;
            textColor = Colors.GRAY;
            lineColor = Colors.DARK_GRAY;

            compassColor = Colors.SLATE;

            horizonColor = Colors.DARK_TEAL;

            zenithColor = Colors.OLIVE_DRAB;
            constelLineColor = Colors.DIM_GRAY;

            constelNameColor = Colors.DARK_SLATE;

            markerColor = Colors.MAGENTA;
            planetLabelColor = Colors.GRAY_DARK;

            starColor0 = Colors.WHITE;
            starColor1 = Colors.SILVER_ALT;
            starColor2 = Colors.LIGHT_GRAY;
            starColor3 = Colors.GRAY_ALT;
            starColor4 = Colors.MIDNIGHT_BLUE;
            starColor5 = Colors.NAVY;
            starColor6 = Colors.PURPLE;

            sunColor = Colors.YELLOW;
            moonColor = Colors.SKY_BLUE_ALT5;
            mercuryColor = Colors.SKY_BLUE_ALT6;
            venusColor = Colors.PEACH;
            marsColor = Colors.SKY_BLUE_ALT7;
            jupiterColor = Colors.SKY_BLUE;
            saturnColor = Colors.SKY_BLUE_ALT;
            uranusColor = Colors.SKY_BLUE_ALT2;
            neptuneColor = Colors.SKY_BLUE_ALT3;
            plutoColor = Colors.SKY_BLUE_ALT4;
        }

        // Started last so the loader thread sees the final settings, colours and cleared flags.
        new LoaderThread(this).start();
    }


    /**
     * Formats dateText and timeText and passes the date plus a fractional hour to
     * Astronomy.setDate. useNow picks the device clock; otherwise the settings form's date field
     * is used.
     */
    private void updateTime(boolean useNow) {
        Date date;
        if (useNow) {
            date = new Date();
        } else {
            date = SettingsForm.dateField.getDate();
        }

        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added to get the usual month number.
        int month = 1 + calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // Month and day are not zero-padded, while hours and minutes below are: 9 hours 5 minutes
        // gives "09:05".
        dateText = year + "/" + month + "/" + day;

        int hours = calendar.get(Calendar.HOUR_OF_DAY);
        int minutes = calendar.get(Calendar.MINUTE);

        if (hours < 10) {
            timeText = "0" + hours + ":";
        } else {
            timeText = hours + ":";
        }
        if (minutes < 10) {
            timeText += "0" + minutes;
        } else {
            timeText += minutes;
        }

        System.out.println("Current Time = " + hours + ":" + minutes);


        // Fractional hour = hours + minutes / 60; for example, 9:30 gives 9.5.
        FixedDecimal hour = Arithmetic.add(new FixedDecimal(hours), Arithmetic.divide(
                new FixedDecimal(minutes), new FixedDecimal(60L)));

        Astronomy.setDate(year, month, day, hour);
    }


    /**
     * Each call starts a new ResetThread that holds this canvas; nothing here stops two resets
     * from running at the same time.
     */
    public final void requestUpdate(boolean useNow) {
        new ResetThread(this, useNow).start();
    }


    /**
     * Draws the whole frame in layers, each overdrawing the ones before it: background, then grid
     * or horizon, constellation lines and names, stars, Sun, planets, Messier objects, info text
     * and status strip, then the menu or help overlay in screen coordinates.
     */
    public final void paint(Graphics g) {
        // Clears the screen and moves the origin to the centre; the clip is moved with it so it
        // still covers the whole screen.
        g.setColor(bgColor);
        g.fillRect(0, 0, width, height);
        g.translate(halfWidth, halfHeight);
        g.setClip(-halfWidth, -halfHeight, width, height);
        g.setFont(smallFont);

        // Until loaded is set, only the title and the progress text from setStatus are drawn.
        if (!loaded) {
            g.setColor(titleColor);
            g.drawString("StarGaze", 0, -30, Graphics.TOP | Graphics.HCENTER);

            g.setColor(textColor);
            g.drawString(statusText, 0, 30, Graphics.TOP | Graphics.HCENTER);
        } else {
            if (showCoordinateGrid) {
                // A local copy, because a cache that is still empty forces a recompute below
                // without changing the field.
                boolean reuse = reuseCache;
                g.setColor(lineColor);
                labelPainter.setFrame(MonoTextRenderer.gridFrame);
                int drawCount = 0;

                // Without reuse, the cache is rebuilt from scratch in the loop below, in the same
                // order as the circles are drawn.
                if (!reuse) {
                    horizonPoints.removeAllElements();
                }

                // Lowest circle: Java's % keeps the sign, so this rounds toward zero to a grid
                // multiple. For viewAltitude 45, fovDegrees 90 and step 15: 45 - 45 = 0.
                // Horizontal mode clamps at 0; equatorial mode clamps at -90 + gridStep.
                rangeStart = viewAltitude - fovDegrees / 2;
                rangeStart -= rangeStart % gridStep;

                if (horizontalMode && rangeStart < 0) {
                    rangeStart = 0;
                } else if (!horizontalMode && rangeStart < -90 + gridStep) {
                    rangeStart = -90 + gridStep;
                }

                // Highest circle, rounded up one step past the view: 45 + 45 = 90, then 90 - 0 +
                // 15 = 105, clamped to 90, so the loop draws circles 0, 15, ..., 75.
                rangeEnd = viewAltitude + fovDegrees / 2;
                rangeEnd = rangeEnd - rangeEnd % gridStep + gridStep;

                if (rangeEnd > 90) {
                    rangeEnd = 90;
                }

                // For example, on the first paint after turning the grid on, the cache is empty
                // even when reuseCache is set, so the factors are computed.
                if (horizonPoints.size() == 0) {
                    reuse = false;
                }

                // Altitude circles; the projection factor of each circle is cached while only the azimuth changes
                for (int i = rangeStart; i < rangeEnd; i += gridStep) {
                    // When looking level, the horizon projects to a straight line through the
                    // centre, so it is drawn directly and adds no cache entry.
                    if (i == 0 && viewAltitude == 0) {
                        g.setColor(horizonColor);
                        g.drawLine(-halfWidth, 0, halfWidth, 0);
                        g.setColor(lineColor);
                    } else {
                        FixedDecimal s;

                        // Cached factors are read back in the order they were stored. This relies
                        // on rangeStart, rangeEnd and gridStep being unchanged since the cache was
                        // filled, which holds because only left/right panning leaves reuseCache
                        // true.
                        if (reuse) {
                            s = (FixedDecimal) horizonPoints.elementAt(drawCount++);
                        } else {
                            // Factor s = (sin i + sin v) / ((1 + sin i sin v)^2 - (cos i cos v)^2)
                            // for circle altitude i and view altitude v. For i = 0 and v = 45:
                            // 0.7071 / (1 - 0.5) = 1.414.
                            FixedDecimal numerator = Arithmetic.add(FixedTrig.sinTable(i),
                                    FixedTrig.sinTable(viewAltitude));

                            FixedDecimal sinProduct = FixedTrig.sinTable(i);

                            FixedDecimal sinView = FixedTrig.sinTable(viewAltitude);

                            FixedDecimal sinResult = Arithmetic.multiply(sinProduct, sinView);

                            FixedDecimal plusOne = Arithmetic.add(sinResult, Arithmetic.ONE);

                            FixedDecimal squareA = Arithmetic.power(plusOne, 2);

                            FixedDecimal cosA = FixedTrig.cosTable(i);

                            FixedDecimal cosB = FixedTrig.cosTable(viewAltitude);

                            FixedDecimal cosProd = Arithmetic.multiply(cosA, cosB);

                            FixedDecimal squareB = Arithmetic.power(cosProd, 2);

                            FixedDecimal denominator = Arithmetic.subtract(squareA, squareB);

                            s = Arithmetic.divide(numerator, denominator);

                            horizonPoints.addElement(s);
                        }

                        // A negative factor is drawn as a horizontal line at -fovScale * sin(i -
                        // v) / (1 + cos(i - v)). For v = 0, i = -15 and fovScale 250, the line
                        // falls about 33 pixels below the centre.
                        if (Arithmetic.isLessThan(s, Arithmetic.ZERO)) {
                            FixedDecimal sinDiff = FixedTrig.sinTable(i - viewAltitude);
                            FixedDecimal cosShift = FixedTrig.cosTable(i - viewAltitude);
                            FixedDecimal horizonDist = Arithmetic.divide(sinDiff, Arithmetic.add(Arithmetic.ONE, cosShift));

                            int horizon = (int) -Arithmetic.scale(fovScale, horizonDist).wholePart();
                            g.drawLine(-halfWidth, horizon, halfWidth, horizon);

                            if (i != 0) {
                                labelPainter.drawText(g, Integer.toString(i), 1, horizon - 10, Graphics.TOP | Graphics.LEFT);
                            }
                        } else {
                            // The circle centre lies at y = -fovScale * cos v * s and its radius
                            // is fovScale * |cos i * s|. For i = 0, v = 45, s = 1.414 and fovScale
                            // 250: centre -250, radius 353, so the bottom edge is at y = 103.
                            int elevation = (int) Arithmetic.scale(fovScale, Arithmetic.multiply(FixedTrig.cosTable(viewAltitude), s)).wholePart();
                            int width = (int) Arithmetic.abs(Arithmetic.scale(fovScale, Arithmetic.multiply(FixedTrig.cosTable(i), s))).wholePart();

                            if (i == 0) {
                                g.setColor(horizonColor);
                            }

                            // Draws a full circle in a bounding box centred at (0, -elevation)
                            // with side 2 * width.
                            g.drawArc(-width, -elevation - width, width << 1, width << 1, 0, 360);

                            if (i == 0) {
                                g.setColor(lineColor);
                            }

                            // The altitude label goes 10 pixels above the circle's lower edge when
                            // i + v is non-negative; otherwise it goes near the upper edge.
                            if (i + viewAltitude >= 0) {
                                if (i != 0) {
                                    labelPainter.drawText(g, Integer.toString(i), 1,
                                            -elevation + width - 10, Graphics.TOP | Graphics.LEFT);
                                }
                            } else if (i != 0) {
                                labelPainter.drawText(g, Integer.toString(i), 1,
                                        -elevation - width - 10, Graphics.TOP | Graphics.LEFT);
                            }
                        }
                    }
                }
                g.setColor(lineColor);
                labelPainter.setFrame(MonoTextRenderer.gridFrame);

                // At the pole, meridians pass through the screen centre, so each one is a straight
                // spoke. The spoke length is the larger screen side in 16.16 fixed point, and 0 to
                // 180 degrees covers the full circle because each line is drawn both ways.
                if (viewAltitude == 90 || viewAltitude == -90) {
                    // Looking straight up or down: azimuth lines become radial spokes
                    int alt = Math.max(width, height) << 16;
                    int degrees;

                    if (gridStep == 30) {
                        degrees = 30;
                    } else if (gridStep == 15) {
                        degrees = 15;
                    } else {
                        degrees = 10;
                    }

                    for (int i = 0; i < 180; i += degrees) {
                        int screenX = FixedTrig2.multiply(FixedTrig2.cosDegrees(i), alt) >> 16;
                        int screenY = FixedTrig2.multiply(FixedTrig2.sinDegrees(i), alt) >> 16;

                        g.drawLine(screenX, screenY, -screenX, -screenY);
                    }

                    // Blanks a disk around the pole so the spokes do not crowd together. Its
                    // radius is the projected distance of the first ring gridStep away from the
                    // pole, inset 2 pixels to keep that ring visible. "+" binds tighter than "<<",
                    // so the arguments are (360 - viewAzimuth) << 16 and (90 - gridStep) << 16.
                    g.setColor(bgColor);

                    int radiusTemp;
                    if (viewAltitude == 90) {
                        radiusTemp = Math.abs(toScreen(-viewAzimuth + 360 << 16, 90 - gridStep << 16).y);
                    } else {
                        radiusTemp = Math.abs(toScreen(-viewAzimuth + 360 << 16, -90 + gridStep << 16).y);
                    }
                    System.out.println("R=" + radiusTemp);
                    g.fillArc(-radiusTemp + 2, -radiusTemp + 2, radiusTemp * 2 - 4, radiusTemp * 2 - 4, 0, 360);

                    g.setColor(lineColor);
                } else {
                    // Meridians: for each azimuth in gridStep steps, a polyline joins projected
                    // points from one step below the lowest circle up to 90 - gridStep. The poles
                    // are left to the altitude rings.
                    int altLoop = 0;

                    ScreenPoint ptLast = null;
                    ScreenPoint ptCurrent = null;

                    boolean isFirst = true;
                    int startAlt = rangeStart - gridStep;

                    if (horizontalMode && startAlt < 0) {
                        startAlt = 0;
                    } else if (!horizontalMode && startAlt < -90 + gridStep) {
                        startAlt = -90 + gridStep;
                    }

                    int endAlt;
                    if (rangeEnd > 90 - gridStep) {
                        endAlt = 90 - gridStep;
                    } else {
                        endAlt = rangeEnd;
                    }

                    int azStep = 0;
                    while (azStep < 360) {
                        altLoop = startAlt;

                        while (altLoop <= endAlt) {
                            // Grid coordinates are whole degrees shifted left 16 to match
                            // toScreen's fixed-point input.
                            ptCurrent = toScreen(azStep << 16, altLoop << 16);

                            // The first point of each meridian only seeds ptLast, so no segment
                            // joins one azimuth's line to the end of the previous one.
                            if (altLoop != startAlt) {
                                g.drawLine(ptLast.x, ptLast.y, ptCurrent.x, ptCurrent.y);
                            }


                            // Horizontal mode labels each meridian at its first point above the
                            // bottom screen edge; equatorial mode labels it where it crosses
                            // altitude 0. isFirst is reset for each azimuth.
                            if ((horizontalMode && isFirst && ptCurrent.y < halfHeight) ||
                                    (!horizontalMode && altLoop == 0)) {
                                isFirst = false;
                                labelPainter.drawText(g, Integer.toString(azStep), ptCurrent.x,
                                        ptCurrent.y + 12, Graphics.BOTTOM | Graphics.HCENTER);
                            }

                            ptLast = ptCurrent;

                            altLoop += gridStep;
                        }

                        azStep += gridStep;
                        isFirst = true;
                    }
                }

                // Compass text at the bottom centre: 0 is N, 90 W, -90 E and 180 S, with the
                // diagonals between. Other headings show -viewAzimuth when negative, otherwise 360
                // - viewAzimuth; for example, -30 shows 30 and 30 shows 330.
                g.setColor(compassColor);

                if (horizontalMode) {
                    if (viewAzimuth == 90) {
                        g.drawString("W", 0, halfHeight, Graphics.BOTTOM | Graphics.RIGHT);
                    } else if (viewAzimuth == 180) {
                        g.drawString("S", 0, halfHeight, Graphics.BOTTOM | Graphics.RIGHT);
                    } else if (viewAzimuth == -90) {
                        g.drawString("E", 0, halfHeight, Graphics.BOTTOM | Graphics.RIGHT);
                    } else if (viewAzimuth == 0) {
                        g.drawString("N", 0, halfHeight, Graphics.BOTTOM | Graphics.RIGHT);
                    } else if (viewAzimuth == 45) {
                        g.drawString("NW", 0, halfHeight, Graphics.BOTTOM | Graphics.RIGHT);
                    } else if (viewAzimuth == 135) {
                        g.drawString("SW", 0, halfHeight, Graphics.BOTTOM | Graphics.RIGHT);
                    } else if (viewAzimuth == -45) {
                        g.drawString("NE", 0, halfHeight, Graphics.BOTTOM | Graphics.RIGHT);
                    } else if (viewAzimuth == -135) {
                        g.drawString("SE", 0, halfHeight, Graphics.BOTTOM | Graphics.RIGHT);
                    } else {
                        int hr = 0;

                        if (viewAzimuth < 0) {
                            hr = -viewAzimuth;
                        } else {
                            hr = -viewAzimuth + 360;
                        }

                        g.drawString(Integer.toString(hr), 0, halfHeight, Graphics.BOTTOM | Graphics.RIGHT);
                    }
                }
            } else {
                int unusedA = 0;
                int unusedB = 0;
                int unusedC = 0;

                // Without the grid, the same compass label is drawn; equatorial mode always shows
                // the numeric heading.
                g.setColor(compassColor);

                if (horizontalMode) {
                    if (viewAzimuth == 90) {
                        g.drawString("W", 0, halfHeight, Graphics.BOTTOM | Graphics.RIGHT);
                    } else if (viewAzimuth == 180) {
                        g.drawString("S", 0, halfHeight, Graphics.BOTTOM | Graphics.RIGHT);
                    } else if (viewAzimuth == -90) {
                        g.drawString("E", 0, halfHeight, Graphics.BOTTOM | Graphics.RIGHT);
                    } else if (viewAzimuth == 0) {
                        g.drawString("N", 0, halfHeight, Graphics.BOTTOM | Graphics.RIGHT);
                    } else if (viewAzimuth == 45) {
                        g.drawString("NW", 0, halfHeight, Graphics.BOTTOM | Graphics.RIGHT);
                    } else if (viewAzimuth == 135) {
                        g.drawString("SW", 0, halfHeight, Graphics.BOTTOM | Graphics.RIGHT);
                    } else if (viewAzimuth == -45) {
                        g.drawString("NE", 0, halfHeight, Graphics.BOTTOM | Graphics.RIGHT);
                    } else if (viewAzimuth == -135) {
                        g.drawString("SE", 0, halfHeight, Graphics.BOTTOM | Graphics.RIGHT);
                    } else {
                        int hr = 0;

                        if (viewAzimuth < 0) {
                            hr = -viewAzimuth;
                        } else {
                            hr = -viewAzimuth + 360;
                        }

                        g.drawString(Integer.toString(hr), 0, halfHeight, Graphics.BOTTOM | Graphics.RIGHT);
                    }
                } else {
                    int hr = 0;

                    if (viewAzimuth < 0) {
                        hr = -viewAzimuth;
                    } else {
                        hr = -viewAzimuth + 360;
                    }

                    g.drawString(Integer.toString(hr), 0, halfHeight, Graphics.BOTTOM | Graphics.RIGHT);
                }

                // A level view draws the horizon as a two-pixel line through the centre instead of
                // a circle.
                if (viewAltitude == 0) {
                    g.setColor(horizonColor);
                    g.drawLine(-halfWidth, 0, halfWidth, 0);
                    g.drawLine(-halfWidth, 1, halfWidth, 1);
                } else {
                    // Projection factor of the horizon (altitude 0)
                    FixedDecimal numerator = Arithmetic.add(FixedTrig.sinTable(0),
                            FixedTrig.sinTable(viewAltitude));

                    // Same factor formula as the grid loop with i = 0; for v = 45 it gives 1.414.
                    FixedDecimal sinZero = FixedTrig.sinTable(0);

                    FixedDecimal sinView = FixedTrig.sinTable(viewAltitude);

                    FixedDecimal sinProduct = Arithmetic.multiply(sinZero, sinView);

                    FixedDecimal oneTerm = Arithmetic.add(sinProduct, Arithmetic.ONE);

                    FixedDecimal sumA = Arithmetic.power(oneTerm, 2);

                    FixedDecimal cosZero = FixedTrig.cosTable(0);

                    FixedDecimal cosView = FixedTrig.cosTable(viewAltitude);

                    FixedDecimal cosProduct = Arithmetic.multiply(cosZero, cosView);

                    FixedDecimal sumB = Arithmetic.power(cosProduct, 2);

                    FixedDecimal sPoint = Arithmetic.divide(numerator, Arithmetic.subtract(sumA, sumB));

                    // Projection factor of the zenith (altitude 90)
                    numerator = Arithmetic.add(FixedTrig.sinTable(90),
                            FixedTrig.sinTable(viewAltitude));

                    // With i = 90, the cosine term vanishes and the factor simplifies to 1 / (1 +
                    // sin v); for v = 45 that is 0.586.
                    FixedDecimal sinNine = FixedTrig.sinTable(90);

                    FixedDecimal sinView2 = FixedTrig.sinTable(viewAltitude);

                    FixedDecimal sinProduct2 = Arithmetic.multiply(sinNine, sinView2);

                    FixedDecimal oneTerm2 = Arithmetic.add(sinProduct2, Arithmetic.ONE);

                    FixedDecimal sumA2 = Arithmetic.power(oneTerm2, 2);

                    FixedDecimal cosNine = FixedTrig.cosTable(90);

                    FixedDecimal cosView2 = FixedTrig.cosTable(viewAltitude);

                    FixedDecimal cosProduct2 = Arithmetic.multiply(cosNine, cosView2);

                    FixedDecimal sumB2 = Arithmetic.power(cosProduct2, 2);

                    FixedDecimal pPoint = Arithmetic.divide(numerator, Arithmetic.subtract(sumA2, sumB2));


                    // The horizon circle is drawn only for a non-negative factor. In horizontal
                    // mode a second arc one pixel larger thickens it.
                    if (!Arithmetic.isLessThan(sPoint, Arithmetic.ZERO)) {
                        int r2 = (int) Arithmetic.scale(fovScale, Arithmetic.multiply(FixedTrig.cosTable(viewAltitude), sPoint)).wholePart();
                        int r3 = (int) Arithmetic.abs(Arithmetic.scale(fovScale, Arithmetic.multiply(FixedTrig.cosTable(0), sPoint))).wholePart();

                        g.setColor(horizonColor);
                        g.drawArc(-r3, -r2 - r3, r3 << 1, r3 << 1, 0, 360);
                        if (horizontalMode) {
                            g.drawArc(-r3, -r2 - r3, (r3 << 1) + 1, (r3 << 1) + 1, 0, 360);
                        }
                    }

                    if (horizontalMode) {
                        // Zenith height = -fovScale * cos v * p; for v = 45 and fovScale 250 that
                        // is about -104, matching 250 * tan(22.5 degrees).
                        int yPos = -(int) Arithmetic.scale(fovScale, Arithmetic.multiply(FixedTrig.cosTable(viewAltitude), pPoint)).wholePart();
                        g.setColor(zenithColor);
                        labelPainter.setFrame(3);
                        g.drawLine(-4, yPos, 4, yPos);
                        g.drawLine(0, yPos - 4, 0, yPos + 4);
                        labelPainter.drawText(g, "Zenith", 0, yPos, Graphics.BOTTOM | Graphics.RIGHT);
                    }
                }
            }

            // Constellation lines need both the master switch and the key-5 toggle.
            if (constelLinesEnabled && showConstelLines) {
                drawConstelLines(g);
            }

            if (showConstelNames) {
                drawConstelNames(g);
            }

            drawStars(g);

            // Equatorial mode parses the Sun's raw coordinate strings into fixed-point and
            // projects them every frame. Horizontal mode uses the stored azimuth/altitude and
            // skips the Sun unless visibleNow is set.
            if (!horizontalMode) {
                int x = FixedTrig2.parseFixed(starData.sun.rightAscensionRaw.toString());
                int y = FixedTrig2.parseFixed(starData.sun.declinationRaw.toString());
                drawNamedBody(planetNames[0], x, y, sunColor, 12, g);

            } else if (starData.sun.visibleNow) {
                drawNamedBody(planetNames[0], starData.sun.azimuth, starData.sun.altitude,

                        sunColor, 12, g);

            }


            // Planets appear only when planet display is enabled, the key-4 toggle is on and the
            // planet data is ready. The Moon is drawn 10 pixels wide, each planet 7, and the Sun
            // 12.
            if (planetsVisible) {

                if (showPlanetLabels) {
                    if (planetsReady) {

                        if (!horizontalMode) {

                            int x = FixedTrig2.parseFixed(starData.moon.rightAscensionRaw.toString());
                            int y = FixedTrig2.parseFixed(starData.moon.declinationRaw.toString());
                            drawNamedBody(planetNames[1], x, y, moonColor, 10, g);

                            x = FixedTrig2.parseFixed(starData.mercury.rightAscensionRaw.toString());
                            y = FixedTrig2.parseFixed(starData.mercury.declinationRaw.toString());
                            drawNamedBody(planetNames[2], x, y, mercuryColor, 7, g);

                            x = FixedTrig2.parseFixed(starData.venus.rightAscensionRaw.toString());
                            y = FixedTrig2.parseFixed(starData.venus.declinationRaw.toString());
                            drawNamedBody(planetNames[3], x, y, venusColor, 7, g);

                            x = FixedTrig2.parseFixed(starData.mars.rightAscensionRaw.toString());
                            y = FixedTrig2.parseFixed(starData.mars.declinationRaw.toString());
                            drawNamedBody(planetNames[4], x, y, marsColor, 7, g);

                            x = FixedTrig2.parseFixed(starData.jupiter.rightAscensionRaw.toString());
                            y = FixedTrig2.parseFixed(starData.jupiter.declinationRaw.toString());
                            drawNamedBody(planetNames[5], x, y, jupiterColor, 7, g);

                            x = FixedTrig2.parseFixed(starData.saturn.rightAscensionRaw.toString());
                            y = FixedTrig2.parseFixed(starData.saturn.declinationRaw.toString());
                            drawNamedBody(planetNames[6], x, y, saturnColor, 7, g);

                            x = FixedTrig2.parseFixed(starData.uranus.rightAscensionRaw.toString());
                            y = FixedTrig2.parseFixed(starData.uranus.declinationRaw.toString());
                            drawNamedBody(planetNames[7], x, y, uranusColor, 7, g);

                            x = FixedTrig2.parseFixed(starData.neptune.rightAscensionRaw.toString());
                            y = FixedTrig2.parseFixed(starData.neptune.declinationRaw.toString());
                            drawNamedBody(planetNames[8], x, y, neptuneColor, 7, g);

                            x = FixedTrig2.parseFixed(starData.pluto.rightAscensionRaw.toString());
                            y = FixedTrig2.parseFixed(starData.pluto.declinationRaw.toString());
                            drawNamedBody(planetNames[9], x, y, plutoColor, 7, g);
                        } else {

                            // Horizontal mode draws each body only when visibleNow is set, using
                            // its precomputed azimuth and altitude.
                            if (starData.moon.visibleNow) {

                                drawNamedBody(planetNames[1], starData.moon.azimuth, starData.moon.altitude, moonColor, 10, g);

                            }

                            if (starData.mercury.visibleNow) {
                                drawNamedBody(planetNames[2], starData.mercury.azimuth,

                                        starData.mercury.altitude, mercuryColor, 7, g);

                            }
                            if (starData.venus.visibleNow) {
                                drawNamedBody(planetNames[3], starData.venus.azimuth, starData.venus.altitude, venusColor, 7, g);

                            }

                            if (starData.mars.visibleNow) {
                                drawNamedBody(planetNames[4], starData.mars.azimuth, starData.mars.altitude, marsColor, 7, g);

                            }

                            if (starData.jupiter.visibleNow) {
                                drawNamedBody(planetNames[5], starData.jupiter.azimuth, starData.jupiter.altitude, jupiterColor, 7, g);

                            }

                            if (starData.saturn.visibleNow) {
                                drawNamedBody(planetNames[6], starData.saturn.azimuth, starData.saturn.altitude, saturnColor, 7, g);

                            }

                            if (starData.uranus.visibleNow) {
                                drawNamedBody(planetNames[7], starData.uranus.azimuth, starData.uranus.altitude, uranusColor, 7, g);

                            }

                            if (starData.neptune.visibleNow) {
                                drawNamedBody(planetNames[8], starData.neptune.azimuth, starData.neptune.altitude, neptuneColor, 7, g);

                            }
                            if (starData.pluto.visibleNow) {
                                drawNamedBody(planetNames[9], starData.pluto.azimuth, starData.pluto.altitude, plutoColor, 7, g);

                            }
                        }
                    }

                }

            }

            // The key-6 cycle sets showMessier and showMessierNames, which drawMessier reads.
            if (messierEnabled && showMessier) {
                drawMessier(g);

            }

            if (showInfo) {
                labelPainter.setFrame(MonoTextRenderer.infoFrame);
                // Half-magnitude text: magIndex 9 gives "4" plus ".5", shown as "Mag:4.5(904)".
                String magValue = Integer.toString(magIndex / 2);
                if (magIndex % 2 == 1) {
                    magValue = magValue + ".5";
                }

                labelPainter.drawText(g, "Mag:" + magValue + "(" + starCounts[magIndex] + ")", -halfWidth, -halfHeight, Graphics.TOP | Graphics.LEFT);

                labelPainter.drawText(g, dateText, halfWidth, -halfHeight, Graphics.TOP | Graphics.RIGHT);

                labelPainter.drawText(g, timeText, halfWidth, -halfHeight + 10, Graphics.TOP | Graphics.RIGHT);

                labelPainter.drawText(g, "FOV:" + fovDegrees + " deg", -halfWidth, halfHeight, Graphics.BOTTOM | Graphics.LEFT);

                // The bottom-right corner shows the location name in horizontal mode and modeLabel
                // in equatorial mode.
                if (horizontalMode) {
                    labelPainter.drawText(g, SettingsForm.locationField.getString(), halfWidth, halfHeight, Graphics.BOTTOM | Graphics.RIGHT);
                } else {
                    labelPainter.drawText(g, modeLabel, halfWidth, halfHeight, Graphics.BOTTOM | Graphics.RIGHT);
                }
            }

            // Starts at most one ScreenUpdater per initialize: screenUpdating is only cleared
            // there, so later paints while planetsReady is false do not start more.
            if (!screenUpdating && !planetsReady) {

                screenUpdating = true;
                ScreenUpdater screenUpdater = new ScreenUpdater(this);
                screenUpdater.start();
            }
        }

        // The status strip is drawn last among the map layers so its text covers whatever lies in
        // the bottom 15 pixels.
        if (statusVisible) {
            g.setColor(bgColor);
            g.fillRect(-halfWidth, halfHeight - 15, width, 15);
            g.setColor(textColor);
            g.drawString(statusText, 0, halfHeight, Graphics.BOTTOM | Graphics.HCENTER);
        }

        // Overlays use absolute screen coordinates, so the centre translation is undone for them
        // and restored afterwards.
        g.translate(-halfWidth, -halfHeight);
        g.setClip(0, 0, width, height);

        if (showingMenu) {
            DrawHelper.drawListMenu(g, menuList);
        }

        if (showingHelp) {
            DrawHelper.drawScrollText(g, helpText);
        }

        g.translate(halfWidth, halfHeight);
        g.setClip(-halfWidth, -halfHeight, width, height);
    }

    /**
     * Updates the status text and repaints the whole screen, as the loading-screen progress needs.
     */
    void setStatus(String status) {
        this.statusText = status;
        this.repaint();
    }

    /**
     * An empty message hides the status strip; any other message shows it. Only the bottom
     * 15-pixel strip is repainted, which is the area paint overdraws for the status.
     */
    final void showStatusMessage(String message) {
        if (message.equals("")) {
            statusVisible = false;
        } else {
            statusVisible = true;
            this.statusText = message;
        }

        this.repaint(0, this.height - 15, this.width, 15);
    }

    /**
     * Maps fovScale to a field-of-view angle and a grid spacing. Any scale without a case gives
     * fovDegrees -1. Grid spacing: up to 200 gives 30, up to 400 gives 15, below 1000 gives 10,
     * else 5; for example, 650 gives 30 degrees with a 10-degree grid.
     */
    private void updateZoom() {
        switch (fovScale) {
            case 100:
                fovDegrees = 180;
                break;

            case 150:

                fovDegrees = 150;
                break;

            case 200:

                fovDegrees = 120;
                break;

            case 250:

                fovDegrees = 90;
                break;

            case 300:

                fovDegrees = 75;
                break;

            case 400:

                fovDegrees = 60;
                break;

            case 500:

                fovDegrees = 45;
                break;

            case 650:

                fovDegrees = 30;
                break;

            case 800:

                fovDegrees = 25;
                break;

            case 1000:

                fovDegrees = 22;
                break;

            case 1250:

                fovDegrees = 20;
                break;

            case 1500:

                fovDegrees = 15;
                break;

            case 2000:

                fovDegrees = 10;
                break;

            case 4000:

                fovDegrees = 8;
                break;

            default:

                fovDegrees = -1;
                break;
        }

        if (fovScale <= 200) {
            gridStep = 30;
        } else if (fovScale <= 400) {
            gridStep = 15;
        } else if (fovScale < 1000) {
            gridStep = 10;
        } else {
            gridStep = 5;
        }
    }

    /**
     * Centres the view on the given azimuth and altitude at the second-largest zoom:
     * zoomLevels[11] is 1500, so 15 degrees with a 5-degree grid. Both angles are rounded to the
     * nearest grid multiple before use.
     */
    public final void setView(int azimuth, int altitude) {
        zoomIndex = -2 + zoomLevels.length;
        fovScale = zoomLevels[zoomIndex];
        updateZoom();
        reuseCache = false;

        // Rounds half up: with gridStep 5, 123 % 5 = 3 is at least 2, so 123 becomes 125; 122
        // becomes 120. A negative value such as -7 gives -2, which is below 2, so it becomes -5.
        if (azimuth % gridStep >= gridStep / 2) {
            azimuth += gridStep - azimuth % gridStep;
        } else {
            azimuth -= azimuth % gridStep;
        }

        if (altitude % gridStep >= gridStep / 2) {
            altitude += gridStep - altitude % gridStep;
        } else {
            altitude -= altitude % gridStep;
        }

        // Converts the angle to this canvas's sign convention, where east of north is negative:
        // 125 becomes -125, 250 becomes 110, and 180 stays 180. The compass code then shows 125
        // and 250 again.
        if (azimuth >= 0 && azimuth < 180) {
            azimuth = -azimuth;
        } else if (azimuth > 180) {
            azimuth = 360 - azimuth;
        }

        viewAzimuth = azimuth;
        viewAltitude = altitude;
    }


    // Stereographic projection of a 16.16 fixed-point position onto the view centred at viewAzimuth/viewAltitude
    private ScreenPoint toScreen(int ra, int dec) {
        // The x and y inputs are 16.16 fixed-point values. Adding viewAzimuth rotates the sky so
        // the view centre lies at zero, and the denominator 1 + sin v sin d + cos v cos d cos a
        // uses 65536 as 1.0. For a point at the view centre, x and y both come out 0.
        ra += viewAzimuth << 16;

        int sinDec = FixedTrig2.sinRadians(dec);
        int cosDec = FixedTrig2.cosRadians(dec);
        int sinRa = FixedTrig2.sinRadians(ra);
        int cosDecCosRa = FixedTrig2.multiply(cosDec, FixedTrig2.cosRadians(ra));

        int denominator = 65536 + FixedTrig2.multiply(FixedTrig2.sinDegrees(viewAltitude), sinDec) +
                FixedTrig2.multiply(FixedTrig2.cosDegrees(viewAltitude), cosDecCosRa);

        int xTemp = FixedTrig2.multiply(cosDec, sinRa);

        int xCalc = FixedTrig2.multiply(fovScale << 16, FixedTrig2.divide(xTemp, denominator));

        int yTerm1 = FixedTrig2.multiply(FixedTrig2.cosDegrees(viewAltitude), sinDec);
        int yTerm2 = FixedTrig2.multiply(FixedTrig2.sinDegrees(viewAltitude), cosDecCosRa);
        int yTemp = yTerm1 - yTerm2;

        // y is negated because screen y grows downward, so higher points appear higher on screen.
        int yCalc = -FixedTrig2.multiply(fovScale << 16, FixedTrig2.divide(yTemp, denominator));

        // Shifting right 16 drops the fractional part to give whole pixel offsets from the centre.
        int xResult = xCalc >> 16;

        int yResult = yCalc >> 16;

        // Equatorial mode mirrors x so the sky reads as seen from below.
        if (horizontalMode) {
            return new ScreenPoint(xResult, yResult);
        } else {
            return new ScreenPoint(-xResult, yResult);
        }
    }


    /**
     * Draws a 5-pixel cross in the marker colour with the text just below and to its right.
     */
    private void drawLabel(String text, int ra, int dec, Graphics g) {
        ScreenPoint screenPoint = toScreen(ra, dec);
        g.setColor(markerColor);
        g.drawLine(screenPoint.x - 2, screenPoint.y, screenPoint.x + 2, screenPoint.y);
        g.drawLine(screenPoint.x, screenPoint.y - 2, screenPoint.x, screenPoint.y + 2);
        g.setColor(planetLabelColor);
        labelPainter.setFrame(MonoTextRenderer.labelFrame);
        labelPainter.drawText(g, text, screenPoint.x + 1, screenPoint.y + 1, Graphics.TOP | Graphics.LEFT);
    }


    /**
     * Same cross as drawLabel, without text.
     */
    private void drawMarker(int ra, int dec, Graphics g) {
        ScreenPoint screenPoint = toScreen(ra, dec);
        g.setColor(markerColor);
        g.drawLine(screenPoint.x - 2, screenPoint.y, screenPoint.x + 2, screenPoint.y);
        g.drawLine(screenPoint.x, screenPoint.y - 2, screenPoint.x, screenPoint.y + 2);
    }

    /**
     * Pass-through to drawNamedDot, used for the Sun, Moon and planets.
     */
    private ScreenPoint drawNamedBody(String label, int ra, int dec, int color, int radius, Graphics graphics) {
        return drawNamedDot(label, ra, dec, color, radius, graphics);
    }


    /**
     * Fills a circle of diameter radius centred on the projected point and writes the label offset
     * by one pixel; returns the screen point.
     */
    private ScreenPoint drawNamedDot(String label, int ra, int dec, int color, int radius, Graphics g) {
        ScreenPoint screenPoint = toScreen(ra, dec);
        g.setColor(color);
        g.fillArc(screenPoint.x - radius / 2, screenPoint.y - radius / 2, radius, radius, 0, 360);
        labelPainter.setFrame(3);
        labelPainter.drawText(g, label, screenPoint.x + 1, screenPoint.y + 1, Graphics.TOP | Graphics.LEFT);
        return screenPoint;
    }

    /**
     * Unlabelled version of drawNamedDot, used for most stars.
     */
    private ScreenPoint drawDot(int ra, int dec, int color, int radius, Graphics g) {
        ScreenPoint screenPoint = toScreen(ra, dec);
        g.setColor(color);
        g.fillArc(screenPoint.x - radius / 2, screenPoint.y - radius / 2, radius, radius, 0, 360);
        return screenPoint;
    }

    /**
     * Number keys are checked first, whatever the menu or help state; their codes are the MIDP
     * keypad constants, 42 for '*', 35 for '#' and 48 to 57 for '0' to '9'. Any other key goes
     * through getGameAction to the menu, the help scroller or view navigation, in that order of
     * priority.
     */
    protected final void keyPressed(int keyCode) {
        boolean needRedraw = true;
        boolean passToGameAction = false;

        switch (keyCode) {
            case 42:
                // '*' lowers magIndex, stopping at 0 without a repaint.
                if (magIndex == 0) {
                    needRedraw = false;
                    break;
                }
                magIndex--;
                break;

            // '#' raises magIndex up to 10, or 12 with extraStars, so the extra tables can only be
            // reached when they were loaded.
            case 35:
                int maxMagIndex = 10;
                if (extraStars) {
                    maxMagIndex = 12;
                }

                if (magIndex >= maxMagIndex) {
                    needRedraw = false;
                    break;
                }
                magIndex++;
                break;

            // Key 1 zooms out one level; the guard stops at 100, the first entry of zoomLevels, so
            // the index cannot drop below 0.
            case 49:
                if (fovScale <= 100) {
                    needRedraw = false;
                    break;
                }
                fovScale = zoomLevels[--zoomIndex];
                updateZoom();
                reuseCache = false;
                break;

            // Key 0 changes nothing here but still repaints.
            case 48:
                break;

            // Key 3 zooms in until the last entry of zoomLevels.
            case 51:
                if (fovScale == zoomLevels[zoomLevels.length - 1]) {
                    needRedraw = false;
                    break;
                }
                fovScale = zoomLevels[++zoomIndex];
                updateZoom();
                reuseCache = false;
                break;

            case 53:
                showConstelLines = !showConstelLines;
                break;

            case 52:
                showPlanetLabels = !showPlanetLabels;
                break;

            // Key 2 cycles: full names shown, then abbreviations, then hidden, then full names
            // again.
            case 50:
                if (!fullConstelNames && showConstelNames) {
                    fullConstelNames = true;
                    showConstelNames = false;
                } else if (fullConstelNames && !showConstelNames) {
                    showConstelNames = true;
                } else if (fullConstelNames && showConstelNames) {
                    fullConstelNames = false;
                }
                break;

            // Key 6 cycles: hidden, then markers, then markers with names, then hidden.
            case 54:
                if (!showMessierNames && !showMessier) {
                    showMessier = true;
                } else if (!showMessierNames && showMessier) {
                    showMessierNames = true;
                } else if (showMessierNames && showMessier) {
                    showMessierNames = false;
                    showMessier = false;
                }
                break;

            case 55:
                showInfo = !showInfo;
                break;

            case 56:
                showCoordinateGrid = !showCoordinateGrid;
                break;

            case 57:
                showStarNames = !showStarNames;
                break;

            default:
                passToGameAction = true;
                needRedraw = false;
                break;
        }

        // A handled number key returns here; only changed values trigger a repaint.
        if (!passToGameAction) {
            if (needRedraw) {
                this.repaint();
            }
            return;
        }

        boolean skipRepaint = false;

        if (showingMenu) {
            switch (this.getGameAction(keyCode)) {
                // Up and down wrap around the ends of the list.
                case UP:
                    if (this.menuList.getSelectedIndex() > 0) {
                        this.menuList.setSelectedIndex(this.menuList.getSelectedIndex() - 1, true);
                    } else {
                        this.menuList.setSelectedIndex(this.menuList.size() - 1, true);
                    }
                    this.repaint();
                    break;

                case DOWN:
                    if (this.menuList.getSelectedIndex() < this.menuList.size() - 1) {
                        this.menuList.setSelectedIndex(this.menuList.getSelectedIndex() + 1, true);
                    } else {
                        this.menuList.setSelectedIndex(0, true);
                    }
                    this.repaint();
                    break;

                case FIRE:
                    // Actions are chosen by the selected label, so these strings must match the
                    // entries appended in the constructor. The menu is closed before the action
                    // runs.
                    String selectedItem = this.menuList.getString(this.menuList.getSelectedIndex());

                    showingMenu = false;

                    if (selectedItem.equals("Help")) {
                        helpText = "[DirectionKeys]:Navigate\n[1]:Zoom Out\n[3]:Zoom In\n[*]:Decrease Stars\n[#]:Increase Stars\n[FIRE]:Displays Menu\n---------------\n[Normal Mode]\n[2]:Toggle Constel. Name\n[4]:Toggle Planets\n[5]:Toggle Constel. Figure\n[6]:Toggle Messier Obj\n[7]:Toggle On-Screen Info\n[8]:Toggle Grid Line\n[9]:Toggle Star Name\n[Time Mode]\n[2]:Inc. Time Interval\n[5]:Dec. Time Interval\n[6]:Inc. Time Unit\n[4]:Dec. Time Unit\n[9]:Step Time Forward\n[7]:Step Time Backward\n[8]:Switch Update Settings\n[0]:Switch to NOW\n";
                        showingHelp = true;
                    } else if (selectedItem.equals("Search")) {
                        ScreenManager.instance.showScreen(10, null);
                    } else if (selectedItem.equals("Planet Information")) {
                        ScreenManager.instance.showScreen(19, null);
                    } else if (selectedItem.equals("Messier Objects")) {
                        ScreenManager.instance.showScreen(17, null);
                    } else if (selectedItem.equals("Cancel")) {
                        showingMenu = false;
                        repaint();
                    } else if (selectedItem.equals("Back")) {
                        ScreenManager.instance.goBack();
                    } else if (selectedItem.equals("Update Screen")) {
                        // "Update Screen" switches to the device clock and then starts a reset
                        // thread.
                        updateTime(true);
                        requestUpdate(true);
                    }

                    this.repaint();
                    break;
            }
        } else if (showingHelp) {
            switch (this.getGameAction(keyCode)) {
                case UP:
                case LEFT:
                    // Scrolling uses DrawHelper's shared static scroll offset.
                    DrawHelper.scrollOffset--;
                    this.repaint();
                    break;

                case DOWN:
                case RIGHT:
                    DrawHelper.scrollOffset++;
                    this.repaint();
                    break;

                case FIRE:
                    showingHelp = false;
                    this.repaint();
                    break;
            }
        } else {
            switch (this.getGameAction(keyCode)) {
                case UP:
                    // Up raises the view by one grid step, stopping at the zenith, and clears the
                    // cache because the circles change.
                    if (viewAltitude == 90) {
                        skipRepaint = true;
                        break;
                    }
                    viewAltitude += gridStep;
                    if (viewAltitude > 90) {
                        viewAltitude = 90;
                    }
                    reuseCache = false;
                    break;

                // Right turns east in horizontal mode, since azimuth decreases, and the other way
                // in equatorial mode. The result is snapped to the grid and wrapped into (-180,
                // 180]; for example, -175 with step 15 goes to -190, then -180, then 180. The
                // cache stays valid because only azimuth changed.
                case RIGHT:
                    if (horizontalMode) {
                        viewAzimuth -= gridStep;
                    } else {
                        viewAzimuth += gridStep;
                    }
                    viewAzimuth -= viewAzimuth % gridStep;
                    if (viewAzimuth <= -180) {
                        viewAzimuth += 360;
                    }
                    if (viewAzimuth > 180) {
                        viewAzimuth -= 360;
                    }
                    reuseCache = true;
                    break;

                case DOWN:
                    // "&&" binds before "||": horizontal mode stops at one grid step above the
                    // horizon, while any mode stops at -90.
                    if (horizontalMode && viewAltitude == gridStep || viewAltitude == -90) {
                        skipRepaint = true;
                        break;
                    }
                    viewAltitude -= gridStep;
                    if (horizontalMode) {
                        if (viewAltitude < gridStep) {
                            viewAltitude = gridStep;
                        }
                    } else if (viewAltitude < -90) {
                        viewAltitude = -90;
                    }
                    reuseCache = false;
                    break;

                case LEFT:
                    if (horizontalMode) {
                        viewAzimuth += gridStep;
                    } else {
                        viewAzimuth -= gridStep;
                    }
                    viewAzimuth -= viewAzimuth % gridStep;
                    if (viewAzimuth > 180) {
                        viewAzimuth -= 360;
                    }
                    if (viewAzimuth <= -180) {
                        viewAzimuth += 360;
                    }
                    reuseCache = true;
                    break;

                // Fire opens the menu overlay when no overlay is showing.
                case FIRE:
                    showingMenu = true;
                    break;
            }
        }

        if (!skipRepaint) {
            this.repaint();
        }
    }

    /**
     * Only horizontal mode precomputes positions. Equatorial mode projects right ascension and
     * declination at draw time. azimuth and altitude hold the converted pair that drawConstelNames
     * later passes to toScreen, and an entry counts as visible when altitude is non-negative. In
     * async mode progress is reported every 8th entry and at the last one.
     */
    final void loadConstellations(boolean async) {
        // In equatorial mode this returns without touching the stored fields; drawConstelNames
        // does not read them there.
        if (!horizontalMode) {
            return;
        }

        for (int i = 0; i < ConstellationCatalog.constellations.length; i++) {

            if (async && (i % 8 == 0 || i == ConstellationCatalog.constellations.length - 1)) {
                setStatus("Load Constel: " + (i + 1) + "/" + ConstellationCatalog.constellations.length);
            }

            // equatorialToHorizontal returns azimuth in x and altitude in y, in the fixed-point
            // form toScreen expects.
            ScreenPoint screenPoint = Astronomy.equatorialToHorizontal(ConstellationCatalog.constellations[i].ra, ConstellationCatalog.constellations[i].dec);
            ConstellationCatalog.constellations[i].visible = (screenPoint.y >= 0);
            ConstellationCatalog.constellations[i].azimuth = screenPoint.x;
            ConstellationCatalog.constellations[i].altitude = screenPoint.y;
        }
    }

    /**
     * Draws names from the last entry to the first, centred on each position. Horizontal mode
     * skips entries stored as below the horizon; equatorial mode projects every entry from its
     * ra/dec.
     */
    private void drawConstelNames(Graphics g) {
        g.setColor(constelNameColor);
        labelPainter.setFrame(MonoTextRenderer.gridFrame);

        String s = null;

        for (int i = ConstellationCatalog.constellations.length - 1; i >= 0; i--) {

            if (fullConstelNames) {
                s = ConstellationCatalog.constellations[i].name;
            } else {
                s = ConstellationCatalog.constellations[i].abbreviation;
            }

            if (!horizontalMode || ConstellationCatalog.constellations[i].visible) {
                ScreenPoint screenPoint;
                if (horizontalMode) {
                    screenPoint = toScreen(ConstellationCatalog.constellations[i].azimuth, ConstellationCatalog.constellations[i].altitude);
                } else {
                    screenPoint = toScreen(ConstellationCatalog.constellations[i].ra, ConstellationCatalog.constellations[i].dec);
                }
                labelPainter.drawText(g, s, screenPoint.x, screenPoint.y, Graphics.HCENTER | Graphics.VCENTER);
            }
        }
    }

    /**
     * In async mode an already computed set is skipped. A non-async call always recomputes. The
     * loop and drawConstelLines both cover every entry of ConstellationLines.lines.
     */
    final void loadConstellationLines(boolean async) {
        if (async && constelLinesLoaded) {
            return;
        }

        if (!horizontalMode) {
            return;
        }

        // Both endpoints of each line are converted and stored for drawConstelLines.
        for (int i = 0; i < ConstellationLines.lines.length; i++) {

            ScreenPoint screenPoint = Astronomy.equatorialToHorizontal(ConstellationLines.lines[i].startRa, ConstellationLines.lines[i].startDec);
            ConstellationLines.lines[i].startX = screenPoint.x;
            ConstellationLines.lines[i].startY = screenPoint.y;

            screenPoint = Astronomy.equatorialToHorizontal(ConstellationLines.lines[i].endRa, ConstellationLines.lines[i].endDec);
            ConstellationLines.lines[i].endX = screenPoint.x;
            ConstellationLines.lines[i].endY = screenPoint.y;

            // A line counts as visible when either end is at or above the horizon, so lines
            // crossing the horizon are still drawn.
            ConstellationLines.lines[i].visible = (ConstellationLines.lines[i].startY >= 0) || (ConstellationLines.lines[i].endY >= 0);

            // Progress is reported every 50 lines and at the last one.
            if (async && (i % 50 == 0 || i == ConstellationLines.lines.length - 1)) {
                setStatus("Load ConstelLine: " + (i + 1) + "/" + ConstellationLines.lines.length);
            }
        }

        constelLinesLoaded = true;
    }


    /**
     * Draws from the last entry to the first. Horizontal mode projects the stored endpoints of
     * visible lines; equatorial mode projects every line's ra/dec.
     */
    private void drawConstelLines(Graphics g) {
        g.setColor(constelLineColor);

        for (int i = ConstellationLines.lines.length - 1; i >= 0; i--) {

            if (!horizontalMode || ConstellationLines.lines[i].visible) {
                ScreenPoint startPoint;
                ScreenPoint endPoint;

                if (horizontalMode) {
                    startPoint = toScreen(ConstellationLines.lines[i].startX, ConstellationLines.lines[i].startY);
                    endPoint = toScreen(ConstellationLines.lines[i].endX, ConstellationLines.lines[i].endY);
                } else {
                    startPoint = toScreen(ConstellationLines.lines[i].startRa, ConstellationLines.lines[i].startDec);
                    endPoint = toScreen(ConstellationLines.lines[i].endRa, ConstellationLines.lines[i].endDec);
                }

                g.drawLine(startPoint.x, startPoint.y, endPoint.x, endPoint.y);
            }
        }
    }

    /**
     * Same skip rules as loadConstellationLines; covers a fixed 110 catalog entries and reports
     * progress every 4th entry.
     */
    final void loadMessier(boolean async) {
        if (async && messierLoaded) {
            return;
        }

        if (!horizontalMode) {
            return;
        }

        for (int i = 0; i < 110; i++) {

            if (async && (i % 4 == 0 || i == 109)) {
                setStatus("Load Messier : " + (i + 1) + "/110");
            }

            ScreenPoint screenPoint = Astronomy.equatorialToHorizontal(MessierCatalog.catalog[i].ra, MessierCatalog.catalog[i].dec);
            MessierCatalog.catalog[i].visible = (screenPoint.y >= 0);
            MessierCatalog.catalog[i].x = screenPoint.x;
            MessierCatalog.catalog[i].y = screenPoint.y;
        }

        messierLoaded = true;
    }

    /**
     * With names on, this draws labelled crosses and returns early, so a marker is never drawn
     * twice. The label is "M" plus index + 1, so index 0 is M1.
     */
    private void drawMessier(Graphics g) {
        if (showMessierNames) {
            for (int i = 109; i >= 0; i--) {

                if (horizontalMode && MessierCatalog.catalog[i].visible) {
                    drawLabel("M" + (i + 1), MessierCatalog.catalog[i].x, MessierCatalog.catalog[i].y, g);
                } else if (!horizontalMode) {
                    drawLabel("M" + (i + 1), MessierCatalog.catalog[i].ra, MessierCatalog.catalog[i].dec, g);
                }
            }
            return;
        }

        for (int i = 109; i >= 0; i--) {

            if (horizontalMode && MessierCatalog.catalog[i].visible) {
                drawMarker(MessierCatalog.catalog[i].x, MessierCatalog.catalog[i].y, g);
            } else if (!horizontalMode) {
                drawMarker(MessierCatalog.catalog[i].ra, MessierCatalog.catalog[i].dec, g);
            }
        }
    }

    /**
     * When force is true, the load is skipped if stars are already loaded, and progress is
     * reported every 100 entries. When force is false, the bright stars, and the three extra
     * tables if extraStars is set, are always recomputed without progress.
     */
    final void loadStars(boolean force) {
        if (force && starsLoaded) {
            return;
        }

        if (!horizontalMode) {
            return;
        }

        for (int i = 0; i < ColorTable.stars.length; i++) {

            if (force && (i % 100 == 0 || i == ColorTable.stars.length - 1)) {
                setStatus("Load Star:" + (i + 1) + "/" + ColorTable.stars.length);
            }

            ScreenPoint screenPoint = Astronomy.equatorialToHorizontal(ColorTable.stars[i].ra, ColorTable.stars[i].dec);
            ColorTable.stars[i].visible = (screenPoint.y >= 0);
            ColorTable.stars[i].x = screenPoint.x;
            ColorTable.stars[i].y = screenPoint.y;
        }

        if (extraStars) {
            int i;
            for (i = 0; i < LookupTable.entries.length; i++) {

                if (force) {
                    if (i % 100 == 0 || i == LookupTable.entries.length - 1) {
                        setStatus("Load Extra[1]: " + (i + 1) + "/" + LookupTable.entries.length);
                    }
                }

                ScreenPoint screenPoint = Astronomy.equatorialToHorizontal(LookupTable.entries[i].ra, LookupTable.entries[i].dec);
                LookupTable.entries[i].visible = (screenPoint.y >= 0);
                LookupTable.entries[i].x = screenPoint.x;
                LookupTable.entries[i].y = screenPoint.y;
            }

            for (i = 0; i < TripleTable.triples.length; i++) {

                if (force) {
                    if (i % 100 == 0 || i == TripleTable.triples.length - 1) {
                        setStatus("Load Extra[2]: " + (i + 1) + "/" + TripleTable.triples.length);
                    }
                }

                ScreenPoint screenPoint = Astronomy.equatorialToHorizontal(TripleTable.triples[i].ra, TripleTable.triples[i].dec);
                TripleTable.triples[i].visible = (screenPoint.y >= 0);
                TripleTable.triples[i].x = screenPoint.x;
                TripleTable.triples[i].y = screenPoint.y;
            }

            for (i = 0; i < DataTable.entries.length; i++) {

                if (force) {
                    if (i % 100 == 0 || i == DataTable.entries.length - 1) {
                        setStatus("Load Extra[3]: " + (i + 1) + "/" + DataTable.entries.length);
                    }
                }

                ScreenPoint screenPoint = Astronomy.equatorialToHorizontal(DataTable.entries[i].ra, DataTable.entries[i].dec);
                DataTable.entries[i].visible = (screenPoint.y >= 0);
                DataTable.entries[i].x = screenPoint.x;
                DataTable.entries[i].y = screenPoint.y;
            }
        }

        starsLoaded = true;
    }

    /**
     * Draws the first starCounts[magIndex] bright stars, capped at the array length. Dot size and
     * colour come from the integer part of the magnitude: 0 gives 6 pixels, down to 1 pixel for 5
     * and above. Only magnitude 0 and 1 stars can carry names, and only when they have an entry in
     * BrightStar.starNames.
     */
    private void drawStars(Graphics g) {
        BrightStar[] sharedStars = ColorTable.stars;

        for (int i = 0; i < starCounts[magIndex] && i < sharedStars.length; i++) {

            if (!horizontalMode || sharedStars[i].visible) {
                int screenX, screenY;

                if (horizontalMode) {
                    screenX = sharedStars[i].x;
                    screenY = sharedStars[i].y;
                } else {
                    // Equatorial mode passes the raw ra/dec; drawDot projects whichever pair it
                    // gets.
                    screenX = sharedStars[i].ra;
                    screenY = sharedStars[i].dec;
                }

                if (FixedTrig2.toInteger(sharedStars[i].magnitude) == 0) {
                    if (i < BrightStar.starNames.length && showStarNames) {
                        drawNamedDot(BrightStar.starNames[i], screenX, screenY, starColor0, 6, g);
                    } else {
                        drawDot(screenX, screenY, starColor0, 6, g);
                    }
                } else if (FixedTrig2.toInteger(sharedStars[i].magnitude) == 1) {
                    if (i < BrightStar.starNames.length && showStarNames) {
                        drawNamedDot(BrightStar.starNames[i], screenX, screenY, starColor1, 5, g);
                    } else {
                        drawDot(screenX, screenY, starColor1, 5, g);
                    }
                } else if (FixedTrig2.toInteger(sharedStars[i].magnitude) == 2) {
                    drawDot(screenX, screenY, starColor2, 4, g);
                } else if (FixedTrig2.toInteger(sharedStars[i].magnitude) == 3) {
                    drawDot(screenX, screenY, starColor3, 3, g);
                } else if (FixedTrig2.toInteger(sharedStars[i].magnitude) == 4) {
                    drawDot(screenX, screenY, starColor4, 2, g);
                } else if (FixedTrig2.toInteger(sharedStars[i].magnitude) == 5) {
                    drawDot(screenX, screenY, starColor5, 1, g);
                } else {
                    drawDot(screenX, screenY, starColor6, 1, g);
                }
            }
        }

        // magIndex 11 and 12 add LookupTable entries up to the remainder of the count. With N
        // bright stars, magIndex 11 allows 2887 - N entries and magIndex 12 allows 5080 - N; a
        // negative remainder draws none.
        if (magIndex > 10 && extraStars) {
            BrightStar[] lookupStars = LookupTable.entries;
            int endIndex = starCounts[magIndex] - ColorTable.stars.length;

            int i;
            for (i = 0; i < endIndex && i < lookupStars.length; i++) {
                if (!horizontalMode || lookupStars[i].visible) {
                    int screenX, screenY;

                    if (horizontalMode) {
                        screenX = lookupStars[i].x;
                        screenY = lookupStars[i].y;
                    } else {
                        screenX = lookupStars[i].ra;
                        screenY = lookupStars[i].dec;
                    }

                    if (FixedTrig2.toInteger(lookupStars[i].magnitude) == 5) {
                        drawDot(screenX, screenY, starColor5, 1, g);
                    } else {
                        drawDot(screenX, screenY, starColor6, 1, g);
                    }
                }
            }

            // At the top level, every entry of the two remaining extra tables is drawn, no longer
            // limited by starCounts.
            if (magIndex == 12) {
                BrightStar[] tripleStars = TripleTable.triples;

                for (i = tripleStars.length - 1; i >= 0; i--) {
                    if (!horizontalMode || tripleStars[i].visible) {
                        int screenX, screenY;

                        if (horizontalMode) {
                            screenX = tripleStars[i].x;
                            screenY = tripleStars[i].y;
                        } else {
                            screenX = tripleStars[i].ra;
                            screenY = tripleStars[i].dec;
                        }

                        drawDot(screenX, screenY, starColor6, 1, g);
                    }
                }

                BrightStar[] dataStars = DataTable.entries;

                for (i = dataStars.length - 1; i >= 0; i--) {
                    if (!horizontalMode || dataStars[i].visible) {
                        int screenX, screenY;

                        if (horizontalMode) {
                            screenX = dataStars[i].x;
                            screenY = dataStars[i].y;
                        } else {
                            screenX = dataStars[i].ra;
                            screenY = dataStars[i].dec;
                        }

                        drawDot(screenX, screenY, starColor6, 1, g);
                    }
                }
            }
        }
    }

    /**
     * Refreshes time from the device clock; the force argument is not read.
     */
    static void refreshTime(StarMapCanvas canvas, boolean force) {
        canvas.updateTime(true);
    }

    /**
     * Package-level static accessors give other classes in the package access to private and
     * static state of the canvas.
     */
    static boolean isPlanetsVisible() {
        return planetsVisible;
    }

    static SolarSystem getStarDataRef() {
        return starData;
    }

    /**
     * Unlike setStatus, this does not repaint, so the text appears on the next paint.
     */
    static String setStatusText(StarMapCanvas canvas, String text) {
        canvas.statusText = text;
        return text;
    }

    /**
     * Publishes the shared solar-system data that paint and getStarData read.
     */
    static SolarSystem setStarData(SolarSystem data) {
        starData = data;
        return data;
    }

    static boolean isConstelLinesEnabled() {
        return constelLinesEnabled;
    }

    static boolean isConstelLinesLoaded(StarMapCanvas canvas) {
        return canvas.constelLinesLoaded;
    }

    static boolean isStarsLoaded(StarMapCanvas canvas) {
        return canvas.starsLoaded;
    }

    static boolean isMessierEnabled() {
        return messierEnabled;
    }

    static boolean isMessierLoaded(StarMapCanvas canvas) {
        return canvas.messierLoaded;
    }

    static MonoTextRenderer getLabelPainter(StarMapCanvas canvas) {
        return canvas.labelPainter;
    }

    /**
     * Assigns the renderer paint needs; it must be set before markLoaded so paint finds it
     * non-null.
     */
    static MonoTextRenderer setLabelPainter(StarMapCanvas canvas, MonoTextRenderer renderer) {
        canvas.labelPainter = renderer;
        return renderer;
    }

    static boolean isRedTheme() {
        return redTheme;
    }

    /**
     * Always sets loaded to true and returns true, whatever val is; paint then stops drawing the
     * loading screen.
     */
    static boolean markLoaded(StarMapCanvas canvas, boolean val) {
        canvas.loaded = true;
        return true;
    }
}
