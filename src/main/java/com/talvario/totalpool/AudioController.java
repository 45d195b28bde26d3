/*
 * Plays sound effects and manages theme music, rotating in-game tracks and crowd noise, all
 * through static state. Game code calls initialize once and then update every frame. update clears
 * the per-frame effect cap, reads the three volumes from the options sliders and counts down
 * pending music starts. It also restarts, retunes or stops streams when a volume changes. Effect
 * methods turn a table position and speed into pan and volume for add, which plays through libGDX
 * or, on OpenSL, through the AppHandler by integer id.
 */
package com.talvario.totalpool;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.talvario.totalpool.HUD.OptionsPage;
import com.talvario.totalpool.gameplay.Table;
import com.talvario.totalpool.maths.Rand;
import com.talvario.totalpool.maths.Vector3;

public class AudioController {
	
	public static Sound currentSound;
	/**
	 * Volumes run from 0 to 1, and update overwrites all three from the options page each frame.
	 */
	public static float currentVolume, currentPan, sfxVolume = 1f, musicVolume = 1f, crowdVolume = 1f;
	public static int soundsPlayed;
	/**
	 * The delays count down to a pending start; the two Time fields count up to the next
	 * crowd-clip or track change, in seconds of raw frame delta.
	 */
	public static float lastMusicVolume = -1, lastCrowdVolume = -1, themeMusicDelay, crowdNoiseTime, ingameMusicTime, ingameMusicDelay;
	public static boolean isThemeMusic, isCrowdNoise, isIngameMusic, isOpenSL, isIngameMusicIntro;
	public static int currentCrowdNoise, currentIngameMusic;
	/**
	 * The id returned by play, so that setVolume retunes this playing instance of the crowd clip.
	 */
	public static long currentCrowdNoiseID;
	public static AppHandler audioHandler;
	
	public static void initialize(AppHandler audioHandler, boolean isOpenSL) {
		AudioController.audioHandler = audioHandler;
		AudioController.isOpenSL = isOpenSL;
	}
	
	/**
	 * Zeroing these volumes means the next update sees a change from zero once it reloads the
	 * sliders. Any stream whose flag is still set then restarts from its beginning: for example,
	 * theme volume goes from 0 to 5/11 and the theme plays again.
	 */
	public static void pause() {
		musicVolume = 0f;
		crowdVolume = 0f;

		if (Assets.theme != null)
			Assets.theme.stop();

		if (Assets.crowd != null && Assets.crowd[currentCrowdNoise] != null)
			Assets.crowd[currentCrowdNoise].stop();
		
		if (Assets.ingame_music != null && Assets.ingame_music[currentIngameMusic] != null)
			Assets.ingame_music[currentIngameMusic].stop();
		
		if (Assets.ingame_music_intro != null)
			Assets.ingame_music_intro.stop();
	}
	
	/**
	 * Call this before the frame's effects, since it resets the three-per-frame cap.
	 */
	public static void update(){
		currentSound = null;
		soundsPlayed = 0;
        lastMusicVolume = musicVolume;
        lastCrowdVolume = crowdVolume;
        // Sliders give 0 to 11, so 11 means full volume and 5 gives about 0.45.
        sfxVolume = OptionsPage.scrollOptions[2].options1[0].selected / 11f;
        crowdVolume = OptionsPage.scrollOptions[2].options1[1].selected / 11f;
        musicVolume = OptionsPage.scrollOptions[2].options1[2].selected / 11f;
        
        if (themeMusicDelay > 0){
        	themeMusicDelay -= Gdx.graphics.getRawDeltaTime();
        	if (themeMusicDelay <= 0){
        		themeMusicDelay = 0f;
        		startThemeMusic();
        	}
        }
        
        if (ingameMusicDelay > 0){
        	ingameMusicDelay -= Gdx.graphics.getRawDeltaTime();
        	if (ingameMusicDelay <= 0){
        		ingameMusicDelay = 0f;
        		startIngameMusic();
        	}
        }
        
        // There are three cases: if both old and new volumes are nonzero, the stream is only
        // retuned; if the new volume is zero, it stops; if the old volume was zero, the stopped
        // stream is played again from the start.
        if (isThemeMusic && musicVolume != lastMusicVolume){
    		if (musicVolume != 0 && lastMusicVolume != 0)
    			Assets.theme.setVolume(musicVolume);
    		else if (musicVolume == 0)
    			Assets.theme.stop();
    		else
    			startThemeMusic();
    	}
        
        if (isCrowdNoise){
        	if (crowdVolume != lastCrowdVolume){
        		if (crowdVolume != 0 && lastCrowdVolume != 0)
        			Assets.crowd[currentCrowdNoise].setVolume(currentCrowdNoiseID, crowdVolume);
        		else if (crowdVolume == 0)
        			Assets.crowd[currentCrowdNoise].stop();
        		else
        			startCrowdNoise();
        	}
        	
        	// After 4 seconds of audible crowd noise, another clip starts; while the crowd volume
        	// is muted, the timer does not advance.
        	if (crowdVolume > 0){
	        	crowdNoiseTime += Gdx.graphics.getRawDeltaTime();
	        	if (crowdNoiseTime > 4)
	        		startCrowdNoise();
        	}
        }
        
        if (isIngameMusic){
        	if (musicVolume != lastMusicVolume){
        		if (musicVolume != 0 && lastMusicVolume != 0){
        			if (isIngameMusicIntro)
	        			Assets.ingame_music_intro.setVolume(musicVolume);
	        		else
	        			Assets.ingame_music[currentIngameMusic].setVolume(musicVolume);
        		}
        		else if (musicVolume == 0){
        			Assets.ingame_music_intro.stop();
        			Assets.ingame_music[currentIngameMusic].stop();
        		}
        		else
        			startIngameMusic();
        	}

        	if (musicVolume > 0){
	        	ingameMusicTime += Gdx.graphics.getRawDeltaTime();

        		// The intro gets 10.65 seconds before the first track, and each later track gets
        		// 31.65 seconds before another is chosen.
        		if (isIngameMusicIntro){
    	        	if (ingameMusicTime > 10.65)
    	        		continueIngameMusic();
        		}
        		else if (ingameMusicTime > 31.65){
        			ingameMusicTime = 0f;
    	        	continueIngameMusic();
        		}
        	}
        }
	}
	
	/**
	 * Plays one effect unless 3 have already played since the last update. An effect counts only
	 * when its clamped volume exceeds 0.01, so near-silent calls do not use up the cap.
	 */
	public static void add(Sound sound, int intSound, float pan, float volume){
		if (soundsPlayed < 3 && volume > 0){
			currentSound = sound;
			currentVolume = Math.min(1f, Math.max(0f, volume));
			// Pan is clamped to -1..1 and then halved, so a hit at the right edge (1) plays at
			// 0.5; the OpenSL path ignores pan.
			currentPan = Math.min(1f, Math.max(-1f, pan));
			currentPan *= 0.5f;
			
			if (currentVolume > 0.01){
				if (isOpenSL)
					audioHandler.playSound(intSound, currentVolume);
				else{
					long id = currentSound.play(currentVolume);
					currentSound.setPan(id, currentPan, currentVolume);
				}
					
				soundsPlayed++;
			}
		}
	}
	
	/**
	 * Only schedules the start: update begins playback when a positive delay runs out, so a delay
	 * of 0 or less starts nothing by itself.
	 */
	public static void startThemeMusic(float delay){
		isThemeMusic = true;
		themeMusicDelay = delay;
	}
	
	private static void startThemeMusic(){
		isThemeMusic = true;
        Assets.theme.stop();
        Assets.theme.play();
    	Assets.theme.setVolume(musicVolume);
        Assets.theme.setLooping(true);
	}

	/**
	 * Only a delay of exactly 0 has an effect: it cancels a pending start, stops the theme and
	 * clears the flag.
	 */
	public static void fadeThemeMusic(float delay){
		if (delay == 0){
			themeMusicDelay = 0f;
			Assets.theme.stop();
			isThemeMusic = false;
		}
	}
	
	/**
	 * The int identifies the sound to the OpenSL handler; the menu sounds use ids 0 to 4 and the
	 * effects volume.
	 */
	public static void menuNavForward(){
		add(Assets.menu_nav_fwd, 0, 0f, sfxVolume);
    }
	
	public static void menuNavBack(){
		add(Assets.menu_nav_back, 1, 0f, sfxVolume);
    }
	
	public static void menuPause(){
		add(Assets.menu_pause, 2, 0f, sfxVolume);
    }
	
	public static void menuError(){
		add(Assets.menu_error, 3, 0f, sfxVolume);
    }
	
	public static void menuSlide(){
		add(Assets.menu_slide_03, 4, 0f, sfxVolume);
    }
	
	public static void startIngameMusic(float delay){
		ingameMusicDelay = delay;
	}
	
	private static void startIngameMusic(){
		ingameMusicTime = 0f;
		isIngameMusicIntro = true;
		isIngameMusic = true;
        Assets.ingame_music_intro.stop();
        Assets.ingame_music_intro.play();
    	Assets.ingame_music_intro.setVolume(musicVolume);
	}
	
	private static void continueIngameMusic(){
		ingameMusicTime = 0f;
		isIngameMusicIntro = false;
		// If Rand.next(6) gives 0 to 5, the step is 1 to 6 out of 7 tracks, so the new track
		// always differs: for example, track 4 with a roll of 2 gives 7 % 7 = 0.
		currentIngameMusic = (currentIngameMusic + 1 + Rand.next(6)) % 7;
        Assets.ingame_music[currentIngameMusic].stop();
        Assets.ingame_music[currentIngameMusic].play();
    	Assets.ingame_music[currentIngameMusic].setVolume(musicVolume);
	}

	public static void fadeIngameMusic(float delay){
		if (delay == 0){
			ingameMusicDelay = 0f;
			isIngameMusic = false;
			isIngameMusicIntro = false;
			Assets.ingame_music_intro.stop();
			Assets.ingame_music[currentIngameMusic].stop();
		}
	}
	
	public static void startCrowdNoise(){
		crowdNoiseTime = 0f;
		isCrowdNoise = true;
        Assets.crowd[currentCrowdNoise].stop();
		// Uses the same scheme over 3 clips: from clip 2, a roll of 0 gives 3 % 3 = 0. The old
		// clip is stopped before the index moves.
		currentCrowdNoise = (currentCrowdNoise + 1 + Rand.next(2)) % 3;
        currentCrowdNoiseID = Assets.crowd[currentCrowdNoise].play(crowdVolume);
	}
	
	public static void fadeCrowdNoise(float delay){
		if (delay == 0){
			isCrowdNoise = false;
			Assets.crowd[currentCrowdNoise].stop();
		}
	}
	
	public static void crowdApplause(){
		add(Assets.clapping_01, 5, 0f, crowdVolume);
    }
	
	public static void crowdMurmur(){
		add(Assets.murmur_01, 6, 0f, crowdVolume);
    }
	
	public static void star(){
		add(Assets.star, 7, 0f, sfxVolume);
    }
	
	public static void challengePass(){
		add(Assets.challenge_achieved, 8, 0f, sfxVolume);
    }
	
	public static void cueHit(Vector3 v, double speed){
		// Pan is the x position over half the table width, so x equal to the half width gives 1.
		float pos = (float)(v.x / Table.tableTotalWidthHalf);
		
		float volume;

		if (speed > 5){
			// Speed 8 gives 8/20 + 0.5 = 0.9, and from speed 10 upward the volume is capped at 1.
			volume = (float)Math.min(1, speed / 20 + 0.5) * sfxVolume;
			
			switch (Rand.next(3)){
			case 0: add(Assets.cue_fast_01, 10, pos, volume); break;
			case 1: add(Assets.cue_fast_02, 11, pos, volume); break;
			case 2: add(Assets.cue_fast_03, 12, pos, volume); break;
			}
		}
		else if (speed > 2.5){
			// Speed 3 gives 0.8 and speed 1 gives 0.6, so even slow cue hits start near half
			// volume.
			volume = (float)Math.min(1, speed / 10 + 0.5) * sfxVolume;
			add(Assets.cue_med, 13, pos, volume);
		}
		else{
			volume = (float)Math.min(1, speed / 10 + 0.5) * sfxVolume;
			add(Assets.cue_slow, 14, pos, volume);
		}
	}
	
	public static void ballHit(Vector3 v, double speed){
		float pos = (float)(v.x / Table.tableTotalWidthHalf);
		
		float volume;
		
		if (speed > 4){
			volume = (float)Math.min(1, (0.5 + speed/20)) * sfxVolume;
			
			switch (Rand.next(4)){
			case 0: add(Assets.ball_fast_01, 20, pos, volume); break;
			case 1: add(Assets.ball_fast_02, 21, pos, volume); break;
			case 2: add(Assets.ball_fast_03, 22, pos, volume); break;
			case 3: add(Assets.ball_fast_04, 23, pos, volume); break;
			}
		}
		else{
			// Volume is speed/2 here: speed 1 gives 0.5, and at speed 0.02 or below the result is
			// at most 0.01, so add drops it.
			volume = (float)Math.min(1, (speed / 2)) * sfxVolume;
				
			switch (Rand.next(4)){
			case 0: add(Assets.ball_slow_01, 24, pos, volume); break;	
			case 1: add(Assets.ball_slow_02, 25, pos, volume); break;	
			case 2: add(Assets.ball_slow_03, 26, pos, volume); break;	
			case 3: add(Assets.ball_slow_04, 27, pos, volume); break;	
			}
		}
	}
	
	public static void cushionHit(Vector3 v, double speed){
		float pos = (float)(v.x / Table.tableTotalWidthHalf);
		
		float volume;

		if (speed > 5){
			// Volume is (speed/10)^1.5: speed 4 gives about 0.25, and speed 10 or more gives 1.
			// Both branches share the formula and differ only in the clip.
			volume = (float)Math.min(1, Math.pow(speed/10, 1.5)) * 1f * sfxVolume;
			add(Assets.cushion_fast, 28, pos, volume);
		}
		else{
			volume = (float)Math.min(1, Math.pow(speed/10, 1.5)) * 1f * sfxVolume;
			add(Assets.cushion_med, 29, pos, volume);
		}
	}
	
	public static void pocket(Vector3 v, double speed){
		float pos = (float)(v.x / Table.tableTotalWidthHalf);
		
		float volume;
		
		if (speed > 5){
			volume = (float)Math.min(1, (0.5 + speed/20)) * sfxVolume;
			
			switch (Rand.next(2)){
			case 0: add(Assets.pocket_fast_01, 30, pos, volume); break;
			case 1: add(Assets.pocket_fast_02, 31, pos, volume); break;
			}
		}
		else if (speed > 2.5){
			// Medium and slow pockets play at a fixed 0.25 of the effects volume, whatever the
			// speed.
			volume = Math.min(1f, 0.25f) * sfxVolume;
			add(Assets.pocket_med, 32, pos, volume);
		}
		else{
			volume = Math.min(1f, 0.25f) * sfxVolume;
				
			switch (Rand.next(4)){
			case 0: add(Assets.pocket_slow_01, 33, pos, volume); break;	
			case 1: add(Assets.pocket_slow_02, 34, pos, volume); break;	
			case 2: add(Assets.pocket_slow_03, 35, pos, volume); break;	
			case 3: add(Assets.pocket_slow_04, 36, pos, volume); break;	
			}
		}
	}
	
}
