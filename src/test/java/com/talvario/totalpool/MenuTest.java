/*
 * Walks the menus by tapping on top of the GameTest setup: from the front screen to a match setup
 * and back out, locked entries, the options a match setup hands to the game, and the demo sending
 * purchase entries to the store. Sounds are checked by slot through lastSound, and list moves are
 * given a second of frames with settle before the selection is read.
 */
package com.talvario.totalpool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.talvario.totalpool.HUD.OptionBar;
import com.talvario.totalpool.gameplay.Game;
import com.talvario.totalpool.gameplay.Table;
import com.talvario.totalpool.gameplay.match.Match;
import com.talvario.totalpool.menu.Menu;
import com.talvario.totalpool.menu.MenuScreen;
import com.talvario.totalpool.menu.PrematchMenuScreen;

import org.junit.Test;

import java.util.Arrays;

/**
 * On a 1280x720 screen the UI is level 3: bars 64 pixels high, large list entries 378 wide
 * centred at (640, 360), and the option bar's play icon at x 608 to 672.
 */
public class MenuTest extends GameTest {

	/**
	 * Centre of the 1280x720 screen, and a y inside the option bar.
	 */
	private static final int CENTRE_X = 640, CENTRE_Y = 360, BAR_Y = 20;

	/**
	 * The screen reached by tapping the front screen.
	 */
	private MenuScreen mainMenu() {
		return Menu.main.children[0];
	}

	@Test
	public void goesFromTheFrontScreenToAMatchSetupAndBackOut() {
		assertSame(Menu.main, Menu.current);
		assertTrue("the theme plays in the menus", AudioController.isThemeMusic);
		// Any tap on the front screen goes on; slot 0 is the forward sound.
		tap(CENTRE_X, CENTRE_Y);
		assertSame(mainMenu(), Menu.current);
		assertEquals("forward", 0, lastSound());

		// A tap at the screen's left edge slides the list one entry, with the sound in slot 4;
		// settle lets the list stop on it.
		tap(1, CENTRE_Y);
		assertEquals("slide", 4, lastSound());
		settle();
		assertEquals("Match", mainMenu().scrollLists[0].names[mainMenu().scrollLists[0].selected]);
		// The first tap opens the Match list, the second its selected entry, the Nine Ball setup.
		tap(CENTRE_X, CENTRE_Y);
		tap(CENTRE_X, CENTRE_Y);
		assertTrue(Menu.current instanceof PrematchMenuScreen);
		assertEquals(Match.MatchType.NINEBALL, ((PrematchMenuScreen) Menu.current).matchType);
		assertEquals("Nine Ball", Menu.current.title);

		// Two backs return to the main menu with the sound in slot 1, and the main menu's choice,
		// 0, is saved under "main".
		OptionBar.back();
		OptionBar.back();
		assertSame(mainMenu(), Menu.current);
		assertEquals("back", 1, lastSound());
		assertEquals("the main menu keeps its choice", 0, Settings.preferences.getInteger("main", -1));
		OptionBar.back();
		assertSame(Menu.main, Menu.current);
		// Back from the front screen asks to exit and starts the fade at 0.
		OptionBar.back();
		assertTrue(ScreenController.isToExit);
		assertEquals(0, ScreenController.fadeTime, 0);
	}

	@Test
	public void lockedEntriesDoNotStart() {
		Menu.switchTo(mainMenu().children[1]);
		// The entry 236 pixels right of centre is the next one in the list; once settled, the
		// centre tap tries it.
		tap(CENTRE_X + 236, CENTRE_Y);
		settle();
		tap(CENTRE_X, CENTRE_Y);
		assertSame("world 2 is locked", mainMenu().children[1], Menu.current);
		// A locked entry leaves the screen where it is and plays the sound in slot 3.
		assertEquals("error", 3, lastSound());

		PrematchMenuScreen prematch = (PrematchMenuScreen) mainMenu().children[0].children[0];
		// A saved locked table colour, 4, falls back to 1 when the setup opens; forcing 4
		// afterward makes the start tap fail.
		Settings.preferences.putInteger("tableColour" + Match.MatchType.WORLDRULES, 4);
		Settings.preferences.flush();
		Menu.switchTo(prematch);
		assertEquals("a saved locked baize falls back", 1, prematch.matchOptions.options1[5].selected);
		prematch.matchOptions.options1[5].selected = 4;
		tap(CENTRE_X, BAR_Y);
		assertSame(prematch, Menu.current);
		// Either no game was requested or its fade never started.
		assertFalse(ScreenController.isToGame && ScreenController.fadeTime == 0);
		assertEquals("error", 3, lastSound());
	}

	@Test
	public void matchSetupStartHandsItsOptionsToTheGame() {
		// Saved before the setup opens, so its options come from these values.
		Settings.preferences.putInteger("ai" + Match.MatchType.NINEBALL, 0);
		Settings.preferences.putInteger("firstBreak" + Match.MatchType.NINEBALL, 3);
		Settings.preferences.putInteger("winningScore" + Match.MatchType.NINEBALL, 4);
		Settings.preferences.flush();
		Menu.switchTo(mainMenu().children[0].children[3]);
		// One update makes the menu take the chosen table's colour.
		Menu.update();
		assertSame("the baize shows behind", Table.colours[0], Menu.colour1);

		tap(CENTRE_X, BAR_Y);
		assertTrue(ScreenController.isToGame);
		assertEquals(0, ScreenController.fadeTime, 0);
		assertEquals(Game.GameType.MATCH, Game.gameType);
		assertEquals(Match.MatchType.NINEBALL, Game.matchType);
		// Order: aiType, firstBreak, nextBreak, score, tableSize, tableColour, ballType; 3 and 4
		// are the saved firstBreak and winningScore.
		assertArrayEquals(new int[] {0, 3, 0, 4, 6, 0, 0}, new int[] {Game.aiType, Game.firstBreak, Game.nextBreak, Game.score, Game.tableSize, Game.tableColour, Game.ballType});
	}

	@Test
	public void demoSendsPurchaseEntriesToTheStore() throws Exception {
		// Rebuilds the game as the demo on top of the full game @Before made.
		createGame(true);
		assertEquals("Total Pool Demo", mainMenu().title);
		MenuScreen match = mainMenu().children[0];
		Menu.switchTo(match);
		// Left-edge tap, settle, then centre: "Black Ball" sends to the store from the Match
		// screen, recorded under that title, instead of opening.
		tap(1, CENTRE_Y);
		settle();
		tap(CENTRE_X, CENTRE_Y);
		assertEquals("Black Ball", match.scrollLists[0].names[match.scrollLists[0].selected]);
		assertSame(match, Menu.current);
		assertEquals(Arrays.asList("Match"), storeVisits);

		Menu.switchTo(match.children[0]);
		// Starting World Rules in the demo is another store visit, and no game starts.
		tap(CENTRE_X, BAR_Y);
		assertEquals("3 frames is for the full game", Arrays.asList("Match", "World Rules"), storeVisits);
		assertFalse(ScreenController.isToGame && ScreenController.fadeTime == 0);
	}
}
