/*
 * Holds the game's level definitions and the player's progress as shared static state, read from
 * and written to JSON files through libGDX. initialize must run first, because it creates the Json
 * instance that load and save both use. load then fills worlds and saveData and sets isLoaded,
 * which save checks before writing anything. completeLevel, awardLevel and starLevel set per-level
 * flags in saveData.saves and step achievement counters through completeAchievement, which
 * resolves saveData when a counter reaches its target.
 */
package com.talvario.totalpool;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Json;
import com.talvario.totalpool.gameplay.challenge.ChallengeWorldData;

public class JsonData {
	/**
	 * Created by initialize; calling load or save before that throws a NullPointerException.
	 */
	public static Json json;

	public static SaveData saveData;
	public static ChallengeWorldData [] worlds;

	/**
	 * When true on non-Android platforms, level data is read from and written to an absolute path
	 * instead of the packaged asset.
	 */
	public static boolean isEditing = false;
	/**
	 * Set at the end of load; until then save does nothing.
	 */
	public static boolean isLoaded = false;

	public static void initialize () {
		if (Gdx.app.getType() == Application.ApplicationType.Android) isEditing = false;
		json = new Json();
		load();
	}
	
	/**
	 * Counters stop at the achievement's needed value, so calls past it change nothing. Example:
	 * with needed 3 and a stored 2, one call makes it 3, raises both justAchieved flags and
	 * resolves saveData; a further call leaves it at 3. index must be valid for both arrays.
	 */
	public static void completeAchievement (int index) {
		if (saveData.achievements[index] < Achievements.achievements[index].needed) {
			saveData.achievements[index]++;
			if (saveData.achievements[index] == Achievements.achievements[index].needed) {
				Achievements.achievements[index].justAchieved = true;
				Achievements.justAchieved = true;
				// Save
				saveData.resolve();
			}
		}
	}
	
	/**
	 * Worlds 0 to 5 each step their own counter at 7 + 3*world, so world 2 steps index 13. Counter
	 * 25 is stepped on every call, even for a level already completed.
	 */
	public static void completeLevel (int world,int level) {
		// World complete achievements
		if (world < 6) completeAchievement(7 + 3*world);
		completeAchievement(25);
		saveData.saves[world][level].isCompleted = true;
	}
	
	/**
	 * Only worlds 2 and 3 have their own award counters; counter 26 is stepped on every call,
	 * whatever the world.
	 */
	public static void awardLevel (int world,int level) {
		// World award achievements
		switch (world) {
		case 2:
			completeAchievement(14);
			break;
		case 3:
			completeAchievement(17);
			break;
		default:
			break;
		}
		completeAchievement(26);
		saveData.saves[world][level].isAward = true;
	}
	
	/**
	 * Each tier counts only when it is crossed for the first time, compared against the stars
	 * already recorded. For example, going from 1 to 3 stars counts the 3-star and 2-star
	 * achievements but not the 1-star one. The recorded stars never drop.
	 */
	public static void starLevel (int world,int level,int stars) {
		// 3 stars
		if (stars > 2 && saveData.saves[world][level].starsCollected <= 2) {
			// World 3 stars achievements
			switch (world) {
			case 0:
				completeAchievement(9);
				break;
			case 1:
				completeAchievement(12);
				break;
			case 4:
				completeAchievement(21);
				break;
			case 5:
				completeAchievement(24);
				break;
			default:
				break;
			}
			// Stepped once per level, the first time that level reaches three stars in any world.
			completeAchievement(29);
		}
		
		// 2 stars
		if (stars > 1 && saveData.saves[world][level].starsCollected <= 1) {
			// World 2 stars achievements
			switch (world) {
			case 2:
				completeAchievement(15);
				break;
			case 3:
				completeAchievement(18);
				break;
			default:
				break;
			}
			completeAchievement(28);
		}
		
		// 1 star
		if (stars > 0 && saveData.saves[world][level].starsCollected == 0) {
			// World 1 star achievements
			switch (world) {
			case 0:
				completeAchievement(8);
				break;
			case 1:
				completeAchievement(11);
				break;
			case 4:
				completeAchievement(20);
				break;
			case 5:
				completeAchievement(23);
				break;
			default:
				break;
			}
			completeAchievement(27);
		}
		if (stars > saveData.saves[world][level].starsCollected) saveData.saves[world][level].starsCollected = stars;
	}

	public static void load () {
		if (Gdx.app.getType() == Application.ApplicationType.Android) {
			// Android always reads level data from the packaged internal asset.
			worlds = json.fromJson(ChallengeWorldData[].class,Gdx.files.internal("levelData"));
		} else {
			if (isEditing) {
				worlds = json.fromJson(ChallengeWorldData[].class,Gdx.files.absolute("C:\\Users\\dev\\Dropbox\\workspace\\TotalPoolAndroid\\assets\\levelData"));
			}
			else worlds = json.fromJson(ChallengeWorldData[].class,Gdx.files.internal("levelData"));
		}
		// The totalpool directory is tried first and the totalpoolfree directory second, so a save
		// found only in the second is still loaded.
		if (Gdx.files.external("Android/data/com.talvario.totalpool/files/saveData").exists()) {
			saveData = json.fromJson(SaveData.class,Gdx.files.external("Android/data/com.talvario.totalpool/files/saveData"));
		}
		else if (Gdx.files.external("Android/data/com.talvario.totalpoolfree/files/saveData").exists()) {
			saveData = json.fromJson(SaveData.class,Gdx.files.external("Android/data/com.talvario.totalpoolfree/files/saveData"));
		}
		// When neither file exists, a fresh revision-1 save is created with everything locked.
		if (saveData == null) {
			saveData = new SaveData();
			saveData.revision = 1;
			saveData.lockAll();
		}
		else {
			// A save with a higher revision is discarded and replaced by a fresh locked one.
			if (saveData.revision > 1) {
				saveData = new SaveData();
				saveData.revision = 1;
				saveData.lockAll();
			}
			// Older saves are upgraded in place. Example: a 30-entry achievements array keeps
			// indices 0 to 29 and gains 21 zero entries, and a missing unlockDifficulty table is
			// created as 7 by 3, all false.
			if (saveData.revision < 1) {
				saveData.revision = 1;

				if (saveData.achievements.length < 51) {
					int [] newAchievements = new int[51];
					for (int i=0; i<saveData.achievements.length; i++) {
						newAchievements[i] = saveData.achievements[i];
					}
					for (int i=saveData.achievements.length; i<51; i++) {
						newAchievements[i] = 0;
					}
					saveData.achievements = newAchievements;
				}
				if (saveData.unlockDifficulty == null) {
					saveData.unlockDifficulty = new boolean [7][3];
				}
			}
		}
		isLoaded = true;
		// Runs on every path, whether the save is fresh, replaced, upgraded or loaded unchanged.
		saveData.resolve();
	}
	
	public static void save () {
		if (isLoaded) {
			// Edited level data is written back only on desktop while editing.
			if (Gdx.app.getType() != Application.ApplicationType.Android && isEditing) {
				json.toJson(worlds,Gdx.files.absolute("C:\\Users\\dev\\Dropbox\\workspace\\TotalPoolAndroid\\assets\\levelData"));
			}
			saveData.resolve();
			// Progress is written only to the totalpool directory, and only when external storage
			// is available; otherwise nothing is saved.
			if (Gdx.files.isExternalStorageAvailable()) json.toJson(saveData,Gdx.files.external("Android/data/com.talvario.totalpool/files/saveData"));
		}
	}
}
