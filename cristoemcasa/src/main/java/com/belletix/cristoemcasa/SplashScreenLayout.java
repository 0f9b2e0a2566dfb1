package com.belletix.cristoemcasa;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * SplashScreenLayout
 * 
 *          Shows the splash screen, then opens MainActivity after four seconds.
 */
public class SplashScreenLayout extends Activity { 
	private Thread threadScrennSplash;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_screen);
		
		threadScrennSplash = new Thread() {

			public void run() { 
				try { 
					// Waits 4 * 1000 = 4000 ms off the main thread so the splash stays drawn, then
					// finish() drops it from the back stack so Back does not return here.
					sleep(4 * 1000);
					Intent it = new Intent(getBaseContext(), MainActivity.class);
					startActivity(it);
					finish();
				} catch (Exception e) {
 
				}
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
