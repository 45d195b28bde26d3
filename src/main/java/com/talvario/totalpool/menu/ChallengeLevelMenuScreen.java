/*
 * Lists the levels of one challenge world and copies each level's saved unlock, star, completion
 * and award state into the scroll list every time the screen opens. Starting an unlocked level
 * saves, fades to the game, resets the shot bar for a challenge, and records the game type, world
 * and level on static Game and Challenge fields. setBackground picks the menu's table colour and
 * ball renders: white for a locked level, the world's table colour and UK or US balls for an
 * unlocked one. While scrolling, it hands two neighbouring levels and the fractional position to
 * Menu for blending.
 */
package com.talvario.totalpool.menu;

import com.talvario.totalpool.HUD.ShotBar;
import com.talvario.totalpool.JsonData;
import com.talvario.totalpool.ScreenController;
import com.talvario.totalpool.UI.MenuButton;
import com.talvario.totalpool.UI.ScrollList;
import com.talvario.totalpool.gameplay.Balls;
import com.talvario.totalpool.gameplay.Game;
import com.talvario.totalpool.gameplay.Table;
import com.talvario.totalpool.gameplay.challenge.Challenge;

public class ChallengeLevelMenuScreen extends MenuScreen {

	/**
	 * Index into JsonData.saveData.saves and JsonData.worlds, and it is copied to
	 * Challenge.currentWorld when a level starts.
	 */
	public int world;

	public ChallengeLevelMenuScreen(MenuScreen parentScreen, int world) {
		this.world = world;
		title = "Level";
		scrollLists = new ScrollList[1];
		scrollLists[0] = new ScrollList("challenge" + String.valueOf(this.world), 20, 0.5f, 0.5f, 0.0f, 1.0f, 0);
		for (int i = 0; i < scrollLists[0].numberOfElements; i++)
			scrollLists[0].names[i] = String.valueOf(i + 1);
		buttons = new MenuButton[0];
		parent = parentScreen;
		hasParent = true;
	}

	@Override
	public void open() {
		super.open();
		for (int i = 0; i < scrollLists[0].numberOfElements; i++) {
			// The lock flag is the inverse of the saved unlock flag, and it is refreshed on each
			// open so progress made in a finished level shows on return.
			scrollLists[0].isLocked[i] = !JsonData.saveData.saves[this.world][i].isUnlocked;
			scrollLists[0].numberOfStars[i] = JsonData.saveData.saves[this.world][i].starsCollected;
			scrollLists[0].isCompleted[i] = JsonData.saveData.saves[this.world][i].isCompleted;
			scrollLists[0].isAward[i] = JsonData.saveData.saves[this.world][i].isAward;
		}
	}

	@Override
	public void start() {
		super.start();
		// A locked level does nothing beyond the base start.
		if (!scrollLists[0].isLocked[scrollLists[0].selected]) {
			save();
			ScreenController.fadeToGame();
			ShotBar.newChallenge();
			Game.gameType = Game.GameType.CHALLENGE;
			Challenge.currentWorld = this.world;
			// selected is the zero-based level index, while the names shown run from 1.
			Challenge.currentLevel = scrollLists[0].selected;
		}
	}

	@Override
	public void setBackground(int colour) {
		if (colour == 0) { // Blend between neighbouring levels while scrolling
			// When the scroll rests exactly on the selection, only slot 1 is filled and both
			// interpolations are zero.
			if (scrollLists[0].cappedCurrentPosition == scrollLists[0].selected) {
				Menu.colourInterpolation = 0.0f;
				Menu.rendersInterpolation = 0.0f;
				if (scrollLists[0].isLocked[scrollLists[0].selected]) {
					Menu.colour1 = Table.white;
					Menu.renders1 = Balls.ballRendersWhite;
				} else {
					// tc picks the table colour, and tt of 0 picks UK balls with anything else
					// picking US; every level in a world shares these, so only locking changes the
					// look.
					Menu.colour1 = Table.colours[JsonData.worlds[this.world].tc];
					if (JsonData.worlds[this.world].tt == 0)
						Menu.renders1 = Balls.ballRendersUK[0];
					else
						Menu.renders1 = Balls.ballRendersUS[0];
				}
			} else {
				// The fractional part of the position is the blend weight: at 3.4 it is 0.4,
				// blending level index 3 in slot 1 toward index 4 in slot 2.
				Menu.colourInterpolation = scrollLists[0].cappedCurrentPosition - (int)scrollLists[0].cappedCurrentPosition;
				Menu.rendersInterpolation = scrollLists[0].cappedCurrentPosition - (int)scrollLists[0].cappedCurrentPosition;
				if (scrollLists[0].isLocked[(int)scrollLists[0].cappedCurrentPosition]) {
					Menu.colour1 = Table.white;
					Menu.renders1 = Balls.ballRendersWhite;
				} else {
					Menu.colour1 = Table.colours[JsonData.worlds[this.world].tc];
					if (JsonData.worlds[this.world].tt == 0)
						Menu.renders1 = Balls.ballRendersUK[0];
					else
						Menu.renders1 = Balls.ballRendersUS[0];
				}
				// Slot 2 takes the level just above the floor index of the position.
				if (scrollLists[0].isLocked[(int)scrollLists[0].cappedCurrentPosition + 1]) {
					Menu.colour2 = Table.white;
					Menu.renders2 = Balls.ballRendersWhite;
				} else {
					Menu.colour2 = Table.colours[JsonData.worlds[this.world].tc];
					if (JsonData.worlds[this.world].tt == 0)
						Menu.renders2 = Balls.ballRendersUK[0];
					else
						Menu.renders2 = Balls.ballRendersUS[0];
				}
			}
		} else {
			// Any colour other than 0 fills one slot from the selected level: 1 writes
			// colour1/renders1 and every other value writes colour2/renders2.
			if (scrollLists[0].isLocked[scrollLists[0].selected]) {
				if (colour == 1) {
					Menu.colour1 = Table.white;
					Menu.renders1 = Balls.ballRendersWhite;
				} else {
					Menu.colour2 = Table.white;
					Menu.renders2 = Balls.ballRendersWhite;
				}
			} else {
				if (colour == 1) {
					Menu.colour1 = Table.colours[JsonData.worlds[this.world].tc];
					if (JsonData.worlds[this.world].tt == 0)
						Menu.renders1 = Balls.ballRendersUK[0];
					else
						Menu.renders1 = Balls.ballRendersUS[0];
				} else {
					Menu.colour2 = Table.colours[JsonData.worlds[this.world].tc];
					if (JsonData.worlds[this.world].tt == 0)
						Menu.renders2 = Balls.ballRendersUK[0];
					else
						Menu.renders2 = Balls.ballRendersUS[0];
				}
			}
		}
	}

}
