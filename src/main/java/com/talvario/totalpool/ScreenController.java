/*
 * Drives every frame. update clamps the frame time and advances any pending fade. It then routes
 * pointer press, drag or release to the option bar and then to the open overlay, or to the menu or
 * game when none is open, and finally updates and renders. fadeToGame, fadeToMenu and fadeToExit
 * reset fadeTime to 0, and once it reaches 1/6 s update switches screens or exits. Overlays open
 * and close by moving overlayInterpolateTime between 0 and 1/6, and input is ignored during a fade
 * or while Menu.interpolatingTime is below 1/6.
 */
package com.talvario.totalpool;

import com.badlogic.gdx.Gdx;
import com.talvario.totalpool.HUD.KeyboardPage;
import com.talvario.totalpool.HUD.OptionBar;
import com.talvario.totalpool.HUD.OptionsPage;
import com.talvario.totalpool.HUD.ShotBar;
import com.talvario.totalpool.HUD.StatsPage;
import com.talvario.totalpool.HUD.TitleBar;
import com.talvario.totalpool.controls.AdjustSpin;
import com.talvario.totalpool.controls.Controls;
import com.talvario.totalpool.gameplay.Game;
import com.talvario.totalpool.gameplay.Replay;
import com.talvario.totalpool.menu.Menu;
import com.talvario.totalpool.rendering.Renderer;

public class ScreenController {

	public static enum ScreenState {MENUSCREEN, GAMESCREEN}
	public static enum OverlayState {NONE, OPTIONSCREEN, STATSCREEN, KEYBOARD}
	
	public static ScreenState screenState;
	public static OverlayState overlayState, lastOverlayState;
	public static boolean isDemo, isExiting;

	public static boolean isToGame; // indicates if next main screen is game screen (or menu if false)
	/**
	 * Fade target is exiting the app; checked before isToGame, so it takes precedence.
	 */
	public static boolean isToExit;
	
	/**
	 * Caps a frame step near 30 fps; a 0.1 s stall advances timers by only 0.0334 s.
	 */
	public static float maxFrameTime = 0.0334f;
	/**
	 * Starts at 1/6 so no fade runs at startup; the fade methods reset it to 0.
	 */
	public static float fadeTime = 1f / 6f;
	
	public static AppHandler appHandler;
	
	/**
	 * Set whenever a fade, touch or overlay is active; this class only ever sets it to true.
	 */
	public static boolean isNotStill;
	
	public static float frameTime;
	/**
	 * 0 means the overlay is fully hidden and 1/6 fully shown.
	 */
	public static float overlayInterpolateTime = 0f;
	
	public static void initialize(boolean isDemo, AppHandler appHandler) {
		ScreenController.isDemo = isDemo;
		ScreenController.appHandler = appHandler;
		ScreenController.isExiting = false;
		screenState = ScreenState.MENUSCREEN;
		overlayState = OverlayState.NONE;
	}
	
	public static void update() {
		frameTime = Math.min(Gdx.graphics.getRawDeltaTime(), maxFrameTime);
		AudioController.update();
		
		if (fadeTime < 1f / 6f) {
			
			isNotStill = true;
			fadeTime += frameTime;
			
			// Once fadeTime passes 1/6 the outer check fails, so the switch happens once per fade
			// call.
			if (fadeTime >= 1f / 6f) {
				if (isToExit) {
					isExiting = true;
					Gdx.app.exit();
				} else if (isToGame) {
					switchToGame();
				} else {
					switchToMenu();
				}
			}
			
		}
		
		if (fadeTime >= 1f / 6f && Menu.interpolatingTime >= 1f / 6f) {
			
			if (Controls.currentIsTouched) {
				isNotStill = true;
				// Press edge: touched now but not last frame; held means drag, and release goes to
				// the untouch branch.
				if (!Controls.lastIsTouched) {
					
					// The option bar sees every event first, whatever overlay is open.
					OptionBar.touch();
					switch (overlayState) {
						case NONE:
							switch (screenState) {
								case MENUSCREEN:
									Menu.touch();
									break;
								case GAMESCREEN:
									Game.touch();
									break;
							}
							break;
						case OPTIONSCREEN:
							OptionsPage.touch();
							break;
						case STATSCREEN:
							StatsPage.touch();
							break;
						case KEYBOARD:
							KeyboardPage.touch();
							break;
					}
					
				} else {
					
					OptionBar.drag();
					switch (overlayState) {
						case NONE:
							switch (screenState) {
								case MENUSCREEN:
									Menu.drag();
									break;
								case GAMESCREEN:
									Game.drag();
									break;
							}
							break;
						case OPTIONSCREEN:
							OptionsPage.drag();
							break;
						case STATSCREEN:
							StatsPage.drag();
							break;
						case KEYBOARD:
							KeyboardPage.drag();
							break;
					}
					
				}
			} else if (Controls.lastIsTouched) {
				
				OptionBar.untouch();
				switch (overlayState) {
					case NONE:
						switch (screenState) {
							case MENUSCREEN:
								Menu.untouch();
								break;
							case GAMESCREEN:
								Game.untouch();
								break;
						}
						break;
					case OPTIONSCREEN:
						OptionsPage.untouch();
						break;
					case STATSCREEN:
						StatsPage.untouch();
						break;
					case KEYBOARD:
						KeyboardPage.untouch();
						break;
				}
				
			}
			
		}
		
		TitleBar.update();
		OptionBar.update();
				
		// With no overlay, the menu or game updates and renders, then returns so rendering is not
		// repeated; while an overlay is open the menu or game is not updated, and only the
		// renderer runs after the overlay's update.
		switch (overlayState) {
			case NONE:
				if (overlayInterpolateTime > 0) {
					isNotStill = true;
					overlayInterpolateTime -= frameTime;
				}
				switch (screenState) {
					case MENUSCREEN:
						Menu.update();
						Renderer.update();
						Renderer.render();
						break;
					case GAMESCREEN:
						Game.update();
						ShotBar.update();
						Renderer.update();
						Renderer.render();
						break;
				}
				return;
			case OPTIONSCREEN:
				isNotStill = true;
				if (overlayInterpolateTime < 1f / 6f) {
					overlayInterpolateTime += frameTime;
				}
				OptionsPage.update();
				break;
			case STATSCREEN:
				isNotStill = true;
				if (overlayInterpolateTime < 1f / 6f) {
					overlayInterpolateTime += frameTime;
				}
				StatsPage.update();
				break;
			case KEYBOARD:
				isNotStill = true;
				if (overlayInterpolateTime < 1f / 6f) {
					overlayInterpolateTime += frameTime;
				}
				KeyboardPage.update();
				break;
		}
		
		Renderer.update();
		Renderer.render();
		
	}
	
	public static void fadeToGame() {
		fadeTime = 0;
		isToGame = true;
		isToExit = false;
	}
	
	private static void switchToGame() {
		AudioController.fadeThemeMusic(0);
		AudioController.startCrowdNoise();
		AudioController.startIngameMusic(0.5f);
		screenState = ScreenState.GAMESCREEN;
		Game.start();
	}
	
	public static void fadeToMenu() {
		fadeTime = 0;
		isToGame = false;
		isToExit = false;
	}
	
	public static void switchToMenu() {
		Menu.interpolatingTime = 0;
		Menu.isIn = false;
		Menu.last = null;
		AudioController.startThemeMusic(0.5f);
		AudioController.fadeCrowdNoise(0);
		AudioController.fadeIngameMusic(0);
		Menu.open();
		Menu.current.load();
		Menu.current.open();
		screenState = ScreenState.MENUSCREEN;
	}
	
	public static void fadeToExit() {
		fadeTime = 0;
		isToGame = false;
		isToExit = true;
	}
	
	public static void switchToOverlay(OverlayState overlay) {
		// Opening records no previous overlay, while switchFromOverlay records the one that is
		// closing.
		lastOverlayState = OverlayState.NONE;
		overlayState = overlay;
		overlayInterpolateTime = 0;
	}
	
	public static void switchFromOverlay() {
		lastOverlayState = overlayState;
		overlayState = OverlayState.NONE;
		// Counts down in update's NONE case, so closing runs the opening timing in reverse.
		overlayInterpolateTime = 1f / 6f;
	}
	
	public static void back() {
		
		switch (overlayState) {
			case NONE:
				switch (screenState) {
					case MENUSCREEN:
						AudioController.menuNavBack();
						Menu.back();
						break;
					case GAMESCREEN:
						AudioController.menuPause();
						// During a replay, back leaves the replay and unpauses; otherwise each
						// press toggles Game.isExiting.
						if (Replay.isReplay) {
							Replay.back();
							OptionBar.pauseIcon.startInterpolating(true);
							Game.isPaused = false;
						} else {
							Game.isExiting = !Game.isExiting;
						}
						break;
				}
				break;
			case OPTIONSCREEN:
				AudioController.menuNavBack();
				switchFromOverlay();
				// Reloads the options page state when it is left.
				OptionsPage.load();
				break;
			case STATSCREEN:
				AudioController.menuNavBack();
				// Clears the global and every per-achievement just-achieved flag on leaving the
				// stats page.
				Achievements.justAchieved = false;
				for (int i = 0; i < Achievements.achievements.length; i++) {
					Achievements.achievements[i].justAchieved = false;
				}
				switchFromOverlay();
				break;
			case KEYBOARD:
				AudioController.menuNavBack();
				switchFromOverlay();
				break;
		}
		
	}
	
	public static void goToStore() {
		appHandler.goToStore();
	}
	
	/**
	 * Display and Assets are resized first; KeyboardPage.resize reads Assets textures, so it
	 * depends on this order.
	 */
	public static void resize() {
		Display.resize();
		Assets.resize();
		Menu.resize();
		ShotBar.resize();
		TitleBar.resize();
		AdjustSpin.resize();
		OptionBar.resize();
		OptionsPage.resize();
		StatsPage.resize();
		KeyboardPage.resize();
	}
	
}
