/*
 * Animates a change of content in one slot. Callers write the content 2 fields; update starts and
 * advances a slide by ScreenController.frameTime and, when it ends, copies content 2 into content
 * 1; render draws one set or both at the heights update computed. update must run before render
 * each frame, since y1 and y2 are only set there.
 */
package com.talvario.totalpool.UI;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.talvario.totalpool.Display;
import com.talvario.totalpool.ScreenController;

/**
 * A shot-bar slot centred on (x, y). Content 1 (a name, a row of icons and a texture region) is
 * what shows; callers set content 2. When the two differ, content 1 slides out of the bar and
 * fades while content 2 slides in, and content 2 then becomes content 1. y1 and y2 are where the
 * two are drawn this frame.
 */
public class InterpGraphic {

	public float x, y, y1, y2;
	public String name1, name2;
	public Icon[] icons1, icons2;
	public int numberOfIcons1, numberOfIcons2;
	public TextureRegion textureRegion1, textureRegion2;

	/**
	 * interpolation runs from 0 to 1 over interpolationTimeTotal seconds; it can pass 1 on the
	 * last frame, which ends the slide.
	 */
	public boolean isInterpolating, isBackwards;
	public float interpolation, interpolationTimeTotal;

	public InterpGraphic() {
		this(1);
	}

	public InterpGraphic(int numberOfIcons) {
		icons1 = new Icon[numberOfIcons];
		icons2 = new Icon[numberOfIcons];
	}

	public InterpGraphic(float x, float y) {
		this(1);
		this.x = x;
		this.y = y;
	}

	public InterpGraphic(String name, TextureRegion textureRegion) {
		this(1);
		name1 = name2 = name;
		textureRegion1 = textureRegion2 = textureRegion;
	}

	public void reset() {
		name1 = name2 = null;
		numberOfIcons1 = numberOfIcons2 = 0;
		textureRegion1 = textureRegion2 = null;
		isInterpolating = false;
		y1 = y2 = y;
	}

	private boolean isChanged() {
		// Names are compared by content, regions and icons by reference, and only the first
		// numberOfIcons2 icons count.
		if (name1 == null ? name2 != null : !name1.equals(name2)) return true;
		if (textureRegion1 != textureRegion2 || numberOfIcons1 != numberOfIcons2) return true;
		for (int i = 0; i < numberOfIcons2; i++)
			if (icons1[i] != icons2[i]) return true;
		return false;
	}

	/**
	 * Starts the slide when content 2 differs from content 1, or always when forced. Backwards
	 * slides the other way (as when stepping back through a replay); fast takes 1/6 s, else 1/2 s.
	 */
	public void startInterpolating(boolean force, boolean backwards, boolean fast) {
		if (force || isChanged()) {
			isInterpolating = true;
			isBackwards = backwards;
			interpolation = 0;
			interpolationTimeTotal = fast ? 1 / 6.0f : 1 / 2.0f;
		}
	}

	public void update() {
		if (!isInterpolating && isChanged())
			startInterpolating(false, false, true);
		if (isInterpolating) {
			ScreenController.isNotStill = true;
			interpolation += ScreenController.frameTime / interpolationTimeTotal;
			if (interpolation >= 1) {
				isInterpolating = false;
				name1 = name2;
				numberOfIcons1 = numberOfIcons2;
				// The entries are copied rather than the array, so callers keep writing into
				// icons2 without changing what is shown.
				System.arraycopy(icons2, 0, icons1, 0, icons2.length);
				textureRegion1 = textureRegion2;
			}
		}
		float direction = isBackwards ? -Display.shotBarHeightPixels : Display.shotBarHeightPixels;
		// With 64-pixel bars going forward at interpolation 0.25, content 1 sits 16 pixels below y
		// on its way out and content 2 48 pixels above on its way in; backwards reverses both.
		y1 = isInterpolating ? y - interpolation * direction : y;
		y2 = isInterpolating ? y + (1 - interpolation) * direction : y;
	}

	public void render(SpriteBatch spriteBatch, BitmapFont font) {
		if (isInterpolating) {
			render(spriteBatch, font, name1, icons1, numberOfIcons1, y1, 1 - interpolation);
			render(spriteBatch, font, name2, icons2, numberOfIcons2, y2, interpolation);
		} else {
			render(spriteBatch, font, name1, icons1, numberOfIcons1, y1, 1);
		}
	}

	/** The name, then the icons one after another (a null entry leaves its place empty), centred on x as a whole. */
	private void render(SpriteBatch spriteBatch, BitmapFont font, String name, Icon[] icons, int numberOfIcons, float positionY, float fade) {
		float spacing = Display.shotBarHeightPixels / 2;
		// With 32-pixel spacing, a 100-pixel name and three icons, the text width is 116 and the
		// total 212, so drawing starts at x - 106 and the icons centre 16, 48 and 80 pixels past
		// the text.
		float textWidth = name == null ? 0 : font.getBounds(name).width + (numberOfIcons > 0 ? spacing / 2 : 0);
		float left = x - (textWidth + numberOfIcons * spacing) / 2;
		if (name != null) {
			font.setColor(1, 1, 1, fade);
			font.draw(spriteBatch, name, (int) left, (int) (positionY + font.getCapHeight() / 2));
		}
		for (int i = 0; i < numberOfIcons; i++)
			if (icons[i] != null)
				icons[i].render(spriteBatch, left + textWidth + (i + 0.5f) * spacing, positionY, false, fade);
	}
}
