/*
 * Streams one fixed radio address through a MediaPlayer and lets a seek bar set the music stream
 * volume. onCreateView wires the slider and the play/stop button, then taps the button itself so
 * playback starts at once when a network is up. Play builds and prepares the player
 * asynchronously, and onPrepared starts it. The stop branch and onError release the player and
 * clear mMediaPlayer and isPlaying, so the next tap starts over. Every state change goes through
 * setPlayerState, which shows the matching label in txtStatus.
 */
package com.belletix.cristoemcasa.fragment;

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

import com.belletix.cristoemcasa.R;

import java.io.IOException;

/**
 * AudioViewFragment
 * 
 *          Plays the radio stream and controls the music volume.
 */
public class AudioViewFragment extends Fragment implements
		MediaPlayer.OnPreparedListener,
		MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnErrorListener {

	/**
	 * Shared by the button handler, Play, the listener callbacks and onDestroy; it is set to null
	 * after each release.
	 */
	MediaPlayer mMediaPlayer;
	
	private SeekBar seekBarVolume=null;
	private AudioManager audioManager=null;
	private TextView txtStatus=null;
	private ImageButton button=null;
	/**
	 * Holds one of the STATE_ values and is read only by getPlayerState to choose the status
	 * label.
	 */
	private int stateMediaPlayer;
	/**
	 * True from a successful Play until the user stops or onError runs; the button handler uses it
	 * to choose between starting and stopping.
	 */
	private boolean isPlaying=false;
	private static final String url = "http://203.0.113.10:9386/";
	private static final String ARG_SECTION_NUMBER = "section_number";

	/** PlayerStates **/
	private final int STATE_Idle = 0;
	/**
	 * These final int fields with literal values are constant variables, which is what lets
	 * getPlayerState use them as case labels.
	 */
	private final int STATE_Initialized = 1;
	private final int STATE_Preparing = 2;
	private final int STATE_Prepared = 3;
	private final int STATE_Started = 4;
	private final int STATE_Paused = 5;
	private final int STATE_Stopped = 6;
	private final int STATE_PlaybackCompleted=7;
	private final int STATE_End=8;
	private final int STATE_Error=9;

	/**
	 * Saves the section number in the fragment arguments, which the system keeps when it recreates
	 * the fragment.
	 */
	public static AudioViewFragment newInstance(int sectionNumber) {
		AudioViewFragment fragment = new AudioViewFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_SECTION_NUMBER, sectionNumber);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_main, container,
				false); 
		// A failure while setting up the slider is only printed, so the play button below is still
		// wired.
		try { 
			// Volume Music
			seekBarVolume=(SeekBar)rootView.findViewById(R.id.seekBarVolume); 
		    audioManager= (AudioManager)getActivity().getSystemService(Context.AUDIO_SERVICE); 
			// The slider range matches the stream's index range, so the slider position is the
			// volume index itself.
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
						public void onProgressChanged(SeekBar seekBar,int progress, boolean fromUser) {
							// Flag 0 changes the volume without showing the system volume panel or
							// playing a sound. Example: with a maximum of 15, dragging to 7 sets
							// index 7.
							audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,progress, 0); 
						}
					});

		} catch (Exception e) {
			e.printStackTrace();
		}
		txtStatus=(TextView)rootView.findViewById(R.id.txt_status);
		// txtStatus is assigned just above, so the label appears in the text view rather than as a
		// Toast.
		setPlayerState(STATE_Stopped);
		// INIT BUTTON
		button = (ImageButton) rootView.findViewById(R.id.btnPlay);
        button.setImageResource(R.drawable.img_btn_play);
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (v.getId() == R.id.btnPlay) { 
                	if (!isPlaying) {
						// Without a connected mobile or Wi-Fi network, Play is not tried and
						// isPlaying stays false.
						if (getStatusConnectivity()) {
							isPlaying = Play();
						} else {
							Toast.makeText(getActivity(),"Conexao com a internet nao esta ativa.",
									Toast.LENGTH_LONG).show();
						}
					} else {
						setPlayerState(STATE_Stopped);
						button.setImageResource(R.drawable.img_btn_play);
						// stop() comes before release(). Clearing the field makes the next Play()
						// build a new player, because setDataSource is accepted only on a new or
						// reset player.
						// stop() is invalid while the player is still preparing.
						if (mMediaPlayer.isPlaying()) {
							mMediaPlayer.stop(); 
						}
						setPlayerState(STATE_Stopped);
						mMediaPlayer.release();
						mMediaPlayer = null; 
						isPlaying = false;
					}			
				}								
			}

		});
		// Simulates a tap so the stream starts as soon as the view is built; with no network this
		// only shows the Toast.
		button.performClick();
		// Play has just returned, so the player is at most preparing; the label and icon are set
		// to match that result.
		if (isPlaying) {
			setPlayerState(STATE_Preparing);
			button.setImageResource(R.drawable.img_btn_stop);
		} else {
			setPlayerState(STATE_Stopped);
		    button.setImageResource(R.drawable.img_btn_play);   
		}
        
        // The request applies to the whole host activity, not only to this fragment.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        
		return rootView;
	}

	/**
	 * Prepares asynchronously, and playback begins in onPrepared. Any exception is logged and
	 * shown as a Toast rather than thrown. Returns true once the player is preparing, false when a
	 * step failed and was toasted.
	 */
	private boolean Play() {
		// Becomes true only after prepareAsync returns without throwing; any earlier failure
		// leaves it false.
		boolean preparing = false;
		try {
 
			// A player left in the field is reused; otherwise a new one is made.
			if (mMediaPlayer == null) {
				mMediaPlayer = new MediaPlayer();
			}

			Log.v("", "Init a new MediaPlayer");

			// The label shows the preparing text during setup; on failure it is reset to stopped
			// near the end.
			setPlayerState(STATE_Preparing);
			mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			Log.v("", "Set the stream type to STREAM_MUSIC");

			// A bad source throws IOException, which is caught below and shown as a Toast.
			mMediaPlayer.setDataSource(getActivity().getApplicationContext(), Uri.parse(url));
			Log.v("", "Set the source is " + url);

			mMediaPlayer.setOnBufferingUpdateListener(this);
			mMediaPlayer.setOnPreparedListener(this);
			mMediaPlayer.setOnErrorListener(this);

			// Returns at once; the stream opens in the background, and onPrepared or onError is
			// called later.
			mMediaPlayer.prepareAsync();
			Log.v("Play", "After prepareAsync"); 

            button.setImageResource(R.drawable.img_btn_stop);
			preparing = true;
 
		} catch (IllegalArgumentException e) {
			Log.v("IllegalArgumentException", e.toString());
			Toast.makeText(getActivity().getApplicationContext(),"IllegalArgumentException | " + e, Toast.LENGTH_LONG).show();
		}
		catch (IllegalStateException e) {
			Log.v("IllegalStateException", e.toString());
			Toast.makeText(getActivity().getApplicationContext(),"IllegalStateException | " + e, Toast.LENGTH_LONG).show();
		}
		catch (IOException e) {
			Log.v("IOException", e.toString());
			Toast.makeText(getActivity().getApplicationContext(),"IOException | " + e, Toast.LENGTH_LONG).show();
		}
		catch (Exception e) {
			Log.v("Exception", e.toString());
			Toast.makeText(getActivity().getApplicationContext(),"Exception | " + e, Toast.LENGTH_LONG).show();
		}
		// The block runs only when isPlaying is already true or the player reports that it is
		// playing; it stops any sound and releases that player.
		if ((isPlaying == true)
				|| (mMediaPlayer != null && mMediaPlayer.isPlaying())) {
			if (mMediaPlayer.isPlaying()) {
				setPlayerState(STATE_Stopped);
				button.setImageResource(R.drawable.img_btn_play);
				mMediaPlayer.stop();
			}
			mMediaPlayer.release();
			mMediaPlayer = null;
		}

		// Each failed call ends with the label reset to stopped.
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
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}
  
	/**
	 * Returns true when the mobile or the Wi-Fi network is in the CONNECTED state. Other network
	 * types are not consulted, and CONNECTING counts as not connected.
	 */
	private boolean getStatusConnectivity() {
		ConnectivityManager conMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

		boolean ret = false;
		NetworkInfo mobileInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// Devices without a mobile or Wi-Fi radio return null here
		NetworkInfo.State mobile = mobileInfo != null ? mobileInfo.getState() : null;
		NetworkInfo.State wifi = wifiInfo != null ? wifiInfo.getState() : null;
		if (mobile == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTED) {
			ret = true;
		}
		return ret;
	}

    
    /**
     * Stores the state and shows its label; the Toast is used when the layout has no txt_status
     * view.
     */
    private void setPlayerState(int st) { 
    	stateMediaPlayer=st;
    	//PLAYER STATE
    	String stringState=getPlayerState();
    	if(txtStatus!=null) { 
    		txtStatus.setText(stringState);
    	} else {
    		Toast.makeText(getActivity(),stringState,Toast.LENGTH_LONG).show(); 
    	} 
    }
    
    /**
     * Maps stateMediaPlayer to a display label; values outside 0 to 9 give "unknown...".
     */
    private String getPlayerState() {
		String strSt;
		switch(stateMediaPlayer) {
		case STATE_Idle:
			strSt="Idle";
			break;
		case STATE_Initialized:
			strSt="Initialized";
			break;
		case STATE_Preparing:
			strSt="Carregando";
			break;
		case STATE_Prepared:
			strSt="Carregado";
			break;
		case STATE_Started: 
			strSt="Tocando";
			break;
		case STATE_Paused:
			strSt="Paused";
			break;
		case STATE_Stopped:
			strSt="Parado";
			break;
		case STATE_PlaybackCompleted:
			strSt="Lista completada";
			break;
		case STATE_End:
			strSt="End";
			break;
		case STATE_Error:
			strSt="Error";
			break;
		default:
			strSt="unknown...";	
		}
		return strSt;
	}

	/**
	 * Runs after prepareAsync finishes. The label shows the prepared text and then the started
	 * text once start returns. If start throws, the error is shown as a Toast and the label keeps
	 * the prepared text.
	 */
	@Override
	public void onPrepared(MediaPlayer mp) {
		try {
			Log.v("onPrepared", "After prepareAsync");
			setPlayerState(STATE_Prepared);
			mp.start();
			setPlayerState(STATE_Started);

		} catch (Exception e) { 
			Log.v("play", e.toString());
			Toast.makeText(getActivity().getApplicationContext(),"onPrepared" + e, Toast.LENGTH_LONG).show();
		}
	}
    
	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		// Only logs; the percent value is not shown.
		Log.v("onBufferingUpdate", "Buffering Update");	
	}

	/**
	 * Gets both codes from MediaPlayer; codes other than those named below keep the "!"
	 * placeholder.
	 */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		
		String errorWhat="!",errorExtra="!";
		
    	switch(what) { 		
    	case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
    		errorWhat="MEDIA_ERROR_SERVER_DIED";
    		break;
		case MediaPlayer.MEDIA_ERROR_UNKNOWN:
			errorWhat="MEDIA_ERROR_UNKNOWN";
			break;
		}
    	
    	switch(extra) { 
    	case MediaPlayer.MEDIA_ERROR_IO:
    		errorExtra="MEDIA_ERROR_IO";
    		break;
    	case MediaPlayer.MEDIA_ERROR_MALFORMED:
    		errorExtra="MEDIA_ERROR_MALFORMED";
    		break;
    	case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
    		errorExtra="MEDIA_ERROR_TIMED_OUT";
    		break;
		case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
			errorExtra="MEDIA_ERROR_UNSUPPORTED";
			break;
		}

		//Show error
		Toast.makeText(getActivity(),"Error\n" + errorWhat + "\n" + errorExtra,Toast.LENGTH_LONG).show();
		// The two names are joined with no separator, for example MEDIA_ERROR_SERVER_DIED followed
		// directly by MEDIA_ERROR_TIMED_OUT.
		txtStatus.setText(errorWhat + errorExtra);
		button.setImageResource(R.drawable.img_btn_play);
		// A released player cannot be used again, so the field is cleared and isPlaying is reset;
		// the next tap runs Play and builds a new player.
		mMediaPlayer.release(); 
		mMediaPlayer = null; 
		isPlaying = false; 
		// Returning false marks the error as unhandled, which makes MediaPlayer call its
		// completion listener; none is set here.
		return false;
	}
	 
}
