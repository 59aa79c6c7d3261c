/*
 * Full-screen canvas that paints the splash image and, after a valid setProgress call, a progress
 * bar with its caption.
 */
package com.welritro.stargaze.ui;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class SplashCanvas extends Canvas {
	private int progress = 0;
	private boolean showProgress = false;
	private String progressText = "";

	public SplashCanvas() {
		setFullScreenMode(true);
	}

	public final void paint(Graphics c) {
		DrawHelper.drawSplash(c);
		if (showProgress) {
			DrawHelper.drawProgressBar(c, progress, progressText);
		}
		
	}

	/**
	 * Values outside 0 to 100 hide the bar and return false without repainting, but the text is
	 * still kept.
	 */
	public final boolean setProgress(int value, String text) {
		showProgress = true;
		progressText = text;

		if ((value > 100) || (value < 0)) {
			showProgress = false;
			return false;
		}
		progress = value;
		
		if (showProgress) {
			repaint();
		}

		return true;
	}

}
