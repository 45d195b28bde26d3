/*
 * Drives the game through libGDX's lifecycle. create starts audio, settings, display, renderer,
 * screen control and asset loading; render then polls the asset manager and draws a splash screen
 * until loading finishes. When loading completes, render calls createGame once, which initializes
 * the remaining subsystems in a fixed order, with JsonData before controls, HUD and gameplay.
 * Later frames update controls and screens and then sleep to cap the frame rate, and pause stops
 * audio and saves progress.
 */
package com.talvario.totalpool;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.talvario.totalpool.HUD.KeyboardPage;
import com.talvario.totalpool.HUD.OptionBar;
import com.talvario.totalpool.HUD.OptionsPage;
import com.talvario.totalpool.HUD.ShotBar;
import com.talvario.totalpool.HUD.StatsPage;
import com.talvario.totalpool.HUD.TitleBar;
import com.talvario.totalpool.UI.BasicIcons;
import com.talvario.totalpool.controls.Controls;
import com.talvario.totalpool.gameplay.Balls;
import com.talvario.totalpool.gameplay.Game;
import com.talvario.totalpool.gameplay.MovingBalls;
import com.talvario.totalpool.gameplay.Table;
import com.talvario.totalpool.maths.Rand;
import com.talvario.totalpool.menu.Menu;
import com.talvario.totalpool.rendering.Renderer;

public class PoolGame implements ApplicationListener {
	public boolean hasLoaded;
	public boolean isDemo;
	
	public int resizedWidth;
	public int resizedHeight;
	
	public boolean isOpenSL;
	/**
	 * Target frame length in nanoseconds: 16666667 is about 1/60 s, and render switches it to
	 * 33333333, about 1/30 s, according to an options setting.
	 */
	public long longTimeStep = 16666667l;
	
	public long lastTime;

	public AppHandler appHandler;
	
	public PoolGame (AppHandler appHandler,boolean isOpenSL,boolean isDemo) {
		this.appHandler = appHandler;
		this.isOpenSL = isOpenSL;
		this.isDemo = isDemo;
	}
	
	public void create() {
		
		AudioController.initialize(appHandler,isOpenSL);
		Settings.initialize();
		Display.resize();
		Renderer.initialize();
		ScreenController.initialize(isDemo,appHandler);
		Assets.initialize();
	}
	
	public void createGame () {
		Rand.initialize();
		Achievements.initialize();

		JsonData.initialize();
		Controls.initialize();

		OptionBar.initialize();
		OptionsPage.initialize();
		StatsPage.initialize();
		KeyboardPage.initialize();
		ShotBar.initialize();
		TitleBar.initialize();
		
		BasicIcons.initialize();

		Game.initialize();
		Table.initialize();
		Balls.initialize();
		Menu.initialize();
		MovingBalls.initialize();

		// The size 1 by 1 differs from the initial zero fields, so ScreenController.resize runs
		// once now that assets are ready.
		resize(1,1);
		lastTime = Renderer.getTime();
	}

	public void render() {
		if (!hasLoaded) {
			if (!Assets.manager.update()) {
				Renderer.renderSplashScreen();
			}
			else {
				hasLoaded = true;
				Assets.setAssets();
				createGame();
			}
		}
		else {
			ScreenController.isNotStill = false;
			
			Controls.update();
			ScreenController.update();

			// Option value 0 of this setting selects 30 frames per second; any other value selects
			// 60.
			if (OptionsPage.scrollOptions[1].options1[2].selected==0) longTimeStep = 33333333l; else longTimeStep = 16666667l;
			// Time left in the frame, in milliseconds. Example: at 60 fps with 10000000 ns already
			// elapsed, (16666667 - 10000000) / 1000000 = 6 ms of sleep; a frame over budget gives
			// zero or less, so there is no sleep.
			long sleepTime = (longTimeStep - (Renderer.getTime()-lastTime))/1000000l;
			
			if (sleepTime > 0) {
				try {
					Thread.sleep(sleepTime);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			lastTime = Renderer.getTime();
		}
	}

	public void resize (int width, int height) {
		// Skipped until assets finish loading, and also when the size is unchanged, so repeated
		// identical calls do no work.
		if (Assets.manager.update() && (resizedHeight != height || resizedWidth != width)) {
			ScreenController.resize();
			resizedHeight = height;
			resizedWidth = width;
		}
	}
	
	public void dispose () {
		Gdx.app.exit();
	}
	
	public void resume () {
	}
	public void pause () {
		AudioController.pause();
		// Progress is saved on every pause; JsonData.save does nothing before the first load.
		JsonData.save();
	}
}
