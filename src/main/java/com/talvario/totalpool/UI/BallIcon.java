/*
 * Draws a ball icon by tinting a solid ball region with the main colour and, for a striped ball,
 * laying the stripe region over it at the same corner; isLarge picks the menu regions or the
 * shot-bar regions.
 */
package com.talvario.totalpool.UI;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.talvario.totalpool.Assets;

/**
 * A ball: one colour, or a base colour with a stripe of the second colour.
 */
public class BallIcon extends Icon {

	private Color color, stripeColor;

	public BallIcon(Color color) {
		this.color = color;
	}

	public BallIcon(Color color, Color stripeColor) {
		this.color = color;
		this.stripeColor = stripeColor;
	}

	public void render(SpriteBatch spriteBatch, float positionX, float positionY, boolean isLarge, float fade) {
		TextureRegion solid = isLarge ? Assets.textureMenuBallSolid : Assets.textureShotBarBallSolid;
		// The centre point becomes an integer lower-left corner, and fade scales each colour's own
		// alpha.
		int x = (int) (positionX - solid.getRegionWidth() / 2), y = (int) (positionY - solid.getRegionHeight() / 2);
		spriteBatch.setColor(color.r, color.g, color.b, color.a * fade);
		spriteBatch.draw(solid, x, y);
		if (stripeColor != null) {
			spriteBatch.setColor(stripeColor.r, stripeColor.g, stripeColor.b, stripeColor.a * fade);
			spriteBatch.draw(isLarge ? Assets.textureMenuBallStripe : Assets.textureShotBarBallStripe, x, y);
		}
	}
}
