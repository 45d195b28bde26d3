/*
 * Builds the shared shot-bar icons once, in initialize: each marker exists in full colour and as a
 * copy with alpha 0.3, and the fade passed to render multiplies that alpha again. Stars and ticks
 * come from StarIcon and TickIcon; the crown is an inline Icon.
 */
package com.talvario.totalpool.UI;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.talvario.totalpool.Assets;

/**
 * The shot bar's shared markers, each solid and faded (not yet earned). The colours are the ones
 * the menu lists use for stars, ticks and crowns.
 */
public class BasicIcons {

	private static final float FADED = 0.3f;

	public static Icon yellowStar, yellowStarFade, greenTick, greenTickFade, silverCrown, silverCrownFade;

	public static void initialize() {
		Color yellow = new Color(1, 0.85490197f, 0, 1);
		Color green = new Color(0.3921568627f, 0.7529411765f, 0.0980392157f, 1);
		Color silver = new Color(0.7529411765f, 0.7529411765f, 0.7529411765f, 1);
		yellowStar = new StarIcon(yellow, false);
		yellowStarFade = new StarIcon(new Color(yellow.r, yellow.g, yellow.b, FADED), false);
		greenTick = new TickIcon(green);
		greenTickFade = new TickIcon(new Color(green.r, green.g, green.b, FADED));
		silverCrown = crown(silver);
		silverCrownFade = crown(new Color(silver.r, silver.g, silver.b, FADED));
	}

	private static Icon crown(final Color color) {
		return new Icon() {
			// The crown ignores isLarge and always draws the shot-bar crown region, centred on
			// whole pixels.
			public void render(SpriteBatch spriteBatch, float positionX, float positionY, boolean isLarge, float fade) {
				spriteBatch.setColor(color.r, color.g, color.b, color.a * fade);
				spriteBatch.draw(Assets.textureShotBarCrown, (int) (positionX - Assets.textureShotBarCrown.getRegionWidth() / 2), (int) (positionY - Assets.textureShotBarCrown.getRegionHeight() / 2));
			}
		};
	}
}
