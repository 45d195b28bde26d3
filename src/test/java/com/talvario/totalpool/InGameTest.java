/*
 * Plays the in-game screens on top of the GameTest setup: tutorial lessons and how they count
 * toward the achievement, the crowd clips, the replay's controls, pause, and the back presses that
 * leave a level. Lessons are opened through the menus and entered with enterGame, shots are taken
 * with gameDrag and run with playOut, and option-bar icons are hit by tapping at BAR_Y.
 */
package com.talvario.totalpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.audio.Sound;
import com.talvario.totalpool.HUD.OptionsPage;
import com.talvario.totalpool.gameplay.BallState;
import com.talvario.totalpool.gameplay.Game;
import com.talvario.totalpool.gameplay.Replay;
import com.talvario.totalpool.gameplay.Table;
import com.talvario.totalpool.menu.Menu;
import com.talvario.totalpool.tutorial.Tutorial;

import org.junit.Test;

import java.lang.reflect.Proxy;

/**
 * The tutorial's lessons, the replay, pause and leaving, on the option bar of a 1280x720 screen:
 * pause at x 512, replay at 704, the next lesson at 608; in the replay previous at 544, play at
 * 608, next at 672 and the speeds at 1088, 1152 and 1216.
 */
public class InGameTest extends GameTest {

	/**
	 * 20 pixels up from the bottom edge, within the option bar.
	 */
	private static final int BAR_Y = 20;

	/**
	 * Goes straight to the tutorial's lesson list, picks the lesson by index and starts it without
	 * a tap; the control setting is reset after entering so the level's own setup does not keep a
	 * changed value.
	 */
	private void startLesson(int lesson) throws Exception {
		Menu.switchTo(Menu.main.children[0].children[2]);
		Menu.current.scrollLists[0].selected = lesson;
		Menu.current.start();
		enterGame();
		OptionsPage.singlePlayerControls.options1[0].selected = 0;
	}

	/** A shot away from the cue ball, along the table toward the foot cushion. */
	private void shoot(float pixels) {
		// Example: shoot(80) drags from (200, 500) to (120, 500) and then plays frames until the
		// balls stop.
		gameDrag(200, 500, 200 - pixels, 500);
		playOut();
	}

	@Test
	public void aLessonGivesItsTicksThenCountsTowardTheTutorialAndMovesOn() throws Exception {
		startLesson(0);
		assertEquals(0, Tutorial.currentType);
		assertFalse(Tutorial.isComplete1);
		// Three shots finish lesson 0; the fourth checks that the achievement step is not counted
		// again for the same lesson.
		for (int shot = 0; shot < 3; shot++)
			shoot(80);
		assertTrue(Tutorial.isComplete());
		assertEquals("a step of \"Complete the tutorial\"", 1, JsonData.saveData.achievements[0]);
		shoot(80);
		assertEquals("counted once a lesson", 1, JsonData.saveData.achievements[0]);

		// 640 lies inside the next-lesson icon from 608 to 672.
		tap(640, BAR_Y);
		assertEquals("the next lesson", 1, Tutorial.currentType);
		assertFalse(Tutorial.isComplete1);

		startLesson(3);
		assertTrue(Game.currentPlayState.isBallInHand);
		// Lesson 3 starts with the cue ball in hand; its screen position is found with
		// Table.screenX and screenY so a drag that starts on it moves it.
		BallState.PhysicsBall cue = Game.currentBallStateSimulated.physicsBalls[0];
		float x = Table.screenX(cue.currentState.position.x), y = Table.screenY(cue.currentState.position.y);
		shoot(80);
		assertFalse("a shot without moving the cue ball earns nothing", Tutorial.isComplete1);
		// Dragging the cue ball 100 pixels down must place it at the table y of the drag's end,
		// within 1e-3.
		gameDrag(x, y, x, y - 100);
		assertEquals(Table.tableY(y - 100), cue.currentState.position.y, 1e-3);
		shoot(80);
		assertTrue(Tutorial.isComplete1);
	}

	@Test
	public void theCrowdChangesClipEveryFourSecondsAndStopsTheOneThatPlayed() throws Exception {
		// One flag per clip, set on play and cleared on stop by the proxies below.
		final boolean[] playing = new boolean[3];
		for (int i = 0; i < 3; i++) {
			final int clip = i;
			// Each proxy records play and stop; play returns a long id, so long calls get 0L and
			// the rest null.
			Assets.crowd[i] = (Sound) Proxy.newProxyInstance(Sound.class.getClassLoader(), new Class<?>[] {Sound.class}, (proxy, method, args) -> {
				if (method.getName().equals("play")) playing[clip] = true;
				if (method.getName().equals("stop")) playing[clip] = false;
				return method.getReturnType() == long.class ? 0L : null;
			});
		}
		startLesson(0);
		int first = AudioController.currentCrowdNoise;
		assertTrue(playing[first]);
		// Pushes the clip timer past its switch point, so the next update changes clip.
		AudioController.crowdNoiseTime = 5;
		AudioController.update();
		assertTrue(AudioController.currentCrowdNoise != first);
		assertTrue(playing[AudioController.currentCrowdNoise]);
		assertFalse("the clip that played is stopped", playing[first]);

		ScreenController.switchToMenu();
		// Going to the menus must stop all three clips.
		assertFalse(playing[0] || playing[1] || playing[2]);
	}

	@Test
	public void theReplayShowsTheShotFrameByFrameAndLeavesTheBallsWhereItEnded() throws Exception {
		startLevel();
		BallState.PhysicsBall cue = Game.currentBallStateSimulated.physicsBalls[0], ball = Game.currentBallStateSimulated.physicsBalls[1];
		double[] start = {cue.currentState.position.x, cue.currentState.position.y};
		// Angle from the cue ball to ball 1; the drag below pulls 250 pixels back from (200, 500)
		// along that angle.
		double angle = Math.atan2(ball.currentState.position.y - start[1], ball.currentState.position.x - start[0]);
		// Negative top is the draw that PhysicsTest's followGoesOnAndDrawComesBack sends backward.
		com.talvario.totalpool.controls.AdjustSpin.top = -0.6f;
		gameDrag(200, 500, 200 - 250 * (float) Math.cos(angle), 500 - 250 * (float) Math.sin(angle));
		playOut();
		assertTrue(Game.currentPlayState.isPassed);
		// Copied before the replay, because the replay moves the balls back to where the shot
		// started.
		BallState after = Game.currentBallStateSimulated.copy();
		// 736 lies in the replay icon from 704 to 768.
		tap(736, BAR_Y);
		assertTrue(Replay.isReplay);
		assertEquals("stays in the level", 1f / 6f, ScreenController.fadeTime, 0);
		assertEquals(start[0], cue.currentState.position.x, 1e-9);
		assertEquals(start[1], cue.currentState.position.y, 1e-9);

		// 1100 is in the first speed icon, from 1088 to 1152, which sets speed 0.
		tap(1100, BAR_Y);
		assertEquals("slow", 0, Replay.speed);
		// Four frames at a quarter of a frame each bring the position to 1.
		for (int frame = 0; frame < 4; frame++)
			Game.update();
		assertEquals("a quarter of a frame a frame", 1, Replay.position, 1e-3);
		// 640 is the play icon, from 608 to 672, which here pauses the replay.
		tap(640, BAR_Y);
		assertFalse("paused", Replay.isPlaying);
		// 700 is the next-frame icon, 672 to 736, stepping to frame 2, where the cue ball's x
		// equals the first value stored for that frame.
		tap(700, BAR_Y);
		assertEquals(2, Replay.position, 0);
		assertEquals(Replay.frames.get(2)[0], cue.currentState.position.x, 0);
		// 560 is the previous-frame icon, 544 to 608.
		tap(560, BAR_Y);
		assertEquals(1, Replay.position, 0);

		// 1240 picks the last speed, 1216 to 1280, then play runs one update per stored frame to
		// reach the end.
		tap(1240, BAR_Y);
		tap(640, BAR_Y);
		for (int frame = 0; frame < Replay.frames.size(); frame++)
			Game.update();
		assertEquals("the end of the shot", after.physicsBalls[0].currentState.position.x, cue.currentState.position.x, 1e-9);

		// The icon at x 60 ends the replay; every ball must be back where the shot ended.
		tap(60, BAR_Y);
		assertFalse(Replay.isReplay);
		for (int i = 0; i < after.physicsBalls.length; i++)
			assertEquals(after.physicsBalls[i].currentState.position.y, Game.currentBallStateSimulated.physicsBalls[i].currentState.position.y, 0);
		// A touch and release in one place on the table; fadeTime dropping from 1/6 to 0 shows the
		// game is leaving.
		gameDrag(640, 360, 640, 360);
		assertEquals("a touch on the table goes on to the level list", 0, ScreenController.fadeTime, 0);
	}

	@Test
	public void pauseStopsTheGameAndBackAsksToLeaveUntilASecondBackCancels() throws Exception {
		startLesson(0);
		// 540 is inside the pause icon from 512 to 576; the same tap resumes.
		tap(540, BAR_Y);
		assertTrue(Game.isPaused);
		gameDrag(200, 500, 100, 500);
		assertFalse("no shot while paused", Game.isShotRunning());
		tap(540, BAR_Y);
		assertFalse(Game.isPaused);

		// The third back asks again, and the tap at x 60 then confirms leaving.
		ScreenController.back();
		assertTrue(Game.isExiting);
		ScreenController.back();
		assertFalse("a second back cancels", Game.isExiting);
		ScreenController.back();
		tap(60, BAR_Y);
		assertFalse(ScreenController.isToGame);
		assertEquals(0, ScreenController.fadeTime, 0);
		ScreenController.switchToMenu();
		// The theme either plays at once or waits on its delay.
		assertTrue(AudioController.isThemeMusic || AudioController.themeMusicDelay > 0);
	}
}
