/*
 * A menu screen holding one scroll list of five tutorial lessons under its parent. Starting an
 * entry saves the list, fades to the game, and sets the tutorial to the index of the selected
 * entry.
 */
package com.talvario.totalpool.menu;

import com.talvario.totalpool.HUD.ShotBar;
import com.talvario.totalpool.ScreenController;
import com.talvario.totalpool.UI.MenuButton;
import com.talvario.totalpool.UI.ScrollList;
import com.talvario.totalpool.gameplay.Game;
import com.talvario.totalpool.tutorial.Tutorial;

/**
 * The five lessons, in the order of Tutorial.currentType.
 */
public class TutorialMenuScreen extends MenuScreen {

	public TutorialMenuScreen(MenuScreen parentScreen) {
		title = "Tutorial";
		scrollLists = new ScrollList[1];
		scrollLists[0] = new ScrollList("tutorial", 5, 0.5f, 0.5f, 0.0f, 1.0f, 0.0f, true, false, 0);
		scrollLists[0].names[0] = "Taking\na shot";
		scrollLists[0].names[1] = "Power";
		scrollLists[0].names[2] = "Spin";
		scrollLists[0].names[3] = "Moving the\ncue ball";
		scrollLists[0].names[4] = "Calling\nshots";
		buttons = new MenuButton[0];
		parent = parentScreen;
		hasParent = true;
	}

	@Override
	public void start() {
		super.start();
		save();
		ScreenController.fadeToGame();
		ShotBar.newTutorial();
		Game.gameType = Game.GameType.TUTORIAL;
		// The selected index, 0 to 4, is passed through unchanged, so the list names must stay in
		// the same order as the lessons.
		Tutorial.currentType = scrollLists[0].selected;
	}
}
