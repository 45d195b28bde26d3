/*
 * Plays a whole World Rules match on top of the GameTest setup. The match settings are written to
 * preferences before the setup screen opens; the lag and each frame are then played, frames being
 * won by setting up a potted black with winFrame rather than by real play, and centre taps move
 * from one frame to the next.
 */
package com.talvario.totalpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talvario.totalpool.gameplay.BallState;
import com.talvario.totalpool.gameplay.Game;
import com.talvario.totalpool.gameplay.PlayState;
import com.talvario.totalpool.gameplay.Table;
import com.talvario.totalpool.gameplay.match.Match;
import com.talvario.totalpool.menu.Menu;

import org.junit.Test;

/**
 * A best-of-3 World Rules match between two players from its setup screen, the first break
 * decided by a lag.
 */
public class MatchTest extends GameTest {

	private BallState.PhysicsBall ball(int index) {
		return Game.currentBallStateSimulated.physicsBalls[index];
	}

	/** Player w on the black, the black a short draw shot from the foot's top corner. */
	private void winFrame(int w) {
		// Clears the break and ball-in-hand flags, gives player w colour 1 and the other player
		// colour 2, marks both colours cleared and pots every object ball but the black.
		PlayState play = Game.currentPlayState;
		play.isBreak = play.isBallInHand = play.isBallInHandBehindLine = false;
		play.playerInControl = w;
		play.playerColours[w] = 1;
		play.playerColours[1 - w] = 2;
		play.isColourAllPotted[1] = play.isColourAllPotted[2] = true;
		for (int i = 1; i < 16; i++)
			ball(i).currentState.isPotted = i != 8;
		// Black 0.1 and cue ball 0.25 in from both cushions, so the line from cue to black runs at
		// 45 degrees, which is the shot's angle; offset (0.15, 0.15) gives atan(1) = 45.
		ball(8).currentState.position.set(Table.halfLength - 0.1, Table.halfWidth - 0.1, 0);
		ball(0).currentState.position.set(Table.halfLength - 0.25, Table.halfWidth - 0.25, 0);
		// Speed 1.5 with top -0.5, a draw, on that 45 degree line.
		Game.shoot(Math.PI / 4, 1.5, 0, -0.5, 0);
		playOut();
		assertTrue(ball(8).currentState.isPotted);
		assertTrue(Game.currentPlayState.isFrameWon);
	}

	@Test
	public void aBestOfThreeMatchWithALagIsPlayedToTheEnd() throws Exception {
		// Written and flushed before the setup screen opens so it reads them; with these values
		// the first break is decided by a lag and two frames win.
		Settings.preferences.putInteger("ai" + Match.MatchType.WORLDRULES, 0);
		Settings.preferences.putInteger("firstBreak" + Match.MatchType.WORLDRULES, 3);
		Settings.preferences.putInteger("winningScore" + Match.MatchType.WORLDRULES, 1);
		Settings.preferences.flush();
		Menu.switchTo(Menu.main.children[0].children[0].children[0]);
		// 640 at the bar's height starts the match from its setup screen.
		tap(640, 20);
		enterGame();
		assertTrue(Game.currentPlayState.isLag);

		// Two lags at angle 0, the first at speed 1.2 and the second at 1.5; the first one's
		// resting place becomes the mark.
		Game.shoot(0, 1.2, 0, 0, 0);
		playOut();
		assertTrue("the second player lags", Game.currentPlayState.isLag && Game.currentPlayState.playerInControl == 1);
		Game.shoot(0, 1.5, 0, 0, 0);
		playOut();
		assertTrue("the first lag is the mark", Match.lagPosition.x != 0);
		// Example: if the second lag stops at x -0.8 and the mark is at -0.6, the second lag is
		// smaller, so player 1 breaks.
		int breaker = ball(0).currentState.position.x < Match.lagPosition.x ? 1 : 0;
		tap(640, 360);
		assertFalse(Game.currentPlayState.isLag);
		assertTrue(Game.currentPlayState.isBreak);
		assertEquals("nearer the head cushion breaks", breaker, Game.currentPlayState.playerInControl);

		// Player 0 takes frame one, 1-0; the next frame is then broken by the other player, with
		// the black back on the table.
		winFrame(0);
		assertEquals(1, Match.playerScores[0]);
		assertFalse(Match.isMatchWon);
		tap(640, 360);
		assertEquals("alternate breaks", 1 - breaker, Game.currentPlayState.playerInControl);
		assertTrue(Game.currentPlayState.isBreak && !ball(8).currentState.isPotted);

		// Frames two and three make it 2-1, which ends the match; the next centre tap leaves for
		// the menus.
		winFrame(1);
		tap(640, 360);
		winFrame(0);
		assertEquals(2, Match.playerScores[0]);
		assertTrue(Match.isMatchWon);
		tap(640, 360);
		assertFalse("back to the menu", ScreenController.isToGame);
		assertEquals(0, ScreenController.fadeTime, 0);
	}
}
