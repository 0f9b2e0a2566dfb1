/*
 * Shows the splash layout while a background thread waits four seconds, then opens MainActivity
 * and closes the splash. The thread is started in onCreate and interrupted in onDestroy, and that
 * interrupt is the only link between the two.
 */
package com.belletix.montesdeisrael;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SplashScreenLayout extends Activity {

    private Thread threadScrennSplash;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);
        threadScrennSplash = new Thread() {

            public void run() {
                try {
                    // The thread's static sleep is four seconds; an interrupt throws here, before
                    // the intent is built, and the empty catch ends the run.
                    sleep(4000);
                    Intent intent = new Intent(getBaseContext(), MainActivity.class);
                    startActivity(intent);
                    // finish() takes the splash off the back stack, so Back from MainActivity does
                    // not return to it.
                    finish();
                    
                } catch (Exception e) {  }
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
