/*
 * Checks MainActivity as AndroidTest starts it: the PoolGame it runs and its handler, the sounds
 * loaded into its pool, the back key, the stored sample count that sets the GL configuration, and
 * the second starter activity. Private fields are read by reflection.
 */
package com.talvario.totalpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.SoundPool;
import android.view.KeyEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;

import java.lang.reflect.Field;

public class MainActivityTest extends AndroidTest {

	/**
	 * Reads a field declared on the given class, so private fields of AndroidApplication can be
	 * reached from a subclass instance.
	 */
	private static Object field(Object object, Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(object);
	}

	@Test
	public void startsPoolGameWithOpenSL() {
		PoolGame game = (PoolGame) Gdx.app.getApplicationListener();
		assertTrue(game.isOpenSL);
		assertFalse(game.isDemo);
		// The activity itself is the game's AppHandler.
		assertEquals(activity, game.appHandler);
	}

	@Test
	public void loadsEverySoundSlotFromAssetsAndPlaysIt() throws Exception {
		int[] ids = (int[]) field(activity, MainActivity.class, "currentSounds");
		Object pool = field(field(activity, MainActivity.class, "currentPool"), com.kytomaki.openslsoundpool.OpenSLSoundPool.class, "pool");
		ShadowAssetSoundPool shadow = Shadow.extract((SoundPool) pool);
		// 31 sounds are loaded from assets; slots 9 and 15 to 19 keep id 0 and every other slot
		// holds a loaded id.
		assertEquals(31, shadow.loadedLengths.size());
		for (int slot = 0; slot < ids.length; slot++) {
			boolean unused = slot == 9 || slot >= 15 && slot <= 19;
			assertEquals("slot " + slot, unused, ids[slot] == 0);
		}
		assertTrue(shadow.loadedLengths.get(0) > 44);

		// Slot 13 at half volume must play the pool id stored in slot 13.
		activity.playSound(13, 0.5f);
		assertEquals(Integer.valueOf(ids[13]), shadow.played.get(shadow.played.size() - 1));
	}

	@Test
	public void backKeyIsConsumed() {
		// The back key is handled, returning true, and does not close the activity.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void storedSamplesOfThreeAskForFour() throws Exception {
		// The preference is committed before a new activity is built, which reads it when
		// configuring graphics: a stored 3 gives numSamples 4.
		activity.getSharedPreferences("totalpool", Context.MODE_PRIVATE).edit().putInt("samples", 3).commit();
		MainActivity restarted = Robolectric.buildActivity(MainActivity.class).setup().get();
		Object graphics = field(restarted, com.badlogic.gdx.backends.android.AndroidApplication.class, "graphics");
		AndroidApplicationConfiguration config = (AndroidApplicationConfiguration) field(graphics, graphics.getClass(), "config");
		assertEquals(4, config.numSamples);
	}

	@Test
	public void otherStarterStartsTheGameToo() {
		// A separate activity, whose PoolGame runs without OpenSL and is not the main activity's
		// game.
		TotalPoolAndroidStarter starter = Robolectric.buildActivity(TotalPoolAndroidStarter.class).setup().get();
		PoolGame game = (PoolGame) starter.getApplicationListener();
		assertFalse(game.isOpenSL);
		assertNotEquals(activity.getApplicationListener(), game);
	}
}
