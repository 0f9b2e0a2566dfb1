package com.belletix.radiomensageiro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Splash screen shown for a fixed time before MainActivity opens.
 */
public class SplashScreenLayout extends Activity {
    private Thread threadScrennSplash;

    /**
     * Chamado ao acessar a activity pela primeira vez
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);

        // Sleeping on a separate thread keeps the UI thread free, so the splash layout stays drawn
        // for the 4000 ms before MainActivity starts and this activity finishes.
        threadScrennSplash = new Thread(){
            public void run (){
                try {
                    sleep(4000);


                    Intent i = new Intent(getBaseContext(),MainActivity.class);

                    startActivity(i);

                    finish();
                } catch (Exception e) {


                }
            }
        };
        threadScrennSplash.start();
    }

    protected void onDestroy() {
        super.onDestroy();
        // A splash left during the wait opens nothing: the interrupted sleep ends the thread.
        threadScrennSplash.interrupt();


    }
    }
