/*
 * Static drawing routines that paint into the caller's Graphics, using its clip size as the screen
 * size. drawListMenu paints a centred boxed menu from a List. drawProgressBar paints a bar with a
 * caption. drawSplash paints a cached image on black. drawScrollText paints a word-wrapped text
 * box and keeps state between calls: wrapped lines are cached per text, and callers page through
 * them by changing the public scrollOffset before repainting.
 */
package com.welritro.stargaze.ui;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

public final class DrawHelper {
	private static int PADDING = 2;

	public static void drawListMenu(Graphics c, List l) {
		int maxsize = l.size();
		int W = c.getClipWidth();
		int H = c.getClipHeight();
		int y = 0;
		c.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
				Font.SIZE_LARGE));

		// Each row is the font height plus PADDING, and the list gets PADDING above and below;
		// with a 20-pixel font and three items that is 22*3+4 = 70 pixels.
		int itemHeight = c.getFont().getHeight() + PADDING;

		int listHeight = itemHeight * maxsize + (PADDING << 1);
		// Centres the list vertically, shifted down 4 pixels; with H = 300 the first row starts at
		// 150-35+4 = 119.
		y = H / 2 - listHeight / 2 + 4;

		c.setColor(0x99, 0x99, 0x99);
		c.drawRect(15, y - 3, W - 30, listHeight);
		c.setColor(0, 0, 0x33);
		c.fillRect(16, y - 2, W - 32, listHeight - 2);

		for (int i = 0; i < maxsize; ++i) {

			if (i == l.getSelectedIndex()) {
				c.setColor(0xCC, 0x33, 0x33);

				c.drawString("[ " + l.getString(i) + " ]", W / 2, y
						+ i * itemHeight, Graphics.TOP | Graphics.HCENTER);
			} else {

				c.setColor(0xCC, 0xCC, 0x66);
				c.drawString(l.getString(i), W / 2, y + i
						* itemHeight, Graphics.TOP | Graphics.HCENTER);
			}
		}
	}

	public static void drawProgressBar(Graphics c, int percentage, String text) {
		int W = c.getClipWidth() - 40;
		int H = c.getClipHeight() / 2 + 50;
		// Fill width scales with the outline width W+2; on a 240-pixel clip W is 200, so 50
		// percent fills 202*50/100 = 101 pixels.
		int r = percentage * (W + 2) / 100;

		c.setColor(0x99, 0x99, 0x99);
		c.drawRect(20, H, W + 2, 5);
		c.setColor(0xFF, 0, 0);
		c.fillRect(21, H + 1, r, 3);

		c.setColor(0x99, 0x99, 0x66);
		c.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD,
				Font.SIZE_SMALL));
		c.drawString(text, c.getClipWidth() / 2, c.getClipHeight(),
				Graphics.BOTTOM | Graphics.HCENTER);

	}

	private static Image imgSplash = null;

	public static void drawSplash(Graphics c) {

		// Loaded once and kept in a static field; a failed load is swallowed, leaving the field
		// null so the next call tries again.
		if (imgSplash == null) {
			try {
				imgSplash = Image.createImage("/res/Splash.png");

			} catch (Exception e) {
			}
		}

		int width = c.getClipWidth();
		int height = c.getClipHeight();
		c.setColor(0);
		c.fillRect(0, 0, width, height);
		c.drawImage(imgSplash, width / 2, 0, Graphics.TOP | Graphics.HCENTER);

	}

	private static String lastText = "";
	private static int textWidth = 0;
	private static int textHeight = 0;
	private static Vector vecLines = null;
	public static int scrollOffset = 0;

	public static void drawScrollText(Graphics c, String s) {

		c.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
				Font.SIZE_SMALL));
		// Wrapping and box size are recomputed only when the text changes, which also returns
		// scrollOffset to the top.
		if (vecLines == null || !lastText.equals(s)) {
			scrollOffset = 0;
			vecLines = new Vector();
			lastText = s;
			textWidth = c.getClipWidth() - 40;
			textHeight = c.getClipHeight() - 10;

			int width = 0;
			String ch = null;
			String line = "";
			int lineHeight = c.getFont().getHeight();

			// Characters are added until the summed width passes textWidth-5 or a newline appears.
			// The overflowing character still ends the current line, so a line can run one
			// character past the limit, while a newline is dropped.
			for (int i = 0; i < s.length(); i++) {
				ch = s.substring(i, i + 1);
				width += c.getFont().charWidth(s.charAt(i));
				if (width <= textWidth - 5 && !ch.equals("\n"))
					line += ch;
				else {
					if (!ch.equals("\n")) {
						line += ch;
					}
					vecLines.addElement(line);
					width = 0;
					line = "";
				}
			}
			// The last line, when no overflow or newline ended it.
			if (line.length() > 0) {
				vecLines.addElement(line);
			}

			// Short text shrinks the box to its lines plus one spare row; three 12-pixel lines
			// give 48 pixels.
			if ((vecLines.size() + 1) * lineHeight < textHeight) {

				textHeight = (vecLines.size() + 1) * lineHeight;

			}

		}

		// inner window boundaries
		int y;
		int topY = (c.getClipHeight() - textHeight) / 2;
		y = topY;

		int height = textHeight / c.getFont().getHeight();

		int lineHeight = c.getFont().getHeight();

		// scrollOffset is kept in 0..line count; at the count the box shows no lines.
		if (scrollOffset > vecLines.size()) {

			scrollOffset = vecLines.size();

		}

		if (scrollOffset < 0) {

			scrollOffset = 0;
		}

		c.setColor(0, 0, 0x33);
		c.fillRect(18, y, textWidth, textHeight);
		c.setColor(0x99, 0x99, 0x99);
		c.drawRect(18, y, textWidth, textHeight);

		c.setColor(0x99, 0x99, 0x66);

		int position;
		for (position = scrollOffset; position - scrollOffset < height
				&& position < vecLines.size(); position++) {

			c.drawString((String) vecLines.elementAt(position), 22, y
					+ (position - scrollOffset) * lineHeight, Graphics.TOP
					| Graphics.LEFT);
		}

		// more text
		if (position < vecLines.size()) {
			// Lines remain below the window, so a bold marker is drawn against the box's bottom
			// edge; the next call resets the font.
			c.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD,
					Font.SIZE_SMALL));
			c.setColor(0, 0x99, 0);
			c.drawString("[ MORE.. ]", c.getClipWidth() / 2, textHeight + topY,
					Graphics.BOTTOM | Graphics.HCENTER);
		}
	}

}
