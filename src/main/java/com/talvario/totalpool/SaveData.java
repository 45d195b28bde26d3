/*
 * Holds the save state and rebuilds what is derived from it. lockAll allocates every array empty
 * and locked, loaded data fills the stored fields, and resolve then recomputes world and level
 * access, the per-world counts and every option flag. resolve needs the arrays from lockAll or
 * loading, and reads the achievements counters by the same index as Achievements.achievements.
 */
package com.talvario.totalpool;

import java.util.Arrays;

/**
 * The player's progress, written to and read from JSON by JsonData. Unlocks are not stored for
 * their own sake: resolve() works them out again from the levels passed and the achievements.
 */
public class SaveData {

	public static final int WORLDS = 7, LEVELS = 20;
	private static final String[] MATCH_TYPES = {"World Rules", "Black Ball", "Eight Ball", "Nine Ball", "Ten Ball", "Straight Pool", "One Pocket"};
	private static final String[] DIFFICULTIES = {"Medium", "Hard", "Expert"};
	private static final String[] COLOURS = {"Blue", "Green", "Yellow", "Orange", "Red", "Purple", "Black"};
	private static final String[] BALLS_US = {"Standard", "TV style", "Neon", "Pastel", "Black"};
	private static final String[] BALLS_UK = {"Classic", "Blue", "TV style", "Patriot", "Greyscale"};

	public static class LevelSave {
		public boolean isUnlocked, isCompleted, isAward;
		public int starsCollected;
	}

	public int revision;
	/**
	 * One progress counter per achievement, compared with Achievement.needed in resolve; lockAll
	 * gives 51 slots.
	 */
	public int[] achievements;
	public LevelSave[][] saves;
	public boolean[] isWorldUnlocked;
	public int[] worldLevelsCompleted, worldLevelsAwarded, worldLevelsOneStarred, worldLevelsTwoStarred, worldLevelsThreeStarred;
	/** Per match type in menu order: Medium, Hard, Expert. */
	public boolean[][] unlockDifficulty;
	/** Indexed as the Prematch lists: table size in feet - 4, baize colour, ball set. */
	public boolean[] unlockTableSizeUS, unlockTableSizeUK, unlockTableColourUS, unlockTableColourUK, unlockBallsUS, unlockBallsUK;

	public void lockAll() {
		achievements = new int[51];
		saves = new LevelSave[WORLDS][LEVELS];
		for (LevelSave[] world : saves)
			for (int l = 0; l < LEVELS; l++)
				world[l] = new LevelSave();
		isWorldUnlocked = new boolean[WORLDS];
		worldLevelsCompleted = new int[WORLDS];
		worldLevelsAwarded = new int[WORLDS];
		worldLevelsOneStarred = new int[WORLDS];
		worldLevelsTwoStarred = new int[WORLDS];
		worldLevelsThreeStarred = new int[WORLDS];
		unlockDifficulty = new boolean[MATCH_TYPES.length][DIFFICULTIES.length];
		unlockTableSizeUS = new boolean[6];
		unlockTableSizeUK = new boolean[6];
		unlockTableColourUS = new boolean[COLOURS.length];
		unlockTableColourUK = new boolean[COLOURS.length];
		unlockBallsUS = new boolean[BALLS_US.length];
		unlockBallsUK = new boolean[BALLS_UK.length];
	}

	/**
	 * World 1 and its first level are always open; a level opens once the one before it is
	 * passed, and a world once the last level of the world before it is passed. Each option that
	 * an achievement's reward names is unlocked when that achievement is complete; every other
	 * option is a default and always unlocked.
	 */
	public void resolve() {
		for (int w = 0; w < WORLDS; w++) {
			// |= never locks a world already open; for w = 0 the test stops before reaching
			// saves[-1].
			isWorldUnlocked[w] |= w == 0 || saves[w - 1][LEVELS - 1].isCompleted;
			// The counts are zeroed and rebuilt on every call, so calling resolve again gives the
			// same totals.
			worldLevelsCompleted[w] = worldLevelsAwarded[w] = 0;
			worldLevelsOneStarred[w] = worldLevelsTwoStarred[w] = worldLevelsThreeStarred[w] = 0;
			for (int l = 0; l < LEVELS; l++) {
				LevelSave save = saves[w][l];
				// A level opens once the one before it is completed, the first level once its
				// world is open; unlocks already held are kept.
				save.isUnlocked |= l == 0 ? isWorldUnlocked[w] : saves[w][l - 1].isCompleted;
				if (save.isCompleted) worldLevelsCompleted[w]++;
				if (save.isAward) worldLevelsAwarded[w]++;
				// The star counts are cumulative: a three-star level adds one to all three totals.
				if (save.starsCollected > 0) worldLevelsOneStarred[w]++;
				if (save.starsCollected > 1) worldLevelsTwoStarred[w]++;
				if (save.starsCollected > 2) worldLevelsThreeStarred[w]++;
			}
		}

		// Every option starts unlocked, then each achievement's reward overwrites its one flag
		// with whether the counter has reached needed, so a reward option stays locked until then.
		for (boolean[] flags : new boolean[][] {unlockTableSizeUS, unlockTableSizeUK, unlockTableColourUS, unlockTableColourUK, unlockBallsUS, unlockBallsUK})
			Arrays.fill(flags, true);
		for (boolean[] flags : unlockDifficulty)
			Arrays.fill(flags, true);
		for (int i = 0; i < Achievements.achievements.length; i++)
			unlock(Achievements.achievements[i].reward, achievements[i] >= Achievements.achievements[i].needed);
	}

	/** Sets the flag of the option a reward names, e.g. "Blue UK Baize" or "Nine Ball Hard". */
	private void unlock(String reward, boolean isUnlocked) {
		boolean isUK = reward.contains(" UK ");
		// Strips the region and kind: Blue UK Baize becomes Blue with isUK true and sets
		// unlockTableColourUK[0]; Nine Ball Hard has no region, so the pattern leaves it whole and
		// the last branch splits it at the last space into match type 3 and difficulty 1.
		String name = reward.replaceFirst(" U[KS] \\w+$", "");
		// A table reward's first word is parsed as feet, so 9 becomes index 5, the last of six
		// sizes; a name missing from its list gives index -1, and the store throws.
		if (reward.endsWith(" Baize")) {
			(isUK ? unlockTableColourUK : unlockTableColourUS)[Arrays.asList(COLOURS).indexOf(name)] = isUnlocked;
		} else if (reward.endsWith(" Table")) {
			(isUK ? unlockTableSizeUK : unlockTableSizeUS)[Integer.parseInt(name.split(" ")[0]) - 4] = isUnlocked;
		} else if (reward.endsWith(" Balls")) {
			(isUK ? unlockBallsUK : unlockBallsUS)[Arrays.asList(isUK ? BALLS_UK : BALLS_US).indexOf(name)] = isUnlocked;
		} else {
			int split = reward.lastIndexOf(' ');
			unlockDifficulty[Arrays.asList(MATCH_TYPES).indexOf(reward.substring(0, split))][Arrays.asList(DIFFICULTIES).indexOf(reward.substring(split + 1))] = isUnlocked;
		}
	}
}
