package com.belletix.topwebradio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SplashScreenLayout extends Activity{

	private Thread threadScrennSplash;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
			setContentView(R.layout.splash_screen);
			// Show the splash for a few seconds, then open the main screen
			threadScrennSplash = new Thread(){
				public void run() {
					try {
						// Sleeping on a separate thread keeps the UI thread free, so the splash
						// layout stays drawn during the 4000 ms wait.
						sleep(4000);
						
						   startActivity(new Intent(getBaseContext(),MainActivity.class));
						    // Finishing removes the splash from the back stack, so Back from the
						    // main screen does not return here.
						    finish();
						   
					} catch (Exception ex) {
					}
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
