/*
 * Plays one network audio stream with a single toggle button, a volume bar for the music stream
 * and a status label. A click checks connectivity, then Play() builds a MediaPlayer, sets its
 * source and listeners and calls prepareAsync; onPrepared starts the sound later, while onError or
 * a second click releases the player. mMediaPlayer and isPlaying are shared by the click handler,
 * Play(), the MediaPlayer callbacks and onDestroy, and each path that releases the player also
 * nulls the field so the next Play() makes a new one.
 */
package com.belletix.mmgp.fragment;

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

import com.belletix.mmgp.R;

import java.io.IOException;

public class AudioViewFragment extends Fragment implements MediaPlayer.OnPreparedListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnErrorListener {
	/**
	 * The fragment argument representing the section number for a fragment.
	 */
	private static final String ARG_SECTION_NUMBER = "section_number";

	MediaPlayer mMediaPlayer;
	/**
	 * Stream address handed to setDataSource in Play().
	 */
	private static final String url = "http://203.0.113.10:9438";

	private SeekBar seekBarVolume = null;
	private AudioManager audioManager = null;
	
	private TextView txtStatus = null;
	private ImageButton button = null;
	
	/**
	 * True from a Play() that reached prepareAsync until a stop click or onError clears it; the
	 * click handler uses it to choose between starting and stopping.
	 */
	private boolean isPlaying = false;
	
    /**
     * Holds one of the STATE_ codes below; only setPlayerState writes it, and getPlayerState turns
     * it into the status label.
     */
    private int stateMediaPlayer;
    private final int STATE_Idle = 0;
    private final int STATE_Initialized = 1;
    private final int STATE_Preparing = 2;
    private final int STATE_Prepared = 3;
    private final int STATE_Started = 4;
    private final int STATE_Paused = 5;
    private final int STATE_Stopped = 6;
    private final int STATE_PlaybackCompleted = 7;
    private final int STATE_End = 8;
    private final int STATE_Error = 9;
    
	public AudioViewFragment() {
	}

	/**
	 * Returns a new instance of this fragment for the given section number.
	 */
	public static AudioViewFragment newInstance(int sectionNumber) {
		AudioViewFragment fragment = new AudioViewFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_SECTION_NUMBER, sectionNumber);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_main, container, false);
		
		try {
			// A failure while wiring the volume bar is printed and skipped, so the play button
			// below is still set up.
			seekBarVolume = (SeekBar) rootView.findViewById(R.id.seekBarVolume);
			audioManager = (AudioManager) getActivity().getSystemService(getActivity().AUDIO_SERVICE);
			seekBarVolume.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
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
					// Flags 0 changes the volume without showing the system volume panel; fromUser
					// is not checked, so programmatic progress changes also set the volume.
					audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

		txtStatus = (TextView) rootView.findViewById(R.id.txt_status);
		setPlayerState(STATE_Stopped);
        button = (ImageButton) rootView.findViewById(R.id.btnPlay);
        button.setImageResource(R.drawable.img_btn_play);
        
		button.setOnClickListener(
            new View.OnClickListener(){
				public void onClick(View v){
					if (v.getId() == R.id.btnPlay){
						if (!isPlaying){
							if (getStatusConnectivity()){
								// Play() returns true once prepareAsync is under way, so the next
								// click takes the stop branch even before any sound is heard.
								isPlaying = Play();
							}else{
								Toast.makeText(getActivity(), "Conexao com a internet nao esta ativa.", Toast.LENGTH_LONG).show();	
							}
						}else{
							setPlayerState(STATE_Stopped);
							button.setImageResource(R.drawable.img_btn_play);
							// stop() is invalid while the player is still preparing.
							if (mMediaPlayer.isPlaying()) mMediaPlayer.stop();
							setPlayerState(STATE_Stopped);
							// A released player cannot be reused; nulling the field makes the next
							// Play() create a new one.
							mMediaPlayer.release();
							mMediaPlayer = null;
							isPlaying = false;
						}
					}
				}
            }
		);
		
		// Simulates a tap so the stream starts preparing as soon as the view is built when a
		// network is up, or the no-connection toast shows otherwise.
		button.performClick();
		
		// isPlaying only records that Play() started preparing; the sound starts later, in
		// onPrepared.
		if (isPlaying){
			setPlayerState(STATE_Preparing);
            button.setImageResource(R.drawable.img_btn_stop);
		}else{
			setPlayerState(STATE_Stopped);
            button.setImageResource(R.drawable.img_btn_play);
		}
		
		//set Portrait
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		return rootView;
	}

	/**
	 * Returns true once the player is preparing, false when a step failed and was toasted.
	 */
	private boolean Play(){
		boolean preparing = false;
		try{ 
			//instantiate MediaPlayer Object mMediaPlayer 
			if (mMediaPlayer == null)mMediaPlayer = new MediaPlayer(); 
			Log.v("", "Init a new MediaPlayer");
			// The label reads Carregando until onPrepared moves it on to Tocando.
			setPlayerState(STATE_Preparing);
			mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			Log.v("", "Set the stream type to STREAM_MUSIC");
			// setDataSource needs a player in the Idle state, which a new MediaPlayer is; a bad
			// source throws IOException or IllegalArgumentException, both caught below.
			mMediaPlayer.setDataSource(getActivity().getApplicationContext(), Uri.parse(url));
			Log.v("", "Set the source is "+url);
			mMediaPlayer.setOnBufferingUpdateListener(this);
			mMediaPlayer.setOnPreparedListener(this);
			mMediaPlayer.setOnErrorListener(this);

		    // Returns at once; the stream is prepared in the background and the outcome arrives in
		    // onPrepared or onError.
		    mMediaPlayer.prepareAsync();
			Log.v("Play", "After prepareAsync");
			button.setImageResource(R.drawable.img_btn_stop);
			// Reached only when every call above succeeded; any exception jumps past it and the
			// method returns false.
			preparing = true;
		}
		catch(IllegalArgumentException e){
			Log.v("IllegalArgumentException", e.toString());
			Toast.makeText(getActivity().getApplicationContext(),"IllegalArgumentException | " + e, Toast.LENGTH_LONG).show();
		}
		catch(IllegalStateException e){
			Log.v("IllegalStateException", e.toString());
			Toast.makeText(getActivity().getApplicationContext(),"IllegalStateException | " + e, Toast.LENGTH_LONG).show();
		}
		catch(IOException e){
			Log.v("IOException", e.toString());
			Toast.makeText(getActivity().getApplicationContext(),"IOException | " + e, Toast.LENGTH_LONG).show();
		}
		catch(Exception e){
			Log.v("Exception", e.toString());
			Toast.makeText(getActivity().getApplicationContext(),"Exception | " + e, Toast.LENGTH_LONG).show();
		}
		
		if ( isPlaying == true || mMediaPlayer != null && mMediaPlayer.isPlaying() ){
			if ( mMediaPlayer.isPlaying()){
				setPlayerState(STATE_Stopped);
				button.setImageResource(R.drawable.img_btn_play);
				mMediaPlayer.stop();
			}
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
		// After a failure the label goes back to Parado instead of staying on Carregando.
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
		// The field is null after a stop click, after onError, or when Play() never ran, so
		// release only runs on a live player.
		if (mMediaPlayer != null){
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}

	/**
	 * Returns true when either the mobile or the wifi network reports CONNECTED, and false in
	 * every other case.
	 */
	private boolean getStatusConnectivity() {
		ConnectivityManager conMgr = (ConnectivityManager) getActivity().getSystemService(getActivity().CONNECTIVITY_SERVICE);
		// devices without a mobile or wifi radio return no info for that type
		NetworkInfo mobileInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo.State mobile = mobileInfo != null ? mobileInfo.getState() : null;
		NetworkInfo.State wifi = wifiInfo != null ? wifiInfo.getState() : null;

		// For example, wifi CONNECTED with mobile DISCONNECTED returns true here because the
		// CONNECTED test runs first; both null or both DISCONNECTED end in false.
		if (mobile==NetworkInfo.State.CONNECTED || wifi==NetworkInfo.State.CONNECTED){
			return true;
		}else if(mobile==NetworkInfo.State.DISCONNECTED || wifi==NetworkInfo.State.DISCONNECTED)
		{	 
			return false; 
		}

		return false;
	}

	/**
	 * Stores the code, then shows its label in txtStatus once the view exists, or in a Toast
	 * before that; e.g. STATE_Preparing (2) shows "Carregando".
	 */
	private void setPlayerState(int st) {
		stateMediaPlayer = st;
		String stringState = getPlayerState();
		if (txtStatus != null) txtStatus.setText(stringState);
	  	else              Toast.makeText(getActivity(), stringState, Toast.LENGTH_LONG).show();
	}

	/**
	 * Any value outside 0 to 9 gives "unknown..."; e.g. 4 gives "Tocando".
	 */
	private String getPlayerState(){
		String strSt;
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
	
	/**
	 * MediaPlayer calls this when prepareAsync finishes; starting here means playback begins only
	 * once the stream is ready, and the label passes through Carregado to Tocando.
	 */
	@Override
	public void onPrepared(MediaPlayer mp) {
		try{
			Log.v("onPrepared", "After prepareAsync");
			setPlayerState(STATE_Prepared);
			mp.start();
			setPlayerState(STATE_Started);
		}
		catch(Exception e){
			Log.v("play", e.toString());
			Toast.makeText(getActivity().getApplicationContext(),"onPrepared"+e, Toast.LENGTH_LONG).show();
	   }
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		Log.v("onBufferingUpdate", "Buffering Update");
	}

	/**
	 * Called by MediaPlayer on a playback error; it names the codes, shows them, and releases the
	 * player so the next click starts over from Play().
	 */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		String  errorWhat = "!", 
		        errorExtra = "!";
		        
		// Codes not listed keep the "!" placeholder; e.g. MEDIA_ERROR_SERVER_DIED with an unlisted
		// extra puts "MEDIA_ERROR_SERVER_DIED!" in the label.
		switch (what) {
		    case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
		    	errorWhat = "MEDIA_ERROR_SERVER_DIED";
		        break;
		    case MediaPlayer.MEDIA_ERROR_UNKNOWN:
		    	errorWhat = "MEDIA_ERROR_UNKNOWN";
		        break;
		}

        switch (extra) {
	        case MediaPlayer.MEDIA_ERROR_IO:
	        	errorExtra = "MEDIA_ERROR_IO";
	            break;
	        case MediaPlayer.MEDIA_ERROR_MALFORMED:
	        	errorExtra = "MEDIA_ERROR_MALFORMED";
	           break;
	        case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
	        	errorExtra = "MEDIA_ERROR_UNSUPPORTED";
	            break;
	        case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
	        	errorExtra = "MEDIA_ERROR_TIMED_OUT";
	            break;
        }
		Toast.makeText(getActivity(), "Error\n" + errorWhat + "\n" + errorExtra, Toast.LENGTH_LONG).show();
		// The label is written directly, so stateMediaPlayer keeps its previous code.
		txtStatus.setText(errorWhat+errorExtra);
		button.setImageResource(R.drawable.img_btn_play);
		mMediaPlayer.release();
		mMediaPlayer = null;
		isPlaying = false;

        // Returning false tells MediaPlayer the error was not handled, which makes it call an
        // OnCompletionListener; none is registered here.
        return false;
	}
}
