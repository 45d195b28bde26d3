/*
 * Base class for tests needing the Android host: the static block stops libGDX loading native
 * libraries before any test runs, @Config installs ShadowAssetSoundPool, and each test gets a
 * freshly built and set-up MainActivity.
 */
package com.talvario.totalpool;

import com.badlogic.gdx.utils.GdxNativesLoader;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Starts MainActivity, the game's launcher, under Robolectric: libGDX's Android backend sets
 * Gdx.app, files, audio and input. No GL thread runs, so PoolGame is not created by the host.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAssetSoundPool.class)
public abstract class AndroidTest {

	static {
		GdxNativesLoader.disableNativesLoading = true;
	}

	protected MainActivity activity;

	@Before
	public void startActivity() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}
}
