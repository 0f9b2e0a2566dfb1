package com.belletix.redeamoregraca;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Shows the splash layout for a fixed delay, then hands over to MainActivity.
 */
public class SplashScreenLayout extends Activity {

    private Thread threadScrennSplash;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);

        //Inicia a Thread da Activity
        threadScrennSplash = new Thread() {
            public void run() {
                try {
                    // Waits 4000 ms (4 s) off the UI thread. finish() removes the splash, so Back
                    // does not return to it.
                    sleep(4000); //4 segundos
                    startActivity(new Intent(getBaseContext(),
                            MainActivity.class));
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
