package com.belletix.webmanancial;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SplashScreenLayout extends Activity {
	private Thread threadScrennSplash;

	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_screen);

		
		// Waits 4000 ms (4 s) off the main thread, then opens MainActivity and finishes, so Back
		// never returns here. An interrupt skips navigation.
		threadScrennSplash = new Thread() {
			public void run() {
				try {
					sleep(4000);
					startActivity(new Intent(getBaseContext(), MainActivity.class));
					finish();
				} catch (Exception e) {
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
