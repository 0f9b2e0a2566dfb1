package com.belletix.jaragua;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Shows the splash layout for a fixed delay, then opens MainActivity.
 */
public class SplashScreenLayout extends Activity{
	private Thread threadScrennSplash;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.splash_screen);
		// Waits on a separate thread so the layout can draw. Calling finish() keeps Back from
		// returning to the splash.
		threadScrennSplash = new Thread()
		{
			@Override
			public void run()
			{
				try 
				{ 
					sleep(4000); 
					startActivity(new Intent(getBaseContext(), MainActivity.class));
					finish();
				} 
				catch (Exception e) {}
			}
		};
		threadScrennSplash.start();		
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// A splash left during the wait opens nothing: the interrupted sleep ends the thread.
		threadScrennSplash.interrupt();
	}
}
