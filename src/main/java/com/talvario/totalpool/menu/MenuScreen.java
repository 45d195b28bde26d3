/*
 * The base for each menu screen. The lifecycle calls (load, open, save) go to every scroll list,
 * and the per-frame calls (update, render, resize, touch, drag) go to the lists and then the
 * buttons. Menu drives all of these through its current screen. When a list reports a selection on
 * release, start() runs; subclasses call super first to play the right sound. setBackground()
 * writes straight into Menu's blend fields.
 */
package com.talvario.totalpool.menu;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.talvario.totalpool.AudioController;
import com.talvario.totalpool.ScreenController;
import com.talvario.totalpool.UI.MenuButton;
import com.talvario.totalpool.UI.ScrollList;
import com.talvario.totalpool.gameplay.Balls;
import com.talvario.totalpool.gameplay.Table;

/**
 * One menu screen: its scroll lists and buttons, its place in the menu tree, and start(), which
 * runs when the centred entry of a list is tapped.
 */
public abstract class MenuScreen {

	public String title;
	public ScrollList[] scrollLists;
	public MenuButton[] buttons;
	public MenuScreen parent;
	public boolean hasParent;
	public MenuScreen[] children;
	public boolean hasChildren;

	public void open() {
		for (ScrollList scrollList : scrollLists)
			scrollList.open();
	}

	public void load() {
		for (ScrollList scrollList : scrollLists)
			scrollList.load();
	}

	public void save() {
		for (ScrollList scrollList : scrollLists)
			scrollList.save();
	}

	/** Subclasses go on to start the entry; a locked one only sounds the error. */
	public void start() {
		// Only the selected entry of the first list is checked for a lock. A screen with no lists
		// always plays the forward sound.
		if (scrollLists.length > 0 && scrollLists[0].isLocked[scrollLists[0].selected])
			AudioController.menuError();
		else
			AudioController.menuNavForward();
	}

	public void update() {
		for (ScrollList scrollList : scrollLists)
			scrollList.update();
		for (MenuButton button : buttons)
			button.update();
	}

	public void render(SpriteBatch spriteBatch, BitmapFont font, BitmapFont fontLarge, float fade) {
		for (ScrollList scrollList : scrollLists)
			scrollList.render(spriteBatch, font, fontLarge, fade);
		for (MenuButton button : buttons)
			button.render(spriteBatch, font, fontLarge, fade);
	}

	public void resize() {
		for (ScrollList scrollList : scrollLists)
			scrollList.resize();
		for (MenuButton button : buttons)
			button.resize();
	}

	public void touch() {
		for (ScrollList scrollList : scrollLists)
			scrollList.touch();
		for (MenuButton button : buttons)
			button.touch();
	}

	public void drag() {
		for (ScrollList scrollList : scrollLists)
			scrollList.drag();
		for (MenuButton button : buttons)
			button.drag();
	}

	/** Buttons are left to the subclasses, which act on their release. */
	public void untouch() {
		for (ScrollList scrollList : scrollLists) {
			if (scrollList.untouch()) {
				// In the demo, an entry marked for purchase opens the store instead of starting.
				if (ScreenController.isDemo && scrollList.isPurchase[scrollList.selected])
					ScreenController.goToStore();
				else
					start();
			}
		}
	}

	/**
	 * 0 sets the background this screen shows at rest, 1 or 2 sets only colour1/renders1 or
	 * colour2/renders2 for the blend between two screens.
	 */
	public void setBackground(int colour) {
		if (colour == 0) {
			// Zero blends leave only colour1 and renders1 showing.
			Menu.colourInterpolation = 0;
			Menu.rendersInterpolation = 0;
		}
		if (colour != 2) {
			// Both slots take the first table colour and the first US ball renders.
			Menu.colour1 = Table.colours[0];
			Menu.renders1 = Balls.ballRendersUS[0];
		} else {
			Menu.colour2 = Table.colours[0];
			Menu.renders2 = Balls.ballRendersUS[0];
		}
	}
}
