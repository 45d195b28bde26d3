/*
 * Lays out and scrolls rows of ScrollList widgets and forwards each call to every list. resize
 * turns the ratios into pixels and works out how far the page can scroll, open resets the scroll,
 * touch, drag and untouch drive a drag with momentum, and update moves, slows and clamps the
 * scroll before placing the rows. options1 must hold a list for every row, while options2 may be
 * null where a row has one list; resize takes the row height from options1[0].
 */
package com.talvario.totalpool.UI;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.talvario.totalpool.Display;
import com.talvario.totalpool.ScreenController;
import com.talvario.totalpool.controls.Controls;

/**
 * A page of option rows, each one ScrollList (or two side by side), laid out from top down to
 * bottom (ratios of the game height) with a gap between rows. When the rows don't fit, the page
 * scrolls up and down under a vertical drag.
 */
public class ScrollOptions {

	public ScrollList[] options1, options2;
	public int rows;
	public float leftRatio, rightRatio, topRatio, bottomRatio, gapRatio;
	public boolean isTwoColumns;

	public int leftReal, rightReal, topReal, bottomReal, rowHeightReal, gapReal;
	/** Scroll offset in pixels, 0 to maxPosition; larger values move the rows up. */
	public float currentPosition, currentSpeed, maxPosition;
	public boolean isDragging;

	public ScrollOptions(int rows, float left, float right, float top, float bottom, float gap, boolean twoColumns) {
		this.rows = rows;
		leftRatio = left;
		rightRatio = right;
		topRatio = top;
		bottomRatio = bottom;
		gapRatio = gap;
		isTwoColumns = twoColumns;
		options1 = new ScrollList[rows];
		options2 = new ScrollList[rows];
	}

	public void open() {
		currentPosition = 0;
		currentSpeed = 0;
		for (int i = 0; i < rows; i++) {
			options1[i].open();
			if (options2[i] != null) options2[i].open();
		}
	}

	public void update() {
		if (currentSpeed != 0) {
			ScreenController.isNotStill = true;
			currentPosition += currentSpeed * ScreenController.frameTime;
		}
		if (!isDragging)
			currentSpeed -= Math.min(1, 3 * ScreenController.frameTime) * currentSpeed;
		if (Math.abs(currentSpeed) < 1) currentSpeed = 0;
		// Reaching either end stops the momentum rather than bouncing.
		if (currentPosition < 0 || currentPosition > maxPosition) {
			currentPosition = Math.max(0, Math.min(maxPosition, currentPosition));
			currentSpeed = 0;
		}
		placeRows();
		for (int i = 0; i < rows; i++) {
			options1[i].update();
			if (options2[i] != null) options2[i].update();
		}
	}

	private void placeRows() {
		for (int i = 0; i < rows; i++) {
			// Row i's centre is half a row below the top, one row plus gap lower for each row
			// before it, all raised by the scroll offset.
			options1[i].positionYReal = (int) (topReal - rowHeightReal / 2 - i * (rowHeightReal + gapReal) + currentPosition);
			if (options2[i] != null) options2[i].positionYReal = options1[i].positionYReal;
		}
	}

	public void touch() {
		// Only a touch inside the page starts a drag or reaches the lists; drag and untouch still
		// go to every list.
		if (Controls.touchPointsRaw[0].x > leftReal && Controls.touchPointsRaw[0].x < rightReal
				&& Controls.touchPointsRaw[0].y > bottomReal && Controls.touchPointsRaw[0].y < topReal) {
			isDragging = true;
			for (int i = 0; i < rows; i++) {
				options1[i].touch();
				if (options2[i] != null) options2[i].touch();
			}
		}
	}

	public void drag() {
		// The speed is the smoothed finger's vertical move this frame divided by the frame time;
		// it is left unchanged when nothing overflows or frameTime is 0, which also keeps the
		// division defined.
		if (isDragging && maxPosition > 0 && ScreenController.frameTime > 0)
			currentSpeed = (Controls.touchPointsSmoothed[0].y - Controls.touchPointsSmoothed[1].y) / ScreenController.frameTime;
		for (int i = 0; i < rows; i++) {
			options1[i].drag();
			if (options2[i] != null) options2[i].drag();
		}
	}

	public void untouch() {
		isDragging = false;
		for (int i = 0; i < rows; i++) {
			options1[i].untouch();
			if (options2[i] != null) options2[i].untouch();
		}
	}

	public void save() {
		for (int i = 0; i < rows; i++) {
			options1[i].save();
			if (options2[i] != null) options2[i].save();
		}
	}

	public void load() {
		for (int i = 0; i < rows; i++) {
			options1[i].load();
			if (options2[i] != null) options2[i].load();
		}
	}

	public void resize() {
		for (int i = 0; i < rows; i++) {
			options1[i].resize();
			if (options2[i] != null) options2[i].resize();
		}
		leftReal = (int) (leftRatio * Display.screenWidthPixels);
		rightReal = (int) (rightRatio * Display.screenWidthPixels);
		topReal = (int) (Display.optionBarHeightPixels + topRatio * Display.gameHeightPixels);
		bottomReal = (int) (Display.optionBarHeightPixels + bottomRatio * Display.gameHeightPixels);
		gapReal = (int) (gapRatio * Display.gameHeightPixels);
		// The lists are resized first, so the row height read here is already current.
		rowHeightReal = options1[0].elementHeightReal;
		// Five 60-pixel rows with 10-pixel gaps span 340 pixels; on a 300-pixel page the scroll
		// runs from 0 to 40, and a page that fits gives 0.
		maxPosition = Math.max(0, rows * (rowHeightReal + gapReal) - gapReal - (topReal - bottomReal));
		currentPosition = Math.min(currentPosition, maxPosition);
		placeRows();
	}

	/** Rows scrolled partly out of the page fade by the part that is out. */
	public void render(SpriteBatch spriteBatch, BitmapFont font, BitmapFont largeFont, float fade) {
		for (int i = 0; i < rows; i++) {
			int rowY = options1[i].positionYReal;
			// inside is the share of the row between bottomReal and topReal: 1 when whole, 0.5
			// when half is past an edge, and zero or less when it is fully out, which skips the
			// row.
			float inside = (Math.min(topReal, rowY + rowHeightReal / 2) - Math.max(bottomReal, rowY - rowHeightReal / 2)) / (float) rowHeightReal;
			if (inside > 0) {
				options1[i].render(spriteBatch, font, largeFont, fade * inside);
				if (options2[i] != null) options2[i].render(spriteBatch, font, largeFont, fade * inside);
			}
		}
	}
}
