/*
 * Hosts the game on Android by building a full-screen libGDX view around PoolGame and passing
 * itself in as the AppHandler. It also provides sound playback through an OpenSL sound pool. On
 * API level 9 and above, the pool is created and every sound file is loaded before the game view
 * is built; isOpenSL tells PoolGame whether that pool exists. Game code plays sounds through
 * playSound by slot index, and onDestroy releases the pool. The back key is consumed, and on API
 * 11 and above the system bar is dimmed both at creation and on each resume.
 */
package com.talvario.totalpool;

import android.annotation.TargetApi;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.kytomaki.openslsoundpool.OpenSLSoundPool;

import java.io.IOException;

public class MainActivity extends AndroidApplication implements AppHandler {
	/**
	 * Exists only when isOpenSL is true; null otherwise, and set back to null in onDestroy.
	 */
	private OpenSLSoundPool currentPool;
	boolean isOpenSL = false;
	/**
	 * Maps game sound slots to the ids returned by the pool; playSound indexes it with its sound
	 * argument.
	 */
	private int [] currentSounds;
	private static final int MAX_STREAMS = 12;
	
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
        	isOpenSL = true;
        	currentPool = new OpenSLSoundPool(MAX_STREAMS, 1, 1, 1);
        	currentSounds = loadSounds(currentPool);
        }

        SharedPreferences settings = getSharedPreferences("totalpool", MODE_PRIVATE);
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.useGL20 = false;
        // Defaults to 0 when the preference is absent; a stored 3 is passed on as 4.
        int samples = settings.getInt("samples", 0);
        if (samples == 3) samples = 4;
        config.numSamples = samples;
        LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
        // requestWindowFeature has to come before setContentView, which runs further down.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().addFlags(LayoutParams.FLAG_KEEP_SCREEN_ON);
        RelativeLayout.LayoutParams gameParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		// The game receives this activity as its AppHandler along with isOpenSL so it can route
		// audio; the final false is the isDemo flag.
		View gameView = initializeForView(new PoolGame(this,isOpenSL,false), config);
		layout.addView(gameView, gameParams);
		setContentView(layout);
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB) lowProfile();
    }
    
    @Override
    public boolean onKeyDown (int keyCode,KeyEvent event) {
		// Back is swallowed so it never reaches the default handling; every other key does.
		if (keyCode== KeyEvent.KEYCODE_BACK) {
			return true;
		}	
    	return super.onKeyDown(keyCode,event);
    }

    @Override
    public void onStart () {
        super.onStart();
    }

    @Override
    public void onStop () {
        super.onStop();
    }

    @Override
    public void onPause () {
        super.onPause();
    }

    @Override
    public void onResume () {
        // Low-profile mode is applied again on each resume as well as in onCreate, so the dimmed
        // bar returns when the activity comes back to the foreground.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB) lowProfile();
        super.onResume();
    }

    @Override
    public void onDestroy () {
    	// The pool is released only when it was created; on older devices currentPool is null.
    	if (isOpenSL) {
            currentPool.release();
            currentPool = null;
    	}
    	super.onDestroy();
    }    
    
    /**
     * sound is a slot index into currentSounds. This needs the OpenSL pool, so it only works when
     * isOpenSL is true and before onDestroy.
     */
    public void playSound (int sound,float volume) {
    	currentPool.play(currentSounds[sound], volume);
    }
    
    // Honeycomb
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void lowProfile () {
        // Reached only behind a HONEYCOMB version check, because this flag does not exist on older
        // releases.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
    }
    
    /**
     * Loads each asset by file descriptor and stores the pool's id in a fixed slot grouped by
     * kind: 0-4 menu, 5-8 achievement, 10-14 cue, 20-27 ball, 28-29 cushion, 30-36 pocket. An
     * IOException on any file stops loading at that point, so that file and every later one keep
     * id 0, and the partly filled array is still returned.
     */
    private int [] loadSounds (OpenSLSoundPool sp) {
    	int [] ids = new int[37];
    	try {
			// Button
			ids[0] = sp.load(this, getAssets().openFd("audio/menu_nav_fwd.wav"));
			ids[1] = sp.load(this, getAssets().openFd("audio/menu_nav_back.wav"));
			ids[2] = sp.load(this, getAssets().openFd("audio/menu_pause.wav"));
			ids[3] = sp.load(this, getAssets().openFd("audio/menu_error.wav"));
			ids[4] = sp.load(this, getAssets().openFd("audio/menu_slide_03.wav"));
			
			// Achievement
			ids[5] = sp.load(this, getAssets().openFd("audio/clapping_01.wav"));
			ids[6] = sp.load(this, getAssets().openFd("audio/murmur_01.wav"));
			ids[7] = sp.load(this, getAssets().openFd("audio/star.wav"));
			ids[8] = sp.load(this, getAssets().openFd("audio/challenge_achieved.wav"));

			// Cue
			ids[10] = sp.load(this, getAssets().openFd("audio/cue_fast_01.wav"));
			ids[11] = sp.load(this, getAssets().openFd("audio/cue_fast_02.wav"));
			ids[12] = sp.load(this, getAssets().openFd("audio/cue_fast_03.wav"));
			ids[13] = sp.load(this, getAssets().openFd("audio/cue_med.wav"));
			ids[14] = sp.load(this, getAssets().openFd("audio/cue_slow.wav"));

			// Ball
			ids[20] = sp.load(this, getAssets().openFd("audio/ball_fast_01.wav"));
			ids[21] = sp.load(this, getAssets().openFd("audio/ball_fast_02.wav"));
			ids[22] = sp.load(this, getAssets().openFd("audio/ball_fast_03.wav"));
			ids[23] = sp.load(this, getAssets().openFd("audio/ball_fast_04.wav"));
			ids[24] = sp.load(this, getAssets().openFd("audio/ball_slow_01.wav"));
			ids[25] = sp.load(this, getAssets().openFd("audio/ball_slow_02.wav"));
			ids[26] = sp.load(this, getAssets().openFd("audio/ball_slow_03.wav"));
			ids[27] = sp.load(this, getAssets().openFd("audio/ball_slow_04.wav"));

			// Cushion
			ids[28] = sp.load(this, getAssets().openFd("audio/cushion_fast.wav"));
			ids[29] = sp.load(this, getAssets().openFd("audio/cushion_med.wav"));

			// Pocket
			ids[30] = sp.load(this, getAssets().openFd("audio/pocket_fast_01.wav"));
			ids[31] = sp.load(this, getAssets().openFd("audio/pocket_fast_02.wav"));
			ids[32] = sp.load(this, getAssets().openFd("audio/pocket_med.wav"));
			ids[33] = sp.load(this, getAssets().openFd("audio/pocket_slow_01.wav"));
			ids[34] = sp.load(this, getAssets().openFd("audio/pocket_slow_02.wav"));
			ids[35] = sp.load(this, getAssets().openFd("audio/pocket_slow_03.wav"));
			ids[36] = sp.load(this, getAssets().openFd("audio/pocket_slow_04.wav"));
		} catch (IOException e) {
			e.printStackTrace();
		}
    	return ids;
    }

	public void goToStore() {}
}
