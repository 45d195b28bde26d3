/*
 * Holds the game's sounds, music, textures, fonts and meshes in public static fields and loads
 * them in three stages. initialize() creates the AssetManager, queues the sound and texture files
 * for it, loads the two meshes at once and creates the TextureRegion objects that later stages
 * fill in. setAssets(), run once the manager has finished loading, copies the loaded assets into
 * the fields and opens the music streams. resize() loads the menu and shot-bar fonts and icons
 * straight from files at the resolution level Display chooses, reloading them only when that level
 * differs from the one recorded as loaded. initialize() must come first, because setAssets() reads
 * from its manager and resize() writes into the tr_ regions it creates.
 */
package com.talvario.totalpool;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.loaders.obj.ObjLoader;

/**
 * All members are static, so the rest of the game reads assets through these class fields rather
 * than through an instance.
 */
public class Assets {
  /** the Asset Manager - the central repository for game assets */
  public static AssetManager manager;
  /**
   * Level of the menu fonts and icons now in memory, matched against Display.menuAssetResolution
   * by resize(); 0 means nothing is loaded, which both forces the first load and skips the
   * disposal step.
   */
  public static int menuAssetResolutionLoaded;
  /**
   * Same role as menuAssetResolutionLoaded, for the shot-bar font, icons and icon sheets tracked
   * against Display.shotBarAssetResolution.
   */
  public static int shotBarAssetResolutionLoaded;

  /**
   * The wav effect sounds are fetched only when AudioController.isOpenSL is false; otherwise these
   * fields stay null.
   */
  public static Sound ball_fast_01, ball_fast_02, ball_fast_03, ball_fast_04, ball_slow_01, ball_slow_02, ball_slow_03, ball_slow_04;
  public static Sound cue_fast_01, cue_fast_02, cue_fast_03, cue_med, cue_slow;
  public static Sound cushion_fast, cushion_med;
  public static Sound pocket_fast_01, pocket_fast_02, pocket_med, pocket_slow_01, pocket_slow_02, pocket_slow_03, pocket_slow_04;
  public static Sound challenge_achieved, star, menu_error, menu_pause, menu_nav_back, menu_nav_fwd, clapping_01, murmur_01;
  public static Sound menu_slide_01, menu_slide_02, menu_slide_03;
  /**
   * Three crowd sounds loaded in every audio mode, index 0 to 2 matching crowd_01 to crowd_03.
   */
  public static Sound[] crowd;
  public static Music theme;
  /**
   * Seven tracks created directly through Gdx.audio rather than the manager, index 0 for
   * ingame_music_01 up to index 6 for ingame_music_07.
   */
  public static Music[] ingame_music;
  public static Music ingame_music_intro;

  /**
   * Sixteen entries whose index equals the number in the file name, from balls/number_0.png at 0
   * to balls/number_15.png at 15.
   */
  public static Texture[] textureBallNumber;
  public static Texture textureBallStripe;
  public static Texture textureBallSolid;
  public static Texture textureBallUniform;
  public static Texture textureCueBallChalk;
  public static Texture textureCueBallSpotted;
  public static Texture textureCue;
  public static Texture textureBallSide;
  public static Texture textureShine, textureBallShadow, textureBallShine;
  public static Texture textureStarSolid, textureStarOutline;
  public static Texture textureRing;
  public static Texture textureArrows;
  public static Texture textureWhite;
  public static Texture textureGradient;
  public static Texture textureCircle;
  public static Texture textureHalfCircle;
  public static Texture textureTableBaseHorizontal;
  public static Texture textureTableBaseVertical;
  public static Texture textureTableUKBedColour;
  public static Texture textureTableUSBedColour;
  public static Texture textureTableCompound;
  public static Texture textureMarker;
  public static Texture textureReplayIcon;
  public static Texture texturePauseIcon;

  /**
   * resize() replaces these objects with new ones whenever the menu level changes and disposes the
   * old textures, so a reference kept from before a change points at a disposed texture.
   */
  public static Texture textureMenuFontSmall, textureMenuFontLarge;
  public static BitmapFont menuFontSmall, menuFontLarge;
  public static TextureRegion textureMenuBallSolid, textureMenuBallStripe, textureMenuBallInner;
  public static TextureRegion textureMenuLocked, textureMenuTick, textureMenuStar, textureMenuCrown;
  public static TextureRegion textureMenuUnlocks, textureMenuStats, textureMenuRules, textureMenuControls;
  public static TextureRegion textureMenuGraphics, textureMenuAudio, textureMenuAdvanced;
  public static TextureRegion textureMenuEdit, textureMenuBackspace, textureMenuLowerCase, textureMenuUpperCase;
  /**
   * Like the menu fields, resize() replaces the shot-bar font and these regions with new objects
   * on each shot-bar level change.
   */
  public static Texture textureShotBarFont;
  public static BitmapFont shotBarFont;
  public static TextureRegion textureShotBarBallSolid, textureShotBarBallStripe, textureShotBarBallInner;
  public static TextureRegion textureShotBarStarSolid, textureShotBarStarOutline, textureShotBarTick, textureShotBarCrown;
  /**
   * Icon sheets that the tr_ regions below are cut from; each sheet's layout scales with
   * Display.shotBarHeightPixels.
   */
  public static Texture t_icons_match;
  public static Texture t_icons_options;
  /**
   * These regions are created once in initialize() and then changed in place by resize(), so
   * references to them stay valid across level changes.
   */
  public static TextureRegion tr_notturn_left, tr_notturn_right, tr_turn_left, tr_turn_right, tr_turntwo_left, tr_turntwo_right;
  public static TextureRegion tr_icon_exit, tr_icon_back, tr_icon_stats, tr_icon_settings;
  public static TextureRegion tr_icon_pause, tr_icon_play, tr_icon_previous, tr_icon_next, tr_icon_replay;
  public static TextureRegion tr_icon_slow, tr_icon_medium, tr_icon_fast;

  /**
   * Both meshes are read synchronously in initialize(), outside the AssetManager.
   */
  public static Mesh meshBall, meshCircle;

  public static void initialize() {
    // Everything queued below is only queued here; the manager loads it later, and setAssets()
    // must not run until it has finished.
    manager = new AssetManager();

    // The wav effects are queued only without OpenSL; setAssets() uses the same test, so it never
    // asks the manager for an asset that was not queued.
    if (!AudioController.isOpenSL) {
      // sounds
      manager.load("audio/ball_fast_01.wav", Sound.class);
      manager.load("audio/ball_fast_02.wav", Sound.class);
      manager.load("audio/ball_fast_03.wav", Sound.class);
      manager.load("audio/ball_fast_04.wav", Sound.class);
      manager.load("audio/ball_slow_01.wav", Sound.class);
      manager.load("audio/ball_slow_02.wav", Sound.class);
      manager.load("audio/ball_slow_03.wav", Sound.class);
      manager.load("audio/ball_slow_04.wav", Sound.class);
      manager.load("audio/cue_fast_01.wav", Sound.class);
      manager.load("audio/cue_fast_02.wav", Sound.class);
      manager.load("audio/cue_fast_03.wav", Sound.class);
      manager.load("audio/cue_med.wav", Sound.class);
      manager.load("audio/cue_slow.wav", Sound.class);
      manager.load("audio/cushion_fast.wav", Sound.class);
      manager.load("audio/cushion_med.wav", Sound.class);
      manager.load("audio/pocket_fast_01.wav", Sound.class);
      manager.load("audio/pocket_fast_02.wav", Sound.class);
      manager.load("audio/pocket_med.wav", Sound.class);
      manager.load("audio/pocket_slow_01.wav", Sound.class);
      manager.load("audio/pocket_slow_02.wav", Sound.class);
      manager.load("audio/pocket_slow_03.wav", Sound.class);
      manager.load("audio/pocket_slow_04.wav", Sound.class);
      manager.load("audio/challenge_achieved.wav", Sound.class);
      manager.load("audio/star.wav", Sound.class);
      manager.load("audio/menu_error.wav", Sound.class);
      manager.load("audio/menu_pause.wav", Sound.class);
      manager.load("audio/menu_nav_back.wav", Sound.class);
      manager.load("audio/menu_nav_fwd.wav", Sound.class);
      manager.load("audio/menu_slide_01.wav", Sound.class);
      manager.load("audio/menu_slide_02.wav", Sound.class);
      manager.load("audio/menu_slide_03.wav", Sound.class);
      manager.load("audio/clapping_01.wav", Sound.class);
      manager.load("audio/murmur_01.wav", Sound.class);
    }
    // The ogg crowd sounds sit outside the OpenSL test and are loaded in both audio modes.
    manager.load("audio/crowd_01.ogg", Sound.class);
    manager.load("audio/crowd_02.ogg", Sound.class);
    manager.load("audio/crowd_03.ogg", Sound.class);
    // textures
    TextureLoader.TextureParameter params = new TextureLoader.TextureParameter();
    params.minFilter = TextureFilter.Linear;
    params.magFilter = TextureFilter.Linear;

    // Mipmaps are generated so that MipMapLinearLinear has levels to blend when the texture is
    // drawn smaller than its size; only the stars and the three table bed textures use this.
    TextureLoader.TextureParameter params_mip = new TextureLoader.TextureParameter();
    params_mip.genMipMaps = true;
    params_mip.minFilter = TextureFilter.MipMapLinearLinear;
    params_mip.magFilter = TextureFilter.Linear;

    // Ball number textures keyed by path; setAssets() reads them back by the same strings into
    // textureBallNumber[0..15].
    manager.load("balls/number_0.png", Texture.class, params);
    manager.load("balls/number_1.png", Texture.class, params);
    manager.load("balls/number_2.png", Texture.class, params);
    manager.load("balls/number_3.png", Texture.class, params);
    manager.load("balls/number_4.png", Texture.class, params);
    manager.load("balls/number_5.png", Texture.class, params);
    manager.load("balls/number_6.png", Texture.class, params);
    manager.load("balls/number_7.png", Texture.class, params);
    manager.load("balls/number_8.png", Texture.class, params);
    manager.load("balls/number_9.png", Texture.class, params);
    manager.load("balls/number_10.png", Texture.class, params);
    manager.load("balls/number_11.png", Texture.class, params);
    manager.load("balls/number_12.png", Texture.class, params);
    manager.load("balls/number_13.png", Texture.class, params);
    manager.load("balls/number_14.png", Texture.class, params);
    manager.load("balls/number_15.png", Texture.class, params);
    manager.load("balls/stripe.png", Texture.class, params);
    manager.load("balls/solid.png", Texture.class, params);
    manager.load("balls/uniform.png", Texture.class, params);
    manager.load("balls/chalk.png", Texture.class, params);
    manager.load("balls/spotted.png", Texture.class, params);
    manager.load("balls/cue.png", Texture.class, params);
    manager.load("balls/ballside.png", Texture.class, params);
    manager.load("balls/shine.png", Texture.class, params);
    manager.load("balls/ballshadow.png", Texture.class, params);
    manager.load("balls/ballshine.png", Texture.class, params);
    manager.load("stars/starsolid.png", Texture.class, params_mip);
    manager.load("stars/staroutline.png", Texture.class, params_mip);
    manager.load("game/ring.png", Texture.class, params);
    manager.load("game/arrows.png", Texture.class, params);
    manager.load("white.png", Texture.class, params);
    manager.load("game/gradient.png", Texture.class, params);
    manager.load("game/circle.png", Texture.class, params);
    manager.load("game/halfcircle.png", Texture.class, params);
    manager.load("tables/tablebasehorizontal.png", Texture.class, params);
    manager.load("tables/tablebasevertical.png", Texture.class, params);
    manager.load("tables/tableukbedcolour.png", Texture.class, params_mip);
    manager.load("tables/tableusbedcolour.png", Texture.class, params_mip);
    manager.load("tables/tablecompound.png", Texture.class, params_mip);
    manager.load("tables/marker.png", Texture.class, params);
    manager.load("game/replayicon.png", Texture.class, params);
    manager.load("game/pauseicon.png", Texture.class, params);

    // Starting both at 0 makes the first resize() load the menu and shot-bar sets and skip the
    // disposal branch, since there is nothing to free yet.
    menuAssetResolutionLoaded = 0;
    shotBarAssetResolutionLoaded = 0;

    // meshes
    meshBall = ObjLoader.loadObj(Gdx.files.internal("balls/ball.obj").read(), true);
    meshCircle = ObjLoader.loadObj(Gdx.files.internal("game/circle.obj").read(), true);

    // The shot-bar and menu regions made here are later replaced by new objects in resize(),
    // unlike the tr_ regions below.
    textureShotBarBallSolid = new TextureRegion();
    textureShotBarBallStripe = new TextureRegion();
    textureShotBarBallInner = new TextureRegion();
    textureMenuBallSolid = new TextureRegion();
    textureMenuBallStripe = new TextureRegion();
    textureMenuBallInner = new TextureRegion();
    textureMenuLocked = new TextureRegion();

    // These regions must exist before resize() runs, because it calls setRegion on them instead of
    // creating new ones; a resize() before initialize() would hit null here.
    tr_notturn_left = new TextureRegion();
    tr_notturn_right = new TextureRegion();
    tr_turn_left = new TextureRegion();
    tr_turn_right = new TextureRegion();
    tr_turntwo_left = new TextureRegion();
    tr_turntwo_right = new TextureRegion();

    tr_icon_exit = new TextureRegion();
    tr_icon_back = new TextureRegion();
    tr_icon_stats = new TextureRegion();
    tr_icon_settings = new TextureRegion();
    tr_icon_pause = new TextureRegion();
    tr_icon_play = new TextureRegion();
    tr_icon_previous = new TextureRegion();
    tr_icon_next = new TextureRegion();
    tr_icon_replay = new TextureRegion();
    tr_icon_slow = new TextureRegion();
    tr_icon_medium = new TextureRegion();
    tr_icon_fast = new TextureRegion();
  }
  
  public static void resize() {
    // Reloads only when the requested menu level differs from the one loaded, so repeated calls at
    // the same level do nothing.
    if (menuAssetResolutionLoaded != Display.menuAssetResolution) {
      int fontSmall = 0, fontLarge = 0, sizeCommon = 0;
      // Picks pixel sizes for the level, e.g. level 3 gives small font 24, large font 36 and icon
      // size 32; a value outside 1 to 5 leaves all three at 0.
      switch (Display.menuAssetResolution) {
      case 1:
        fontSmall = 16;
        fontLarge = 24;
        sizeCommon = 20;
        break;
      case 2:
        fontSmall = 20;
        fontLarge = 30;
        sizeCommon = 26;
        break;
      case 3:
        fontSmall = 24;
        fontLarge = 36;
        sizeCommon = 32;
        break;
      case 4:
        fontSmall = 30;
        fontLarge = 45;
        sizeCommon = 40;
        break;
      case 5:
        fontSmall = 36;
        fontLarge = 54;
        sizeCommon = 48;
      }
      // The last level's textures are released before this level's replace them; the fonts own
      // no texture of their own.
      if (menuAssetResolutionLoaded != 0) {
        // Each menu region was built over its own texture in an earlier call, so disposing each
        // region's texture frees every menu icon texture once.
        textureMenuFontSmall.dispose();
        textureMenuFontLarge.dispose();
        for (TextureRegion region : new TextureRegion[] {textureMenuBallSolid, textureMenuBallStripe, textureMenuBallInner, textureMenuLocked,
            textureMenuTick, textureMenuStar, textureMenuCrown, textureMenuUnlocks, textureMenuStats, textureMenuRules, textureMenuControls,
            textureMenuGraphics, textureMenuAudio, textureMenuAdvanced, textureMenuEdit, textureMenuBackspace, textureMenuLowerCase,
            textureMenuUpperCase})
          region.getTexture().dispose();
      }
      // File names carry the pixel size, e.g. level 3 loads fonts/robotobold24_00.png with
      // fonts/robotobold24.fnt for the small font.
      textureMenuFontSmall = new Texture(Gdx.files.internal("fonts/robotobold" + String.valueOf(fontSmall) + "_00.png"));
      // The font is built over a region of the texture loaded just above, so that texture, not the
      // font, is what the next level change disposes.
      menuFontSmall = new BitmapFont(Gdx.files.internal("fonts/robotobold" + String.valueOf(fontSmall) + ".fnt"), new TextureRegion(
          textureMenuFontSmall), false);
      // Integer positions keep glyphs on whole pixels, matching fonts rendered at a fixed pixel
      // size per level.
      menuFontSmall.setUseIntegerPositions(true);
      textureMenuFontLarge = new Texture(Gdx.files.internal("fonts/robotobold" + String.valueOf(fontLarge) + "_00.png"));
      menuFontLarge = new BitmapFont(Gdx.files.internal("fonts/robotobold" + String.valueOf(fontLarge) + ".fnt"), new TextureRegion(
          textureMenuFontLarge), false);
      menuFontLarge.setUseIntegerPositions(true);
      // Icon files carry the level number rather than a pixel size, e.g. menu/menuballsolid_3.png;
      // the region takes the top-left sizeCommon by sizeCommon pixels, 32 by 32 at level 3.
      textureMenuBallSolid = new TextureRegion(
          new Texture(Gdx.files.internal("menu/menuballsolid_" + String.valueOf(Display.menuAssetResolution) + ".png")),
          sizeCommon, sizeCommon);
      textureMenuBallStripe = new TextureRegion(new Texture(Gdx.files.internal("menu/menuballstripe_"
          + String.valueOf(Display.menuAssetResolution) + ".png")), sizeCommon, sizeCommon);
      textureMenuBallInner = new TextureRegion(
          new Texture(Gdx.files.internal("menu/menuballinner_" + String.valueOf(Display.menuAssetResolution) + ".png")),
          sizeCommon, sizeCommon);
      textureMenuLocked = new TextureRegion(new Texture(Gdx.files.internal("menu/menulocked_"
          + String.valueOf(Display.menuAssetResolution) + ".png")), sizeCommon, sizeCommon);
      // Tick, star and crown use half the common size, e.g. 16 by 16 at level 3 where sizeCommon
      // is 32.
      textureMenuTick = new TextureRegion(
          new Texture(Gdx.files.internal("menu/menutick_" + String.valueOf(Display.menuAssetResolution) + ".png")),
          sizeCommon / 2, sizeCommon / 2);
      textureMenuStar = new TextureRegion(
          new Texture(Gdx.files.internal("menu/menustar_" + String.valueOf(Display.menuAssetResolution) + ".png")),
          sizeCommon / 2, sizeCommon / 2);
      textureMenuCrown = new TextureRegion(
          new Texture(Gdx.files.internal("menu/menucrown_" + String.valueOf(Display.menuAssetResolution) + ".png")),
          sizeCommon / 2, sizeCommon / 2);
      textureMenuUnlocks = new TextureRegion(new Texture(Gdx.files.internal("menu/menuunlocks_"
          + String.valueOf(Display.menuAssetResolution) + ".png")), sizeCommon, sizeCommon);
      textureMenuStats = new TextureRegion(new Texture(Gdx.files.internal("menu/menustats_"
          + String.valueOf(Display.menuAssetResolution) + ".png")), sizeCommon, sizeCommon);
      textureMenuRules = new TextureRegion(new Texture(Gdx.files.internal("menu/menurules_"
          + String.valueOf(Display.menuAssetResolution) + ".png")), sizeCommon, sizeCommon);
      textureMenuControls = new TextureRegion(new Texture(Gdx.files.internal("menu/menucontrols_"
          + String.valueOf(Display.menuAssetResolution) + ".png")), sizeCommon, sizeCommon);
      textureMenuGraphics = new TextureRegion(new Texture(Gdx.files.internal("menu/menugraphics_"
          + String.valueOf(Display.menuAssetResolution) + ".png")), sizeCommon, sizeCommon);
      textureMenuAudio = new TextureRegion(
          new Texture(Gdx.files.internal("menu/menuaudio_" + String.valueOf(Display.menuAssetResolution) + ".png")), sizeCommon, sizeCommon);
      textureMenuAdvanced = new TextureRegion(new Texture(Gdx.files.internal("menu/menuadvanced_"
          + String.valueOf(Display.menuAssetResolution) + ".png")), sizeCommon, sizeCommon);
      textureMenuEdit = new TextureRegion(
          new Texture(Gdx.files.internal("menu/menuedit_" + String.valueOf(Display.menuAssetResolution) + ".png")), sizeCommon, sizeCommon);
      textureMenuBackspace = new TextureRegion(new Texture(Gdx.files.internal("menu/menubackspace_"
          + String.valueOf(Display.menuAssetResolution) + ".png")), sizeCommon, sizeCommon);
      textureMenuLowerCase = new TextureRegion(new Texture(Gdx.files.internal("menu/menulowercase_"
          + String.valueOf(Display.menuAssetResolution) + ".png")), sizeCommon, sizeCommon);
      textureMenuUpperCase = new TextureRegion(new Texture(Gdx.files.internal("menu/menuuppercase_"
          + String.valueOf(Display.menuAssetResolution) + ".png")), sizeCommon, sizeCommon);

      // Recorded last, after every load above, so the next call compares against the level that is
      // actually in memory.
      menuAssetResolutionLoaded = Display.menuAssetResolution;
    }
    // Shot-bar assets are tracked apart from the menu ones, so either set can change level without
    // reloading the other.
    if (shotBarAssetResolutionLoaded != Display.shotBarAssetResolution) {
      // The last level's font page and icons are released before this level's replace them.
      if (shotBarAssetResolutionLoaded != 0) {
        // The tr_ regions still point at the two sheets disposed here until the setRegion calls
        // below point them at the new sheets.
        textureShotBarFont.dispose();
        t_icons_match.dispose();
        t_icons_options.dispose();
        for (TextureRegion region : new TextureRegion[] {textureShotBarBallSolid, textureShotBarBallStripe, textureShotBarBallInner,
            textureShotBarStarSolid, textureShotBarStarOutline, textureShotBarTick, textureShotBarCrown})
          region.getTexture().dispose();
      }
      // The shot-bar font follows the same 16/20/24/30/36 sizes as the small menu font for levels
      // 1 to 5, the only levels Display gives.
      switch (Display.shotBarAssetResolution) {
      case 1:
        textureShotBarFont = new Texture(Gdx.files.internal("fonts/robotobold16_00.png"));
        shotBarFont = new BitmapFont(Gdx.files.internal("fonts/robotobold16.fnt"), new TextureRegion(textureShotBarFont), false);
        shotBarFont.setUseIntegerPositions(true);

        break;
      case 2:
        textureShotBarFont = new Texture(Gdx.files.internal("fonts/robotobold20_00.png"));
        shotBarFont = new BitmapFont(Gdx.files.internal("fonts/robotobold20.fnt"), new TextureRegion(textureShotBarFont), false);
        shotBarFont.setUseIntegerPositions(true);
        break;
      case 3:
        textureShotBarFont = new Texture(Gdx.files.internal("fonts/robotobold24_00.png"));
        shotBarFont = new BitmapFont(Gdx.files.internal("fonts/robotobold24.fnt"), new TextureRegion(textureShotBarFont), false);
        shotBarFont.setUseIntegerPositions(true);
        break;
      case 4:
        textureShotBarFont = new Texture(Gdx.files.internal("fonts/robotobold30_00.png"));
        shotBarFont = new BitmapFont(Gdx.files.internal("fonts/robotobold30.fnt"), new TextureRegion(textureShotBarFont), false);
        shotBarFont.setUseIntegerPositions(true);
        break;
      case 5:
        textureShotBarFont = new Texture(Gdx.files.internal("fonts/robotobold36_00.png"));
        shotBarFont = new BitmapFont(Gdx.files.internal("fonts/robotobold36.fnt"), new TextureRegion(textureShotBarFont), false);
        shotBarFont.setUseIntegerPositions(true);
        break;
      }

      // Each shot-bar icon is a square of half the bar height from the texture's top-left, e.g. 32
      // by 32 when Display.shotBarHeightPixels is 64.
      textureShotBarBallSolid = new TextureRegion(new Texture(Gdx.files.internal("shotbar/ballsolid_"
          + String.valueOf(Display.shotBarAssetResolution) + ".png")), Display.shotBarHeightPixels / 2,
          Display.shotBarHeightPixels / 2);
      textureShotBarBallStripe = new TextureRegion(new Texture(Gdx.files.internal("shotbar/ballstripe_"
          + String.valueOf(Display.shotBarAssetResolution) + ".png")), Display.shotBarHeightPixels / 2,
          Display.shotBarHeightPixels / 2);
      textureShotBarBallInner = new TextureRegion(new Texture(Gdx.files.internal("shotbar/ballinner_"
          + String.valueOf(Display.shotBarAssetResolution) + ".png")), Display.shotBarHeightPixels / 2,
          Display.shotBarHeightPixels / 2);
      textureShotBarStarSolid = new TextureRegion(new Texture(Gdx.files.internal("shotbar/starsolid_"
          + String.valueOf(Display.shotBarAssetResolution) + ".png")), Display.shotBarHeightPixels / 2,
          Display.shotBarHeightPixels / 2);
      textureShotBarStarOutline = new TextureRegion(new Texture(Gdx.files.internal("shotbar/staroutline_"
          + String.valueOf(Display.shotBarAssetResolution) + ".png")), Display.shotBarHeightPixels / 2,
          Display.shotBarHeightPixels / 2);
      textureShotBarTick = new TextureRegion(
          new Texture(Gdx.files.internal("shotbar/tick_" + String.valueOf(Display.shotBarAssetResolution) + ".png")), Display.shotBarHeightPixels / 2,
          Display.shotBarHeightPixels / 2);
      textureShotBarCrown = new TextureRegion(
          new Texture(Gdx.files.internal("shotbar/crown_" + String.valueOf(Display.shotBarAssetResolution) + ".png")), Display.shotBarHeightPixels / 2,
          Display.shotBarHeightPixels / 2);

      // Both sheets are per-level files, e.g. shotbar/turnicons_2.png and
      // optionbar/optionbaricons_2.png at level 2.
      t_icons_match = new Texture(Gdx.files.internal("shotbar/turnicons_" + String.valueOf(Display.shotBarAssetResolution) + ".png"));
      t_icons_options = new Texture(Gdx.files.internal("optionbar/optionbaricons_" + String.valueOf(Display.shotBarAssetResolution) + ".png"));
      // The texture has to be set before the pixel coordinates below, because setRegion with pixel
      // values converts them using the size of the region's current texture.
      tr_notturn_left.setRegion(t_icons_match);
      tr_notturn_right.setRegion(t_icons_match);
      tr_turn_left.setRegion(t_icons_match);
      tr_turn_right.setRegion(t_icons_match);
      tr_turntwo_left.setRegion(t_icons_match);
      tr_turntwo_right.setRegion(t_icons_match);

      // Turn icons are half the bar height wide and a full bar height tall, left at x 0 and right
      // at x h/2; with h = 64 the turn pair starts at y 0, the notturn pair at y 48 (64*3/4) and
      // the turntwo pair at y 96 (64*3/2). Integer division rounds down, so h = 50 gives y 37 for
      // notturn.
      tr_notturn_left.setRegion(0, Display.shotBarHeightPixels * 3 / 4, Display.shotBarHeightPixels / 2, Display.shotBarHeightPixels);
      tr_notturn_right.setRegion(Display.shotBarHeightPixels / 2, Display.shotBarHeightPixels * 3 / 4, Display.shotBarHeightPixels / 2,
          Display.shotBarHeightPixels);
      tr_turn_left.setRegion(0, 0, Display.shotBarHeightPixels / 2, Display.shotBarHeightPixels);
      tr_turn_right.setRegion(Display.shotBarHeightPixels / 2, 0, Display.shotBarHeightPixels / 2, Display.shotBarHeightPixels);
      tr_turntwo_left.setRegion(0, Display.shotBarHeightPixels * 3 / 2, Display.shotBarHeightPixels / 2, Display.shotBarHeightPixels);
      tr_turntwo_right.setRegion(Display.shotBarHeightPixels / 2, Display.shotBarHeightPixels * 3 / 2, Display.shotBarHeightPixels / 2,
          Display.shotBarHeightPixels);

      // As with the turn icons, the option sheet is set first so the pixel rectangles below are
      // measured against it.
      tr_icon_exit.setRegion(t_icons_options);
      tr_icon_back.setRegion(t_icons_options);
      tr_icon_stats.setRegion(t_icons_options);
      tr_icon_settings.setRegion(t_icons_options);
      tr_icon_pause.setRegion(t_icons_options);
      tr_icon_play.setRegion(t_icons_options);
      tr_icon_previous.setRegion(t_icons_options);
      tr_icon_next.setRegion(t_icons_options);
      tr_icon_replay.setRegion(t_icons_options);
      tr_icon_slow.setRegion(t_icons_options);
      tr_icon_medium.setRegion(t_icons_options);
      tr_icon_fast.setRegion(t_icons_options);

      // The option sheet is 4h wide: rows 0 and 1 hold two icons 2h wide each (exit, back, then
      // stats, settings), and rows 2 and 3 hold four h by h icons each; with h = 64, back is at
      // (128, 0) sized 128 by 64 and fast at (192, 192) sized 64 by 64.
      tr_icon_exit.setRegion(0, 0, Display.shotBarHeightPixels * 2, Display.shotBarHeightPixels);
      tr_icon_back.setRegion(Display.shotBarHeightPixels * 2, 0, Display.shotBarHeightPixels * 2, Display.shotBarHeightPixels);
      tr_icon_stats.setRegion(0, Display.shotBarHeightPixels, Display.shotBarHeightPixels * 2, Display.shotBarHeightPixels);
      tr_icon_settings.setRegion(Display.shotBarHeightPixels * 2, Display.shotBarHeightPixels, Display.shotBarHeightPixels * 2, Display.shotBarHeightPixels);
      tr_icon_pause.setRegion(0, Display.shotBarHeightPixels * 2, Display.shotBarHeightPixels, Display.shotBarHeightPixels);
      tr_icon_play.setRegion(Display.shotBarHeightPixels, Display.shotBarHeightPixels * 2, Display.shotBarHeightPixels, Display.shotBarHeightPixels);
      tr_icon_previous.setRegion(Display.shotBarHeightPixels * 2, Display.shotBarHeightPixels * 2, Display.shotBarHeightPixels,
          Display.shotBarHeightPixels);
      tr_icon_next.setRegion(Display.shotBarHeightPixels * 3, Display.shotBarHeightPixels * 2, Display.shotBarHeightPixels, Display.shotBarHeightPixels);
      tr_icon_replay.setRegion(0, Display.shotBarHeightPixels * 3, Display.shotBarHeightPixels, Display.shotBarHeightPixels);
      tr_icon_slow.setRegion(Display.shotBarHeightPixels, Display.shotBarHeightPixels * 3, Display.shotBarHeightPixels, Display.shotBarHeightPixels);
      tr_icon_medium.setRegion(Display.shotBarHeightPixels * 2, Display.shotBarHeightPixels * 3, Display.shotBarHeightPixels, Display.shotBarHeightPixels);
      tr_icon_fast.setRegion(Display.shotBarHeightPixels * 3, Display.shotBarHeightPixels * 3, Display.shotBarHeightPixels,
          Display.shotBarHeightPixels);

      // Recorded only after both sheets and all regions are rebuilt, mirroring the menu branch.
      shotBarAssetResolutionLoaded = Display.shotBarAssetResolution;
    }
  }

  /** after assets are loaded, call to tell asset manager to perform final setup of assets */
  public static void setAssets() {
    // Call only after the manager has finished loading every queued asset; AssetManager.get throws
    // for an asset that is not loaded, so this test has to match the one in initialize().
    if (!AudioController.isOpenSL) {
      ball_fast_01 = manager.get("audio/ball_fast_01.wav", Sound.class);
      ball_fast_02 = manager.get("audio/ball_fast_02.wav", Sound.class);
      ball_fast_03 = manager.get("audio/ball_fast_03.wav", Sound.class);
      ball_fast_04 = manager.get("audio/ball_fast_04.wav", Sound.class);
      ball_slow_01 = manager.get("audio/ball_slow_01.wav", Sound.class);
      ball_slow_02 = manager.get("audio/ball_slow_02.wav", Sound.class);
      ball_slow_03 = manager.get("audio/ball_slow_03.wav", Sound.class);
      ball_slow_04 = manager.get("audio/ball_slow_04.wav", Sound.class);
      cue_fast_01 = manager.get("audio/cue_fast_01.wav", Sound.class);
      cue_fast_02 = manager.get("audio/cue_fast_02.wav", Sound.class);
      cue_fast_03 = manager.get("audio/cue_fast_03.wav", Sound.class);
      cue_med = manager.get("audio/cue_med.wav", Sound.class);
      cue_slow = manager.get("audio/cue_slow.wav", Sound.class);
      cushion_fast = manager.get("audio/cushion_fast.wav", Sound.class);
      cushion_med = manager.get("audio/cushion_med.wav", Sound.class);
      pocket_fast_01 = manager.get("audio/pocket_fast_01.wav", Sound.class);
      pocket_fast_02 = manager.get("audio/pocket_fast_02.wav", Sound.class);
      pocket_med = manager.get("audio/pocket_med.wav", Sound.class);
      pocket_slow_01 = manager.get("audio/pocket_slow_01.wav", Sound.class);
      pocket_slow_02 = manager.get("audio/pocket_slow_02.wav", Sound.class);
      pocket_slow_03 = manager.get("audio/pocket_slow_03.wav", Sound.class);
      pocket_slow_04 = manager.get("audio/pocket_slow_04.wav", Sound.class);
      challenge_achieved = manager.get("audio/challenge_achieved.wav", Sound.class);
      star = manager.get("audio/star.wav", Sound.class);
      menu_error = manager.get("audio/menu_error.wav", Sound.class);
      menu_pause = manager.get("audio/menu_pause.wav", Sound.class);
      menu_nav_back = manager.get("audio/menu_nav_back.wav", Sound.class);
      menu_nav_fwd = manager.get("audio/menu_nav_fwd.wav", Sound.class);
      menu_slide_01 = manager.get("audio/menu_slide_01.wav", Sound.class);
      menu_slide_02 = manager.get("audio/menu_slide_02.wav", Sound.class);
      menu_slide_03 = manager.get("audio/menu_slide_03.wav", Sound.class);
      clapping_01 = manager.get("audio/clapping_01.wav", Sound.class);
      murmur_01 = manager.get("audio/murmur_01.wav", Sound.class);
    }
    // The array is rebuilt on each call; its three slots follow the file numbering, crowd_01 at
    // index 0.
    crowd = new Sound[3];
    crowd[0] = manager.get("audio/crowd_01.ogg", Sound.class);
    crowd[1] = manager.get("audio/crowd_02.ogg", Sound.class);
    crowd[2] = manager.get("audio/crowd_03.ogg", Sound.class);
    // Music is opened as streams straight from the files and is not held by the manager, so it is
    // not released along with the manager's assets.
    theme = Gdx.audio.newMusic(Gdx.files.internal("audio/theme.ogg"));
    ingame_music_intro = Gdx.audio.newMusic(Gdx.files.internal("audio/ingame_music_intro.ogg"));
    // Seven slots, index i holding ingame_music_0(i+1), e.g. index 6 holds ingame_music_07.ogg.
    ingame_music = new Music[7];
    ingame_music[0] = Gdx.audio.newMusic(Gdx.files.internal("audio/ingame_music_01.ogg"));
    ingame_music[1] = Gdx.audio.newMusic(Gdx.files.internal("audio/ingame_music_02.ogg"));
    ingame_music[2] = Gdx.audio.newMusic(Gdx.files.internal("audio/ingame_music_03.ogg"));
    ingame_music[3] = Gdx.audio.newMusic(Gdx.files.internal("audio/ingame_music_04.ogg"));
    ingame_music[4] = Gdx.audio.newMusic(Gdx.files.internal("audio/ingame_music_05.ogg"));
    ingame_music[5] = Gdx.audio.newMusic(Gdx.files.internal("audio/ingame_music_06.ogg"));
    ingame_music[6] = Gdx.audio.newMusic(Gdx.files.internal("audio/ingame_music_07.ogg"));
    // Index equals the ball number in the path, so a ball numbered n draws textureBallNumber[n]
    // for n from 0 to 15.
    textureBallNumber = new Texture[16];
    textureBallNumber[0] = manager.get("balls/number_0.png", Texture.class);
    textureBallNumber[1] = manager.get("balls/number_1.png", Texture.class);
    textureBallNumber[2] = manager.get("balls/number_2.png", Texture.class);
    textureBallNumber[3] = manager.get("balls/number_3.png", Texture.class);
    textureBallNumber[4] = manager.get("balls/number_4.png", Texture.class);
    textureBallNumber[5] = manager.get("balls/number_5.png", Texture.class);
    textureBallNumber[6] = manager.get("balls/number_6.png", Texture.class);
    textureBallNumber[7] = manager.get("balls/number_7.png", Texture.class);
    textureBallNumber[8] = manager.get("balls/number_8.png", Texture.class);
    textureBallNumber[9] = manager.get("balls/number_9.png", Texture.class);
    textureBallNumber[10] = manager.get("balls/number_10.png", Texture.class);
    textureBallNumber[11] = manager.get("balls/number_11.png", Texture.class);
    textureBallNumber[12] = manager.get("balls/number_12.png", Texture.class);
    textureBallNumber[13] = manager.get("balls/number_13.png", Texture.class);
    textureBallNumber[14] = manager.get("balls/number_14.png", Texture.class);
    textureBallNumber[15] = manager.get("balls/number_15.png", Texture.class);
    textureBallStripe = manager.get("balls/stripe.png", Texture.class);
    textureBallSolid = manager.get("balls/solid.png", Texture.class);
    textureBallUniform = manager.get("balls/uniform.png", Texture.class);
    textureCueBallChalk = manager.get("balls/chalk.png", Texture.class);
    textureCueBallSpotted = manager.get("balls/spotted.png", Texture.class);
    textureCue = manager.get("balls/cue.png", Texture.class);
    textureBallSide = manager.get("balls/ballside.png", Texture.class);
    textureShine = manager.get("balls/shine.png", Texture.class);
    textureBallShadow = manager.get("balls/ballshadow.png", Texture.class);
    textureBallShine = manager.get("balls/ballshine.png", Texture.class);
    // These two, along with the three table bed textures below, are the ones queued with
    // params_mip, so they carry mipmaps; the rest were queued with plain linear filtering.
    textureStarSolid = manager.get("stars/starsolid.png", Texture.class);
    textureStarOutline = manager.get("stars/staroutline.png", Texture.class);
    textureRing = manager.get("game/ring.png", Texture.class);
    textureArrows = manager.get("game/arrows.png", Texture.class);
    textureWhite = manager.get("white.png", Texture.class);
    textureGradient = manager.get("game/gradient.png", Texture.class);
    textureCircle = manager.get("game/circle.png", Texture.class);
    textureHalfCircle = manager.get("game/halfcircle.png", Texture.class);
    textureTableBaseHorizontal = manager.get("tables/tablebasehorizontal.png", Texture.class);
    textureTableBaseVertical = manager.get("tables/tablebasevertical.png", Texture.class);
    textureTableUKBedColour = manager.get("tables/tableukbedcolour.png", Texture.class);
    textureTableUSBedColour = manager.get("tables/tableusbedcolour.png", Texture.class);
    textureTableCompound = manager.get("tables/tablecompound.png", Texture.class);
    textureMarker = manager.get("tables/marker.png", Texture.class);
    textureReplayIcon = manager.get("game/replayicon.png", Texture.class);
    texturePauseIcon = manager.get("game/pauseicon.png", Texture.class);
  }
}
