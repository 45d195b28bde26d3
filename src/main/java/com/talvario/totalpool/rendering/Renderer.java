package com.talvario.totalpool.rendering;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.TimeUtils;
import com.talvario.totalpool.Assets;
import com.talvario.totalpool.Display;
import com.talvario.totalpool.HUD.KeyboardPage;
import com.talvario.totalpool.HUD.OptionBar;
import com.talvario.totalpool.HUD.OptionsPage;
import com.talvario.totalpool.HUD.ShotBar;
import com.talvario.totalpool.HUD.StatsPage;
import com.talvario.totalpool.HUD.TitleBar;
import com.talvario.totalpool.ScreenController;
import com.talvario.totalpool.ScreenController.OverlayState;
import com.talvario.totalpool.controls.Controls;
import com.talvario.totalpool.gameplay.BallRenders;
import com.talvario.totalpool.menu.Menu;
import com.talvario.totalpool.menu.MenuScreen;

/**
 * Draws every frame with one SpriteBatch on libGDX's GL1 path. Scroll lists and texts clip
 * through the depth buffer, so the depth test stays on (passing always) and the projection keeps
 * z from -1 to 1 in view.
 */
public class Renderer {

	/** The racked balls of the menu background, apex first, row by row. */
	private static final int[] RACK = {1, 9, 2, 10, 8, 3, 11, 7, 14, 4, 5, 13, 15, 6, 12};

	public static GL10 gl;
	public static SpriteBatch spriteBatch;
	private static Texture splashTexture;
	private static BitmapFont splashFont;
	private static final Matrix4 projection = new Matrix4(), transform = new Matrix4();
	private static final Color colour = new Color();

	public static void initialize() {
		gl = Gdx.gl10;
		spriteBatch = new SpriteBatch();
		Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
		pixmap.setColor(Color.WHITE);
		pixmap.fill();
		splashTexture = new Texture(pixmap);
		pixmap.dispose();
		splashFont = new BitmapFont();
	}

	/** Nanoseconds. */
	public static long getTime() {
		return TimeUtils.nanoTime();
	}

	/** "Rotate screen" turns the picture half round. */
	public static void update() {
		if (Controls.isFlipped)
			projection.setToOrtho(Display.screenWidthPixels, 0, Display.screenHeightPixels, 0, -1, 1);
		else
			projection.setToOrtho(0, Display.screenWidthPixels, 0, Display.screenHeightPixels, -1, 1);
		spriteBatch.setProjectionMatrix(projection);
	}

	private static void begin() {
		gl.glDepthMask(true);
		gl.glClearColor(0, 0, 0, 1);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		spriteBatch.begin();
		gl.glEnable(GL10.GL_DEPTH_TEST);
		gl.glDepthFunc(GL10.GL_ALWAYS);
	}

	/** The title and a bar that fills as the assets load. */
	public static void renderSplashScreen() {
		int width = Gdx.graphics.getWidth(), height = Gdx.graphics.getHeight();
		projection.setToOrtho(0, width, 0, height, -1, 1);
		spriteBatch.setProjectionMatrix(projection);
		begin();
		splashFont.setColor(1, 1, 1, 1);
		splashFont.setScale(2);
		splashFont.drawMultiLine(spriteBatch, "Total Pool", width / 2, height * 0.6f, 0, BitmapFont.HAlignment.CENTER);
		splashFont.setScale(1);
		splashFont.drawMultiLine(spriteBatch, "Loading", width / 2, height * 0.45f, 0, BitmapFont.HAlignment.CENTER);
		spriteBatch.setColor(0.3f, 0.3f, 0.3f, 1);
		spriteBatch.draw(splashTexture, width * 0.25f, height * 0.35f, width * 0.5f, 8);
		spriteBatch.setColor(0.2f, 0.8f, 0.3f, 1);
		spriteBatch.draw(splashTexture, width * 0.25f, height * 0.35f, width * 0.5f * Assets.manager.getProgress(), 8);
		spriteBatch.end();
	}

	public static void render() {
		begin();
		switch (ScreenController.screenState) {
			case MENUSCREEN:
				renderMenu();
				break;
			case GAMESCREEN:
				spriteBatch.setColor(0, 0, 0, 1);
				spriteBatch.draw(Assets.textureWhite, 0, Display.screenHeightPixels - Display.shotBarHeightPixels, Display.screenWidthPixels, Display.shotBarHeightPixels);
				ShotBar.render(spriteBatch, Assets.shotBarFont);
				if (OptionBar.pauseIcon.fade > 0) {
					spriteBatch.setColor(1, 1, 1, OptionBar.pauseIcon.fade);
					spriteBatch.draw(OptionBar.pauseIcon.texture, OptionBar.pauseIcon.x - OptionBar.pauseIcon.texture.getWidth() / 2, OptionBar.pauseIcon.y - OptionBar.pauseIcon.texture.getHeight() / 2);
				}
				break;
		}
		renderOverlay();
		OptionBar.render(spriteBatch);
		if (ScreenController.fadeTime < 1f / 6f) {
			spriteBatch.setColor(0, 0, 0, ScreenController.fadeTime * 6);
			spriteBatch.draw(Assets.textureWhite, 0, 0, Display.screenWidthPixels, Display.screenHeightPixels);
		}
		spriteBatch.end();
	}

	/** The chosen baize with a rack of the chosen balls, then the screens sliding past each other. */
	private static void renderMenu() {
		colour.set(Menu.colour1).lerp(Menu.colour2, Menu.colourInterpolation);
		spriteBatch.setColor(colour);
		spriteBatch.draw(Assets.textureWhite, 0, 0, Display.screenWidthPixels, Display.screenHeightPixels);

		float diameter = Display.gameHeightPixels * 0.07f, middle = Display.optionBarHeightPixels + Display.gameHeightPixels / 2;
		renderBall(0, Display.screenWidthPixels * 0.1f, middle, diameter);
		for (int row = 0, i = 0; row < 5; row++)
			for (int j = 0; j <= row; j++, i++)
				renderBall(RACK[i], Display.screenWidthPixels * 0.8f + row * diameter * 0.87f, middle + (j - row / 2f) * diameter, diameter);

		float interpolation = Math.min(1, Menu.interpolatingTime * 6), slide = Display.screenWidthPixels * (Menu.isIn ? 0.1f : -0.1f);
		if (Menu.last != null && interpolation < 1)
			renderScreen(Menu.last, 1 - interpolation, -interpolation * slide);
		renderScreen(Menu.current, interpolation, (1 - interpolation) * slide);
		TitleBar.render(spriteBatch);
	}

	private static void renderBall(int number, float x, float y, float diameter) {
		BallRenders renders = Menu.rendersInterpolation < 0.5f ? Menu.renders1 : Menu.renders2;
		colour.set(Menu.renders1.colours[number]).lerp(Menu.renders2.colours[number], Menu.rendersInterpolation);
		boolean isStriped = renders.isStriped && number > 8;
		spriteBatch.setColor(isStriped ? BallRenders.STRIPE_BASE : colour);
		spriteBatch.draw(Assets.textureMenuBallSolid, x - diameter / 2, y - diameter / 2, diameter, diameter);
		if (isStriped) {
			spriteBatch.setColor(colour);
			spriteBatch.draw(Assets.textureMenuBallStripe, x - diameter / 2, y - diameter / 2, diameter, diameter);
		}
		if (renders.isNumbered && number > 0) {
			spriteBatch.setColor(1, 1, 1, 1);
			spriteBatch.draw(Assets.textureBallNumber[number], x - diameter * 0.4f, y - diameter * 0.4f, diameter * 0.8f, diameter * 0.8f);
		}
	}

	private static void renderScreen(MenuScreen screen, float fade, float offset) {
		spriteBatch.setTransformMatrix(transform.setToTranslation(offset, 0, 0));
		screen.render(spriteBatch, Assets.menuFontSmall, Assets.menuFontLarge, fade);
		spriteBatch.setTransformMatrix(transform.idt());
	}

	/** The open overlay over a darkened screen, fading in; one that has just closed fades out. */
	private static void renderOverlay() {
		OverlayState overlay = ScreenController.overlayState != OverlayState.NONE ? ScreenController.overlayState : ScreenController.lastOverlayState;
		float fade = Math.max(0, Math.min(1, ScreenController.overlayInterpolateTime * 6));
		if (overlay == null || overlay == OverlayState.NONE || fade == 0) return;
		spriteBatch.setColor(0, 0, 0, 0.95f * fade);
		spriteBatch.draw(Assets.textureWhite, 0, 0, Display.screenWidthPixels, Display.screenHeightPixels);
		switch (overlay) {
			case OPTIONSCREEN:
				OptionsPage.render(spriteBatch, Assets.menuFontSmall, Assets.menuFontLarge, fade);
				break;
			case STATSCREEN:
				StatsPage.render(spriteBatch, Assets.menuFontSmall, Assets.menuFontLarge, fade);
				break;
			case KEYBOARD:
				KeyboardPage.render(spriteBatch, Assets.menuFontSmall, Assets.menuFontLarge, fade);
				break;
			default:
				break;
		}
	}
}
