/*
 * Shows the splash layout for four seconds, then opens MainActivity and finishes itself so that
 * Back does not return to the splash.
 */
package com.belletix.avozdafe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SplashScreenLayout extends Activity {
	private Thread threadScrennSplash;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.splash_screen);
		// The wait runs on its own thread so that the 4000 ms sleep does not block the main thread
		// while the layout draws.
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
