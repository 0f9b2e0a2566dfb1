/*
 * Shows the splash layout, then after four seconds opens MainActivity and finishes, so Back does
 * not return here; the wait runs on a separate thread.
 */
package com.belletix.mmgp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SplashScreenLayout extends Activity{
	private Thread threadScrennSplash;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_screen);
		threadScrennSplash = new Thread(){
			@Override
			public void run() {
				try{
					// Sleeping off the main thread keeps the layout drawn and responsive during
					// the wait.
					sleep(4000);
					
					startActivity(new Intent(getBaseContext(), MainActivity.class));
					finish();
				}catch(Exception e){
					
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
