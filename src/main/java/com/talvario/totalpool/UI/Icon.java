/*
 * The one drawing call every icon implements; the implementations shown here multiply their
 * colour's alpha by fade.
 */
package com.talvario.totalpool.UI;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * A small picture drawn centred on a point: large in menu lists, small in the shot bar.
 */
public abstract class Icon {

	public abstract void render(SpriteBatch spriteBatch, float positionX, float positionY, boolean isLarge, float fade);
}
