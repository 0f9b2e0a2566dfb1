/*
 * Plays one internet audio stream with a play/stop toggle, a status label and a volume bar tied to
 * the device's music stream. Creating the view wires these controls and then simulates one click,
 * so playback is tried at once when Wi-Fi or mobile data is connected. A click while isPlaying is
 * false calls Play(), which sets up the shared MediaPlayer and asks it to prepare asynchronously.
 * onPrepared() then starts the player, while onError() releases it. A click while isPlaying is
 * true stops and releases the player, and every status change goes through setPlayerState(), which
 * records a state constant and shows its label.
 */
package com.belletix.topwebradio.fragment;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.belletix.topwebradio.R;

import java.io.IOException;

public class AudioViewFragment extends Fragment implements MediaPlayer.OnPreparedListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnErrorListener
          
{
    private static final String ARG_SECTION_NUMBER  = "section_number";
    
    /**
     * Stream address, parsed into a Uri and passed to setDataSource() on every Play().
     */
    private static final String url = "http://203.0.113.10:9436";
    private SeekBar seekBarVolume = null;
    private AudioManager audioManager  = null;
    private TextView txtStatus = null;
    private ImageButton button = null;
    /**
     * Last constant given to setPlayerState(); only getPlayerState() reads it, so it drives the
     * status label and nothing else.
     */
    private int stateMediaPlayer;
    /**
     * Shared with the listener callbacks; the stop path, onError() and onDestroy() each call
     * release() and then set it to null, so null means no live player.
     */
    MediaPlayer mMediaPlayer ;
    /**
     * Mirrors what the button shows. It turns true as soon as Play() has started preparing,
     * before preparation finishes, and onError() turns it false again.
     */
    private boolean isPlaying = false;
       // Media Player constant values
    private final int STATE_Idle = 0;
    private final int STATE_Initialized = 1;
    private final int STATE_Preparing = 2;
    private final int STATE_Prepared = 3;
    private final int STATE_Started = 4;
    private final int STATE_Paused = 5;
    private final int STATE_Stopped = 6;
    private final int STATE_PlaybackCompleted = 7;
    private final int STATE_End = 8;
    private final int STATE_Error=9;

    /**
     * Stores the section number in the arguments; nothing in this class reads it back.
     */
    public static AudioViewFragment newInstance(int sectionNumber) {
    	AudioViewFragment fragment = new AudioViewFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
	public View onCreateView(LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main, container, false);
    
        try {
			// Volume Bar
			seekBarVolume = (SeekBar) rootView.findViewById(R.id.seekBarVolume);

            // The volume bar works on STREAM_MUSIC, the same stream type that Play() gives the
            // player, so it sets how loud the radio plays.
            audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);

            // Set the seekbar range between 0 and maximum volume
            seekBarVolume.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));

            // Set the current progress to current volume
            seekBarVolume.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
            
            seekBarVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                	// Progress is used directly as the volume index, which fits because the bar's
                	// max was set to the stream maximum; flags 0 changes the volume without
                	// showing the system volume panel or playing a sound.
                	audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                }
            });
        }catch (Exception e) {
			// A failure here only prints the trace; the rest of the view is still set up, but the
			// volume bar may be left unwired.
			e.printStackTrace();
		}
       
        txtStatus = (TextView) rootView.findViewById(R.id.txt_status);
        
		// txtStatus is assigned just above, so this first state appears in the label rather than
		// in the Toast fallback.
		setPlayerState(STATE_Stopped);
        
        button = (ImageButton) rootView.findViewById(R.id.btnPlay);
        button.setImageResource(R.drawable.img_btn_play);
       
        button.setOnClickListener(new View.OnClickListener() {
        	   	@Override
            public void onClick(View v) {
        		 if(v.getId() == R.id.btnPlay)
        	     { 
        	    	// If not PLAYING
        	 			if(!isPlaying)
        	 			{
        	 				if( getStatusConnectivity())
        	 				{ 				 		
        	 					// Play() returns true once preparation has been requested, so the
        	 					// toggle counts as playing before any audio is heard; on failure
        	 					// isPlaying stays false and the next click tries again.
        	 					isPlaying = Play();
        	 				}else
        	 				{
        	 					 // Without Wi-Fi or mobile data, Play() is not tried at all and
        	 					 // the button keeps its play image.
        	 					 Toast.makeText(getActivity(),"Conexao com a internet nao esta ativa.",Toast.LENGTH_LONG).show();
        	 				}
        	 		
        	 			// If PLAYING
        	 			}else{
        	 			   
        	 					// Stop path: stop if playing, then release, then null the field so the next
        	 					// Play() builds a fresh player.
        	 					setPlayerState(STATE_Stopped);
        	 					button.setImageResource(R.drawable.img_btn_play);
        	 					// stop() is invalid while the player is still preparing.
        	 					if( mMediaPlayer.isPlaying() )
        	 					{
        	 						mMediaPlayer.stop();
        	 					}
        	 					setPlayerState(STATE_Stopped);
        	 					mMediaPlayer.release();
        	 					mMediaPlayer = null;
        	 					isPlaying = false;  
        	 			     }
        	  }
        	}});
        
        // Runs the click handler once while the view is being created, so the stream starts
        // loading automatically when connected; offline, this shows the connectivity Toast
        // instead.
        button.performClick();
        
        // Play() has only requested asynchronous preparation, so "Preparing" is shown until
        // onPrepared() runs.
        if(isPlaying)
 		{
 			 setPlayerState(STATE_Preparing);
             button.setImageResource(R.drawable.img_btn_stop);
 		}else{
 			 setPlayerState(STATE_Stopped);
             button.setImageResource(R.drawable.img_btn_play); 
 		}
        
        // This acts on the host activity, locking the whole screen to portrait and not just this
        // fragment.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            
        return rootView;
    }
    
  
    /**
     * Reuses the existing player or creates one. setDataSource is only valid in the Idle state, so
     * on a reused player it throws IllegalStateException, which is caught below and shown as a
     * Toast. Returns true once the player is preparing, false when a step failed and was toasted.
     */
    private boolean Play() {
        // Set true only after prepareAsync() returns without throwing; every catch below leaves it
        // false.
        boolean preparing = false;
        try {
            // Init
            if( mMediaPlayer == null )
            {
            	// Null is the usual case here, because every stop, error and destroy path sets the
            	// field to null after release().
            	mMediaPlayer = new MediaPlayer();
            }
            Log.v("", "Init a new MediaPlayer");
            
            // Start loading
             setPlayerState(STATE_Preparing);
            
            // Set Stream Type for the player.
             mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                Log.v("", "Set the stream type to STREAM_MUSIC");
                
       
             // Set the data source.
             mMediaPlayer.setDataSource(getActivity().getApplicationContext(), Uri.parse(url));
                Log.v("", "Set the source is " + url);
      
            // Register ourself as a handler for buffering and ready events so that we can populate our UI logic accordingly.
             mMediaPlayer.setOnBufferingUpdateListener(this);
             // onPrepared() and onError() carry the flow on asynchronously; the buffering listener
             // only logs.
             mMediaPlayer.setOnPreparedListener(this);
             mMediaPlayer.setOnErrorListener(this);
             
            // Request that the player asynchronously load the media resource and prepare for playback.
             mMediaPlayer.prepareAsync();
                Log.v("Play", "After prepareAsync");
                
                // The button shows the stop image before the stream is ready, which matches the
                // caller setting isPlaying from the return value.
                button.setImageResource(R.drawable.img_btn_stop);
                preparing = true;
        } catch (IllegalArgumentException e) {
            Log.v("IllegalArgumentException", e.toString());
            Toast.makeText(getActivity().getApplicationContext(),"IllegalArgumentException | "+e, Toast.LENGTH_LONG).show();
           
        } catch (IllegalStateException e) {
            Log.v("IllegalStateException", e.toString());
            Toast.makeText(getActivity().getApplicationContext(),"IllegalStateException | "+e, Toast.LENGTH_LONG).show();
          
        } catch (IOException e) {
            Log.v("IOException", e.toString());
            Toast.makeText(getActivity().getApplicationContext(),"IOException | "+e, Toast.LENGTH_LONG).show();
          
        }
        catch (Exception e) {
            Log.v("Exception", e.toString());
            Toast.makeText(getActivity().getApplicationContext(),"Exception | "+e, Toast.LENGTH_LONG).show();
          
        }

        // Releases the player when isPlaying is already set or the player reports that it is
        // playing; from the click handler, isPlaying is false on entry, and a player that has only
        // begun preparing does not report playing.
        if (isPlaying || ( mMediaPlayer != null && mMediaPlayer.isPlaying()) ) {
            if( mMediaPlayer.isPlaying() )
            {
                setPlayerState(STATE_Stopped);
                button.setImageResource(R.drawable.img_btn_play);
                mMediaPlayer.stop();
            } 
            
             mMediaPlayer.release();
             mMediaPlayer = null;
        }
        // After any failed step, this resets the label from Carregando back to Parado.
        if (!preparing)
            setPlayerState(STATE_Stopped);
        return preparing;
    }
    
    /**
     * Nothing else can stop the player once its fragment is gone, so it is released here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field may already be null after a stop click or after onError().
        if( mMediaPlayer != null )
        {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
    
    
    /**
     * Counts only Wi-Fi or mobile networks in the CONNECTED state; a null NetworkInfo, returned
     * for a type the device lacks, counts as not connected, and other network types are never
     * checked.
     */
    private boolean  getStatusConnectivity() 
    {

    	final ConnectivityManager conMgr  =  (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE); 
		
		boolean statusConnectivity = false;
		final NetworkInfo wifi = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		final NetworkInfo mobile = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
	
		if ((mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED) || (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED)) {
			statusConnectivity = true;
		}
		
		return statusConnectivity;
	}
	

	private void setPlayerState(int st) {
		stateMediaPlayer = st;
        String stringState = getPlayerState();
        if( txtStatus != null ){
        	txtStatus.setText(stringState);
        }
        else
        {	
        	   // Fallback used only when the status view is missing; the Toast shows the same
        	   // label.
        	   Toast.makeText(getActivity(), stringState, Toast.LENGTH_LONG).show();
        }
    }
    
	
    /**
     * Maps the stored constant to its label, and unmatched values fall to "unknown...". Only
     * Preparing, Prepared, Started and Stopped are ever set in this class, giving Carregando,
     * Carregado, Tocando and Parado.
     */
    private String getPlayerState() {
        String strSt = "";
        switch (stateMediaPlayer) {
            case STATE_Idle:
                strSt = "Idle";
                break;
            case STATE_Initialized:
                strSt = "Initialized";
                break;
            case STATE_Preparing:
                strSt = "Carregando";
                break;
            case STATE_Prepared:
                strSt = "Carregado";
                break;
            case STATE_Started:
                strSt = "Tocando";
                break;
            case STATE_Paused:
                strSt = "Paused";
                break;
            case STATE_Stopped:
                strSt = "Parado";
                break;
            case STATE_PlaybackCompleted:
                strSt = "Lista completada";
                break;
            case STATE_End:
                strSt = "End";
                break;
            case STATE_Error:
                strSt = "Error";
                break;
            default:
                strSt = "unknown...";
                break;
        }
        return strSt;
    }

    @Override   
    public void onPrepared(MediaPlayer mp) {
        // Runs once prepareAsync() finishes; the label passes through Carregado and ends at
        // Tocando after start() returns. A failing start() is only logged and toasted, so
        // isPlaying and the stop image stay as they were.
        try {
            Log.v("onPrepared", "After prepareAsync");
            setPlayerState(STATE_Prepared);
            mp.start();
            setPlayerState(STATE_Started);
        } catch (Exception e) {
            Log.v("play", e.toString());
            Toast.makeText(getActivity().getApplicationContext(), "onPrepared"+e, Toast.LENGTH_LONG).show();
        } 
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // Only logs; the percent value is never shown.
        Log.v("onBufferingUpdate", "Buffering Update");
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Known codes become their constant names and anything else becomes "!". For example, what
        // = MEDIA_ERROR_SERVER_DIED with extra = MEDIA_ERROR_IO shows a three-line Toast and sets
        // the label to MEDIA_ERROR_SERVER_DIEDMEDIA_ERROR_IO, with no separator between the two
        // names.
        String errorWhat = "!";
        String errorExtra = "!";
        switch (what) {
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                errorWhat = "MEDIA_ERROR_SERVER_DIED";
                break;
            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                errorWhat = "MEDIA_ERROR_UNKNOWN";
                break;
            default:
                errorWhat = "!";
        }
        switch (extra) {
            case MediaPlayer.MEDIA_ERROR_IO:
                errorExtra = "MEDIA_ERROR_IO";
                break;
            case MediaPlayer.MEDIA_ERROR_MALFORMED:
                errorExtra = "MEDIA_ERROR_MALFORMED";
                break;
            case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                errorExtra = "MEDIA_ERROR_TIMED_OUT";
                break;
            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                errorExtra = "MEDIA_ERROR_UNSUPPORTED";
                break;
            default:
                errorExtra = "!";
        }
        Toast.makeText(getActivity(), "Error\n" + errorWhat + "\n" + errorExtra, Toast.LENGTH_LONG).show();
        txtStatus.setText(errorWhat + errorExtra);
        button.setImageResource(R.drawable.img_btn_play);
        // Releasing, nulling and clearing isPlaying mean the next click goes through Play() and
        // builds a new player.
        mMediaPlayer.release();
        mMediaPlayer = null;
        isPlaying = false;
        // Returning false tells MediaPlayer the error was not handled, so it goes on to call its
        // completion listener, and none is registered here.
        return false;
    }


}
