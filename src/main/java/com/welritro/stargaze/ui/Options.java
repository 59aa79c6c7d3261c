/*
 * Plain holder for display and time-sync preferences: each setter stores a value and its getter
 * returns it, with no range or null checks.
 */
package com.welritro.stargaze.ui;

/**
 * The preferences that PreferencesForm collects, LocationStore keeps and StarMapCanvas applies.
 */
public final class Options {
    /**
     * Until set, every boolean here is false and the interval is 0.
     */
    private boolean horizontal, extraStars, autoTimeSync, redTheme, flagFive = false, englishLabels;
    private int timeSyncInterval;
	
    /**
     * Both arrays stay null until their setter runs, so the getters may return null.
     */
    private boolean[] displayFlags, objectFlags;

    public Options() {
    }

    public final void setHorizontal(boolean b) {
        horizontal = b;
    }
    public final boolean isHorizontal() {
        return horizontal;
    }

    public final void setExtraStars(boolean b) {
        extraStars = b;
    }
    public final boolean isExtraStars() {
        return extraStars;
    }

    /**
     * Copies the caller's array element by element, so later changes to b do not touch the stored
     * flags; a null b throws NullPointerException.
     */
    public final void setDisplayFlags(boolean[] b) {
        displayFlags = new boolean[b.length];
        for (int i = 0; i < displayFlags.length; i++) {
            displayFlags[i] = b[i];
        }
    }
    /**
     * Returns the stored array itself, not a copy, so a caller writing into it changes these
     * options directly.
     */
    public final boolean[] getDisplayFlags() {
        return displayFlags;
    }

    public final void setObjectFlags(boolean[] b) {
        objectFlags = new boolean[b.length];
        for (int i = 0; i < objectFlags.length; i++) {
            objectFlags[i] = b[i];
        }
    }
    public final boolean[] getObjectFlags() {

        return objectFlags;
    } 

    public final void setAutoTimeSync(boolean b) {
        autoTimeSync = b;
    }
    public final boolean isAutoTimeSync() {
        return autoTimeSync;
    }

    public final void setTimeSyncInterval(int i) {
        timeSyncInterval = i;
    }
    public final int getTimeSyncInterval() {
        return timeSyncInterval;
    }

    public final void setRedTheme(boolean b) {
        redTheme = b;
    }
    public final boolean isRedTheme() {
        return redTheme;
    }

    public final void setFlagFive(boolean b) {
        flagFive = b;
    }
    public final boolean isFlagFive() {
        return flagFive;
    }

    public final void setEnglishLabels(boolean b) {
        englishLabels = b;
    }
    public final boolean isEnglishLabels() {
        return englishLabels;
    }  
}
