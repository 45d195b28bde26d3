/*
 * Opens each overlay from the option bar on top of the GameTest setup: the options page saving and
 * reloading a choice, the UI size applied at once, the name keyboard with its limits, and the
 * stats page opening on a new achievement. Taps are routed by tap to whichever overlay is open,
 * and OptionBar.back closes the overlay and saves what it changed.
 */
package com.talvario.totalpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.talvario.totalpool.HUD.KeyboardPage;
import com.talvario.totalpool.HUD.OptionBar;
import com.talvario.totalpool.HUD.OptionsPage;
import com.talvario.totalpool.HUD.StatsPage;
import com.talvario.totalpool.ScreenController.OverlayState;
import com.talvario.totalpool.UI.ScrollText;
import com.talvario.totalpool.menu.Menu;
import com.talvario.totalpool.menu.PrematchMenuScreen;

import org.junit.Test;

/**
 * The overlays on a 1280x720 screen (UI level 3): stats at x 1024 to 1152 and settings at 1152
 * to 1280 on the option bar.
 */
public class OverlayTest extends GameTest {

	/**
	 * 20 pixels up, within the option bar.
	 */
	private static final int BAR_Y = 20;

	@Test
	public void optionChangedIsSavedOnBackAndReadBack() {
		// 1200 falls in the settings icon from 1152 to 1280.
		tap(1200, BAR_Y);
		assertEquals(OverlayState.OPTIONSCREEN, ScreenController.overlayState);
		// 378 to the right of centre is the next entry of the options list; after settling,
		// Graphics is selected.
		tap(640 + 378, 537);
		settle();
		assertEquals("Graphics", OptionsPage.mainScrollList.names[OptionsPage.mainScrollList.selected]);
		// "Limit framerate", the third row: 60 Hz to its left is 30 Hz
		tap(720, 177);
		settle();
		assertEquals(0, OptionsPage.scrollOptions[1].options1[2].selected);

		// Back saves the choice as "framerate" 0; setting the row to 1 and calling load reads the
		// 0 back.
		OptionBar.back();
		assertEquals(OverlayState.NONE, ScreenController.overlayState);
		assertEquals(0, Settings.preferences.getInteger("framerate", -1));
		OptionsPage.scrollOptions[1].options1[2].selected = 1;
		OptionsPage.load();
		assertEquals(0, OptionsPage.scrollOptions[1].options1[2].selected);
	}

	@Test
	public void uiSizeResizesAtOnce() {
		// At level 3 the bars are 64 high, so the game area is 720 - 2 * 64 = 592.
		assertEquals("Auto at 1280x720", 3, Display.menuAssetResolution);
		assertEquals(592, Display.gameHeightPixels);
		tap(1200, BAR_Y);
		// Resolution 5's pictures cannot load without a GPU; they count as loaded.
		Assets.menuAssetResolutionLoaded = Assets.shotBarAssetResolutionLoaded = 5;
		// Choosing level 5 applies at the next update: bars 96 high, the game area 720 - 192 =
		// 528, the icon at 1280 - 384 = 896, and list entries (int) (0.32 * 528) = 168 high.
		OptionsPage.scrollOptions[1].options1[0].selected = 5;
		OptionsPage.update();
		assertEquals(5, Display.shotBarAssetResolution);
		assertEquals(96, Display.optionBarHeightPixels);
		assertEquals(720 - 2 * 96, Display.gameHeightPixels);
		assertEquals(1280 - 4 * 96, OptionBar.iconX[1]);
		assertEquals((int) (0.32f * 528), Menu.current.scrollLists[0].elementHeightReal);

		Assets.menuAssetResolutionLoaded = Assets.shotBarAssetResolutionLoaded = 1;
		OptionsPage.scrollOptions[1].options1[0].selected = 1;
		OptionsPage.update();
		assertEquals("Tiny", 40, Display.shotBarHeightPixels);
	}

	@Test
	public void keyboardEditsANameWithinItsLimits() {
		// The first player's name button at (256, 537) opens the keyboard on name 0.
		PrematchMenuScreen prematch = (PrematchMenuScreen) Menu.main.children[0].children[0].children[0];
		Menu.switchTo(prematch);
		tap(256, 537);
		assertEquals(OverlayState.KEYBOARD, ScreenController.overlayState);
		assertEquals(0, KeyboardPage.nameEditing);

		// (1182, 129) deletes one character: eight taps empty "Player 1", and a ninth plays the
		// error sound in slot 3.
		for (int i = 0; i < "Player 1".length(); i++)
			tap(1182, 129);
		assertEquals("", KeyboardPage.editingName.name);
		tap(1182, 129);
		assertEquals("error", 3, lastSound());

		tap(128, 247);
		tap(128, 247);
		assertEquals("Aa", KeyboardPage.editingName.name);
		tap(97, 129);
		tap(768, 129);
		assertEquals("AaB", KeyboardPage.editingName.name);
		// Forty taps at (1024, 129) add characters only until the name's width in shotBarFont
		// reaches half of shotBarPlayerWidthPixels; the taps after that play the error sound.
		for (int i = 0; i < 40; i++)
			tap(1024, 129);
		String full = KeyboardPage.editingName.name;
		assertTrue(full.length() < 40);
		assertTrue(Assets.shotBarFont.getBounds(full).width >= Display.shotBarPlayerWidthPixels / 2);
		assertEquals("error", 3, lastSound());

		// Back stores the edited name in KeyboardPage.name, on the setup's button and in
		// preferences, and saves the untouched second name as well.
		OptionBar.back();
		assertEquals(full, KeyboardPage.name[0]);
		assertEquals(full, prematch.buttons[0].name);
		assertEquals(full, Settings.preferences.getString("playername0", null));
		assertEquals("Player 2", Settings.preferences.getString("playername1", null));
	}

	@Test
	public void statsOpensOnANewAchievement() {
		Menu.switchTo(Menu.main.children[0]);
		Menu.main.children[0].scrollLists[0].selected = 1;
		// Entry 1 of the main menu is picked and its screen opened before the achievement is
		// completed.
		Menu.switchTo(Menu.main.children[0].children[1]);
		// Completed twenty times in all, one call and then nineteen.
		JsonData.completeAchievement(20);
		for (int i = 0; i < 19; i++)
			JsonData.completeAchievement(20);
		// 1100 falls in the stats icon from 1024 to 1152.
		tap(1100, BAR_Y);
		assertEquals(OverlayState.STATSCREEN, ScreenController.overlayState);
		ScrollText unlocks = StatsPage.scrollTexts[0];
		assertEquals(0, StatsPage.mainScrollList.selected);
		assertTrue(unlocks.maxPosition > 0);
		// The unlocks list is scrolled to the twentieth entry: example with entries 100 high and
		// gaps 10, (100 + 10) * 20 - 10 = 2190, capped at maxPosition.
		assertEquals(Math.min(unlocks.maxPosition, (unlocks.achievementHeightReal + unlocks.achievementGapReal) * 20 - unlocks.achievementGapReal), unlocks.currentPosition, 0);
		assertSame("the challenge rules", StatsPage.challengeRules, StatsPage.scrollTexts[1]);

		OptionBar.back();
		// Closing the page clears both the global flag and the achievement's own.
		assertFalse(Achievements.justAchieved || Achievements.achievements[20].justAchieved);
	}
}
