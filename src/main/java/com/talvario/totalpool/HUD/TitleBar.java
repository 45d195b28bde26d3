/*
 * Keeps the top bar's title in step with Menu.current: update hands the current title to an
 * InterpGraphic every frame, which slides a changed title in over a sixth of a second, and render
 * paints the black strip before the text.
 */
package com.talvario.totalpool.HUD;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.talvario.totalpool.Assets;
import com.talvario.totalpool.Display;
import com.talvario.totalpool.UI.InterpGraphic;
import com.talvario.totalpool.menu.Menu;

/**
 * The bar along the top of the menus, showing the current screen's title. A new title slides in
 * (the other way when going back).
 */
public class TitleBar {

	public static InterpGraphic title;

	public static void initialize() {
		title = new InterpGraphic();
		resize();
	}

	public static void resize() {
		title.x = Display.screenWidthPixels / 2;
		title.y = Display.screenHeightPixels - Display.shotBarHeightPixels / 2;
	}

	public static void update() {
		title.name2 = Menu.current.title;
		// A slide already running is not restarted; its direction follows Menu.isIn, running
		// backwards when leaving a screen.
		if (!title.isInterpolating) title.startInterpolating(false, !Menu.isIn, true);
		title.update();
	}

	public static void render(SpriteBatch spriteBatch) {
		spriteBatch.setColor(0, 0, 0, 1);
		spriteBatch.draw(Assets.textureWhite, 0, Display.screenHeightPixels - Display.shotBarHeightPixels, Display.screenWidthPixels, Display.shotBarHeightPixels);
		title.render(spriteBatch, Assets.shotBarFont);
	}
}
