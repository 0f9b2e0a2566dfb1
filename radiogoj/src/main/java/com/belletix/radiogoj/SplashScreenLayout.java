/*
 * Shows the splash layout, then a background thread waits four seconds, opens MainActivity and
 * finishes this screen.
 */
package com.belletix.radiogoj;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SplashScreenLayout extends Activity {
	private Thread threadScrennSplash;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_screen);
		
		threadScrennSplash = new Thread(){
			public void run(){
				try{
					// This is the anonymous thread's own sleep, in milliseconds, so 4000 gives the
					// four-second splash.
					sleep(4000);
						startActivity(new Intent(getBaseContext(),MainActivity.class));
						finish();
					
				}catch(Exception ignored){}
			}
			
		};
		threadScrennSplash.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A splash left during the wait opens nothing: the interrupted sleep ends the thread.
		threadScrennSplash.interrupt();
	}

}
