/*
 * Shows one form for the star map's display and time-sync preferences and moves them between its
 * choice groups and an Options object. On creation, applyPreferences fills the groups from the
 * record read through SettingsForm.settingsStore, or from built-in defaults when there is none.
 * commandAction saves collectPreferences' result, resets the form to defaults, or reloads the
 * stored record. Every command, Save included, then reinitializes the StarMapCanvas and hands the
 * label to ScreenManager. The index-to-value mapping is written twice, in applyPreferences and
 * collectPreferences, and both depend on the append order in the constructor.
 */
package com.welritro.stargaze.ui;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import unnamed.StarMapCanvas;

/**
 * Single shared form. Orientation maps to horizontal (true = local), magnitude to extraStars
 * (true = mag 6), sync mode to autoTimeSync (true = auto), and theme to redTheme (true = red).
 * Language maps to englishLabels (true = English), the interval to timeSyncInterval, Display to
 * displayFlags and Load Objects to objectFlags.
 */
public final class PreferencesForm extends Form implements CommandListener {
	/**
	 * getInstance creates this lazily under the class lock and reuses it, so the form and its
	 * selections persist between visits.
	 */
	private static Displayable instance = null;

	private ChoiceGroup orientationGroup;
	private ChoiceGroup magnitudeGroup;
	private ChoiceGroup displayGroup;
	private ChoiceGroup colorThemeGroup;
	private ChoiceGroup timeSyncGroup;
	private ChoiceGroup labelLanguageGroup;
	private ChoiceGroup objectsGroup;

	private TextField timeSyncInterval;

	/**
	 * Holds the last Options loaded by applyPreferences, or null; collectPreferences updates and
	 * returns this same object.
	 */
	private Options options= null;
	public static synchronized Displayable getInstance() {
		if (instance == null) {
			instance = new PreferencesForm();
		}
		return instance;
	}

	private PreferencesForm() {
		super("Preferences");

		// In every two-choice group the first entry is the default selection and maps to index 0
		// in collectPreferences.
		orientationGroup = new ChoiceGroup("Orientation", ChoiceGroup.EXCLUSIVE);
		orientationGroup.append("Local(Normal)", null);
		orientationGroup.append("Equatorial", null);
		append(orientationGroup);

		magnitudeGroup = new ChoiceGroup("Star Magnitude Limit", ChoiceGroup.EXCLUSIVE);
		magnitudeGroup.append("Mag 5 (1630 stars)", null);
		magnitudeGroup.append("Mag 6 (5080 stars)", null);
		append(magnitudeGroup);

		timeSyncGroup = new ChoiceGroup("Time Sync Mode", ChoiceGroup.EXCLUSIVE);
		timeSyncGroup.append("Auto", null);
		timeSyncGroup.append("Manual", null);
		append(timeSyncGroup);

		// Starts at "5" and holds at most three numeric characters.
		timeSyncInterval = new TextField("Time Sync Interval", "5", 3, TextField.NUMERIC);
		append(timeSyncInterval);

		colorThemeGroup = new ChoiceGroup("Color Theme", ChoiceGroup.EXCLUSIVE);
		colorThemeGroup.append("Normal", null);
		colorThemeGroup.append("Red", null);
		append(colorThemeGroup);

		labelLanguageGroup = new ChoiceGroup("Celestial Label Language", ChoiceGroup.EXCLUSIVE);
		labelLanguageGroup.append("English", null);
		labelLanguageGroup.append("Traditional Chinese", null);

		// Append order fixes flag positions: objectFlags has one entry and displayFlags eight,
		// matching what loadPreferences reads.
		objectsGroup = new ChoiceGroup("Load Objects",
				ChoiceGroup.MULTIPLE);
		objectsGroup.append("Planets", null);
		append(objectsGroup);

		displayGroup = new ChoiceGroup("Display", ChoiceGroup.MULTIPLE);
		displayGroup.append("Constel Figure", null);
		displayGroup.append("Constel Labels", null);
		displayGroup.append("Messier Objects", null);
		displayGroup.append("Messier Labels", null);
		displayGroup.append("Planets", null);
		displayGroup.append("Bright Star Labels", null);
		displayGroup.append("Grid Lines", null);
		displayGroup.append("On Screen Info", null);
		append(displayGroup);

		
		// This runs after every group exists, because it sets selections on each one.
		applyPreferences(false);

		addCommand(new Command("Save", Command.BACK, 1));
		addCommand(new Command("Load Default Setting", Command.ITEM, 1));
		addCommand(new Command("Load Last Setting", Command.ITEM, 1));
		setCommandListener(this);

		
	}

	public final void commandAction(Command command, Displayable d) {
		// Commands are told apart by label, so these strings must match those passed to
		// addCommand.
		if (command.getLabel().equals("Save")) {

			SettingsForm.settingsStore.savePreferences(collectPreferences());
		} else if (command.getLabel().equals("Load Default Setting")) {

			// Only the form changes; nothing is stored until Save.
			applyPreferences(true);
		} else if (command.getLabel().equals("Load Last Setting")) {

			applyPreferences(false);
		}
		((StarMapCanvas) StarMapCanvas.getInstance()).initialize();
		// Reached after any command, once the star map has been reinitialized; ScreenManager
		// receives the command's label.
		ScreenManager.instance.handleCommand(command.getLabel());

	}

	/**
	 * loadPreferences is called even when defaults are requested, so options always reflects the
	 * stored record, or is null.
	 */
	private void applyPreferences(boolean isDefault) {

		// With defaults requested or no stored record, the built-in selections are set; otherwise
		// each group is set from the matching Options value.
		options = SettingsForm.settingsStore.loadPreferences();
		if (isDefault || (!isDefault && options == null)) {

			orientationGroup.setSelectedFlags(new boolean[] {true,false});
			magnitudeGroup.setSelectedFlags(new boolean[] {true,false});
			timeSyncGroup.setSelectedFlags(new boolean[] {true,false});
			colorThemeGroup.setSelectedFlags(new boolean[] {true,false});
			labelLanguageGroup.setSelectedFlags(new boolean[] {true, false});
			// Default display turns on constellation figures and labels, Messier objects, planets,
			// grid lines and on-screen info, and leaves Messier labels and bright star labels off.
			displayGroup.setSelectedFlags(new boolean[] {true,true,true,false,true,false,true,true});
			objectsGroup.setSelectedFlags(new boolean[] {true});

			
			timeSyncInterval.setString("5");

		} else if (options != null) {

			if (options.isHorizontal()) {
				orientationGroup.setSelectedFlags(new boolean[] {true,false});
			} else {
				orientationGroup.setSelectedFlags(new boolean[] {false,true});
			}
			if (options.isExtraStars()) {
				magnitudeGroup.setSelectedFlags(new boolean[] {false,true});
			} else {
				magnitudeGroup.setSelectedFlags(new boolean[] {true,false});
			}
			if (options.isAutoTimeSync()) {
				timeSyncGroup.setSelectedFlags(new boolean[] {true,false});
			} else {
				timeSyncGroup.setSelectedFlags(new boolean[] {false,true});
			}
			if (options.isRedTheme()) {
				colorThemeGroup.setSelectedFlags(new boolean[] {false,true});
			} else {
				colorThemeGroup.setSelectedFlags(new boolean[] {true,false});
			}
			if (options.isEnglishLabels()) {
				labelLanguageGroup.setSelectedFlags(new boolean[]{true, false});
			} else {
				labelLanguageGroup.setSelectedFlags(new boolean[]{false, true});
			}
			timeSyncInterval.setString(""+options.getTimeSyncInterval());
			// setSelectedFlags needs an array no shorter than the group, eight entries here and
			// one for objects, which is what loadPreferences reads.
			displayGroup.setSelectedFlags(options.getDisplayFlags());
			objectsGroup.setSelectedFlags(options.getObjectFlags());
			
		
		}

	}

	public final Options collectPreferences() {

		// Without a loaded record a fresh Options is made and kept, so later calls update and
		// return the same object.
		if(options==null){options=new Options();}
		
		if (orientationGroup.getSelectedIndex() == 0) {
			options.setHorizontal(true);
		} else {
			options.setHorizontal(false);
		}
		if (magnitudeGroup.getSelectedIndex() == 0) {
			options.setExtraStars(false);
		} else {
			options.setExtraStars(true);
		}
		
		// Arrays are sized from the groups, one and eight entries, matching what savePreferences
		// writes and loadPreferences reads back.
		boolean[]objectFlags= new boolean[objectsGroup.size()];
		objectsGroup.getSelectedFlags(objectFlags);
		options.setObjectFlags(objectFlags);

		boolean[]displayFlags= new boolean[displayGroup.size()];
		displayGroup.getSelectedFlags(displayFlags);
		options.setDisplayFlags(displayFlags);
		

		if (timeSyncGroup.getSelectedIndex() == 0) {

			options.setAutoTimeSync(true);
		} else {
			options.setAutoTimeSync(false);
		}
		// An empty field, or an interval under one minute (java.util.Timer rejects a period of 0),
		// takes the default of 5 minutes. The field allows at most three characters.
		String interval = timeSyncInterval.getString();
		// For example, "0" or "-2" gives 5, and "15" gives 15.
		options.setTimeSyncInterval(interval.length() == 0 || Integer.parseInt(interval) < 1 ? 5 : Integer.parseInt(interval));
		
		if (colorThemeGroup.getSelectedIndex() == 0) {
			options.setRedTheme(false);
		} else {
			options.setRedTheme(true);
		}

		if (labelLanguageGroup.getSelectedIndex() == 0) {
			options.setEnglishLabels(true);
		} else {
			options.setEnglishLabels(false);
		}

		return (options);
	}



}
