package com.belletix.quehino;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Shows the splash layout for a fixed time, then hands over to MainActivity.
 */
public class SplashScreenLayout extends Activity{

	private Thread threadScrennSplash;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.splash_screen);
		
		// The wait runs off the UI thread so the layout stays drawn during the 4000 ms (4 s)
		// pause.
		threadScrennSplash = new Thread(){
			public void run(){
				try {
					sleep(4000);
					//Quando terminar o ciclo da thread, volta ao main dentro do app
					startActivity(new Intent(getBaseContext(),MainActivity.class));
					//finaliza acvitity SPlashScreen pra nao ficar do background
					finish();
				} catch (Exception e) {
					//Tratamento de excessao
				}
			}
		};
		threadScrennSplash.start();		
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onDestroy()
	 * 
	 * Finalizacao da tela splashScreen
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();		
		// A splash left during the wait opens nothing: the interrupted sleep ends the thread.
		threadScrennSplash.interrupt();
	}
}
