package com.welritro.stargaze.ui;

/**
 * Options.
 *
 */
public final class Options {
    /**
     * A plain holder of settings values. flagFive's explicit false is the same default the other
     * fields already get.
     */
    private boolean flagOne, flagTwo, flagThree, flagFour, flagFive = false, flagSix;
    private int index;
	
    private boolean[] flagsOne, flagsTwo;

    public Options() {
    }

    public final void setFlagOne(boolean b) {
        flagOne = b;
    }
    public final boolean isFlagOne() {
        return flagOne;
    }

    public final void setFlagTwo(boolean b) {
        flagTwo = b;
    }
    public final boolean isFlagTwo() {
        return flagTwo;
    }

    /**
     * Both array setters copy the input, so later changes by the caller do not reach the stored
     * array. The getters return the stored array itself. A null argument throws
     * NullPointerException.
     */
    public final void setFlagsOne(boolean[] b) {
        flagsOne = new boolean[b.length];
        for (int i = 0; i < flagsOne.length; i++) {
            flagsOne[i] = b[i];
        }
    }
    public final boolean[] getFlagsOne() {
        return flagsOne;
    }

    public final void setFlagsTwo(boolean[] b) {
        flagsTwo = new boolean[b.length];
        for (int i = 0; i < flagsTwo.length; i++) {
            flagsTwo[i] = b[i];
        }
    }
    public final boolean[] getFlagsTwo() {

        return flagsTwo;
    } 

    public final void setFlagThree(boolean b) {
        flagThree = b;
    }
    public final boolean isFlagThree() {
        return flagThree;
    }

    public final void setIndex(int i) {
        index = i;
    }
    public final int getIndex() {
        return index;
    }

    public final void setFlagFour(boolean b) {
        flagFour = b;
    }
    public final boolean isFlagFour() {
        return flagFour;
    }

    public final void setFlagFive(boolean b) {
        flagFive = b;
    }
    public final boolean isFlagFive() {
        return flagFive;
    }

    public final void setFlagSix(boolean b) {
        flagSix = b;
    }
    public final boolean isFlagSix() {
        return flagSix;
    }  
}
