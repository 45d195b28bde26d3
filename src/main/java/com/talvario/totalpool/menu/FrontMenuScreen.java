/*
 * Title screen with a single "Total Pool" entry; starting it saves and switches to the main menu,
 * its only child, which is built here with this screen as its parent.
 */
package com.talvario.totalpool.menu;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.talvario.totalpool.UI.MenuButton;
import com.talvario.totalpool.UI.ScrollList;

public class FrontMenuScreen extends MenuScreen {

	public FrontMenuScreen() {
		title = "Welcome to";
		scrollLists = new ScrollList[1];
		scrollLists[0] = new ScrollList("front", 1, 0.5f, 0.5f, 0.0f, 1.0f, 0.0f, true, false, 0);
		scrollLists[0].names[0] = "Total Pool";
		buttons = new MenuButton[0];
		children = new MenuScreen[1];
		children[0] = new MainMenuScreen(this);
		hasChildren = true;
	}

	@Override
	public void start() {
		super.start();
		save();
		Menu.switchTo(children[0]);
	}

	/**
	 * Adds nothing to the base rendering.
	 */
	@Override
	public void render(SpriteBatch spriteBatch, BitmapFont smallFont, BitmapFont mediumFont, float opacity) {
		super.render(spriteBatch, smallFont, mediumFont, opacity);
	}


}
