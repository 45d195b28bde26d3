/*
 * Draws the splash, the menu and the game with one SpriteBatch pass each frame. begin() clears
 * colour and depth and starts the batch. render() then picks menu or game by
 * ScreenController.screenState, draws the overlay and the option bar on top, and ends with the
 * full-screen fade. Game drawing maps table units to pixels through Table.screenX, Table.screenY
 * and Table.scale(). update() rebuilds the projection from the display size and the flip setting.
 * The static matrices and colour are scratch objects shared by every call.
 */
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
import com.talvario.totalpool.controls.AdjustSpin;
import com.talvario.totalpool.controls.Controls;
import com.talvario.totalpool.controls.TakeShot;
import com.talvario.totalpool.gameplay.BallRenders;
import com.talvario.totalpool.gameplay.BallState;
import com.talvario.totalpool.gameplay.BallState.PhysicsBall;
import com.talvario.totalpool.gameplay.BallState.PhysicsStar;
import com.talvario.totalpool.gameplay.Balls;
import com.talvario.totalpool.gameplay.Game;
import com.talvario.totalpool.gameplay.match.Ruleset;
import com.talvario.totalpool.gameplay.Stars;
import com.talvario.totalpool.gameplay.Table;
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
	/**
	 * Scratch matrices reused on every frame.
	 */
	private static final Matrix4 projection = new Matrix4(), transform = new Matrix4();
	/**
	 * Scratch colour, overwritten by each blend in renderMenu and renderMenuBall.
	 */
	private static final Color colour = new Color();

	public static void initialize() {
		gl = Gdx.gl10;
		spriteBatch = new SpriteBatch();
		// A one-pixel white texture that the splash tints to draw its grey and green bars. The
		// pixmap is freed once the texture exists.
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
		// Depth writes must be on for glClear to clear the depth buffer, because renderMenu turns
		// them off.
		gl.glDepthMask(true);
		gl.glClearColor(0, 0, 0, 1);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		spriteBatch.begin();
		gl.glEnable(GL10.GL_DEPTH_TEST);
		// With GL_ALWAYS every sprite passes and draw order alone decides what shows, while depth
		// values are still written for the clipping.
		gl.glDepthFunc(GL10.GL_ALWAYS);
	}

	/** The title and a bar that fills as the assets load. */
	public static void renderSplashScreen() {
		int width = Gdx.graphics.getWidth(), height = Gdx.graphics.getHeight();
		// The splash sets its own projection from the window size.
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
		// Progress runs from 0 to 1 and scales the green bar over the grey one; for example, 0.4
		// fills 40% of it.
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
				renderGame();
				spriteBatch.setColor(0, 0, 0, 1);
				// A black band behind the shot bar along the top edge, since y grows upward.
				spriteBatch.draw(Assets.textureWhite, 0, Display.screenHeightPixels - Display.shotBarHeightPixels, Display.screenWidthPixels, Display.shotBarHeightPixels);
				ShotBar.render(spriteBatch, Assets.shotBarFont);
				// The pause icon is centred on its point and drawn only while its fade is above
				// zero.
				if (OptionBar.pauseIcon.fade > 0) {
					spriteBatch.setColor(1, 1, 1, OptionBar.pauseIcon.fade);
					spriteBatch.draw(OptionBar.pauseIcon.texture, OptionBar.pauseIcon.x - OptionBar.pauseIcon.texture.getWidth() / 2, OptionBar.pauseIcon.y - OptionBar.pauseIcon.texture.getHeight() / 2);
				}
				break;
		}
		renderOverlay();
		OptionBar.render(spriteBatch);
		// The black cover's alpha is fadeTime * 6, so at 0.1 s it is 60% black. Once fadeTime
		// reaches 1/6 s the cover is not drawn.
		if (ScreenController.fadeTime < 1f / 6f) {
			spriteBatch.setColor(0, 0, 0, ScreenController.fadeTime * 6);
			spriteBatch.draw(Assets.textureWhite, 0, 0, Display.screenWidthPixels, Display.screenHeightPixels);
		}
		spriteBatch.end();
	}

	/**
	 * The chosen baize with a rack of the chosen balls, then the screens sliding past each other.
	 * The background writes no depth, so it cannot clip the lists and texts drawn over it.
	 */
	private static void renderMenu() {
		// Flushes first so that earlier sprites are drawn with depth writes still on, since GL
		// state applies when the batch flushes.
		spriteBatch.flush();
		gl.glDepthMask(false);
		colour.set(Menu.colour1).lerp(Menu.colour2, Menu.colourInterpolation);
		spriteBatch.setColor(colour);
		spriteBatch.draw(Assets.textureWhite, 0, 0, Display.screenWidthPixels, Display.screenHeightPixels);

		// The balls are 7% of the game height across, centred vertically in the game area above
		// the option bar.
		float diameter = Display.gameHeightPixels * 0.07f, middle = Display.optionBarHeightPixels + Display.gameHeightPixels / 2;
		// The cue ball sits at 10% of the width, level with the apex of the rack.
		renderMenuBall(0, Display.screenWidthPixels * 0.1f, middle, diameter);
		for (int row = 0, i = 0; row < 5; row++)
			for (int j = 0; j <= row; j++, i++)
				renderMenuBall(RACK[i], Display.screenWidthPixels * 0.8f + row * diameter * 0.87f, middle + (j - row / 2f) * diameter, diameter);
		// Flushes the background while depth writes are still off.
		spriteBatch.flush();

		// The blend runs from 0 to 1 over 1/6 s, with a slide of 10% of the width. Going in, the
		// new screen enters from the right and the old one leaves to the left; going back the
		// directions swap. For example, halfway through going in, the current screen is at +5% and
		// the last at -5%, each half faded.
		float interpolation = Math.min(1, Menu.interpolatingTime * 6), slide = Display.screenWidthPixels * (Menu.isIn ? 0.1f : -0.1f);
		if (Menu.last != null && interpolation < 1)
			renderScreen(Menu.last, 1 - interpolation, -interpolation * slide);
		renderScreen(Menu.current, interpolation, (1 - interpolation) * slide);
		TitleBar.render(spriteBatch);
	}

	private static void renderMenuBall(int number, float x, float y, float diameter) {
		// The colour blends smoothly, but the ball set switches at the halfway point.
		colour.set(Menu.renders1.colours[number]).lerp(Menu.renders2.colours[number], Menu.rendersInterpolation);
		renderBall(Menu.rendersInterpolation < 0.5f ? Menu.renders1 : Menu.renders2, colour, number, x, y, diameter);
	}

	private static void renderBall(BallRenders renders, Color ballColour, int number, float x, float y, float diameter) {
		// Only balls numbered above 8 get stripes, and only in a striped set: the solid disc takes
		// the stripe base colour, then the band is tinted.
		boolean isStriped = renders.isStriped && number > 8;
		spriteBatch.setColor(isStriped ? BallRenders.STRIPE_BASE : ballColour);
		spriteBatch.draw(Assets.textureMenuBallSolid, x - diameter / 2, y - diameter / 2, diameter, diameter);
		if (isStriped) {
			spriteBatch.setColor(ballColour);
			spriteBatch.draw(Assets.textureMenuBallStripe, x - diameter / 2, y - diameter / 2, diameter, diameter);
		}
		if (renders.isNumbered && number > 0) {
			spriteBatch.setColor(1, 1, 1, 1);
			// The number sits centred and covers 80% of the diameter.
			spriteBatch.draw(Assets.textureBallNumber[number], x - diameter * 0.4f, y - diameter * 0.4f, diameter * 0.8f, diameter * 0.8f);
		}
	}

	/** The table, stars and balls, the aim and cue while a shot is set, and the spin adjuster when open. */
	private static void renderGame() {
		BallState state = Game.currentBallStateSimulated;
		double r = Table.ballRadius, l = Table.halfLength, w = Table.halfWidth, rail = Table.railWidth;
		float scale = Table.scale(), d = (float) (2 * r) * scale;
		Color baize = Table.colours[Table.colour];
		spriteBatch.setColor(0.3f, 0.16f, 0.07f, 1);
		// The wooden rail forms the outer rectangle, and the baize is drawn inside it.
		tableRect(-l - rail, -w - rail, l + rail, w + rail);
		spriteBatch.setColor(baize);
		tableRect(-l, -w, l, w);
		// Cushion strips in a darker baize, half a radius deep. For each side they cover both
		// halves of the long cushion, split at the middle pocket, and one end cushion, with gaps
		// left at the pockets.
		spriteBatch.setColor(baize.r * 0.75f, baize.g * 0.75f, baize.b * 0.75f, 1);
		double c = 0.5 * r, gap = Table.cornerGap, middle = Table.middleGap;
		for (int side = -1; side <= 1; side += 2) {
			tableRect(-l + gap, side * (w - c), -middle, side * w);
			tableRect(middle, side * (w - c), l - gap, side * w);
			tableRect(side * (l - c), -w + gap, side * l, w - gap);
		}
		spriteBatch.setColor(1, 1, 1, 0.25f);
		tableRect(Table.headStringX - 0.75 / scale, -w, Table.headStringX + 0.75 / scale, w);
		// Baulk is lit while the cue ball is in hand behind the line and no shot is running.
		if (Game.currentPlayState.isBallInHandBehindLine && !Game.isShotRunning()) {
			spriteBatch.setColor(1, 1, 1, 0.08f);
			tableRect(-l, -w, Table.headStringX, w);
		}
		spriteBatch.setColor(1, 1, 1, 0.5f);
		disc(Assets.textureCircle, Table.screenX(Table.footSpotX), Table.screenY(0), d * 0.12f);
		spriteBatch.setColor(0, 0, 0, 1);
		for (int p = 0; p < 6; p++)
			disc(Assets.textureCircle, Table.screenX(Table.pocketX[p]), Table.screenY(Table.pocketY[p]), (float) Table.pocketRadius[p] * scale);

		// The smaller of the two lengths keeps the index inside both arrays.
		for (int i = 0; i < Math.min(Stars.stars.length, state.physicsStars.length); i++) {
			PhysicsStar star = state.physicsStars[i];
			float x = Table.screenX(star.x), y = Table.screenY(star.y);
			if (star.isCollected) {
				spriteBatch.setColor(1, 1, 1, 0.2f);
				disc(Assets.textureStarOutline, x, y, d * 0.6f);
			} else {
				spriteBatch.setColor(Balls.currentRenders.colours[Stars.stars[i].number]);
				disc(Assets.textureStarSolid, x, y, d * 0.6f);
				spriteBatch.setColor(0, 0, 0, 0.5f);
				disc(Assets.textureStarOutline, x, y, d * 0.6f);
			}
		}

		PhysicsBall[] balls = state.physicsBalls;
		spriteBatch.setColor(0, 0, 0, 0.35f);
		// All shadows are drawn before any ball so that no shadow covers a ball. Each is offset by
		// 0.1 diameters right and down.
		for (PhysicsBall ball : balls)
			if (!ball.currentState.isPotted)
				disc(Assets.textureBallShadow, Table.screenX(ball.currentState.position.x) + d * 0.1f, Table.screenY(ball.currentState.position.y) - d * 0.1f, d * 0.55f);
		for (int i = 0; i < balls.length; i++) {
			if (balls[i].currentState.isPotted) continue;
			// Balls.balls maps the physics index to the number shown on the ball.
			int number = Balls.balls[i].number;
			renderBall(Balls.currentRenders, Balls.currentRenders.colours[number], number, Table.screenX(balls[i].currentState.position.x), Table.screenY(balls[i].currentState.position.y), d);
		}

		renderCalls();
		PhysicsBall cue = balls[0];
		// The aim and the cue are skipped while a shot runs or while the cue ball is off the
		// table.
		if (cue.currentState.isPotted || Game.isShotRunning()) return;
		float cueX = Table.screenX(cue.currentState.position.x), cueY = Table.screenY(cue.currentState.position.y);
		if (TakeShot.cuePower > 0) {
			double dx = Math.cos(TakeShot.aimAngle), dy = Math.sin(TakeShot.aimAngle), px = cue.currentState.position.x, py = cue.currentState.position.y;
			// t starts as the distance along the aim to where the cue ball's centre meets a
			// cushion line set in by one radius. An axis the aim does not move along gives
			// Double.MAX_VALUE.
			double t = Math.min(dx > 0 ? (l - r - px) / dx : dx < 0 ? (-l + r - px) / dx : Double.MAX_VALUE, dy > 0 ? (w - r - py) / dy : dy < 0 ? (-w + r - py) / dy : Double.MAX_VALUE);
			int hit = -1;
			for (int i = 1; i < balls.length; i++) {
				if (balls[i].currentState.isPotted) continue;
				double ox = px - balls[i].currentState.position.x, oy = py - balls[i].currentState.position.y;
				// Solving |o + t u|^2 = (2r)^2 for the unit aim u gives t = -b ± sqrt(b^2 - q).
				// The nearer root marks the first contact, and q < 0 means the balls already
				// overlap.
				double b = dx * ox + dy * oy, q = ox * ox + oy * oy - 4 * r * r, root = b * b - q;
				// Balls that overlap, are missed, lie behind, or lie beyond the nearest contact so
				// far are skipped.
				if (q < 0 || root < 0 || -b - Math.sqrt(root) > t || -b - Math.sqrt(root) < 0) continue;
				t = -b - Math.sqrt(root);
				hit = i;
			}
			t = Math.max(0, t);
			// The ghost ball: where the cue ball's centre will be at contact or at the cushion.
			float gx = Table.screenX(px + dx * t), gy = Table.screenY(py + dy * t);
			spriteBatch.setColor(1, 1, 1, 0.6f);
			// The aim line runs from the edge of the cue ball to the edge of the ghost, and only
			// when the two are more than a diameter apart.
			if (t > 2 * r) line(cueX + (float) dx * d / 2, cueY + (float) dy * d / 2, gx - (float) dx * d / 2, gy - (float) dy * d / 2, 2);
			disc(Assets.textureRing, gx, gy, d / 2);
			if (hit > 0) {
				float hx = Table.screenX(balls[hit].currentState.position.x), hy = Table.screenY(balls[hit].currentState.position.y);
				// At contact the centres are one diameter apart, so (nx, ny) is a unit vector. The
				// object ball's path is drawn from its edge out to three diameters.
				float nx = (hx - gx) / d, ny = (hy - gy) / d;
				spriteBatch.setColor(1, 1, 1, 0.35f);
				line(hx + nx * d / 2, hy + ny * d / 2, hx + nx * d * 3, hy + ny * d * 3, 2);
			}
			// The cue is pulled back 0.6 diameters plus 6 diameters per unit of power; for
			// example, power 0.5 gives 3.6 diameters. Its length is 1.45 table units in pixels.
			float pull = d * (0.6f + 6 * TakeShot.cuePower), length = 1.45f * scale, thickness = d * 0.35f;
			spriteBatch.setColor(1, 1, 1, 1);
			// The origin is the cue's tip at the middle of its width, and rotating by the aim plus
			// 180 degrees points the cue back from the ball.
			spriteBatch.draw(Assets.textureCue, cueX - (float) dx * pull, cueY - (float) dy * pull - thickness / 2, 0, thickness / 2, length, thickness, 1, 1,
					(float) Math.toDegrees(TakeShot.aimAngle) + 180, 0, 0, Assets.textureCue.getWidth(), Assets.textureCue.getHeight(), false, false);
		}
		if (Game.currentPlayState.isBallInHand) {
			// getTime() / 2e8 counts in fifths of a second, so the ring's alpha swings between 0.2
			// and 0.8 about every 1.26 s.
			spriteBatch.setColor(1, 1, 1, 0.5f + 0.3f * (float) Math.sin(getTime() / 2e8));
			disc(Assets.textureRing, cueX, cueY, d * 0.85f);
		}
		if (AdjustSpin.isOpen) {
			spriteBatch.setColor(0, 0, 0, 0.7f);
			// Dims the game area behind the spin panel.
			spriteBatch.draw(Assets.textureWhite, 0, Display.optionBarHeightPixels, Display.screenWidthPixels, Display.gameHeightPixels);
			float radius = AdjustSpin.radius, bottom = AdjustSpin.centreY - radius;
			spriteBatch.setColor(1, 1, 1, 1);
			disc(Assets.textureCircle, AdjustSpin.centreX, AdjustSpin.centreY, radius);
			spriteBatch.setColor(0, 0, 0, 0.15f);
			line(AdjustSpin.centreX - radius * 0.8f, AdjustSpin.centreY, AdjustSpin.centreX + radius * 0.8f, AdjustSpin.centreY, 2);
			line(AdjustSpin.centreX, AdjustSpin.centreY - radius * 0.8f, AdjustSpin.centreX, AdjustSpin.centreY + radius * 0.8f, 2);
			spriteBatch.setColor(0.85f, 0.1f, 0.1f, 1);
			// The spin dot sits at side and top times 0.8 of the radius, so a value of 1 puts it
			// at the end of a cross-hair.
			disc(Assets.textureCircle, AdjustSpin.centreX + AdjustSpin.side * radius * 0.8f, AdjustSpin.centreY + AdjustSpin.top * radius * 0.8f, radius * 0.1f);
			spriteBatch.setColor(0.3f, 0.3f, 0.3f, 1);
			spriteBatch.draw(Assets.textureWhite, AdjustSpin.barX, bottom, AdjustSpin.barWidth, 2 * radius);
			spriteBatch.setColor(0.85f, 0.1f, 0.1f, 1);
			// The red fill covers the fraction elevation / MAX_ELEVATION of the bar's height.
			spriteBatch.draw(Assets.textureWhite, AdjustSpin.barX, bottom, AdjustSpin.barWidth, 2 * radius * (float) (AdjustSpin.elevation / AdjustSpin.MAX_ELEVATION));
			Assets.menuFontSmall.setColor(1, 1, 1, 1);
			Assets.menuFontSmall.drawMultiLine(spriteBatch, "Elevation", AdjustSpin.barX + AdjustSpin.barWidth / 2, bottom - Assets.menuFontSmall.getLineHeight() / 2, 0, BitmapFont.HAlignment.CENTER);
		} else if (AdjustSpin.side != 0 || AdjustSpin.top != 0 || AdjustSpin.elevation > 0) {
			spriteBatch.setColor(0.85f, 0.1f, 0.1f, 1);
			disc(Assets.textureCircle, cueX + AdjustSpin.side * d * 0.3f, cueY + AdjustSpin.top * d * 0.3f, d * 0.12f);
		}
	}

	/** The called ball and pocket ringed, and the buttons of the choices the rules give. */
	private static void renderCalls() {
		float d = (float) (2 * Table.ballRadius) * Table.scale();
		spriteBatch.setColor(1, 0.85f, 0, 1);
		if (Game.calledBall > 0) {
			PhysicsBall called = Game.currentBallStateSimulated.physicsBalls[Game.calledBall];
			disc(Assets.textureRing, Table.screenX(called.currentState.position.x), Table.screenY(called.currentState.position.y), d * 0.8f);
		}
		if (Game.calledPocket >= 0)
			disc(Assets.textureRing, Table.screenX(Table.pocketX[Game.calledPocket]), Table.screenY(Table.pocketY[Game.calledPocket]), (float) Table.pocketRadius[Game.calledPocket] * Table.scale());
		int[] buttons = Game.choiceButtons();
		for (int i = 0; i < buttons.length; i++) {
			float[] button = Game.choiceButton(i);
			boolean isColour = buttons[i] == Ruleset.NOMINATE_COLOUR;
			// Two nominate buttons in a row are the two colours: the first shows colour 1 and the
			// second colour 2.
			int colour = i > 0 && isColour && buttons[i - 1] == Ruleset.NOMINATE_COLOUR ? 2 : 1;
			spriteBatch.setColor(0.15f, 0.15f, 0.15f, 0.9f);
			spriteBatch.draw(Assets.textureWhite, button[0], button[1], button[2], button[3]);
			if (isColour)
				Balls.colourIcons[colour].render(spriteBatch, button[0] + button[3] / 2, button[1] + button[3] / 2, false, 1);
			Assets.menuFontSmall.setColor(1, 1, 1, 1);
			// Each button is a single-bit flag, and numberOfTrailingZeros turns it into a CHOICES
			// index; for example, a value of 8 would give 3, "Re-rack". The text shifts right by a
			// third of the height when a colour icon sits on its left.
			Assets.menuFontSmall.drawMultiLine(spriteBatch, CHOICES[Integer.numberOfTrailingZeros(buttons[i])], button[0] + button[2] / 2 + (isColour ? button[3] / 3 : 0),
					button[1] + button[3] / 2 + Assets.menuFontSmall.getCapHeight() / 2, 0, BitmapFont.HAlignment.CENTER);
		}
	}

	/**
	 * Indexed by the bit position of each choice flag.
	 */
	private static final String[] CHOICES = {"Nominate", "Pass", "Push out", "Re-rack", "Replace\ncue ball"};

	private static void tableRect(double x1, double y1, double x2, double y2) {
		// Takes two corners in table units; the pixel size is the table size times Table.scale().
		spriteBatch.draw(Assets.textureWhite, Table.screenX(x1), Table.screenY(y1), (float) (x2 - x1) * Table.scale(), (float) (y2 - y1) * Table.scale());
	}

	private static void disc(Texture texture, float x, float y, float radius) {
		spriteBatch.draw(texture, x - radius, y - radius, 2 * radius, 2 * radius);
	}

	private static void line(float x1, float y1, float x2, float y2, float width) {
		float length = (float) Math.hypot(x2 - x1, y2 - y1);
		// The white texture is stretched to the line's length and rotated about the middle of its
		// start, so the line runs from the first point to the second.
		spriteBatch.draw(Assets.textureWhite, x1, y1 - width / 2, 0, width / 2, length, width, 1, 1, (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1)), 0, 0,
				Assets.textureWhite.getWidth(), Assets.textureWhite.getHeight(), false, false);
	}

	private static void renderScreen(MenuScreen screen, float fade, float offset) {
		// Shifts the screen by offset for the slide, and the identity restored afterwards keeps
		// later draws in place. In libGDX, changing the transform flushes the batch.
		spriteBatch.setTransformMatrix(transform.setToTranslation(offset, 0, 0));
		screen.render(spriteBatch, Assets.menuFontSmall, Assets.menuFontLarge, fade);
		spriteBatch.setTransformMatrix(transform.idt());
	}

	/** The open overlay over a darkened screen, fading in; one that has just closed fades out. */
	private static void renderOverlay() {
		// When no overlay is open, the last one is drawn so that it can fade out.
		OverlayState overlay = ScreenController.overlayState != OverlayState.NONE ? ScreenController.overlayState : ScreenController.lastOverlayState;
		// Overlay time times 6, clamped to 0 to 1, so the fade completes in 1/6 s.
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
