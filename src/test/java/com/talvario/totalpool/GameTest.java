/*
 * Builds a PoolGame on the Robolectric activity that AndroidTest provides, in the state it reaches
 * once assets have loaded, for the test classes that extend this one. createGame forces a 1280x720
 * screen, installs a GL whose calls do nothing, deletes the save file and fills the Assets fields
 * with blank textures, real font metrics and the packaged audio before game.createGame() runs. The
 * helpers then drive the game's static state: tap presses and releases through the option bar and
 * the open screen, startLevel and enterGame open a level, gameDrag and playOut take a shot, and
 * settle runs menu frames. The game keeps its state in static fields, so each test rebuilds it
 * through the @Before createGame.
 */
package com.talvario.totalpool;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.talvario.totalpool.HUD.KeyboardPage;
import com.talvario.totalpool.HUD.OptionBar;
import com.talvario.totalpool.HUD.OptionsPage;
import com.talvario.totalpool.HUD.StatsPage;
import com.talvario.totalpool.controls.Controls;
import com.talvario.totalpool.menu.Menu;

import android.media.SoundPool;

import org.junit.Before;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * PoolGame as it stands once its assets have loaded, on a 1280x720 screen: create() and
 * createGame() run as the game runs them, but for the parts that need the GPU (the renderer and
 * loading pictures and meshes), which the assets' fields stand in for. Touches go where
 * ScreenController sends them: the option bar first, then the open overlay or the menu.
 */
public abstract class GameTest extends AndroidTest {

	/**
	 * The game built by createGame, whose createGame() has already run; a second createGame call
	 * replaces it.
	 */
	protected PoolGame game;
	/**
	 * Title of the menu screen that was current at each goToStore call, in call order. The list is
	 * never cleared, so a second createGame in one test keeps the earlier visits.
	 */
	protected final List<String> storeVisits = new ArrayList<String>();
	/**
	 * Robolectric shadow of the SoundPool held inside MainActivity's OpenSLSoundPool; its played
	 * list records each pool id played, in order.
	 */
	protected ShadowAssetSoundPool sounds;
	/**
	 * MainActivity's table from sound slot to pool id, which lastSound searches to turn a played
	 * id back into a slot.
	 */
	protected int[] soundIds;

	@Before
	public void createGame() throws Exception {
		// Each test starts from the full game; the demo tests build again on top of this with
		// createGame(true).
		createGame(false);
	}

	/**
	 * Safe to call twice in one test: every static that the tests read is set again here.
	 */
	protected void createGame(boolean isDemo) throws Exception {
		// The graphics object is private to AndroidApplication, so it is read by reflection and
		// its width and height fields are overwritten before Display.resize reads them.
		Object graphics = field(activity, com.badlogic.gdx.backends.android.AndroidApplication.class, "graphics");
		for (String size : new String[] {"width", "height"}) {
			Field field = graphics.getClass().getDeclaredField(size);
			field.setAccessible(true);
			// The loop runs twice: "width" gets 1280 and "height" gets 720.
			field.setInt(graphics, size.equals("width") ? 1280 : 720);
		}
		// Gives every data source an empty media info, so Robolectric's media player accepts the
		// music files opened below.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		// Must come before any Texture or BitmapFont below is built, since both call into Gdx.gl.
		GpuStandIn.install();
		// With no save file, progress and achievements start empty; justAchieved is static and
		// would otherwise carry over from the previous test.
		Gdx.files.external("Android/data/com.talvario.totalpool/files/saveData").delete();
		Achievements.justAchieved = false;
		soundIds = (int[]) field(activity, MainActivity.class, "currentSounds");
		// The OpenSLSoundPool wraps an android SoundPool in its private pool field; Shadow.extract
		// returns the ShadowAssetSoundPool Robolectric attached to it.
		sounds = Shadow.extract((SoundPool) field(field(activity, MainActivity.class, "currentPool"), com.kytomaki.openslsoundpool.OpenSLSoundPool.class, "pool"));

		// Sounds go through the activity so they reach the shadow pool, and lastSound can see
		// them; goToStore records instead of leaving the app.
		AppHandler handler = new AppHandler() {
			public void playSound(int sound, float volume) {
				activity.playSound(sound, volume);
			}

			public void goToStore() {
				storeVisits.add(Menu.current.title);
			}
		};
		game = new PoolGame(handler, activity.isOpenSL, isDemo);
		// PoolGame.create() without Renderer.initialize() and Assets.initialize()
		AudioController.initialize(game.appHandler, game.isOpenSL);
		Settings.initialize();
		// Display.resize must follow the size change above and precede the resolution copy below,
		// which reads Display.menuAssetResolution.
		Display.resize();
		ScreenController.initialize(game.isDemo, game.appHandler);
		Assets.manager = new AssetManager();
		// Marking the display's own resolution as loaded keeps the game from waiting on pictures
		// that are never loaded here.
		Assets.menuAssetResolutionLoaded = Assets.shotBarAssetResolutionLoaded = Display.menuAssetResolution;
		Assets.textureMenuBallSolid = new TextureRegion(GpuStandIn.blank(32, 32), 32, 32);
		// All three fonts share one BitmapFont with the file's real glyph metrics, so text widths
		// come out as the game measures them; OverlayTest relies on this for name lengths.
		Assets.menuFontSmall = Assets.menuFontLarge = Assets.shotBarFont = GpuStandIn.font("fonts/robotobold24.fnt");
		// The clip names run 01 to 03: file index i + 1 for array slot i.
		Assets.crowd = new Sound[3];
		for (int i = 0; i < 3; i++)
			Assets.crowd[i] = Gdx.audio.newSound(Gdx.files.internal("audio/crowd_0" + (i + 1) + ".ogg"));
		Assets.theme = Gdx.audio.newMusic(Gdx.files.internal("audio/theme.ogg"));
		Assets.ingame_music_intro = Gdx.audio.newMusic(Gdx.files.internal("audio/ingame_music_intro.ogg"));
		Assets.ingame_music = new Music[7];
		// Seven tracks, ingame_music_01 to ingame_music_07.
		for (int i = 0; i < 7; i++)
			Assets.ingame_music[i] = Gdx.audio.newMusic(Gdx.files.internal("audio/ingame_music_0" + (i + 1) + ".ogg"));

		// Runs only after every asset field above is set.
		game.createGame();
		// With one frame fixed at 1/60 second, playOut's 3600 frames make a minute and settle's 60
		// a second.
		ScreenController.frameTime = 1 / 60f;
	}

	/**
	 * Looks the field up on the given declaring class, not the object's own class, so private
	 * fields of a superclass such as AndroidApplication can be read; a wrong name throws
	 * NoSuchFieldException.
	 */
	protected static Object field(Object object, Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(object);
	}

	/** The sound slot last played, as MainActivity numbers them. */
	protected int lastSound() {
		// Throws if nothing has been played yet, since the index is then -1. Example: if
		// soundIds[4] holds the last id, the result is 4; the first matching slot wins, and an id
		// not in the table gives -1.
		int id = sounds.played.get(sounds.played.size() - 1);
		for (int slot = 0; slot < soundIds.length; slot++)
			if (soundIds[slot] == id) return slot;
		return -1;
	}

	/** A press and release at one point, in screen pixels with y up. */
	protected void tap(float x, float y) {
		// Audio advances once per tap, as it would once per frame.
		AudioController.update();
		// Point 0 is where the touch goes down and point 1 where it is released; both tables are
		// set because different handlers read raw and smoothed points.
		Controls.touchPointsRaw[0].set(x, y);
		Controls.touchPointsSmoothed[0].set(x, y);
		OptionBar.touch();
		// Read after OptionBar.touch, so an option-bar touch that changes the screen state already
		// counts; the release below keeps this value.
		boolean isGame = ScreenController.screenState == ScreenController.ScreenState.GAMESCREEN;
		switch (ScreenController.overlayState) {
			case NONE: if (isGame) com.talvario.totalpool.gameplay.Game.touch(); else Menu.touch(); break;
			case OPTIONSCREEN: OptionsPage.touch(); break;
			case STATSCREEN: StatsPage.touch(); break;
			case KEYBOARD: KeyboardPage.touch(); break;
		}
		Controls.touchPointsRaw[1].set(x, y);
		Controls.touchPointsSmoothed[1].set(x, y);
		OptionBar.untouch();
		// overlayState is read again, so a touch that opens an overlay sends its release to that
		// overlay: tapping the settings icon makes OptionsPage get the untouch.
		switch (ScreenController.overlayState) {
			case NONE: if (isGame) com.talvario.totalpool.gameplay.Game.untouch(); else Menu.untouch(); break;
			case OPTIONSCREEN: OptionsPage.untouch(); break;
			case STATSCREEN: StatsPage.untouch(); break;
			case KEYBOARD: KeyboardPage.untouch(); break;
		}
	}

	/** The fade to the game ends: the game starts as ScreenController starts it. */
	protected void enterGame() throws Exception {
		// switchToGame is private; it is static, so it is invoked on null.
		java.lang.reflect.Method method = ScreenController.class.getDeclaredMethod("switchToGame");
		method.setAccessible(true);
		method.invoke(null);
		// Sets fadeTime to 1/6, a value other than 0, so a test can see whether a later step sets
		// it back to 0, as leaving the level does.
		ScreenController.fadeTime = 1f / 6f;
	}

	/** World 1, level 1 from the level list, with "Invert drag" off. */
	protected void startLevel() throws Exception {
		// Going to the menus first makes the path below valid from any screen.
		ScreenController.switchToMenu();
		Menu.switchTo(Menu.main.children[0].children[1].children[0]);
		// The centre tap starts the list's selected entry, which only requests the game; enterGame
		// finishes the switch.
		tap(640, 360);
		org.junit.Assert.assertTrue(ScreenController.isToGame);
		// Set before enterGame so the level starts with this control setting.
		OptionsPage.singlePlayerControls.options1[0].selected = 0;
		enterGame();
		org.junit.Assert.assertEquals(com.talvario.totalpool.gameplay.Game.GameType.CHALLENGE, com.talvario.totalpool.gameplay.Game.gameType);
	}

	/** A touch in the game at a point, dragged to a second and released there. */
	protected void gameDrag(float x, float y, float toX, float toY) {
		// Unlike tap, this skips the option bar and AudioController and calls the game directly.
		// Example: gameDrag(200, 500, 120, 500) goes down at (200, 500), drags 80 pixels left, and
		// releases there, with point 1 set raw only.
		Controls.touchPointsRaw[0].set(x, y);
		Controls.touchPointsSmoothed[0].set(x, y);
		com.talvario.totalpool.gameplay.Game.touch();
		Controls.touchPointsRaw[0].set(toX, toY);
		Controls.touchPointsSmoothed[0].set(toX, toY);
		com.talvario.totalpool.gameplay.Game.drag();
		Controls.touchPointsRaw[1].set(toX, toY);
		com.talvario.totalpool.gameplay.Game.untouch();
	}

	/** Game frames until the shot in play ends (at most a minute). */
	protected void playOut() {
		// 3600 frames at 1/60 second is 60 seconds; the loop ends as soon as no shot is running,
		// and runs no frames if none is running at the start.
		for (int i = 0; i < 3600 && com.talvario.totalpool.gameplay.Game.isShotRunning(); i++) {
			AudioController.update();
			com.talvario.totalpool.gameplay.Game.update();
		}
	}

	/** A second of frames for the screen on show, so that lists settle on what was tapped. */
	protected void settle() {
		// 60 frames at 1/60 second; any overlay other than the options page gets Menu.update.
		for (int i = 0; i < 60; i++) {
			if (ScreenController.overlayState == ScreenController.OverlayState.OPTIONSCREEN)
				OptionsPage.update();
			else
				Menu.update();
		}
	}
}
