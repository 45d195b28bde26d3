package com.talvario.totalpool.UI;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.talvario.totalpool.Assets;
import com.talvario.totalpool.Display;
import com.talvario.totalpool.controls.Controls;

public class MenuButton {
	// referenced when rendering
	public TextureRegion textureRegion;

	// set in constructor (ratios of total screen, except y which ignores option
	// bar)
	public String name;
	public boolean isLarge;
	public float xRatio, yRatio, widthRatio, heightRatio;

	// set in resize (rounded to whole pixels)
	public float xReal, yReal, widthReal, heightReal;
	public int textureWidthReal, textureHeightReal;

	// used to interrupt touching
	public boolean isSelected;

	public float textOffsetY;

	// called every frame
	public void update() {
	}

	// constructor
	public MenuButton(String name, float x, float y, float width, float height,
			boolean large) {
		this.name = name;
		this.isLarge = large;
		this.xRatio = x;
		this.yRatio = y;
		this.widthRatio = width;
		this.heightRatio = height;
	}

	// responds to screen touch, and decides whether to interrupt
	// (only for loss of focus)
	public void touch() {
		// The hit area is the rectangle centred on (xReal, yReal), with its edges counting as
		// inside.
		isSelected = true;
		if (Controls.touchPointsRaw[0].x < xReal - widthReal / 2.0f)
			isSelected = false;
		if (Controls.touchPointsRaw[0].x > xReal + widthReal / 2.0f)
			isSelected = false;
		if (Controls.touchPointsRaw[0].y < yReal - heightReal / 2.0f)
			isSelected = false;
		if (Controls.touchPointsRaw[0].y > yReal + heightReal / 2.0f)
			isSelected = false;
	}

	// interrupts touch if moved out of focus area
	public void drag() {
		// This can only clear the selection. Dragging back inside never re-selects, so a press
		// that leaves the button cannot fire it.
		if (isSelected) {
			if (Controls.touchPointsRaw[0].x < xReal - widthReal / 2.0f)
				isSelected = false;
			if (Controls.touchPointsRaw[0].x > xReal + widthReal / 2.0f)
				isSelected = false;
			if (Controls.touchPointsRaw[0].y < yReal - heightReal / 2.0f)
				isSelected = false;
			if (Controls.touchPointsRaw[0].y > yReal + heightReal / 2.0f)
				isSelected = false;
		}
	}

	// executes button if untouched without being dragged out of focus area
	public boolean untouch() {
		// Returns true at most once per press, and the selection is always cleared on release.
		if (isSelected) {
			isSelected = false;
			return true;
		} else {
			isSelected = false;
			return false;
		}
	}

	// renders button with colour depending on whether touched
	public void render(SpriteBatch spriteBatch, BitmapFont font,
			BitmapFont largeFont, float fade) {
		// if selected
		if (isSelected) {
			// render in white
			spriteBatch.setColor(1, 1, 1, fade);
			// Selected buttons draw a white box with black text; unselected ones invert this. The
			// fade value scales the alpha of both.
			spriteBatch.draw(Assets.textureWhite, xReal - widthReal / 2.0f,
					yReal - heightReal / 2.0f, widthReal, heightReal);
			// and set font color to black
			spriteBatch.setColor(0, 0, 0, fade);
			largeFont.setColor(0, 0, 0, fade);
			font.setColor(0, 0, 0, fade);
		}

		// if unselected render in black
		else {
			// render in black
			spriteBatch.setColor(0, 0, 0, fade);
			spriteBatch.draw(Assets.textureWhite, xReal - widthReal / 2.0f,
					yReal - heightReal / 2.0f, widthReal, heightReal);
			// and set font color to white
			spriteBatch.setColor(1, 1, 1, fade);
			largeFont.setColor(1, 1, 1, fade);
			font.setColor(1, 1, 1, fade);
		}

		// and write name
		if (name != null)
			if (isLarge)
				largeFont.drawMultiLine(spriteBatch, name, xReal, yReal + largeFont.getCapHeight() / 2.0f + textOffsetY * heightReal, 0, BitmapFont.HAlignment.CENTER);
			else
				font.drawMultiLine(spriteBatch, name, xReal, yReal + font.getCapHeight() / 2.0f + textOffsetY * heightReal, 0, BitmapFont.HAlignment.CENTER);

		if (textureRegion != null) {
			// Integer division rounds the half-size down, keeping the texture on whole pixels.
			spriteBatch.draw(textureRegion, xReal - textureWidthReal / 2,
					yReal - textureHeightReal / 2);
		}
	}

	// converts ratios to absolute values
	public void resize() {
		// Truncates to whole pixels, e.g. xRatio 0.5 on a 1280-pixel-wide screen gives 640.
		xReal = (int) (xRatio * Display.screenWidthPixels);
		// y is measured from above the option bar, so only the game height is scaled by the ratio.
		yReal = (int) (Display.optionBarHeightPixels + yRatio
				* Display.gameHeightPixels);
		widthReal = (int) (widthRatio * Display.screenWidthPixels);
		heightReal = (int) (heightRatio * Display.gameHeightPixels);
		textureWidthReal = Assets.textureMenuBallSolid.getRegionWidth();
		textureHeightReal = Assets.textureMenuBallSolid.getRegionHeight();
	}
}
