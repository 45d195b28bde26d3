/*
 * Lists the seven challenge worlds and, on start, switches to the level screen of the selected
 * world if it is unlocked. On open it rebuilds each world's flags from saved per-world totals. A
 * world counts as completed, awarded or starred only when the matching total equals that world's
 * level count, so its stars show the highest tier that every level has reached.
 */
package com.talvario.totalpool.menu;

import com.talvario.totalpool.JsonData;
import com.talvario.totalpool.UI.MenuButton;
import com.talvario.totalpool.UI.ScrollList;

public class ChallengeWorldMenuScreen extends MenuScreen {

	public ChallengeWorldMenuScreen(MenuScreen parentScreen) {
		title = "World";
		scrollLists = new ScrollList[1];
		scrollLists[0] = new ScrollList("world", 7, 0.5f, 0.5f, 0.0f, 1.0f, 0);
		for (int i = 0; i < scrollLists[0].numberOfElements; i++)
			scrollLists[0].names[i] = String.valueOf(i + 1);
		// Every world except index 0 is marked as a purchase.
		for (int i = 1; i < scrollLists[0].numberOfElements; i++)
			scrollLists[0].isPurchase[i] = true;
		buttons = new MenuButton[0];
		parent = parentScreen;
		hasParent = true;
		// One level screen per world, in the same order as the scroll list, so start can index
		// children by selected.
		children = new MenuScreen[7];
		for (int i = 0; i < children.length; i++)
			children[i] = new ChallengeLevelMenuScreen(this, i);
		hasChildren = true;
	}

	@Override
	public void open() {
		super.open();
		for (int i = 0; i < scrollLists[0].numberOfElements; i++) {
			scrollLists[0].isLocked[i] = !JsonData.saveData.isWorldUnlocked[i];
			// Outside editing mode, worlds from index 4 upward, shown as 5 to 7, are marked coming
			// soon.
			if (!JsonData.isEditing && i >= 4)
				scrollLists[0].isComingSoon[i] = true;
			scrollLists[0].isAward[i] = JsonData.saveData.worldLevelsAwarded[i] == JsonData.saveData.saves[i].length;
			scrollLists[0].isCompleted[i] = JsonData.saveData.worldLevelsCompleted[i] == JsonData.saveData.saves[i].length;
			scrollLists[0].numberOfStars[i] = 0;
			if (JsonData.saveData.worldLevelsOneStarred[i] == JsonData.saveData.saves[i].length)
				scrollLists[0].numberOfStars[i] = 1;
			if (JsonData.saveData.worldLevelsTwoStarred[i] == JsonData.saveData.saves[i].length)
				scrollLists[0].numberOfStars[i] = 2;
			if (JsonData.saveData.worldLevelsThreeStarred[i] == JsonData.saveData.saves[i].length)
				scrollLists[0].numberOfStars[i] = 3;
		}
	}

	@Override
	public void start() {
		super.start();
		if (!scrollLists[0].isLocked[scrollLists[0].selected]) {
			save();
			Menu.switchTo(children[scrollLists[0].selected]);
		}
	}

}
