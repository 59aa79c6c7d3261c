/*
 * Draws a full-screen splash with a text menu over it and steers the app from the keypad: UP and
 * DOWN move a wrapping selection, and FIRE either swaps the menu's items through showMenu or asks
 * ScreenManager for a numbered screen. One instance is built on first request and keeps its
 * current menu between visits.
 */
package com.welritro.stargaze.ui;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

public final class MainMenuCanvas extends Canvas {
    private static Displayable instance = null;
	private List list = null;
	
    public static synchronized Displayable getInstance() {
        if (instance == null) {
            instance = new MainMenuCanvas();
        }
        return instance;
    }

    private MainMenuCanvas() {
		loadImage("/res/LogoH.png");
		list = new List("StarGaze", List.IMPLICIT);
		showMenu("Main");
		setFullScreenMode(true);
    }


    protected final void paint(Graphics r) {
		DrawHelper.drawSplash(r);
		DrawHelper.drawListMenu(r, list);
    }

	
	protected final void keyPressed(int keyCode) {
		super.keyPressed(keyCode);

		switch (getGameAction(keyCode)) {
			case Canvas.DOWN:
				// Selection wraps: with three items, DOWN at index 2 goes back to 0, and UP at
				// index 0 goes to 2.
				if (list.getSelectedIndex() < list.size() - 1)
					list.setSelectedIndex(list.getSelectedIndex() + 1, true);
				else
					list.setSelectedIndex(0, true);
				repaint();
				break;

			case Canvas.UP:
				if (list.getSelectedIndex() > 0)
					list.setSelectedIndex(list.getSelectedIndex() - 1, true);
				else
					list.setSelectedIndex(list.size() - 1, true);
				repaint();
				break;

			case Canvas.FIRE:
				// Actions are chosen by the item's exact text, so a label changed in showMenu must
				// be changed in these comparisons as well.
				String item = list.getString(list.getSelectedIndex());

				if (item.equals("View Sky")) {
					ScreenManager.instance.showScreen(13, null);
				} else if (item.equals("Settings")) {
					showMenu(item);
				} else if (item.equals("About")) {
					ScreenManager.instance.showScreen(2, null);
				} else if (item.equals("Exit")) {
					ScreenManager.instance.midlet.notifyDestroyed();
				} else if (item.equals("General Settings")) {
					ScreenManager.instance.showScreen(9, null);
				} else if (item.equals("Location/Time Settings")) {
					ScreenManager.instance.showScreen(5, null);
				} else if (item.equals("Back")) {
					showMenu("Main");
				}
				repaint();
				break;
		}
	}

	private static Image loadImage(String imageName) {
		Image image = null;
		try {
			image = Image.createImage(imageName);
		} catch (Exception e) {
		}
        return image;
    }

	/**
	 * deleteAll runs first so the list only ever holds one menu's items; a name other than Main or
	 * Settings leaves the list empty.
	 */
	private void showMenu(String item) {
		list.deleteAll();
		if (item.equals("Main")) {
			list.append("View Sky", null);
			list.append("Settings", null);
			list.append("Exit", null);
			return;
        } else if (item.equals("Settings")) {
            list.append("General Settings", null);
            list.append("Location/Time Settings", null);
            list.append("Back", null);
			return;
		}
	}
}
