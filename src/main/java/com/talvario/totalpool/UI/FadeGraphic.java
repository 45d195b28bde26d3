/*
 * Adds no behaviour to ReplayIndicator; the constructor only passes the texture and its tint
 * colour on.
 */
package com.talvario.totalpool.UI;

import com.badlogic.gdx.graphics.Texture;

/**
 * The shot bar's and option bar's name for a ReplayIndicator: a texture that fades towards
 * targetFade.
 */
public class FadeGraphic extends ReplayIndicator {

	public FadeGraphic(Texture texture, float r, float g, float b, float a) {
		super(texture, r, g, b, a);
	}
}
