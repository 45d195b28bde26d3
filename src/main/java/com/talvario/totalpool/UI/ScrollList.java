/*
 * Drives a horizontally scrolling strip of menu entries whose position is measured in element
 * widths, so that element i is drawn at positionXReal plus (i - currentPosition) element widths.
 * touch, drag and untouch turn touch input into a scroll speed or a tap, and update advances the
 * position each frame, clamps it to the list and settles it onto the nearest or tapped element.
 * render clips the strip with the depth buffer when it does not span the screen, then draws each
 * visible entry as text, lock, challenge marks, icon or texture. load and save keep the selected
 * index in preferences under name. resize must run before render or touch, since every pixel field
 * is derived there.
 */
package com.talvario.totalpool.UI;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL11;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.talvario.totalpool.Assets;
import com.talvario.totalpool.AudioController;
import com.talvario.totalpool.Display;
import com.talvario.totalpool.ScreenController;
import com.talvario.totalpool.Settings;
import com.talvario.totalpool.controls.Controls;
import com.talvario.totalpool.rendering.Renderer;

// this class manages a scrolling list of elements (i.e. names or icons)

public class ScrollList {
	// objects to be rendered
	public Icon[] icons;
	/**
	 * Per-element arrays, each sized numberOfElements by the constructors; a null name or texture
	 * simply draws nothing for that element.
	 */
	public String[] names;
	public TextureRegion[] textureRegions;
	/**
	 * Locked entries show a lock texture, or "Coming Soon" text when isComingSoon is also set,
	 * instead of their content; load skips them when choosing a selection.
	 */
	public boolean[] isLocked;
	public boolean[] isComingSoon;
	// entries the demo build doesn't offer
	public boolean[] isPurchase;

	// state
	public boolean isDragging, isTapped;
	/**
	 * currentPosition is in element units: 0 centres the first element, and fractions lie between
	 * elements. tapPosition is the element a tap asked to glide to.
	 */
	public float dragTime, currentPosition, tapPosition;
	/**
	 * Recomputed by update as round(currentPosition); this is the index save stores.
	 */
	public int selected;
	public int defaultSelected;

	// variables defined and used when viewing
	public float cappedCurrentPosition;
	/**
	 * Elements per second; a positive speed raises currentPosition, so the content slides left.
	 */
	public float currentSpeed;

	// inputed ratios of screen size
	public float positionXRatio, positionYRatio, leftRatio, rightRatio,
			textOffsetYRatio, textureOffsetYRatio;

	// inputed ratios of screen width for the name label
	public float leftNameRatio, rightNameRatio;

	// ratios converted to pixels
	public float textOffsetYReal;

	/**
	 * name is the preferences key; renderName, if set, is a label drawn in a panel left of the
	 * list.
	 */
	public String name, renderName;
	public int numberOfElements;

	// challenge status
	public int[] numberOfStars;
	/**
	 * Allocated only by the challenge constructor and read by render only when isChallenge is set.
	 */
	public boolean[] isCompleted;
	public boolean[] isAward;

	/**
	 * isSquare gives elements 5:4 width to height; otherwise they are twice as wide as tall.
	 */
	public boolean isLarge, isSquare, isChallenge;

	public float leftReal, rightReal;
	public float positionXReal;
	/**
	 * positionYReal is the vertical centre of the strip; the name panel runs from leftNameReal to
	 * leftReal.
	 */
	public int elementWidthReal, elementHeightReal, positionYReal,
			leftNameReal;
	/**
	 * All element textures are placed using the size of the textureMenuBallSolid region.
	 */
	public int textureWidthReal, textureHeightReal, textureOffsetYReal;

	public void update() {
		// if current position is moving
		if (currentSpeed != 0) {
			// stop pooltable from being still
			ScreenController.isNotStill = true;
			// Example: speed 2 at frameTime 0.0166 moves the list by about 0.033 elements.
			currentPosition += currentSpeed * ScreenController.frameTime;
		}

		// if scrolled out of list, set currentSpeed to zero
		if (currentPosition > numberOfElements - 0.5f) {
			// Held just under n - 0.5 so rounding never yields n; with 5 elements the cap is
			// 4.499, which rounds to 4.
			currentPosition = numberOfElements - 0.5f - .001f;
			currentSpeed = 0;
		}

		// Math.round(-0.5f) is 0, so the low clamp still selects the first element.
		if (currentPosition < -0.5f) {
			currentPosition = -0.5f;
			currentSpeed = 0;
		}

		// round current position into a selected index
		selected = Math.round(currentPosition);

		// cap current position once more
		cappedCurrentPosition = Math.max(0, Math.min(numberOfElements - 1,
				currentPosition));

		// if tapped, lock on to tapped element
		if (isTapped) {
			// Near enough to the tapped element ends tap mode; the snapping branch takes over on
			// later frames.
			if (Math.abs(currentPosition - tapPosition) < 0.05f)
				isTapped = false;
			else {
				// Speed proportional to the remaining distance: 2 elements away gives 20 elements
				// per second toward tapPosition, shrinking as it closes in.
				currentSpeed = -10f * (currentPosition - tapPosition);
			}
		}

		// lock on to closest element if close to it
		else if (Math.abs(currentSpeed) < 2f) {
			// Slow motion is pulled toward the nearest element like a spring, with acceleration
			// 180 elements/s² per element of offset.
			currentSpeed -= 180f * (currentPosition - selected)
					* ScreenController.frameTime;

			// Damping of 0.7 per 1/60 s frame, scaled to the real frame time; at 30 fps the factor
			// is 0.49.
			currentSpeed *= Math.pow(0.7f, ScreenController.frameTime / 0.01666);
			// Once within 0.005 of the element, the list is placed exactly on it and stops.
			if (Math.abs(currentPosition - selected) < 0.005f) {
				currentSpeed = 0;
				currentPosition = selected;
			}

		}

		// low level deceleration when not close to any element
		else
			currentSpeed -= 3.0f * currentSpeed * ScreenController.frameTime;
	}

	// touch function (loss of focus not possible so interrupted not needed)
	public void touch() {
		// if touch point is in focus area
		if (Controls.touchPointsRaw[0].x < rightReal
				&& Controls.touchPointsRaw[0].x > leftReal
				&& Controls.touchPointsRaw[0].y < positionYReal
						+ elementHeightReal / 2
				&& Controls.touchPointsRaw[0].y > positionYReal
						- elementHeightReal / 2) {
			// A press inside the strip cancels any pending tap glide and starts timing a new drag.
			isTapped = false;
			isDragging = true;
			dragTime = 0;
		}
	}

	/**
	 * While dragging, speed is the x difference of the two smoothed touch points divided by frame
	 * time and element width; a 10 px difference at frameTime 0.02 with 200 px elements gives 2.5
	 * elements per second, signed opposite to the finger's motion.
	 */
	public void drag() {
		// if dragging list
		if (isDragging) {
			// set it's speed to equal the instantanous speed of touch
			currentSpeed = -(Controls.touchPointsSmoothed[0].x - Controls.touchPointsSmoothed[1].x)
					/ (ScreenController.frameTime * elementWidthReal);

			// increase drag time
			dragTime += Gdx.graphics.getRawDeltaTime();
		}
	}

	/**
	 * Returns true only when a quick tap lands on the element already selected; a tap elsewhere
	 * sets a glide target and plays the slide sound, and a real drag keeps its speed as momentum.
	 */
	public boolean untouch() {
		// if dragging list
		if (isDragging) {
			// stop dragging
			isDragging = false;

			// if releasing here is a tap rather than drag, consume event
			if (dragTime < 0.2
					&& Math.abs(currentSpeed) < 100f / elementWidthReal) {
				// A tap is a press under 0.2 s whose speed stays below 100 px per second,
				// expressed in elements (0.5 elements/s for 200 px elements).
				isTapped = true;
				currentSpeed = 0;
				// The release point's offset from the centre in element widths, plus
				// currentPosition, rounded: 250 px right with 200 px elements at position 3 gives
				// round(4.25) = 4. Taps past either end clamp to -0.49 or n - 0.51, which still
				// round to 0 and n - 1.
				tapPosition = Math.max(
						-0.49f,
						Math.min(
								numberOfElements - 0.51f,
								Math
										.round((Controls.touchPointsRaw[1].x - positionXReal)
												/ elementWidthReal + currentPosition)));
				if (tapPosition == selected)
					return (true);
				else
					AudioController.menuSlide();

			}
		}
		// Presses outside the strip, and drags, are not consumed.
		return (false);
	}

	/**
	 * By default, entries flagged isPurchase are drawn locked when ScreenController.isDemo is set.
	 */
	public void render(SpriteBatch spriteBatch, BitmapFont font,
			BitmapFont largeFont, float globalFade) {
		render(spriteBatch, font, largeFont, globalFade, ScreenController.isDemo);
	}

	// isPurchaseLocked shows the entries flagged isPurchase as locked
	public void render(SpriteBatch spriteBatch, BitmapFont font,
			BitmapFont largeFont, float globalFade, boolean isPurchaseLocked) {
		// tests whether or not to draw elements that aren't selected depending
		// on whether there are limited horizontal areas

		if (this.leftRatio > 0 || this.rightRatio < 1) {
			// For a partial-width strip, a fully transparent rectangle is drawn over
			// leftReal..rightReal at a z offset of 0.1 to write depth, then GL_EQUAL lets later
			// draws at that depth pass only inside it, clipping elements at the strip edges.
			Renderer.gl.glDepthMask(true);
			Renderer.gl.glTranslatef(0, 0, 0.1f);

			spriteBatch.setColor(0, 0, 0, 0);
			spriteBatch.draw(Assets.textureWhite, leftReal, positionYReal
					- elementHeightReal / 2, rightReal - leftReal,
					elementHeightReal);
			// The batch defers drawing, so it must be flushed before the depth function changes or
			// the rectangle would be tested under GL_EQUAL too.
			spriteBatch.flush();

			Renderer.gl.glDepthFunc(GL11.GL_EQUAL);
		}
		// for every element, draw a black rectangle followed by a name
		for (int i = 0; i < numberOfElements; i++) {
			// only draw if it's in the specified area

			if (positionXReal - elementWidthReal / 2
					+ (i - this.currentPosition) * elementWidthReal < rightReal + 1
					&& positionXReal + elementWidthReal / 2
							+ (i - this.currentPosition) * elementWidthReal > leftReal - 1) {

				// Alpha is 1 for the centred element and falls linearly to 0.4 at one element away
				// and beyond; half an element away gives 0.7 times globalFade.
				float fade = globalFade * (1 - 0.6f
						* Math.min(1, Math.abs(currentPosition - i)));

				spriteBatch.setColor(0, 0, 0, fade);

				spriteBatch.draw(Assets.textureWhite, positionXReal
						- elementWidthReal / 2 + (i - this.currentPosition)
						* elementWidthReal, positionYReal - elementHeightReal
						/ 2, elementWidthReal, elementHeightReal);

				// draw text
				if (isLocked[i] || isPurchaseLocked && isPurchase[i]) {
					// "Coming Soon" is lifted by half a line height so its two lines sit centred
					// on the element.
					if (isComingSoon[i]) {
						largeFont.setColor(1, 1, 1, fade);
						largeFont.drawMultiLine(spriteBatch, "Coming\nSoon",
								(int) (positionXReal + (i - currentPosition)
										* elementWidthReal), (int) (positionYReal
										+ textOffsetYReal
										+ largeFont.getCapHeight() / 2 + largeFont
										.getLineHeight() / 2), 0,
								BitmapFont.HAlignment.CENTER);
					} else {
						// The lock texture is centred on the element both ways.
						spriteBatch.setColor(1, 1, 1, fade);
						spriteBatch.draw(Assets.textureMenuLocked,
								(int) (positionXReal - this.textureWidthReal
										/ 2 + (i - this.currentPosition)
										* elementWidthReal), positionYReal
										- this.textureHeightReal / 2);
					}
				} else if (isChallenge) {
					// Completed entries shift their content up and award entries shift it down,
					// each by a third of the texture height; both together cancel.
					float offset = 0;
					if (isCompleted[i])
						offset += textureHeightReal / 3;
					if (isAward[i])
						offset -= textureHeightReal / 3;

					// Stars are spread symmetrically: for 3 stars, (2j + 1 - 3) gives -2, 0 and 2
					// thirds of the texture width.
					if (numberOfStars[i] > 0) {
						spriteBatch.setColor(1, 0.85490197f, 0, fade);
						for (int j = 0; j < numberOfStars[i]; j++)
							spriteBatch
									.draw(Assets.textureMenuStar,
											(int) (((j * 2) + 1 - numberOfStars[i])
													* textureWidthReal / 3
													+ positionXReal
													- textureWidthReal / 4 + (i - currentPosition)
													* elementWidthReal),
											(int) (positionYReal + offset
													+ textureOffsetYReal - textureHeightReal * 5 / 4));
					} else if (isCompleted[i]) {
						// A green tick marks a completed entry that has no stars.
						spriteBatch.setColor(0.3921568627f, 0.7529411765f,
								0.0980392157f, fade);
						spriteBatch
								.draw(Assets.textureMenuTick,
										(int) (positionXReal
												- textureWidthReal / 4 + (i - currentPosition)
												* elementWidthReal),
										(int) (positionYReal + offset
												+ textureOffsetYReal - textureHeightReal * 5 / 4));
					}

					// The silver crown sits above the centre, also moved by offset.
					if (isAward[i]) {
						spriteBatch.setColor(0.7529411765f, 0.7529411765f,
								0.7529411765f, fade);
						spriteBatch
								.draw(Assets.textureMenuCrown,
										(int) (positionXReal
												- textureWidthReal / 4 + (i - currentPosition)
												* elementWidthReal),
										(int) (positionYReal + offset
												+ textureHeightReal * 3 / 4));
					}

					// Challenge names always use the large font.
					if (names[i] != null) {
						largeFont.setColor(1, 1, 1, fade);
						largeFont.drawMultiLine(spriteBatch, names[i],
								(int) (positionXReal + (i - currentPosition)
										* elementWidthReal),
								(int) (positionYReal + offset + textOffsetYReal + largeFont
										.getCapHeight() / 2), 0,
								BitmapFont.HAlignment.CENTER);
					}
				} else {
					// Other entries layer an optional icon, an optional texture and the name, all
					// shifted by textureOffsetYReal or textOffsetYReal.
					if (icons[i] != null)
						icons[i].render(spriteBatch, (int) (positionXReal + (i - currentPosition)
								* elementWidthReal), positionYReal
								+ textureOffsetYReal, true, fade);

					if (textureRegions[i] != null) {

						spriteBatch.setColor(1, 1, 1, fade);
						spriteBatch.draw(textureRegions[i],
								(int) (positionXReal - textureWidthReal / 2 + (i - currentPosition)
										* elementWidthReal), positionYReal
										+ textureOffsetYReal - textureHeightReal
										/ 2);
					}
					// isLarge picks the font, matching the element height chosen in resize.
					if (isLarge) {
						if (names[i] != null) {
							largeFont.setColor(1, 1, 1, fade);
							largeFont.drawMultiLine(spriteBatch, names[i],
									(int) (positionXReal + (i - currentPosition)
											* elementWidthReal),
									(int) (positionYReal + textOffsetYReal + largeFont
											.getCapHeight() / 2), 0,
									BitmapFont.HAlignment.CENTER);
						}
					} else {
						if (names[i] != null) {
							font.setColor(1, 1, 1, fade);
							font.drawMultiLine(spriteBatch, names[i],
									(int) (positionXReal + (i - currentPosition)
											* elementWidthReal),
									(int) (positionYReal + textOffsetYReal + font
											.getCapHeight() / 2), 0,
									BitmapFont.HAlignment.CENTER);
						}
					}
				}
			}
		}

		// draw left and right rectangles to hide excess elements
		spriteBatch.setColor(0, 0, 0, 0.4f * globalFade);

		// right hand side
		if (positionXReal - elementWidthReal / 2 + (numberOfElements - currentPosition)
				* elementWidthReal < rightReal) {
			// Width of the empty stretch between the last element's right edge and rightReal,
			// filled with the dim band; 5 elements at position 4, centre 500 and width 200 leave
			// 800 - 600 = 200 px if rightReal is 800.
			float tempWidth = rightReal
					- (positionXReal - elementWidthReal / 2 + (numberOfElements - currentPosition)
							* elementWidthReal);

			spriteBatch.draw(Assets.textureWhite, positionXReal
					- elementWidthReal / 2 + (numberOfElements - currentPosition)
					* elementWidthReal, positionYReal - elementHeightReal / 2,
					tempWidth, elementHeightReal);
		}

		// left hand side
		if (positionXReal - elementWidthReal / 2 + (0 - this.currentPosition)
				* elementWidthReal > leftReal) {
			// The matching gap to the left of the first element, drawn so that it ends at that
			// element's left edge.
			float tempWidth = positionXReal - elementWidthReal / 2 + (0
					- this.currentPosition + 0)
					* elementWidthReal
					- leftReal;
			spriteBatch.draw(Assets.textureWhite, positionXReal
					- elementWidthReal / 2 + (0 - this.currentPosition)
					* elementWidthReal - tempWidth, positionYReal
					- elementHeightReal / 2, tempWidth, elementHeightReal);
		}

		// Flushed so all clipped drawing happens before the depth state is restored.
		spriteBatch.flush();

		// Undoes the z offset, then redraws the transparent rectangle with GL_ALWAYS to overwrite
		// the strip's depth values, so later draws are not clipped by them, and turns depth writes
		// off again.
		if (this.leftRatio > 0 || this.rightRatio < 1) {
			Renderer.gl.glTranslatef(0, 0, -0.1f);
			Renderer.gl.glDepthFunc(GL11.GL_ALWAYS);

			spriteBatch.setColor(0, 0, 0, 0);
			spriteBatch.draw(Assets.textureWhite, leftReal, positionYReal
					- elementHeightReal / 2, rightReal - leftReal,
					elementHeightReal);
			spriteBatch.flush();

			Renderer.gl.glDepthMask(false);
		}

		// draw text
		if (renderName != null) {
			// The label panel spans leftNameReal to leftReal; text wraps within that width minus a
			// space on each side and is centred vertically by half its wrapped height.
			spriteBatch.setColor(0, 0, 0, 0.4f * globalFade);
			spriteBatch.draw(Assets.textureWhite, leftNameReal, positionYReal
					- elementHeightReal / 2, leftReal - leftNameReal,
					elementHeightReal);
			font.setColor(1, 1, 1, 1 * globalFade);

			font.drawWrapped(
					spriteBatch,
					renderName,
					leftNameReal + font.getSpaceWidth(),
					positionYReal + textOffsetYReal + font.getWrappedBounds(renderName, leftReal - leftNameReal - 2 * font.getSpaceWidth()).height / 2,
					leftReal - leftNameReal - 2 * font.getSpaceWidth(),
					BitmapFont.HAlignment.CENTER);

		}

	}

	/**
	 * Reads the stored index, caps it at the last element, and if that entry is locked takes the
	 * first unlocked one; with every entry locked the capped value stays.
	 */
	public void load() {
		// set selected to saved value
		selected = Settings.preferences.getInteger(name, defaultSelected);
		selected = Math.min(selected, isLocked.length - 1);
		if (isLocked[selected]) {
			for (int i = 0; i < numberOfElements; i++)
				if (!isLocked[i]) {
					selected = i;
					// Setting i to the count ends the search at the first unlocked entry.
					i = numberOfElements;
				}
		}
	}

	// called when scrollList is opened, to set current position ready for
	// opening animation
	public void open() {
		// Puts the list at rest on the selected element so it opens without scrolling.
		this.currentPosition = selected;
		cappedCurrentPosition = this.currentPosition;
		currentSpeed = 0;
	}

	/**
	 * Writes and flushes the selection at once, then stops all motion so the list reopens centred
	 * on it.
	 */
	public void save() {
		// store selected value in preferences
		Settings.preferences.putInteger(name, selected);
		Settings.preferences.flush();

		// reset state and current position
		isDragging = false;
		this.currentSpeed = 0;
		this.currentPosition = selected;
	}

	public void resize() {
		// resize ball render sizes to unit size, which base widths on heights
		// (to preserve 5x4 ratio)
		positionXReal = (int) (positionXRatio * Display.screenWidthPixels);
		// y is offset by the option bar and scaled by game height, while x scales by full screen
		// width.
		positionYReal = (int) (Display.optionBarHeightPixels + positionYRatio
				* Display.gameHeightPixels);
		if (isLarge)
			elementHeightReal = (int) (0.32f * Display.gameHeightPixels);
		else
			elementHeightReal = (int) (0.15f * Display.gameHeightPixels);

		// For a 100 px tall element, square gives 125 px and otherwise 200 px.
		if (isSquare)
			elementWidthReal = elementHeightReal * 5 / 4;
		else
			elementWidthReal = elementHeightReal * 2;

		leftReal = (int) (leftRatio * Display.screenWidthPixels);
		rightReal = (int) (rightRatio * Display.screenWidthPixels);
		leftNameReal = (int) (leftNameRatio * Display.screenWidthPixels);

		// Offsets are fractions of half the element height; the text offset is left unrounded
		// while the texture offset is whole pixels.
		textOffsetYReal = textOffsetYRatio * elementHeightReal / 2;
		textureOffsetYReal = (int) (textureOffsetYRatio * elementHeightReal / 2);
		this.textureWidthReal = Assets.textureMenuBallSolid.getRegionWidth();
		this.textureHeightReal = Assets.textureMenuBallSolid.getRegionHeight();

	}

	/**
	 * Plain list: not a challenge, no texture offset, and the challenge arrays stay null.
	 */
	public ScrollList(String name, int number, float positionXRatio,
			float positionYRatio, float leftRatio, float rightRatio,
			float textOffsetYRatio, boolean isLarge, boolean isSquare,
			int defaultSelected) {
		this.name = name;
		numberOfElements = number;

		icons = new Icon[numberOfElements];
		textureRegions = new TextureRegion[numberOfElements];
		names = new String[numberOfElements];
		isLocked = new boolean[numberOfElements];
		isComingSoon = new boolean[numberOfElements];
		isPurchase = new boolean[numberOfElements];
		this.positionXRatio = positionXRatio;
		this.positionYRatio = positionYRatio;
		this.leftRatio = leftRatio;
		this.rightRatio = rightRatio;
		this.textOffsetYRatio = textOffsetYRatio;
		this.isLarge = isLarge;
		this.isSquare = isSquare;
		currentPosition = 0;
		currentSpeed = 0;
		selected = 0;
		this.defaultSelected = defaultSelected;
	}

	// with a name label to the left of the list
	public ScrollList(String name, int number, float positionXRatio,
			float positionYRatio, float leftRatio, float rightRatio,
			float textOffsetYRatio, boolean isLarge, boolean isSquare,
			String renderName, float leftNameRatio, float rightNameRatio,
			int defaultSelected) {
		this.name = name;
		numberOfElements = number;

		icons = new Icon[numberOfElements];
		textureRegions = new TextureRegion[numberOfElements];
		names = new String[numberOfElements];
		isLocked = new boolean[numberOfElements];
		isComingSoon = new boolean[numberOfElements];
		isPurchase = new boolean[numberOfElements];
		this.positionXRatio = positionXRatio;
		this.positionYRatio = positionYRatio;
		// The leftRatio argument is not stored; the list's left edge is rightNameRatio, so the
		// strip begins where the label panel ends.
		this.leftRatio = rightNameRatio;
		this.rightRatio = rightRatio;
		this.textOffsetYRatio = textOffsetYRatio;
		this.isLarge = isLarge;
		this.isSquare = isSquare;
		currentPosition = 0;
		currentSpeed = 0;
		selected = 0;

		this.renderName = renderName;
		this.leftNameRatio = leftNameRatio;
		this.rightNameRatio = rightNameRatio;
		this.defaultSelected = defaultSelected;

	}

	// with a vertical texture offset
	public ScrollList(String name, int number, float positionXRatio,
			float positionYRatio, float leftRatio, float rightRatio,
			float textOffsetYRatio, boolean isLarge, float textureOffsetYRatio,
			int defaultSelected) {
		// isSquare is left false here, so elements are twice as wide as tall.
		this.name = name;
		numberOfElements = number;

		icons = new Icon[numberOfElements];
		textureRegions = new TextureRegion[numberOfElements];
		names = new String[numberOfElements];
		isLocked = new boolean[numberOfElements];
		isComingSoon = new boolean[numberOfElements];
		isPurchase = new boolean[numberOfElements];
		this.positionXRatio = positionXRatio;
		this.positionYRatio = positionYRatio;
		this.leftRatio = leftRatio;
		this.rightRatio = rightRatio;
		this.textOffsetYRatio = textOffsetYRatio;
		this.isLarge = isLarge;
		currentPosition = 0;
		currentSpeed = 0;
		selected = 0;
		this.textureOffsetYRatio = textureOffsetYRatio;
		this.defaultSelected = defaultSelected;

	}

	// challenge
	public ScrollList(String name, int number, float positionXRatio,
			float positionYRatio, float leftRatio, float rightRatio,
			int defaultSelected) {
		// Challenge lists are always large and square, with no text offset, and are the only ones
		// given star, completion and award arrays.
		this.name = name;
		numberOfElements = number;

		icons = new Icon[numberOfElements];
		textureRegions = new TextureRegion[numberOfElements];
		names = new String[numberOfElements];
		isLocked = new boolean[numberOfElements];
		isComingSoon = new boolean[numberOfElements];
		isPurchase = new boolean[numberOfElements];
		this.positionXRatio = positionXRatio;
		this.positionYRatio = positionYRatio;
		this.leftRatio = leftRatio;
		this.rightRatio = rightRatio;
		this.isLarge = true;
		this.isSquare = true;
		this.isChallenge = true;
		currentPosition = 0;
		currentSpeed = 0;
		selected = 0;

		numberOfStars = new int[number];
		isCompleted = new boolean[number];
		isAward = new boolean[number];

		this.defaultSelected = defaultSelected;

	}

}
