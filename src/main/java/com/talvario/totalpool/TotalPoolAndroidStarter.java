package com.talvario.totalpool;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

/*
 * 
 * Main entry point for Android version of game
 * 
 * Android specific configuration is performed here 
 * and ad display requests are passed to a message handler
 *
 */

public class TotalPoolAndroidStarter extends AndroidApplication  implements AdRequestHandler
{
	private final int SHOW_ADS = 1;
	private final int HIDE_ADS = 0;
	
	public int adCounter = 5;
	public boolean topShowing = true;
	public boolean adsShowing = false;
	
	
	@Override
	public void onCreate (Bundle savedInstanceState) 
	{
		Toast.makeText(this, "apkmania.com", Toast.LENGTH_LONG).show();
		super.onCreate(savedInstanceState);

		// Get saved preferences (number of samples for quality)
		SharedPreferences settings = getSharedPreferences("totalpool", MODE_PRIVATE);
		
			
		// Use default configuration
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		
		int samples = settings.getInt("samples", 0);
		// A stored 3 is raised to 4. The default of 0 leaves multisampling off.
		if (samples == 3) samples = 4;
		cfg.numSamples = samples;
		
		// Hide titlebar
		RelativeLayout.LayoutParams params;
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // This must run before setContentView below, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        // Hide statusbar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        
        // Prevent the screen turning off
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT); // wrap around
		// No OpenSL pool and no store here: the game plays its sounds through libGDX.
		View gameView = initializeForView(new PoolGame(null, false, false), cfg);
		layout.addView(gameView, params);
		
		setContentView(layout);
		
		// Dim the system bars
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// setSystemUiVisibility exists only from API 11.
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
		}
		
	}
	
	/*********************/
	/*** KEY INTERCEPT ***/
	/*********************/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		
		// Consuming the back key stops it from finishing the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
		
	}


	@Override
	public void onStart()
	{
		super.onStart();

	}

	@Override
	public void onStop()
	{
		super.onStop();

	}

	@Override
	public void onPause()
	{
		super.onPause();

	}

	@Override
	public void onResume()
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// Dimming is reapplied on every resume because onCreate runs only once per activity
			// instance.
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
		}
		
		super.onResume();

	}

	@Override
	public void onDestroy() 
	{
		super.onDestroy();
	}
	
	/*
	 * Handler for ad display requests 
	 * (messages are currently ignored)
	 * 
	 */
	protected Handler handler = new Handler() 
	{
		@Override
		public void handleMessage(Message msg) 
		{
			
		}
	};

		
	@Override
	public void showAds(boolean show) 
	{
		// Posts to the handler, so the request is handled on the thread that created the activity,
		// not the caller's thread.
		handler.sendEmptyMessage(show ? SHOW_ADS : HIDE_ADS);
	}
	
}
