package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws fixed-width text from strips of glyph images, one strip per colour.
 */
public final class MonoTextRenderer {

	// Size of one character cell in the glyph images
	private static int charWidth = 5;
	private static int charHeight = 10;

	// Index of the glyph image currently used for drawing
	private int frame = 0;
	public static int infoFrame = 0;
	public static int labelFrame = 1;
	public static int gridFrame = 2;

	private Image glyphs[] = new Image[4];
	
	/**
	 * Sets all three shared values together, and every value stays within 0..3, the range setFrame
	 * accepts. Because they are static, the change affects every renderer.
	 */
	public static void setRedTheme(boolean red) {
		if(red) {
			gridFrame = 3;
			labelFrame = 3;
			infoFrame = 3;
			
		} else {
			infoFrame = 0;
			labelFrame = 1;
			gridFrame = 2;
		}
	}

	/**
	 * Loads the glyph images, one per colour.
	 */
	public MonoTextRenderer() {
		// The images load in order. If one throws, it and every later slot stay null, and the
		// exception is only printed.
		try {
			glyphs[0] = Image.createImage("/res/mono.png");
			glyphs[1] = Image.createImage("/res/mono_green.png");
			glyphs[2] = Image.createImage("/res/mono_gray.png");
			glyphs[3] = Image.createImage("/res/mono_red.png");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
	}

	/**
	 * Write a piece of text on a Graphics. The positioning information given supports all values of
	 * anchor.
	 * 
	 * @param g
	 *            the Graphics to draw on
	 * @param text
	 *            the String to draw
	 * @param x
	 *            the x position of the text box
	 * @param y
	 *            the y position of the text box
	 * @param anchor
	 *            the position of x and y relative to the text box
	 */
	public final void drawText(Graphics g, String text, int x, int y, int anchor) {
		// Each character code selects its glyph by position in the strip. The strip is shifted
		// left by code * charWidth, so 'A' (65) shifts it 325 pixels. Characters beyond the
		// strip's width draw nothing.
		char[] chars = text.toCharArray();
		int offset = 0;
		int length = text.length();
		
		if ((anchor & Graphics.RIGHT) != 0) {
			x -= length * charWidth;
		} else if ((anchor & Graphics.HCENTER) != 0) {
			// Integer division: a 3-character string shifts left by 15 / 2 = 7 pixels.
			x -= length * charWidth / 2;
		}

		// Anything other than BOTTOM or VCENTER, including BASELINE, is treated as the top edge.
		if ((anchor & Graphics.BOTTOM) != 0) {
			y -= charHeight;
		} else if ((anchor & Graphics.VCENTER) != 0) {
			y -= charHeight / 2;
		}

		// The caller's clip is saved here because the loop narrows it to one cell per character.
		// It is restored after the loop.
		int clipX = g.getClipX();
		int clipY = g.getClipY();
		int clipWidth = g.getClipWidth();
		int clipHeight = g.getClipHeight();

		for (int i = 0; i < chars.length; i++) {
			// Clip to the cell of one character at x,y:
			g.setClip(x, y, charWidth, charHeight);

			// Adjust the destination x,y so that only just the required character is shown:
			g.drawImage(glyphs[frame], x - charWidth * chars[i + offset], y, 0x14);
			x += charWidth;
		}

		g.setClip(clipX, clipY, clipWidth, clipHeight);
	}

	/**
	 * Out-of-range values fall back to strip 0 rather than failing.
	 */
	public final void setFrame(int frame) {
		if (frame < 0 || frame > 3) {
			this.frame  = 0;
		} else {
			this.frame  = frame;
		}
	}
}
