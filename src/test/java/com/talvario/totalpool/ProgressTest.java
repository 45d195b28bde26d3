/*
 * Exercises save-game progress under Robolectric. Before each test the save files are deleted from
 * mounted external storage, saveData is cleared, and Achievements and JsonData are initialised
 * again. The tests then check the level data and the defaults of a new save, the unlocks that
 * follow completing or starring levels, and how load reads back a save written on pause. They also
 * check that load upgrades an older save found at the free game's path and replaces a save from a
 * later revision.
 */
package com.talvario.totalpool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

public class ProgressTest extends AndroidTest {

	/**
	 * Both save paths are deleted before each test, so load sees only what that test writes.
	 */
	private static final String SAVE = "Android/data/com.talvario.totalpool/files/saveData";
	private static final String FREE_SAVE = "Android/data/com.talvario.totalpoolfree/files/saveData";

	@Before
	public void freshStart() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Gdx.files.external(SAVE).delete();
		Gdx.files.external(FREE_SAVE).delete();
		// saveData is static; clearing it keeps one test's save out of the next.
		JsonData.saveData = null;
		Achievements.initialize();
		JsonData.initialize();
	}

	@Test
	public void levelDataHoldsSevenWorldsOfTwentyPassableLevels() {
		assertEquals(7, JsonData.worlds.length);
		for (com.talvario.totalpool.gameplay.challenge.ChallengeWorldData world : JsonData.worlds) {
			assertEquals(20, world.levels.length);
			for (com.talvario.totalpool.gameplay.challenge.ChallengeWorldData.Level level : world.levels) {
				// Each level gives at least as many shots as it has balls but no more than five,
				// three stars entries, and a cue position strictly inside the unit square.
				assertTrue(level.shots >= level.balls.length && level.shots <= 5);
				assertEquals(3, level.stars.length);
				assertTrue(level.cue.x > 0 && level.cue.x < 1 && level.cue.y > 0 && level.cue.y < 1);
			}
		}
	}

	@Test
	public void freshSaveIsLockedButForTheDefaults() {
		SaveData save = JsonData.saveData;
		assertEquals(1, save.revision);
		assertEquals(51, save.achievements.length);
		// Of the worlds and levels, only world 0 and its first level start unlocked.
		assertTrue(save.isWorldUnlocked[0] && save.saves[0][0].isUnlocked);
		assertFalse(save.isWorldUnlocked[1] || save.saves[0][1].isUnlocked || save.saves[1][0].isUnlocked);
		assertArrayEquals(new boolean[] {false, false, true, false, false, false}, save.unlockTableSizeUS);
		assertArrayEquals(new boolean[] {false, true, false, false, false, false}, save.unlockTableSizeUK);
		assertArrayEquals(new boolean[] {true, false, false, false, false, false, false}, save.unlockTableColourUS);
		assertArrayEquals(new boolean[] {false, true, false, false, false, false, false}, save.unlockTableColourUK);
		assertArrayEquals(new boolean[] {true, false, false, false, false}, save.unlockBallsUS);
		assertArrayEquals(new boolean[] {true, false, false, false, false}, save.unlockBallsUK);
		for (boolean[] difficulty : save.unlockDifficulty)
			assertArrayEquals(new boolean[3], difficulty);
	}

	@Test
	public void passingLevelsOpensTheNextAndAWorldItsRewards() {
		SaveData save = JsonData.saveData;
		JsonData.completeLevel(0, 0);
		// The opened next level is checked only after resolve, not straight after completeLevel.
		save.resolve();
		assertTrue(save.saves[0][1].isUnlocked);
		assertFalse(save.saves[0][2].isUnlocked || save.isWorldUnlocked[1]);

		for (int level = 1; level < 20; level++)
			JsonData.completeLevel(0, level);
		assertTrue(Achievements.justAchieved && Achievements.achievements[7].justAchieved);
		assertTrue("5 foot US Table", save.unlockTableSizeUS[1]);
		save.resolve();
		assertTrue(save.isWorldUnlocked[1] && save.saves[1][0].isUnlocked);
		assertEquals(20, save.worldLevelsCompleted[0]);

		// A three-star level adds 1 to both the three-starred and one-starred counts, and
		// achievement 40 unlocks index 1 of difficulty entry 3 but not index 0.
		JsonData.starLevel(0, 4, 3);
		JsonData.completeAchievement(40);
		assertTrue("Nine Ball Hard", save.unlockDifficulty[3][1]);
		assertFalse("Nine Ball Medium", save.unlockDifficulty[3][0]);
		assertEquals(1, save.worldLevelsThreeStarred[0]);
		assertEquals(1, save.worldLevelsOneStarred[0]);
	}

	@Test
	public void saveWrittenOnPauseReadsBackEqual() {
		JsonData.completeLevel(2, 3);
		JsonData.awardLevel(2, 3);
		JsonData.starLevel(2, 3, 2);
		JsonData.completeAchievement(1);
		((PoolGame) Gdx.app.getApplicationListener()).pause();
		Json json = new Json();
		String written = json.toJson(JsonData.saveData);

		JsonData.saveData = null;
		JsonData.load();
		assertEquals(written, json.toJson(JsonData.saveData));
		assertTrue(JsonData.saveData.unlockTableColourUK[0]);
	}

	@Test
	public void olderRevisionFromTheFreeGameIsUpgraded() {
		// A save shaped like an older one, with only two achievement entries, no difficulty
		// unlocks and level 5 of world 0 completed, written to the free game's path.
		SaveData old = new SaveData();
		old.lockAll();
		old.achievements = new int[] {3, 1};
		old.unlockDifficulty = null;
		old.saves[0][5].isCompleted = true;
		Gdx.files.external(FREE_SAVE).writeString(new Json().toJson(old), false);

		JsonData.saveData = null;
		JsonData.load();
		SaveData save = JsonData.saveData;
		// Load builds a new object at revision 1: achievements padded to 51 with the 3 kept at
		// index 0, level 6 opened after level 5, the UK colour unlock at index 0 set, and seven
		// difficulty rows.
		assertNotSame(old, save);
		assertEquals(1, save.revision);
		assertEquals(51, save.achievements.length);
		assertEquals(3, save.achievements[0]);
		assertEquals(0, save.achievements[50]);
		assertTrue(save.saves[0][6].isUnlocked);
		assertTrue("Blue UK Baize", save.unlockTableColourUK[0]);
		assertEquals(7, save.unlockDifficulty.length);
	}

	@Test
	public void saveFromALaterRevisionIsReplacedByAFreshOne() {
		FileHandle file = Gdx.files.external(SAVE);
		JsonData.saveData.saves[0][0].isCompleted = true;
		// A revision above 1 is not read back; load gives a fresh save, so the completed level is
		// gone.
		JsonData.saveData.revision = 2;
		file.writeString(new Json().toJson(JsonData.saveData), false);

		JsonData.saveData = null;
		JsonData.load();
		assertEquals(1, JsonData.saveData.revision);
		assertFalse(JsonData.saveData.saves[0][0].isCompleted);
	}
}
