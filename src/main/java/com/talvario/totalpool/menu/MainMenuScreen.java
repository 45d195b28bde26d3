/*
 * Main menu with Match, Challenge and Tutorial entries. Their positions line up with the three
 * child screens, so start saves and then switches to children[selected].
 */
package com.talvario.totalpool.menu;

import com.talvario.totalpool.ScreenController;
import com.talvario.totalpool.UI.MenuButton;
import com.talvario.totalpool.UI.ScrollList;

public class MainMenuScreen extends MenuScreen {

	public MainMenuScreen(MenuScreen parentScreen) {
		// Only the title depends on the demo flag here.
		if (ScreenController.isDemo)
			title = "Total Pool Demo";
		else
			title = "Total Pool";
		scrollLists = new ScrollList[1];
		scrollLists[0] = new ScrollList("main", 3, 0.5f, 0.5f, 0.0f, 1.0f, 0.0f, true, false, 2);
		scrollLists[0].names[0] = "Match";
		scrollLists[0].names[1] = "Challenge";
		scrollLists[0].names[2] = "Tutorial";
		buttons = new MenuButton[0];
		parent = parentScreen;
		hasParent = true;
		children = new MenuScreen[3];
		children[0] = new MatchMenuScreen(this);
		children[1] = new ChallengeWorldMenuScreen(this);
		children[2] = new TutorialMenuScreen(this);
		hasChildren = true;
	}

	@Override
	public void start() {
		super.start();
		save();
		Menu.switchTo(children[scrollLists[0].selected]);
	}

}
