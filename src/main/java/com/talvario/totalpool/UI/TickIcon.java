/*
 * Draws a tick on the shot bar in the given colour with its alpha scaled by fade, the same at
 * either size.
 */
package com.talvario.totalpool.UI;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import static com.talvario.totalpool.Assets.textureShotBarBallSolid;
import static com.talvario.totalpool.Assets.textureShotBarTick;

public class TickIcon extends Icon {

    private Color color;

    public TickIcon(Color color){
        this.color=color;
    }

    public void render(SpriteBatch spriteBatch,float positionX,float positionY,boolean isLarge, float fade){
        spriteBatch.setColor(color.r,color.g,color.b,color.a*fade);
        // Centred using the ball texture's size and snapped to whole pixels.
        spriteBatch.draw(textureShotBarTick,(int)(positionX-textureShotBarBallSolid.getRegionWidth()/2),(int)(positionY-textureShotBarBallSolid.getRegionHeight()/2));
    }
}
