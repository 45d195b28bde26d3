/*
 * Draws a coloured star on the shot bar, outlined or solid, with its alpha scaled by fade; at the
 * large size it draws nothing.
 */
package com.talvario.totalpool.UI;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import static com.talvario.totalpool.Assets.textureShotBarBallSolid;
import static com.talvario.totalpool.Assets.textureShotBarStarOutline;
import static com.talvario.totalpool.Assets.textureShotBarStarSolid;

public class StarIcon extends Icon {

    private Color color;
    private boolean isOutline;

    public StarIcon(Color color, boolean isOutline) {
        this.color = color;
        this.isOutline = isOutline;
    }

    public void render(SpriteBatch spriteBatch, float positionX, float positionY, boolean isLarge, float fade) {
        if (!isLarge) {
            if (isOutline) {
                spriteBatch.setColor(color.r, color.g, color.b, color.a * fade);
                // The star is centred on the position using the ball texture's size, not the
                // star's, and snapped to whole pixels.
                spriteBatch.draw(textureShotBarStarOutline, (int) (positionX - textureShotBarBallSolid.getRegionWidth() / 2), (int) (positionY - textureShotBarBallSolid.getRegionHeight() / 2));
            } else {
                spriteBatch.setColor(color.r, color.g, color.b, color.a * fade);
                spriteBatch.draw(textureShotBarStarSolid, (int) (positionX - textureShotBarBallSolid.getRegionWidth() / 2), (int) (positionY - textureShotBarBallSolid.getRegionHeight() / 2));
            }
        }
    }
}
