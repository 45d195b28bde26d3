/*
 * Drives the heads-up strip along the top of the screen, where every element sits at screen height
 * minus half the bar height. initialize builds fixed sets of InterpGraphic slots plus two
 * FadeGraphic overlays, then lays them out through resize. newChallenge, newMatch and newTutorial
 * reset every slot when a mode starts. Each update call rebuilds the pending fields (name2,
 * icons2, numberOfIcons2, textureRegion2, x) from Game, ShotState, Match, Challenge and Tutorial
 * state for the current Game.gameType, but only while isCheckThisFrame is set; it then steps every
 * graphic and clears the flag. startInterpolation and startInterpolationCentre start transitions,
 * and render draws everything with a SpriteBatch and BitmapFont.
 */
package com.talvario.totalpool.HUD;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.talvario.totalpool.Assets;
import com.talvario.totalpool.Display;
import com.talvario.totalpool.JsonData;
import com.talvario.totalpool.UI.BasicIcons;
import com.talvario.totalpool.UI.FadeGraphic;
import com.talvario.totalpool.UI.InterpGraphic;
import com.talvario.totalpool.controls.TakeShot;
import com.talvario.totalpool.gameplay.Balls;
import com.talvario.totalpool.gameplay.Game;
import com.talvario.totalpool.gameplay.Stars;
import com.talvario.totalpool.gameplay.challenge.Challenge;
import com.talvario.totalpool.gameplay.match.AI;
import com.talvario.totalpool.gameplay.match.Match;
import com.talvario.totalpool.shot.ShotState;
import com.talvario.totalpool.tutorial.Tutorial;

/**
 * All state is static, so there is one shared bar. initialize must run before any other method,
 * because every other method dereferences the arrays it creates, and resize writes into their
 * elements.
 */
public class ShotBar {
    /**
     * Two-element arrays such as this one are indexed by player, with 0 on the left of the bar and
     * 1 on the right, matching the playerInControl values that update compares against.
     */
    public static InterpGraphic[] matchScores;
    public static InterpGraphic[] frameScores;
    public static InterpGraphic[] subFrameScores;
    public static InterpGraphic[] playerTurns;
    public static InterpGraphic[] playerNames;
    /**
     * Sixteen slots indexed by potting order; update centres however many of them are filled
     * around the screen's midline.
     */
    public static InterpGraphic[] pottedBalls;
    /**
     * Stars and the tutorial ticks below share the same x positions; update only fills stars in
     * CHALLENGE and only fills ticks in TUTORIAL.
     */
    public static InterpGraphic[] stars;
    /**
     * Cue-ball icons counting down the challenge shots from the left edge of the bar.
     */
    public static InterpGraphic[] remainingShots;
    /**
     * The centre trio is text with optional icons, a crown award slot, and a row of star or tick
     * icons.
     */
    public static InterpGraphic centralText;
    public static InterpGraphic centralAward;
    public static InterpGraphic centralStars;
    public static InterpGraphic[] tutorialTicks;
    /**
     * Dimming overlays, one per half of the screen; update sets their target fade from
     * playerInControl during matches.
     */
    public static FadeGraphic[] playerTurnFades;
    /**
     * Gate for the content rebuild in update. update clears it on every call, so it must be set
     * again before the next call that should refresh the bar. It does not stop the graphics from
     * animating.
     */
    public static boolean isCheckThisFrame;

    /**
     * Creates every graphic with a fixed count and finishes with resize. resize recomputes every
     * position, including those passed to constructors here and those of graphics built with no
     * coordinates.
     */
    static public void initialize() {
        ShotBar.matchScores = new InterpGraphic[2];
        // With a 1280-pixel screen, a 400-pixel centre section, 300-pixel player sections and a
        // 60-pixel bar height, player 0's section spans 140 to 440. This match score therefore
        // sits at 140 + 30 = 170, half a bar height inside the outer edge; the mirrored formula
        // gives 1110 for player 1.
        ShotBar.matchScores[0] = new InterpGraphic(Display.screenWidthPixels / 2 - Display.shotBarCentreWidthPixels / 2 - Display.shotBarPlayerWidthPixels + Display.shotBarHeightPixels / 2, Display.screenHeightPixels - Display.shotBarHeightPixels / 2);
        ShotBar.matchScores[1] = new InterpGraphic(Display.screenWidthPixels / 2 + Display.shotBarCentreWidthPixels / 2 + Display.shotBarPlayerWidthPixels - Display.shotBarHeightPixels / 2, Display.screenHeightPixels - Display.shotBarHeightPixels / 2);

        ShotBar.frameScores = new InterpGraphic[2];
        // Frame scores sit half a bar height outside the centre section, at 640 − 200 − 30 = 410
        // and 870 in the example above.
        ShotBar.frameScores[0] = new InterpGraphic(Display.screenWidthPixels / 2 - Display.shotBarCentreWidthPixels / 2 - Display.shotBarHeightPixels / 2, Display.screenHeightPixels - Display.shotBarHeightPixels / 2);
        ShotBar.frameScores[1] = new InterpGraphic(Display.screenWidthPixels / 2 + Display.shotBarCentreWidthPixels / 2 + Display.shotBarHeightPixels / 2, Display.screenHeightPixels - Display.shotBarHeightPixels / 2);

        ShotBar.subFrameScores = new InterpGraphic[2];
        // These starting positions equal the frame score positions; resize then moves the
        // sub-frame scores to four fifths of a bar height from the centre section.
        ShotBar.subFrameScores[0] = new InterpGraphic(Display.screenWidthPixels / 2 - Display.shotBarCentreWidthPixels / 2 - Display.shotBarHeightPixels / 2, Display.screenHeightPixels - Display.shotBarHeightPixels / 2);
        ShotBar.subFrameScores[1] = new InterpGraphic(Display.screenWidthPixels / 2 + Display.shotBarCentreWidthPixels / 2 + Display.shotBarHeightPixels / 2, Display.screenHeightPixels - Display.shotBarHeightPixels / 2);

        ShotBar.playerTurns = new InterpGraphic[2];
        // The turn markers start with the not-in-turn regions as their second texture region,
        // which update replaces with turn regions during a match.
        ShotBar.playerTurns[0] = new InterpGraphic(null, Assets.tr_notturn_left);
        ShotBar.playerTurns[1] = new InterpGraphic(null, Assets.tr_notturn_right);

        ShotBar.playerNames = new InterpGraphic[2];
        ShotBar.playerNames[0] = new InterpGraphic();
        ShotBar.playerNames[1] = new InterpGraphic();

        // update reads ShotState.ballsPottedOrder with the same indices as these slots, so that
        // array needs at least this many entries.
        ShotBar.pottedBalls = new InterpGraphic[16];
        for (int i = 0; i < ShotBar.pottedBalls.length; i++) {
            ShotBar.pottedBalls[i] = new InterpGraphic();
        }

        ShotBar.stars = new InterpGraphic[3];
        for (int i = 0; i < ShotBar.stars.length; i++) {
            ShotBar.stars[i] = new InterpGraphic();
        }

        ShotBar.remainingShots = new InterpGraphic[5];
        for (int i = 0; i < ShotBar.remainingShots.length; i++) {
            ShotBar.remainingShots[i] = new InterpGraphic();
        }

        // Built with 16, the same count as pottedBalls; update appends ball icons into this
        // graphic's icons2 when listing balls potted in a foul.
        ShotBar.centralText = new InterpGraphic(16);

        // update only ever writes icons2[0] of centralAward.
        ShotBar.centralAward = new InterpGraphic(1);

        // update writes centralStars icons2 indices 0 through 4 and sets its numberOfIcons2 to at
        // most 5.
        ShotBar.centralStars = new InterpGraphic(5);

        ShotBar.tutorialTicks = new InterpGraphic[3];
        for (int i = 0; i < ShotBar.tutorialTicks.length; i++) {
            ShotBar.tutorialTicks[i] = new InterpGraphic();
        }

        ShotBar.playerTurnFades = new FadeGraphic[2];
        // Both overlays are built identically on the white texture; resize gives each its half of
        // the screen, and update decides which one fades in.
        ShotBar.playerTurnFades[0] = new FadeGraphic(Assets.textureWhite, 0, 0, 0, 0.5f);
        ShotBar.playerTurnFades[1] = new FadeGraphic(Assets.textureWhite, 0, 0, 0, 0.5f);

        // resize reads only Display sizes, so calling it again after those sizes change lays out
        // the whole bar again.
        resize();
    }

    /**
     * Returns every graphic to its reset state before a challenge starts. The loops hard-code 2, 3
     * and 16 as the array lengths, and the loop over i < 3 resets stars and tutorialTicks
     * together, so both arrays must keep the same length.
     */
    static public void newChallenge() {
        for (int i = 0; i < 2; i++) {
            ShotBar.matchScores[i].reset();
            ShotBar.frameScores[i].reset();
            ShotBar.subFrameScores[i].reset();
            ShotBar.playerTurns[i].reset();
            ShotBar.playerNames[i].reset();
            ShotBar.playerTurnFades[i].reset();
        }
        ShotBar.centralText.reset();
        ShotBar.centralAward.reset();
        ShotBar.centralStars.reset();
        for (int i = 0; i < 3; i++) {
            ShotBar.stars[i].reset();
            ShotBar.tutorialTicks[i].reset();
        }
        for (int i = 0; i < ShotBar.remainingShots.length; i++) {
            ShotBar.remainingShots[i].reset();
        }
        for (int i = 0; i < 16; i++) {
            ShotBar.pottedBalls[i].reset();
        }
    }

    /**
     * Performs the same resets as newChallenge, then reassigns the turn markers' second regions.
     */
    static public void newMatch() {
        for (int i = 0; i < 2; i++) {
            ShotBar.matchScores[i].reset();
            ShotBar.frameScores[i].reset();
            ShotBar.subFrameScores[i].reset();
            ShotBar.playerTurns[i].reset();
            ShotBar.playerNames[i].reset();
            ShotBar.playerTurnFades[i].reset();
        }
        ShotBar.centralText.reset();
        ShotBar.centralAward.reset();
        ShotBar.centralStars.reset();
        for (int i = 0; i < 3; i++) {
            ShotBar.stars[i].reset();
            ShotBar.tutorialTicks[i].reset();
        }
        for (int i = 0; i < ShotBar.remainingShots.length; i++) {
            ShotBar.remainingShots[i].reset();
        }
        for (int i = 0; i < 16; i++) {
            ShotBar.pottedBalls[i].reset();
        }
        // Assigned after reset, so whatever reset leaves behind, the markers end up with the same
        // not-in-turn regions given at construction; newChallenge and newTutorial do not do this.
        ShotBar.playerTurns[0].textureRegion2 = Assets.tr_notturn_left;
        ShotBar.playerTurns[1].textureRegion2 = Assets.tr_notturn_right;
    }

    /**
     * Performs the same resets as newChallenge; the tutorial content itself is filled in later by
     * update.
     */
    static public void newTutorial() {
        for (int i = 0; i < 2; i++) {
            ShotBar.matchScores[i].reset();
            ShotBar.frameScores[i].reset();
            ShotBar.subFrameScores[i].reset();
            ShotBar.playerTurns[i].reset();
            ShotBar.playerNames[i].reset();
            ShotBar.playerTurnFades[i].reset();
        }
        ShotBar.centralText.reset();
        ShotBar.centralAward.reset();
        ShotBar.centralStars.reset();
        for (int i = 0; i < 3; i++) {
            ShotBar.stars[i].reset();
            ShotBar.tutorialTicks[i].reset();
        }
        for (int i = 0; i < ShotBar.remainingShots.length; i++) {
            ShotBar.remainingShots[i].reset();
        }
        for (int i = 0; i < 16; i++) {
            ShotBar.pottedBalls[i].reset();
        }
    }

    /**
     * Rebuilds the bar's content for the current game type only on flagged calls, then advances
     * every graphic's own update on every call. The rebuild writes only pending fields. A game
     * type with no matching case leaves the content unchanged, but the graphics still animate.
     */
    static public void update() {
        if (isCheckThisFrame) {
            switch (Game.gameType) {
                case CHALLENGE:
                    // Potted balls show only while the shot has not ended; a negative entry in
                    // ballsPottedOrder marks an empty slot and hides its icon.
                    for (int i = 0; i < ShotBar.pottedBalls.length; i++) {
                        if (ShotState.ballsPottedOrder[i] >= 0 && !ShotState.isEnded) {
                            ShotBar.pottedBalls[i].icons2[0] = Balls.ballIcons[Balls.balls[ShotState.ballsPottedOrder[i]].number];
                            ShotBar.pottedBalls[i].numberOfIcons2 = 1;
                            // Centres the filled icons on the midline, one bar height apart. With
                            // ballsPotted 3, a 1280-pixel screen and a 60-pixel bar, slots 0, 1
                            // and 2 land at 580, 640 and 700. This overrides the x set by resize.
                            ShotBar.pottedBalls[i].x = Display.screenWidthPixels / 2 + (2 * i - ShotState.ballsPotted + 1) * Display.shotBarHeightPixels / 2;
                        }
                        else {
                            ShotBar.pottedBalls[i].numberOfIcons2 = 0;
                        }
                    }

                    // Every star slot always shows exactly one icon: solid when the simulated ball
                    // state reports that star collected, outline otherwise.
                    for (int i = 0; i < ShotBar.stars.length; i++) {
                        if (Game.currentBallStateSimulated.physicsStars[i].isCollected) {
                            ShotBar.stars[i].icons2[0] = Stars.stars[i].solidIcon;
                            ShotBar.stars[i].numberOfIcons2 = 1;
                        }
                        else {
                            ShotBar.stars[i].icons2[0] = Stars.stars[i].outlineIcon;
                            ShotBar.stars[i].numberOfIcons2 = 1;
                        }
                    }

                    // The ball for the shot in progress moves half a slot right; spent shots are hidden
                    for (int i = 0; i < ShotBar.remainingShots.length; i++) {
                        // With shotsRemaining 3, slots 0 and 1 show at their resting x. Slot 2
                        // shows at its resting 150 before the shot starts, and at (2·2 + 2)·60/2 =
                        // 180 while a shot is under way and the challenge is not over. Slots 3 and
                        // 4 are hidden. Once the challenge is over, the slot equal to
                        // shotsRemaining returns to its resting x.
                        if (Game.currentPlayState.shotsRemaining <= i + 1 && (ShotState.isStarted && !Challenge.isChallengeOver || Game.currentPlayState.shotsRemaining != i + 1)) {
                            if (!Challenge.isChallengeOver && ShotState.isStarted && Game.currentPlayState.shotsRemaining == i + 1) {
                                ShotBar.remainingShots[i].icons2[0] = Balls.ballIcons[0];
                                ShotBar.remainingShots[i].numberOfIcons2 = 1;
                                ShotBar.remainingShots[i].x = (2 * i + 2) * Display.shotBarHeightPixels / 2;
                            }
                            else {
                                ShotBar.remainingShots[i].numberOfIcons2 = 0;
                            }
                        }
                        else {
                            ShotBar.remainingShots[i].icons2[0] = Balls.ballIcons[0];
                            ShotBar.remainingShots[i].numberOfIcons2 = 1;
                            ShotBar.remainingShots[i].x = (2 * i + 1) * Display.shotBarHeightPixels / 2;
                        }
                    }

                    // Central items are cleared on every challenge rebuild. If neither branch
                    // below applies, for instance when a later shot is in progress with no pass or
                    // fail, the centre stays empty.
                    ShotBar.centralText.name2 = null;
                    ShotBar.centralText.numberOfIcons2 = 0;
                    ShotBar.centralAward.numberOfIcons2 = 0;
                    ShotBar.centralStars.numberOfIcons2 = 0;

                    // A fail takes precedence over the pass and title display. When both fail
                    // flags are set, the potted cue ball message wins because it is tested first.
                    if (Game.currentPlayState.isFailNoShots || Game.currentPlayState.isFailPottedCueBall) {
                        if (Game.currentPlayState.isFailPottedCueBall) {
                            ShotBar.centralText.name2 = "Fail - potted cue ball";
                        }
                        else if (Game.currentPlayState.isFailNoShots) {
                            ShotBar.centralText.name2 = "Fail - no shots remaining";
                        }
                    }
                    else if (Game.currentPlayState.isPassed || Challenge.currentShotIndex == 0 && !ShotState.isStarted) {
                        if (Game.currentPlayState.isPassed) {
                            ShotBar.centralText.name2 = "Pass";
                        }
                        else {
                            // World and level are zero-based, so currentWorld 0 and currentLevel 4
                            // show as 1 - 5.
                            ShotBar.centralText.name2 = (Challenge.currentWorld + 1) + " - " + (Challenge.currentLevel + 1);
                        }
                        // The award and star summary appear only when the saved record for this
                        // level is marked completed; otherwise the text shows alone.
                        if (JsonData.saveData.saves[Challenge.currentWorld][Challenge.currentLevel].isCompleted) {
                            if (JsonData.saveData.saves[Challenge.currentWorld][Challenge.currentLevel].isAward) {
                                // The crown is bright only when this attempt has passed with at
                                // least one shot left; otherwise the faded crown shows.
                                if (Game.currentPlayState.shotsRemaining > 0 && Game.currentPlayState.isPassed) {
                                    ShotBar.centralAward.icons2[0] = BasicIcons.silverCrown;
                                }
                                else {
                                    ShotBar.centralAward.icons2[0] = BasicIcons.silverCrownFade;
                                }
                                ShotBar.centralAward.numberOfIcons2 = 1;
                            }
                            // Counts the stars collected in the current simulated attempt,
                            // separately from the saved count that decides how many star slots
                            // appear.
                            int starsCollected = 0;
                            for (int i = 0; i < 3; i++) {
                                if (Game.currentBallStateSimulated.physicsStars[i].isCollected) {
                                    starsCollected += 1;
                                }
                            }
                            // The saved star count fixes how many slots appear, and the current
                            // count lights the visible stars from the left. Saved 3 with current 1
                            // yields null, null, star, faded, faded, with five icons. Saved 2 with
                            // current 2 yields null, star, star, with three icons.
                            if (JsonData.saveData.saves[Challenge.currentWorld][Challenge.currentLevel].starsCollected > 2) {
                                ShotBar.centralStars.icons2[0] = null;
                                ShotBar.centralStars.icons2[1] = null;
                                if (starsCollected > 0) {
                                    ShotBar.centralStars.icons2[2] = BasicIcons.yellowStar;
                                }
                                else {
                                    ShotBar.centralStars.icons2[2] = BasicIcons.yellowStarFade;
                                }
                                if (starsCollected > 1) {
                                    ShotBar.centralStars.icons2[3] = BasicIcons.yellowStar;
                                }
                                else {
                                    ShotBar.centralStars.icons2[3] = BasicIcons.yellowStarFade;
                                }
                                if (starsCollected > 2) {
                                    ShotBar.centralStars.icons2[4] = BasicIcons.yellowStar;
                                }
                                else {
                                    ShotBar.centralStars.icons2[4] = BasicIcons.yellowStarFade;
                                }
                                ShotBar.centralStars.numberOfIcons2 = 5;
                            }
                            else if (JsonData.saveData.saves[Challenge.currentWorld][Challenge.currentLevel].starsCollected > 1) {
                                ShotBar.centralStars.icons2[0] = null;
                                if (starsCollected > 0) {
                                    ShotBar.centralStars.icons2[1] = BasicIcons.yellowStar;
                                }
                                else {
                                    ShotBar.centralStars.icons2[1] = BasicIcons.yellowStarFade;
                                }
                                if (starsCollected > 1) {
                                    ShotBar.centralStars.icons2[2] = BasicIcons.yellowStar;
                                }
                                else {
                                    ShotBar.centralStars.icons2[2] = BasicIcons.yellowStarFade;
                                }
                                ShotBar.centralStars.numberOfIcons2 = 3;
                            }
                            else if (JsonData.saveData.saves[Challenge.currentWorld][Challenge.currentLevel].starsCollected > 0) {
                                if (starsCollected > 0) {
                                    ShotBar.centralStars.icons2[0] = BasicIcons.yellowStar;
                                }
                                else {
                                    ShotBar.centralStars.icons2[0] = BasicIcons.yellowStarFade;
                                }
                                ShotBar.centralStars.numberOfIcons2 = 1;
                            }
                            else {
                                // With no stars saved for the level, a tick replaces the stars,
                                // bright only after a pass.
                                if (Game.currentPlayState.isPassed) {
                                    ShotBar.centralStars.icons2[0] = BasicIcons.greenTick;
                                }
                                else {
                                    ShotBar.centralStars.icons2[0] = BasicIcons.greenTickFade;
                                }
                                ShotBar.centralStars.numberOfIcons2 = 1;
                            }
                        }
                    }
                    break;
                // In a match, names, scores, colour or ball targets, turn markers, potted balls,
                // one central message and the dimming overlays are all rebuilt from the current
                // play state.
                case MATCH:
                    for (int i = 0; i < ShotBar.playerNames.length; i++) {
                        ShotBar.playerNames[i].name2 = KeyboardPage.name[i];
                    }
                    // Straight pool shows the running points from the current play state; every
                    // other ruleset shows Match.playerScores.
                    for (int i = 0; i < ShotBar.matchScores.length; i++) {
                        if (Match.currentRuleset.matchType == Match.MatchType.STRAIGHTPOOL) {
                            ShotBar.matchScores[i].name2 = String.valueOf(Game.currentPlayState.playerScores[i]);
                        }
                        else {
                            ShotBar.matchScores[i].name2 = String.valueOf(Match.playerScores[i]);
                        }
                    }
                    for (int i = 0; i < ShotBar.frameScores.length; i++) {
                        switch (Match.currentRuleset.matchType) {
                            // The three colour-group rulesets share one display. Once a player's
                            // group is all potted, the frame slot switches to colour icon 3 and
                            // the sub-frame slot shows the group's own colour.
                            case EIGHTBALL:
                            case WORLDRULES:
                            case BLACKBALL:
                                if (Game.currentPlayState.isColourAllPotted[Game.currentPlayState.playerColours[i]]) {
                                    ShotBar.frameScores[i].icons2[0] = Balls.colourIcons[3];
                                    ShotBar.frameScores[i].numberOfIcons2 = 1;
                                    ShotBar.subFrameScores[i].icons2[0] = Balls.colourIcons[Game.currentPlayState.playerColours[i]];
                                    ShotBar.subFrameScores[i].numberOfIcons2 = 1;
                                }
                                else {
                                    // While a colour nomination is pending before the shot starts,
                                    // the icons follow the nominated colour rather than the
                                    // assigned groups. A nomination of 0 or less shows nothing for
                                    // either player.
                                    if (!ShotState.isStarted & Game.currentPlayState.isNominateColour) {
                                        if (Game.currentShot.initialShotParameters.colourNominated > 0) {
                                            if (i == Game.currentPlayState.playerInControl) {
                                                ShotBar.frameScores[i].icons2[0] = Balls.colourIcons[Game.currentShot.initialShotParameters.colourNominated];
                                            }
                                            else {
                                                // The opponent's colour comes from 3 − nominated, so
                                                // nominating 1 gives the opponent 2 and nominating 2
                                                // gives 1; this pairing holds for nominated values 1
                                                // and 2.
                                                ShotBar.frameScores[i].icons2[0] = Balls.colourIcons[3 - Game.currentShot.initialShotParameters.colourNominated];
                                            }
                                            ShotBar.frameScores[i].numberOfIcons2 = 1;
                                            ShotBar.subFrameScores[i].numberOfIcons2 = 0;
                                        }
                                        else {
                                            ShotBar.frameScores[i].numberOfIcons2 = 0;
                                            ShotBar.subFrameScores[i].numberOfIcons2 = 0;
                                        }
                                    }
                                    else {
                                        // A player colour of 0 shows no icon; any other value
                                        // indexes Balls.colourIcons directly.
                                        if (Game.currentPlayState.playerColours[i] == 0) {
                                            ShotBar.frameScores[i].numberOfIcons2 = 0;
                                            ShotBar.subFrameScores[i].numberOfIcons2 = 0;
                                        }
                                        else {
                                            ShotBar.frameScores[i].icons2[0] = Balls.colourIcons[Game.currentPlayState.playerColours[i]];
                                            ShotBar.frameScores[i].numberOfIcons2 = 1;
                                            ShotBar.subFrameScores[i].numberOfIcons2 = 0;
                                        }
                                    }
                                }
                                break;
                            case STRAIGHTPOOL:
                                // Only a positive run shows as text; a run of zero or less clears
                                // the frame text to null.
                                if (Game.currentPlayState.playerCurrentRun[i] > 0) {
                                    ShotBar.frameScores[i].name2 = String.valueOf(Game.currentPlayState.playerCurrentRun[i]);
                                }
                                else {
                                    ShotBar.frameScores[i].name2 = null;
                                }
                                break;
                            case NINEBALL:
                            case TENBALL:
                                // Only the player in control sees the target balls: the lowest
                                // remaining ball in the frame slot and the second lowest in the
                                // sub-frame slot. A value of 0 or less hides the corresponding
                                // slot.
                                if (Game.currentPlayState.playerInControl == i) {
                                    if (Game.currentPlayState.lowestRemainingBall > 0) {
                                        ShotBar.frameScores[i].icons2[0] = Balls.ballIcons[Balls.balls[Game.currentPlayState.lowestRemainingBall].number];
                                        ShotBar.frameScores[i].numberOfIcons2 = 1;
                                    }
                                    else {
                                        ShotBar.frameScores[i].numberOfIcons2 = 0;
                                    }
                                    if (Game.currentPlayState.secondLowestRemainingBall > 0) {
                                        ShotBar.subFrameScores[i].icons2[0] = Balls.ballIcons[Balls.balls[Game.currentPlayState.secondLowestRemainingBall].number];
                                        ShotBar.subFrameScores[i].numberOfIcons2 = 1;
                                    }
                                    else {
                                        ShotBar.subFrameScores[i].numberOfIcons2 = 0;
                                    }
                                }
                                else {
                                    ShotBar.frameScores[i].numberOfIcons2 = 0;
                                    ShotBar.subFrameScores[i].numberOfIcons2 = 0;
                                }
                                break;
                            // One-pocket writes the play state score as frame text; the default
                            // case leaves the frame and sub-frame slots as they were.
                            case ONEPOCKET:
                                ShotBar.frameScores[i].name2 = String.valueOf(Game.currentPlayState.playerScores[i]);
                                break;
                            default:
                                break;
                        }
                    }
                    // The in-control player's marker uses the two-shot variant only when
                    // isTwoShots is set and the frame is not won; the other player always gets the
                    // not-in-turn region. The single | evaluates both operands, which for two
                    // booleans gives the same result as ||.
                    for (int i = 0; i < ShotBar.playerTurns.length; i++) {
                        if (Game.currentPlayState.playerInControl == i) {
                            if (i == 0) {
                                if (Game.currentPlayState.isFrameWon | !Game.currentPlayState.isTwoShots) {
                                    ShotBar.playerTurns[i].textureRegion2 = Assets.tr_turn_left;
                                }
                                else {
                                    ShotBar.playerTurns[i].textureRegion2 = Assets.tr_turntwo_left;
                                }
                            }
                            else {
                                if (Game.currentPlayState.isFrameWon | !Game.currentPlayState.isTwoShots) {
                                    ShotBar.playerTurns[i].textureRegion2 = Assets.tr_turn_right;
                                }
                                else {
                                    ShotBar.playerTurns[i].textureRegion2 = Assets.tr_turntwo_right;
                                }
                            }
                        }
                        else {
                            if (i == 0) {
                                ShotBar.playerTurns[i].textureRegion2 = Assets.tr_notturn_left;
                            }
                            else {
                                ShotBar.playerTurns[i].textureRegion2 = Assets.tr_notturn_right;
                            }
                        }
                    }
                    for (int i = 0; i < ShotBar.pottedBalls.length; i++) {
                        // Uses the same centring as in challenges, and also hides the slots while
                        // ShotState.isAITest is set.
                        if (ShotState.ballsPottedOrder[i] >= 0 && !ShotState.isEnded && !ShotState.isAITest) {
                            ShotBar.pottedBalls[i].icons2[0] = Balls.ballIcons[Balls.balls[ShotState.ballsPottedOrder[i]].number];
                            ShotBar.pottedBalls[i].numberOfIcons2 = 1;
                            ShotBar.pottedBalls[i].x = Display.screenWidthPixels / 2 + (2 * i - ShotState.ballsPotted + 1) * Display.shotBarHeightPixels / 2;
                        }
                        else {
                            ShotBar.pottedBalls[i].numberOfIcons2 = 0;
                        }
                    }
                    // The message is rebuilt from null each time. The chain below picks one source
                    // in priority order: frame won, then a started shot that is not an AI test,
                    // then AI thinking, lag, a third-foul warning, break, push out, and finally
                    // the ruleset's snooker messages.
                    ShotBar.centralText.name2 = null;
                    ShotBar.centralText.numberOfIcons2 = 0;
                    if (Game.currentPlayState.isFrameWon) {
                        if (Match.isMatchWon) {
                            ShotBar.centralText.name2 = "Match won";
                        }
                        else {
                            // World rules and blackball call it a frame; every other ruleset calls
                            // it a rack.
                            if (Match.currentRuleset.matchType == Match.MatchType.WORLDRULES || Match.currentRuleset.matchType == Match.MatchType.BLACKBALL) {
                                ShotBar.centralText.name2 = "Frame won";
                            }
                            else {
                                ShotBar.centralText.name2 = "Rack won";
                            }
                        }
                    }
                    else if (ShotState.isStarted && !ShotState.isAITest) {
                        if (ShotState.isEnded) {
                            // Ordinary shots report fouls and nominations; a lag shot instead
                            // decides who breaks.
                            if (!Game.currentPlayState.isLag) {
                                // Entered when any foul, illegal break or nomination flag is set;
                                // otherwise the message stays null.
                                if (ShotState.isFoul | ShotState.isIllegalBreak | Game.currentShot.initialShotParameters.isNominatedPlayer | Game.currentShot.initialShotParameters.isNominatedPushOut | Game.currentShot.initialShotParameters.isNominatedRerack | Game.currentShot.initialShotParameters.isNominatedReplaceCueBall) {
                                    // Each foul test below requires name2 to still be null, so the
                                    // first listed foul that applies wins and later ones are
                                    // skipped. The wrong-ball case appends one icon for each ball
                                    // flagged in isBallPottedFoul.
                                    if (ShotState.isFoulWrongBallPotted && ShotBar.centralText.name2 == null) {
                                        ShotBar.centralText.name2 = "Foul - potted";
                                        for (int i = 0; i < ShotState.isBallPottedFoul.length; i++) {
                                            if (ShotState.isBallPottedFoul[i]) {
                                                ShotBar.centralText.icons2[ShotBar.centralText.numberOfIcons2] = Balls.ballIcons[Balls.balls[i].number];
                                                ShotBar.centralText.numberOfIcons2++;
                                            }
                                        }
                                    }
                                    if (ShotState.isFoulCueBallPotted && ShotBar.centralText.name2 == null) {
                                        ShotBar.centralText.name2 = "Foul - potted";
                                        ShotBar.centralText.icons2[ShotBar.centralText.numberOfIcons2] = Balls.ballIcons[Balls.balls[0].number];
                                        ShotBar.centralText.numberOfIcons2++;
                                    }
                                    // Wrong ball first shows the first ball struck as its only
                                    // icon.
                                    if (ShotState.isFoulWrongBallFirst && ShotBar.centralText.name2 == null) {
                                        ShotBar.centralText.name2 = "Foul - hit";
                                        ShotBar.centralText.icons2[0] = Balls.ballIcons[Balls.balls[ShotState.firstBallStruck].number];
                                        ShotBar.centralText.numberOfIcons2 = 1;
                                    }
                                    if (ShotState.isFoulBadBreak && ShotBar.centralText.name2 == null) {
                                        ShotBar.centralText.name2 = "Bad break";
                                    }
                                    if (ShotState.isFoulNoContact && ShotBar.centralText.name2 == null) {
                                        ShotBar.centralText.name2 = "Foul - hit nothing";
                                    }
                                    if (ShotState.isFoulNoRailAfterContact && ShotBar.centralText.name2 == null) {
                                        if (Match.currentRuleset.matchType == Match.MatchType.BLACKBALL || Match.currentRuleset.matchType == Match.MatchType.WORLDRULES) {
                                            ShotBar.centralText.name2 = "Foul - No cushion after contact";
                                        }
                                        else {
                                            ShotBar.centralText.name2 = "Foul - No rail after contact";
                                        }
                                    }
                                    if (ShotState.isFoulBadPlayFromBehindHeadString && ShotBar.centralText.name2 == null) {
                                        ShotBar.centralText.name2 = "Bad play from behind head string";
                                    }
                                    if (ShotState.isIllegalBreak && ShotBar.centralText.name2 == null) {
                                        ShotBar.centralText.name2 = "Illegal break";
                                    }
                                    // Nominations are not guarded by name2 == null, so they
                                    // overwrite any foul text. When several are set, the last one
                                    // tested, replace cue ball, wins. The opponent index (p + 1) %
                                    // 2 maps 0 to 1 and 1 to 0.
                                    if (Game.currentShot.initialShotParameters.isNominatedPlayer) {
                                        ShotBar.centralText.name2 = "Passed play to " + KeyboardPage.name[(Game.currentShot.initialPlayState.playerInControl + 1) % 2];
                                    }
                                    if (Game.currentShot.initialShotParameters.isNominatedRerack) {
                                        ShotBar.centralText.name2 = "Elected to rerack";
                                    }
                                    if (Game.currentShot.initialShotParameters.isNominatedPushOut) {
                                        ShotBar.centralText.name2 = "Elected to play push out";
                                    }
                                    if (Game.currentShot.initialShotParameters.isNominatedReplaceCueBall) {
                                        ShotBar.centralText.name2 = "Elected to replace cue ball";
                                    }
                                }
                                else {
                                    ShotBar.centralText.name2 = null;
                                }
                            }
                            else if (!Game.currentBallStateSimulated.physicsBalls[0].currentState.isPotted && ShotState.cueBallHitFarCushion) {
                                // A lagPosition whose squared length is zero skips the decision
                                // and leaves the message empty.
                                if (Match.lagPosition.len2() != 0) {
                                    if (Game.currentBallStateSimulated.physicsBalls[0].currentState.position.x < Match.lagPosition.x) {
                                        ShotBar.centralText.name2 = KeyboardPage.name[Game.currentShot.initialPlayState.playerInControl] + " to break";
                                    }
                                    else {
                                        ShotBar.centralText.name2 = KeyboardPage.name[(Game.currentShot.initialPlayState.playerInControl + 1) % 2] + " to break";
                                    }
                                }
                            }
                            else {
                                // A potted cue ball, or a lag that missed the far cushion, gives
                                // the break to the opponent.
                                ShotBar.centralText.name2 = "Foul - " + KeyboardPage.name[(Game.currentShot.initialPlayState.playerInControl + 1) % 2] + " to break";
                            }
                        }
                    }
                    else if (AI.isCalculatingAIShot) {
                        ShotBar.centralText.name2 = "Opponent thinking";
                    }
                    else if (Game.currentPlayState.isLag) {
                        ShotBar.centralText.name2 = "Lag";
                    }
                    else if (TakeShot.cuePower > 0 && Game.currentPlayState.playerConsecutiveFouls[Game.currentPlayState.playerInControl] == 2) {
                        if (Match.currentRuleset.matchType != Match.MatchType.STRAIGHTPOOL) {
                            ShotBar.centralText.name2 = "Foul is loss of frame";
                        }
                        else {
                            ShotBar.centralText.name2 = "Foul is 15 point penalty";
                        }
                    }
                    else if (Game.currentPlayState.isBreak) {
                        ShotBar.centralText.name2 = "Break";
                    }
                    else if (Game.currentPlayState.isPushOut) {
                        ShotBar.centralText.name2 = "Push out";
                    }
                    else {
                        // Only blackball and world rules have extra idle messages, and in both a
                        // total snooker outranks the plain free ball or foul snooker message.
                        switch (Match.currentRuleset.matchType) {
                            case BLACKBALL:
                                if (Game.currentPlayState.isTotalSnookered) {
                                    if (Game.currentPlayState.isFreeBall) {
                                        ShotBar.centralText.name2 = "Free ball snookered";
                                    }
                                    else {
                                        ShotBar.centralText.name2 = "Snookered";
                                    }
                                }
                                else if (Game.currentPlayState.isFreeBall) {
                                    ShotBar.centralText.name2 = "Free ball";
                                }
                                break;
                            case WORLDRULES:
                                if (Game.currentPlayState.isTotalSnookered) {
                                    if (Game.currentPlayState.isFoulSnookered) {
                                        ShotBar.centralText.name2 = "Foul and total snooker";
                                    }
                                    else {
                                        ShotBar.centralText.name2 = "Total snooker";
                                    }
                                }
                                else if (Game.currentPlayState.isFoulSnookered) {
                                    ShotBar.centralText.name2 = "Foul snooker";
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    // The in-control player's overlay targets 0 and the other's targets 1. render
                    // skips an overlay whose current fade is 0, so the active half ends up
                    // undimmed.
                    for (int i = 0; i < ShotBar.playerTurnFades.length; i++) {
                        if (Game.currentPlayState.playerInControl == i) {
                            ShotBar.playerTurnFades[i].targetFade = 0;
                        }
                        else {
                            ShotBar.playerTurnFades[i].targetFade = 1.0f;
                        }
                    }
                    break;
                case TUTORIAL:
                    // Ticks are cleared and re-lit on each rebuild from the three completion
                    // flags, so a flag turning false removes its tick.
                    ShotBar.tutorialTicks[0].numberOfIcons2 = 0;
                    ShotBar.tutorialTicks[1].numberOfIcons2 = 0;
                    ShotBar.tutorialTicks[2].numberOfIcons2 = 0;
                    if (Tutorial.isComplete1) {
                        ShotBar.tutorialTicks[0].icons2[0] = BasicIcons.greenTick;
                        ShotBar.tutorialTicks[0].numberOfIcons2 = 1;
                    }
                    if (Tutorial.isComplete2) {
                        ShotBar.tutorialTicks[1].icons2[0] = BasicIcons.greenTick;
                        ShotBar.tutorialTicks[1].numberOfIcons2 = 1;
                    }
                    if (Tutorial.isComplete3) {
                        ShotBar.tutorialTicks[2].icons2[0] = BasicIcons.greenTick;
                        ShotBar.tutorialTicks[2].numberOfIcons2 = 1;
                    }
                    // Unlike the other modes, this branch does not clear centralText first. Any
                    // currentType outside 0 to 4 leaves the previous text in place. Types 0, 1, 2
                    // and 4 switch to a follow-up message once all three flags are set. Type 0
                    // also has a middle message when the third flag is set without the other two,
                    // and type 3 has a single message.
                    switch (Tutorial.currentType) {
                        case 0:
                            if (Tutorial.isComplete1 && Tutorial.isComplete2 && Tutorial.isComplete3) {
                                ShotBar.centralText.name2 = "You can cancel a shot by releasing where you started dragging";
                            }
                            else if (Tutorial.isComplete3) {
                                ShotBar.centralText.name2 = "Try touching somewhere other than the cue ball to start a shot";
                            }
                            else {
                                ShotBar.centralText.name2 = "Touch the screen anywhere then drag and release to take a shot";
                            }
                            break;
                        case 1:
                            if (Tutorial.isComplete1 && Tutorial.isComplete2 && Tutorial.isComplete3) {
                                ShotBar.centralText.name2 = "It is possible to invert the drag direction in options";
                            }
                            else {
                                ShotBar.centralText.name2 = "Pot all of the balls - drag further for a harder shot";
                            }
                            break;
                        case 2:
                            if (Tutorial.isComplete1 && Tutorial.isComplete2 && Tutorial.isComplete3) {
                                ShotBar.centralText.name2 = "You can set the device's tilt to control spin in options";
                            }
                            else {
                                ShotBar.centralText.name2 = "Tap on the cue ball to adjust your spin and cue elevation";
                            }
                            break;
                        case 3:
                            ShotBar.centralText.name2 = "Match only - Touch the cue ball and drag to move it";
                            break;
                        case 4:
                            if (Tutorial.isComplete1 && Tutorial.isComplete2 && Tutorial.isComplete3) {
                                ShotBar.centralText.name2 = "Balls and pockets will be automatically picked if no call is made";
                            }
                            else {
                                ShotBar.centralText.name2 = "Match only - Touch the balls and pockets to call them";
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
        // Runs on every call, flagged or not, so the graphics keep animating between rebuilds.
        for (int i = 0; i < 2; i++) {
            ShotBar.matchScores[i].update();
            ShotBar.frameScores[i].update();
            ShotBar.subFrameScores[i].update();
            ShotBar.playerTurns[i].update();
            ShotBar.playerNames[i].update();
            ShotBar.playerTurnFades[i].update();
        }
        ShotBar.centralText.update();
        ShotBar.centralAward.update();
        ShotBar.centralStars.update();
        for (int i = 0; i < 3; i++) {
            ShotBar.stars[i].update();
            ShotBar.tutorialTicks[i].update();
        }
        for (int i = 0; i < ShotBar.remainingShots.length; i++) {
            ShotBar.remainingShots[i].update();
        }
        for (int i = 0; i < 16; i++) {
            ShotBar.pottedBalls[i].update();
        }
        // Clearing the flag here means each setting of it causes at most one rebuild.
        isCheckThisFrame = false;
    }

    /**
     * Starts transitions for the centre group only, the potted balls and the three central
     * graphics, always without force; player, star, tick and shot elements are not touched.
     */
    static public void startInterpolationCentre(boolean backwards, boolean fast) {
        for (int i = 0; i < ShotBar.pottedBalls.length; i++) {
            ShotBar.pottedBalls[i].startInterpolating(false, backwards, fast);
        }
        ShotBar.centralText.startInterpolating(false, backwards, fast);
        ShotBar.centralAward.startInterpolating(false, backwards, fast);
        ShotBar.centralStars.startInterpolating(false, backwards, fast);
    }

    /**
     * Starts transitions on every InterpGraphic with the same three flags, then on the overlays,
     * which take only the fast flag.
     */
    static public void startInterpolation(boolean force, boolean backwards, boolean fast) {
        for (int i = 0; i < ShotBar.playerNames.length; i++) {
            ShotBar.playerNames[i].startInterpolating(force, backwards, fast);
        }
        for (int i = 0; i < ShotBar.playerTurns.length; i++) {
            ShotBar.playerTurns[i].startInterpolating(force, backwards, fast);
        }
        for (int i = 0; i < ShotBar.matchScores.length; i++) {
            ShotBar.matchScores[i].startInterpolating(force, backwards, fast);
        }
        for (int i = 0; i < ShotBar.frameScores.length; i++) {
            ShotBar.frameScores[i].startInterpolating(force, backwards, fast);
        }
        for (int i = 0; i < ShotBar.subFrameScores.length; i++) {
            ShotBar.subFrameScores[i].startInterpolating(force, backwards, fast);
        }
        for (int i = 0; i < ShotBar.pottedBalls.length; i++) {
            ShotBar.pottedBalls[i].startInterpolating(force, backwards, fast);
        }
        for (int i = 0; i < ShotBar.stars.length; i++) {
            ShotBar.stars[i].startInterpolating(force, backwards, fast);
        }
        for (int i = 0; i < ShotBar.tutorialTicks.length; i++) {
            ShotBar.tutorialTicks[i].startInterpolating(force, backwards, fast);
        }
        for (int i = 0; i < ShotBar.remainingShots.length; i++) {
            ShotBar.remainingShots[i].startInterpolating(force, backwards, fast);
        }
        ShotBar.centralText.startInterpolating(force, backwards, fast);
        ShotBar.centralAward.startInterpolating(force, backwards, fast);
        ShotBar.centralStars.startInterpolating(force, backwards, fast);
        for (int i = 0; i < ShotBar.playerTurnFades.length; i++) {
            ShotBar.playerTurnFades[i].startInterpolating(fast);
        }
    }

    /**
     * Places every element on the bar's vertical centre, screen height minus half the bar height.
     * Horizontal positions are measured from the screen midline, from the right edge for stars and
     * ticks, or from the left edge for shot counters.
     */
    static public void resize() {
        ShotBar.matchScores[0].x = Display.screenWidthPixels / 2 - Display.shotBarCentreWidthPixels / 2 - Display.shotBarPlayerWidthPixels + Display.shotBarHeightPixels / 2;
        ShotBar.matchScores[0].y = Display.screenHeightPixels - Display.shotBarHeightPixels / 2;

        ShotBar.matchScores[1].x = Display.screenWidthPixels / 2 + Display.shotBarCentreWidthPixels / 2 + Display.shotBarPlayerWidthPixels - Display.shotBarHeightPixels / 2;
        ShotBar.matchScores[1].y = Display.screenHeightPixels - Display.shotBarHeightPixels / 2;

        ShotBar.frameScores[0].x = Display.screenWidthPixels / 2 - Display.shotBarCentreWidthPixels / 2 - Display.shotBarHeightPixels / 2;
        ShotBar.frameScores[0].y = Display.screenHeightPixels - Display.shotBarHeightPixels / 2;

        ShotBar.frameScores[1].x = Display.screenWidthPixels / 2 + Display.shotBarCentreWidthPixels / 2 + Display.shotBarHeightPixels / 2;
        ShotBar.frameScores[1].y = Display.screenHeightPixels - Display.shotBarHeightPixels / 2;

        // Sub-frame scores sit four fifths of a bar height from the centre section instead of the
        // half used for frame scores. That gives 392 against 410 in the 1280/400/60 example, so
        // the sub-frame icon sits 18 pixels further out.
        ShotBar.subFrameScores[0].x = Display.screenWidthPixels / 2 - Display.shotBarCentreWidthPixels / 2 - Display.shotBarHeightPixels * 4 / 5;
        ShotBar.subFrameScores[0].y = Display.screenHeightPixels - Display.shotBarHeightPixels / 2;

        ShotBar.subFrameScores[1].x = Display.screenWidthPixels / 2 + Display.shotBarCentreWidthPixels / 2 + Display.shotBarHeightPixels * 4 / 5;
        ShotBar.subFrameScores[1].y = Display.screenHeightPixels - Display.shotBarHeightPixels / 2;

        // Turn markers sit a quarter bar height inside the centre section, at 455 and 825 in the
        // example, which matches the half-bar-wide area render draws around x.
        ShotBar.playerTurns[0].x = Display.screenWidthPixels / 2 - Display.shotBarCentreWidthPixels / 2 + Display.shotBarHeightPixels / 4;
        ShotBar.playerTurns[0].y = Display.screenHeightPixels - Display.shotBarHeightPixels / 2;

        ShotBar.playerTurns[1].x = Display.screenWidthPixels / 2 + Display.shotBarCentreWidthPixels / 2 - Display.shotBarHeightPixels / 4;
        ShotBar.playerTurns[1].y = Display.screenHeightPixels - Display.shotBarHeightPixels / 2;

        // Names are centred in each player section, at 290 and 990 in the example.
        ShotBar.playerNames[0].x = Display.screenWidthPixels / 2 - Display.shotBarCentreWidthPixels / 2 - Display.shotBarPlayerWidthPixels / 2;
        ShotBar.playerNames[0].y = Display.screenHeightPixels - Display.shotBarHeightPixels / 2;

        ShotBar.playerNames[1].x = Display.screenWidthPixels / 2 + Display.shotBarCentreWidthPixels / 2 + Display.shotBarPlayerWidthPixels / 2;
        ShotBar.playerNames[1].y = Display.screenHeightPixels - Display.shotBarHeightPixels / 2;

        for (int i = 0; i < ShotBar.pottedBalls.length; i++) {
            // These evenly spaced positions from the midline hold only until update recentres the
            // filled slots.
            ShotBar.pottedBalls[i].x = Display.screenWidthPixels / 2 + Display.shotBarHeightPixels * i;
            ShotBar.pottedBalls[i].y = Display.screenHeightPixels - Display.shotBarHeightPixels / 2;
        }
        for (int i = 0; i < ShotBar.stars.length; i++) {
            // Stars and ticks share slots ending half a bar height from the right edge. With a
            // 1280-pixel screen and a 60-pixel bar, i = 0, 1 and 2 give 1130, 1190 and 1250.
            ShotBar.stars[i].x = Display.screenWidthPixels + (i - 2.5f) * Display.shotBarHeightPixels;
            ShotBar.stars[i].y = Display.screenHeightPixels - Display.shotBarHeightPixels / 2;
        }
        for (int i = 0; i < ShotBar.tutorialTicks.length; i++) {
            ShotBar.tutorialTicks[i].x = Display.screenWidthPixels + (i - 2.5f) * Display.shotBarHeightPixels;
            ShotBar.tutorialTicks[i].y = Display.screenHeightPixels - Display.shotBarHeightPixels / 2;
        }
        for (int i = 0; i < ShotBar.remainingShots.length; i++) {
            // Shot counters start half a bar height from the left edge, at 30, 90, 150, 210 and
            // 270 for a 60-pixel bar; update uses these same resting positions.
            ShotBar.remainingShots[i].x = (i + 0.5f) * Display.shotBarHeightPixels;
            ShotBar.remainingShots[i].y = Display.screenHeightPixels - Display.shotBarHeightPixels / 2;
        }

        ShotBar.centralText.x = Display.screenWidthPixels / 2;
        ShotBar.centralText.y = Display.screenHeightPixels - Display.shotBarHeightPixels / 2;

        // The award and the stars flank the central text by one and a half bar heights, 90 pixels
        // each side for a 60-pixel bar.
        ShotBar.centralAward.x = Display.screenWidthPixels / 2 - Display.shotBarHeightPixels * 3 / 2;
        ShotBar.centralAward.y = Display.screenHeightPixels - Display.shotBarHeightPixels / 2;

        ShotBar.centralStars.x = Display.screenWidthPixels / 2 + Display.shotBarHeightPixels * 3 / 2;
        ShotBar.centralStars.y = Display.screenHeightPixels - Display.shotBarHeightPixels / 2;

        // Each overlay is half the screen wide and one bar tall, centred at a quarter and at three
        // quarters of the width. On a 1280-pixel screen they cover 0 to 640 and 640 to 1280 of the
        // bar.
        ShotBar.playerTurnFades[0].x = Display.screenWidthPixels / 4;
        ShotBar.playerTurnFades[0].y = Display.screenHeightPixels - Display.shotBarHeightPixels / 2;
        ShotBar.playerTurnFades[0].width = Display.screenWidthPixels / 2;
        ShotBar.playerTurnFades[0].height = Display.shotBarHeightPixels;

        ShotBar.playerTurnFades[1].x = Display.screenWidthPixels * 3 / 4;
        ShotBar.playerTurnFades[1].y = Display.screenHeightPixels - Display.shotBarHeightPixels / 2;
        ShotBar.playerTurnFades[1].width = Display.screenWidthPixels / 2;
        ShotBar.playerTurnFades[1].height = Display.shotBarHeightPixels;
    }

    /**
     * Draw order sets the layering. Scores, turn markers and names are drawn before the overlays,
     * so they dim on the idle player's side. Stars, ticks, shot counters, potted balls and the
     * central items are drawn after the overlays and stay undimmed.
     */
    static public void render(SpriteBatch spriteBatch, BitmapFont font) {
        for (int i = 0; i < ShotBar.matchScores.length; i++) {
            ShotBar.matchScores[i].render(spriteBatch, font);
        }
        // Sub-frame scores are drawn before frame scores, so the frame icon lands on top where the
        // two meet.
        for (int i = 0; i < ShotBar.subFrameScores.length; i++) {
            ShotBar.subFrameScores[i].render(spriteBatch, font);
        }
        for (int i = 0; i < ShotBar.frameScores.length; i++) {
            ShotBar.frameScores[i].render(spriteBatch, font);
        }
        // Turn markers are drawn directly here rather than through render, at full white tint.
        // Each region is half a bar wide and one bar tall, centred on x and on its own y1 or y2; a
        // null region is skipped.
        spriteBatch.setColor(1, 1, 1, 1);
        for (int i = 0; i < ShotBar.playerTurns.length; i++) {
            if (ShotBar.playerTurns[i].textureRegion1 != null) {
                spriteBatch.draw(ShotBar.playerTurns[i].textureRegion1, ShotBar.playerTurns[i].x - Display.shotBarHeightPixels / 4, ShotBar.playerTurns[i].y1 - Display.shotBarHeightPixels / 2, Display.shotBarHeightPixels / 2, Display.shotBarHeightPixels);
            }
            if (ShotBar.playerTurns[i].textureRegion2 != null) {
                spriteBatch.draw(ShotBar.playerTurns[i].textureRegion2, ShotBar.playerTurns[i].x - Display.shotBarHeightPixels / 4, ShotBar.playerTurns[i].y2 - Display.shotBarHeightPixels / 2, Display.shotBarHeightPixels / 2, Display.shotBarHeightPixels);
            }
        }
        for (int i = 0; i < ShotBar.playerNames.length; i++) {
            ShotBar.playerNames[i].render(spriteBatch, font);
        }
        // flush renders everything batched so far before the overlays are drawn; the second flush
        // does the same before the rest of the bar.
        spriteBatch.flush();
        for (int i = 0; i < ShotBar.playerTurnFades.length; i++) {
            // An overlay is drawn only while its fade is above 0, with alpha fade × a, centred on
            // its x and y with its width and height.
            if (ShotBar.playerTurnFades[i].fade > 0) {
                spriteBatch.setColor(ShotBar.playerTurnFades[i].r, ShotBar.playerTurnFades[i].g, ShotBar.playerTurnFades[i].b, ShotBar.playerTurnFades[i].fade * ShotBar.playerTurnFades[i].a);
                spriteBatch.draw(ShotBar.playerTurnFades[i].texture, ShotBar.playerTurnFades[i].x - ShotBar.playerTurnFades[i].width / 2, ShotBar.playerTurnFades[i].y - ShotBar.playerTurnFades[i].height / 2, ShotBar.playerTurnFades[i].width, ShotBar.playerTurnFades[i].height);
            }
        }
        spriteBatch.flush();
        for (int i = 0; i < ShotBar.stars.length; i++) {
            ShotBar.stars[i].render(spriteBatch, font);
        }
        for (int i = 0; i < ShotBar.tutorialTicks.length; i++) {
            ShotBar.tutorialTicks[i].render(spriteBatch, font);
        }
        for (int i = 0; i < ShotBar.remainingShots.length; i++) {
            ShotBar.remainingShots[i].render(spriteBatch, font);
        }
        for (int i = 0; i < ShotBar.pottedBalls.length; i++) {
            ShotBar.pottedBalls[i].render(spriteBatch, font);
        }
        ShotBar.centralText.render(spriteBatch, font);
        ShotBar.centralAward.render(spriteBatch, font);
        ShotBar.centralStars.render(spriteBatch, font);
    }
}
