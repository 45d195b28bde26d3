/*
 * Keeps a rectangular scrollable panel that shows either a list of wrapped text blocks or a list
 * of achievement rows, each with a description box on the left and a reward or progress box on the
 * right. Layout is given as screen ratios and turned into pixels by resize. Resize must run after
 * text is filled in and before render, since render reads the block bottoms and scroll limit it
 * computes. Touch input sets isDragging and a speed from finger motion, and update then moves
 * currentPosition by that speed, applies friction and clamps it to 0..maxPosition. Render clips
 * its drawing to the panel through the depth buffer and shows a scroll indicator when the content
 * overflows.
 */
package com.talvario.totalpool.UI;

import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.talvario.totalpool.Achievement;
import com.talvario.totalpool.Achievements;
import com.talvario.totalpool.Display;

import static com.talvario.totalpool.Assets.menuFontSmall;
import static com.talvario.totalpool.Assets.textureWhite;
import static com.talvario.totalpool.Display.gameHeightPixels;
import static com.talvario.totalpool.JsonData.saveData;
import static com.talvario.totalpool.ScreenController.frameTime;
import static com.talvario.totalpool.ScreenController.isNotStill;
import static com.talvario.totalpool.controls.Controls.touchPointsRaw;
import static com.talvario.totalpool.controls.Controls.touchPointsSmoothed;
import static com.talvario.totalpool.rendering.Renderer.gl;

public class ScrollText {

    /**
     * Wrapped text blocks shown top to bottom; entries start null and must be assigned before
     * resize measures them.
     */
    public String[] text;
    public int numberOfTexts;
    /**
     * Running total of block heights: entry i is the distance from the top of the content to the
     * bottom of block i.
     */
    public float[] textBottomReal;
    /**
     * Panel edges and inner margin in pixels, derived from the matching ratio fields in resize.
     */
    public float leftReal;
    public float rightReal;
    public float topReal;
    public float bottomReal;
    public float marginReal;
    /**
     * How far the content is scrolled up, in pixels, kept within 0 to maxPosition by update.
     */
    public float currentPosition;
    /**
     * Scroll rate in pixels per unit of frameTime; positive values move the content upward.
     */
    public float currentSpeed;
    /**
     * Content height minus panel height, never below 0.
     */
    public float maxPosition;
    /**
     * Fractions of screen width (left, right) and of game height (top, bottom, margin).
     */
    public float leftRatio;
    public float rightRatio;
    public float topRatio;
    public float bottomRatio;
    public float marginRatio;
    public boolean isDragging;
    /**
     * Achievement row height, gap between rows, and the two sides of the gap between description
     * and reward boxes, all in pixels.
     */
    public int achievementHeightReal;
    public int achievementGapReal;
    public Achievement[] achievements;
    public int numberOfAchievements;
    public int dividerLeftReal;
    public int dividerRightReal;
    /**
     * Alpha multiplier for rows whose achievement was just earned, ranging from 0.75 to 1.
     */
    public float flashingFade;
    /**
     * Scroll indicator length in pixels.
     */
    public float indicatorHeight;

    /**
     * Text mode: allocates the block arrays, and the texts themselves are assigned afterwards
     * through the text field.
     */
    public ScrollText(int number, float left, float right, float top, float bottom, float margin) {//creates a new ScrollText
        numberOfTexts = number;
        text = new String[numberOfTexts];
        textBottomReal = new float[numberOfTexts];
        leftRatio = left;
        rightRatio = right;
        topRatio = top;
        bottomRatio = bottom;
        marginRatio = margin;
    }

    /**
     * Achievement mode: numberOfTexts stays 0, which makes resize and render take their
     * achievement branches, and the caller fills achievements.
     */
    public ScrollText(int number, float left, float right, float top, float bottom, float margin, boolean fluff) {//special achievements ScrollText
        numberOfAchievements = number;
        achievements = new Achievement[numberOfAchievements];
        leftRatio = left;
        rightRatio = right;
        topRatio = top;
        bottomRatio = bottom;
        marginRatio = margin;
    }

    /**
     * Stops any leftover momentum so the panel starts still.
     */
    public void open() {
        currentSpeed = 0;
    }

    public void update() {
        if (Achievements.justAchieved) {//pulses flashing achievements
            isNotStill = true;
            // Fractional part of the time measured in 0.8 second periods, from 0 up to 1.
            flashingFade = (float) (System.currentTimeMillis() / 800.0 - System.currentTimeMillis() / 800);
            // Folds that into a V shape mapped to 0.75..1; for example 0.25 gives max(0.25, 0.75)
            // = 0.75 and then 0.875, while 0.5 gives the low point 0.75.
            flashingFade = Math.max(flashingFade, 1 - flashingFade) * 0.5f + 0.5f;
        } else {
            flashingFade = 1f;
        }

        if (currentSpeed != 0) {//moves the text at the current speed
            isNotStill = true;
            currentPosition += currentSpeed * frameTime;
        }

        // Slow scrolling decays by a factor of 0.7 per 1/60 s frame, scaled by frameTime so it
        // holds at any frame rate; faster scrolling loses 3 times its speed per unit of frameTime,
        // about 0.95 per frame, so a flick coasts and then stops quickly once under 2.
        if (Math.abs(currentSpeed) < 2) {
            currentSpeed *= Math.pow(0.7f, frameTime / 0.01666);
        } else {
            currentSpeed -= 3 * currentSpeed * frameTime;
        }

        if (currentPosition < 0) {//adjusts the current position to the allowed range (0 to maxPosition)
            currentPosition = 0;
            // Hitting either end also zeroes the speed so momentum does not keep pushing against
            // the limit.
            currentSpeed = 0;
        }
        if (currentPosition > maxPosition) {
            currentPosition = maxPosition;
            currentSpeed = 0;
        }
    }

    public void touch() {//if you touch this ScrollText, it enables dragging
        // Only the first raw touch point counts, and it must lie strictly inside the panel's pixel
        // bounds, which resize must already have set.
        if (touchPointsRaw[0].x < rightReal && touchPointsRaw[0].x > leftReal && touchPointsRaw[0].y < topReal && touchPointsRaw[0].y > bottomReal) {
            isDragging = true;
        }
    }

    public void drag() {//while dragging, the scroll speed follows the touch movement
        if (isDragging) {
            // The difference between the first two smoothed touch samples, divided by frameTime,
            // so update's step of currentSpeed * frameTime moves the content by exactly that
            // difference.
            currentSpeed = (touchPointsSmoothed[0].y - touchPointsSmoothed[1].y) / frameTime;
        }
    }

    public void untouch() {//if you untouch dragging stops
        // currentSpeed keeps its last dragged value, so the content coasts on under update's
        // friction after release.
        isDragging = false;
    }

    public void resize() {//calculates pixel values and the scroll range
        // Horizontal edges scale with the full screen width, vertical ones with the game height
        // above the option bar, truncated to whole pixels.
        leftReal = leftRatio * Display.screenWidthPixels;
        rightReal = rightRatio * Display.screenWidthPixels;
        bottomReal = (int) (Display.optionBarHeightPixels + bottomRatio * gameHeightPixels);
        topReal = (int) (Display.optionBarHeightPixels + topRatio * gameHeightPixels);
        marginReal = (int) (marginRatio * gameHeightPixels);

        if (numberOfTexts > 0) {
            // Each block is measured wrapped to the panel width minus a margin on both sides, the
            // same width render wraps at.
            textBottomReal[0] = menuFontSmall.getWrappedBounds(text[0], rightReal - leftReal - marginReal * 2).height;
            for (int i = 1; i < numberOfTexts; i++) {//finds the bottom point of each subarea
                textBottomReal[i] = menuFontSmall.getWrappedBounds(text[i], rightReal - leftReal - marginReal * 2).height + textBottomReal[i - 1];
            }
            // For example, block heights 300 and 200 in a 400 pixel tall panel give bottoms 300
            // and 500 and a maxPosition of 100.
            maxPosition = Math.max(0, textBottomReal[numberOfTexts - 1] - topReal + bottomReal);//calculates the maximum scroll position
        } else {
            // With no texts this is achievement mode: rows are 15% of the game height with 2%
            // gaps.
            achievementHeightReal = (int) (0.15f * gameHeightPixels);
            achievementGapReal = (int) (0.02f * gameHeightPixels);
            // The divider sits 60% of the way from left to right, with a gap of 1% of game height
            // on each side.
            dividerLeftReal = (int) (leftReal * 0.4f + rightReal * 0.6f) - (int) (gameHeightPixels * 0.01f);
            dividerRightReal = (int) (leftReal * 0.4f + rightReal * 0.6f) + (int) (gameHeightPixels * 0.01f);
            // n rows take n*(height+gap) minus one trailing gap; with a 1000 pixel game height, 10
            // rows take 1680 pixels, so a 600 pixel panel gives maxPosition 1080.
            maxPosition = Math.max(0, numberOfAchievements * (achievementHeightReal + achievementGapReal) - achievementGapReal - topReal + bottomReal);
        }

        // The visible fraction of the content scaled to the panel height; a 400 pixel panel with
        // maxPosition 100 gives 400*400/500 = 320, and with nothing to scroll it fills the panel.
        indicatorHeight = (topReal - bottomReal) * (topReal - bottomReal) / (maxPosition + topReal - bottomReal);
    }

    public void render(SpriteBatch spriteBatch, BitmapFont font, BitmapFont largeFont, float globalFade) {//renders this ScrollText
        // Depth writes are enabled and drawing is moved slightly forward so the masking quad below
        // lands at its own depth.
        gl.glDepthMask(true);
        gl.glTranslatef(0, 0, +0.1f);

        spriteBatch.setColor(0, 0, 0, 0);//marks this ScrollText's area in the depth buffer so drawing is clipped to it
        spriteBatch.draw(textureWhite, leftReal, bottomReal, rightReal - leftReal, topReal - bottomReal);
        // Flushing here makes the quad draw before the depth function changes, so it sets the
        // depth that later drawing must match.
        spriteBatch.flush();
        // From here on, fragments pass only where their depth equals the quad's, which limits text
        // and boxes to the panel rectangle.
        gl.glDepthFunc(GL10.GL_EQUAL);

        if (numberOfTexts > 0) {
            spriteBatch.setColor(0, 0, 0, globalFade);
            // Black panel background, faded with the screen.
            spriteBatch.draw(textureWhite, leftReal, bottomReal, rightReal - leftReal, topReal - bottomReal);
            font.setColor(1, 1, 1, globalFade);
            // The first block's top sits at the panel top plus the scroll offset, never below the
            // panel top, so only its bottom needs checking; the descent adds slack for descenders.
            if (currentPosition < textBottomReal[0] - font.getDescent()) {
                font.drawWrapped(spriteBatch, text[0], leftReal + marginReal, topReal + currentPosition, rightReal - leftReal - marginReal * 2, BitmapFont.HAlignment.LEFT);
            }
            // Block i is drawn with its top at topReal + currentPosition - textBottomReal[i-1],
            // and is skipped unless its bottom is below the panel top and its top is above the
            // panel bottom, widened by the font's descent and ascent.
            for (int i = 1; i < numberOfTexts; i++) {
                if (currentPosition < textBottomReal[i] - font.getDescent() && currentPosition > textBottomReal[i - 1] - font.getAscent() - topReal + bottomReal) {//only renders visible text
                    font.drawWrapped(spriteBatch, text[i], leftReal + marginReal, -textBottomReal[i - 1] + topReal + currentPosition, rightReal - leftReal - marginReal * 2, BitmapFont.HAlignment.LEFT);
                }
            }
        } else {//special achievements text section
            // One black fill colour serves every left box in this loop, since only the font colour
            // changes inside it.
            spriteBatch.setColor(0, 0, 0, globalFade);
            for (int i = 0; i < numberOfAchievements; i++) {//left portion
                // Row i's top is at topReal + currentPosition - i*(height+gap); the test keeps
                // rows whose bottom is below the panel top and whose top is above the panel
                // bottom.
                if (currentPosition < (achievementHeightReal + achievementGapReal) * i + achievementHeightReal && currentPosition > (achievementHeightReal + achievementGapReal) * i - topReal + bottomReal) {//only renders visible text
                    // Newly earned achievements pulse using the flashingFade computed in update.
                    if (achievements[i].justAchieved) {
                        font.setColor(1, 1, 1, flashingFade * globalFade);
                    } else {
                        font.setColor(1, 1, 1, globalFade);
                    }
                    spriteBatch.draw(textureWhite, leftReal, (int) (-i * (achievementHeightReal + achievementGapReal) + topReal + currentPosition - achievementHeightReal), dividerLeftReal - leftReal, achievementHeightReal);
                    // The description is wrapped to the left box, and half its wrapped height is
                    // added to the row's centre so the block sits vertically centred.
                    font.drawWrapped(spriteBatch, achievements[i].description, leftReal + marginReal, (int) (-i * (achievementHeightReal + achievementGapReal) + topReal + currentPosition - achievementHeightReal / 2 + font.getWrappedBounds(achievements[i].description, dividerLeftReal - leftReal - marginReal * 2).height / 2), dividerLeftReal - leftReal - marginReal * 2, BitmapFont.HAlignment.CENTER);

                }
            }
            for (int i = 0; i < numberOfAchievements; i++) {//right portion
                if (currentPosition < (achievementHeightReal + achievementGapReal) * i + achievementHeightReal && currentPosition > (achievementHeightReal + achievementGapReal) * i - topReal + bottomReal) {//only renders visible text
                    if (achievements[i].justAchieved) {
                        font.setColor(1, 1, 1, flashingFade * globalFade);
                    } else {
                        font.setColor(1, 1, 1, globalFade);
                    }
                    if (saveData.achievements[i] >= achievements[i].needed) {//achieved - shows reward
                        spriteBatch.setColor(0, 0, 0, globalFade);
                        spriteBatch.draw(textureWhite, dividerRightReal, (int) (-i * (achievementHeightReal + achievementGapReal) + topReal + currentPosition - achievementHeightReal), rightReal - dividerRightReal, achievementHeightReal);
                        // The reward is centred vertically using half the cap height rather than a
                        // wrapped height.
                        font.drawWrapped(spriteBatch, achievements[i].reward, dividerRightReal + marginReal, (int) (-i * (achievementHeightReal + achievementGapReal) + topReal + currentPosition - achievementHeightReal / 2 + font.getCapHeight() / 2), rightReal - dividerRightReal - marginReal * 2, BitmapFont.HAlignment.CENTER);
                    } else {//not achieved yet - shows progress
                        // Unearned rows get a dimmer box at 40% alpha.
                        spriteBatch.setColor(0, 0, 0, 0.4f * globalFade);
                        spriteBatch.draw(textureWhite, dividerRightReal, (int) (-i * (achievementHeightReal + achievementGapReal) + topReal + currentPosition - achievementHeightReal), rightReal - dividerRightReal, achievementHeightReal);
                        // Count, " / " and needed are laid out around the midpoint of the right
                        // box: the count ends where the separator starts, the separator is
                        // centred, and needed starts where it ends.
                        font.draw(spriteBatch, String.valueOf(saveData.achievements[i]), (dividerRightReal) / 2 + rightReal / 2 - font.getBounds((String.valueOf(saveData.achievements[i]))).width - (font.getBounds(" / ")).width / 2, (int) (-i * (achievementHeightReal + achievementGapReal) + topReal + currentPosition - achievementHeightReal / 2 + font.getCapHeight() / 2));
                        font.draw(spriteBatch, " / ", (dividerRightReal) / 2 + rightReal / 2 - (font.getBounds(" / ")).width / 2, (int) (-i * (achievementHeightReal + achievementGapReal) + topReal + currentPosition - achievementHeightReal / 2 + font.getCapHeight() / 2));
                        font.draw(spriteBatch, String.valueOf(achievements[i].needed), (dividerRightReal) / 2 + rightReal / 2 + (font.getBounds(" / ")).width / 2, (int) (-i * (achievementHeightReal + achievementGapReal) + topReal + currentPosition - achievementHeightReal / 2 + font.getCapHeight() / 2));
                        // A progress bar along the bottom of the row, marginReal/2 thick, spans
                        // count/needed of the box width, so 3 of 10 fills 30%; nothing is drawn at
                        // 0.
                        if (saveData.achievements[i] >= 1) {
                            spriteBatch.setColor(0.5f, 0.5f, 0.5f, globalFade);
                            spriteBatch.draw(textureWhite, dividerRightReal, (int) (-i * (achievementHeightReal + achievementGapReal) + topReal + currentPosition - achievementHeightReal), ((float) saveData.achievements[i] / achievements[i].needed) * (rightReal - dividerRightReal), marginReal / 2);
                        }
                    }
                }
            }
        }

        if (maxPosition > 0) {//renders scrolling indicator
            spriteBatch.setColor(1, 1, 1, 0.25f * globalFade);
            // The indicator runs down the right edge: at position 0 its top meets topReal, at
            // maxPosition its bottom meets bottomReal, and it moves linearly between them.
            spriteBatch.draw(textureWhite, rightReal - marginReal / 2, topReal - indicatorHeight - (topReal - bottomReal - indicatorHeight) * currentPosition / maxPosition, marginReal / 2, indicatorHeight);
        }

        // Flush so the content is drawn while GL_EQUAL still applies.
        spriteBatch.flush();
        // With the offset removed and the test set to always pass, the next quad rewrites the
        // panel's depth at the base level, so later drawing is not clipped by this mask.
        gl.glTranslatef(0, 0, -0.1f);
        gl.glDepthFunc(GL10.GL_ALWAYS);
        spriteBatch.setColor(0, 0, 0, 0);//resets the depth buffer over this ScrollText's area
        spriteBatch.draw(textureWhite, leftReal, bottomReal, rightReal - leftReal, topReal - bottomReal);
        spriteBatch.flush();
        // Depth writes are turned back off only after the reset quad has been flushed.
        gl.glDepthMask(false);
    }
}
