/*
 * Streams audio through MediaPlayer in a fragment, with a seek bar for the music stream volume and
 * one button that toggles playback. Building the view wires the seek bar, shows the stopped status
 * and clicks the button once, so playback starts on open when a mobile or Wi-Fi network is
 * connected. Play() configures the player and calls prepareAsync, after which the player calls
 * back onPrepared to start playing or onError to be released. The click handler, Play(), onError
 * and onDestroy all keep the isPlaying flag, the shared mMediaPlayer reference and the status
 * label in step.
 */
package com.belletix.jaragua.fragment;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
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

import com.belletix.jaragua.R;

import java.io.IOException;

public class AudioViewFragment extends Fragment implements OnPreparedListener,    
OnBufferingUpdateListener,  
OnErrorListener {
	/**
	 * The fragment argument representing the section number for a
	 * fragment.
	 */
	private static final String ARG_SECTION_NUMBER = "section_number";
	/**
	 * Stream address that Play() parses and passes to setDataSource.
	 */
	final static String url = "http://203.0.113.10:9936";
	private SeekBar seekBarVolume = null;
	private AudioManager audioManager = null;
	private TextView txtStatus = null;
	private ImageButton button = null;
	/**
	 * This is the button's toggle flag, set from Play()'s result and cleared by a stop click or
	 * onError; unlike MediaPlayer.isPlaying(), which stays false while preparing, it is already
	 * true then.
	 */
	private boolean isPlaying = false;

	/**
	 * These are status codes for the label; this code only sets Preparing, Prepared, Started and
	 * Stopped, and the rest exist only so getPlayerState can name them.
	 */
	final private int STATE_Idle = 0;
	final private int STATE_Initialized = 1;
	final private int STATE_Preparing = 2;
	final private int STATE_Prepared = 3;
	final private int STATE_Started = 4;
	final private int STATE_Paused = 5;
	final private int STATE_Stopped = 6;
	final private int STATE_PlaybackCompleted = 7;
	final private int STATE_End = 8;
	final private int STATE_Error = 9;
	private int stateMediaPlayer;	

	/**
	 * Null until Play() creates it and set back to null after every release, which the null checks
	 * in Play() and onDestroy rely on.
	 */
	MediaPlayer mMediaPlayer;

	/**
	 * Returns a new instance of this fragment for the given section
	 * number.
	 */
	public static AudioViewFragment newInstance(int sectionNumber) {

		AudioViewFragment fragment = new AudioViewFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_SECTION_NUMBER, sectionNumber);
		fragment.setArguments(args);
		return fragment;

	}

	public AudioViewFragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflate and return the layout
		final View rootView = inflater.inflate(R.layout.fragment_main,
				container, false);
		try {
			seekBarVolume = (SeekBar) rootView
					.findViewById(R.id.seekBarVolume);

			audioManager = (AudioManager) getActivity().getSystemService(
					Context.AUDIO_SERVICE);

			// The bar runs from 0 to the stream's maximum index, so a progress value can go to
			// setStreamVolume unchanged.
			seekBarVolume
					.setMax(audioManager
							.getStreamMaxVolume(AudioManager.STREAM_MUSIC));

			seekBarVolume
					.setProgress(audioManager
							.getStreamVolume(AudioManager.STREAM_MUSIC));

			seekBarVolume
					.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
						@Override
						public void onStopTrackingTouch(SeekBar seekBar) {
						}

						@Override
						public void onStartTrackingTouch(SeekBar seekBar) {
						}

						@Override
						public void onProgressChanged(SeekBar seekBar,
								int progress, boolean fromUser) {
							// Flags 0 sets the volume without showing the system volume panel;
							// fromUser is not checked, so any progress change writes the volume.
							audioManager.setStreamVolume(
									AudioManager.STREAM_MUSIC, progress, 0);
						}					

					});

		} catch (Exception e) {
			// A failure in the volume setup is only printed; the status text and play button below
			// are still wired.
			e.printStackTrace();
		}

		txtStatus = (TextView) rootView.findViewById(R.id.txt_status);

		setPlayerState(STATE_Stopped);	

		// Add button click listener 
		button = (ImageButton) rootView.findViewById(R.id.btnPlay);
		button.setImageResource(R.drawable.img_btn_play);

		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View src) {

				switch (src.getId()) {
				case R.id.btnPlay:
					/**
					 * Verificando o status
					 */
					if(!isPlaying){
						/**
						 * Checando a conexao
						 */
						if(getStatusConnectivity()){
							// Play() returns true once prepareAsync has been called, so isPlaying
							// means preparing or playing.
							isPlaying = Play();
						}else{
							Toast.makeText(getActivity(), "Conexao com a internet nao esta ativa.", Toast.LENGTH_LONG).show();
						}
					}else{
						// The player is stopped if it is playing, then released and nulled, so the
						// next Play() builds a new one.
						setPlayerState(STATE_Stopped);
						button.setImageResource(R.drawable.img_btn_play);
						// stop() is invalid while the player is still preparing.
						if(mMediaPlayer.isPlaying()){
							mMediaPlayer.stop();
						}
						setPlayerState(STATE_Stopped);
						mMediaPlayer.release();
						mMediaPlayer = null;
						isPlaying = false;
					}
					break;
				default:
					break;
				}
			}
		});
		/**
		 * Inicia a reproducao automaticamente
		 */
		button.performClick();

		// This runs after the automatic click, where isPlaying became true only if a connection
		// was found and Play() started preparing.
		if (isPlaying) {
			setPlayerState(STATE_Preparing);
			button.setImageResource(R.drawable.img_btn_stop);
		} else {
			setPlayerState(STATE_Stopped);
			button.setImageResource(R.drawable.img_btn_play);
		}

		/**
		 * Ajustando o modo da rotacao
		 */

		getActivity().setRequestedOrientation(
				ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		return rootView;
	}
	/**
	 * Returns true once the player is preparing, false when a step failed and was toasted.
	 */
	private boolean Play() {	
		boolean preparing = false;
		try {
			// A player left behind by a failed earlier attempt is reused rather than replaced.
			if (mMediaPlayer == null) {
				mMediaPlayer = new MediaPlayer();
			}

			Log.v("", "Init a new MediaPlayer");			

			// The preparing label is shown before any setup call; if one throws, the check at the
			// end puts the stopped label back.
			setPlayerState(STATE_Preparing);		

			mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			Log.v("",
					"Set the stream type to STREAM_MUSIC");

			mMediaPlayer.setDataSource(getActivity()
					.getApplicationContext(), Uri.parse(url));
			Log.v("", "Set the source is "
					+ url);

			mMediaPlayer
			.setOnBufferingUpdateListener(this);

			mMediaPlayer
			.setOnPreparedListener(this);

			mMediaPlayer.setOnErrorListener(this);

			// prepareAsync returns at once; playback starts later in onPrepared, or onError
			// releases the player.
			mMediaPlayer.prepareAsync();

			Log.v("Play", "After prepareAsync");

			button.setImageResource(R.drawable.img_btn_stop);
			preparing = true;

		} catch (IllegalArgumentException e) {
			// Each catch logs and toasts the exception and leaves preparing false, so the click
			// handler keeps isPlaying false.
			Log.v("IllegalArgumentException",
					e.toString());

			Toast.makeText(getActivity()
					.getApplicationContext(),
					"IllegalArgumentException | " + e,
					Toast.LENGTH_LONG).show();

		} catch (IllegalStateException e) {
			Log.v("IllegalStateException",
					e.toString());

			Toast.makeText(
					getActivity().getApplicationContext(),
					"IllegalStateException | " + e,
					Toast.LENGTH_LONG).show();

		} catch (IOException e) {
			Log.v("IOException", e.toString());

			Toast.makeText(getActivity()
					.getApplicationContext(),
					"IOException | " + e, Toast.LENGTH_LONG)
					.show();

		} catch (Exception e) {
			Log.v("Exception", e.toString());

			Toast.makeText(getActivity()
					.getApplicationContext(),
					"Exception | " + e, Toast.LENGTH_LONG)
					.show();
		}    	

		// From the click handler isPlaying is false and a player still preparing does not report
		// playing, so on that path this block is skipped and the new player is kept.
		if (isPlaying || mMediaPlayer != null
				&& mMediaPlayer.isPlaying()) {
			if (mMediaPlayer.isPlaying()) {
				setPlayerState(STATE_Stopped);
				button.setImageResource(R.drawable.img_btn_play);
				mMediaPlayer.stop();
			}
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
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
	 * Returns true if either mobile or Wi-Fi reports CONNECTED. A null
	 * NetworkInfo counts as not connected.
	 */
	private boolean getStatusConnectivity(){
		boolean ret=false;		
		ConnectivityManager conMgr =  (ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);			
		// Devices without a given radio return null for that network type
		NetworkInfo mobileInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo.State mobile = mobileInfo != null ? mobileInfo.getState() : null;
		NetworkInfo.State wifi = wifiInfo != null ? wifiInfo.getState() : null;

		if (mobile ==   NetworkInfo.State.CONNECTED || wifi ==  NetworkInfo.State.CONNECTED) {   
			ret=true;  
		}else{
			ret=false;
		}

		return ret;
	}
	/**
	 * Controlando o estado da MediaPreparedPlayer
	 * @param st
	 */
	private void setPlayerState(int st) {
		stateMediaPlayer = st;
		String stringState=getPlayerState();

		// txtStatus is null only before onCreateView has found it; then the label appears as a
		// toast instead.
		if(txtStatus!=null)
			txtStatus.setText(stringState);
		else
			Toast.makeText(getActivity(), stringState, Toast.LENGTH_LONG).show();
	}	
	/**
	 * Maps stateMediaPlayer to its label; any value outside 0 to 9 gives "unknown...".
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
	 * The player calls this when prepareAsync finishes; if start() throws, the label stays at the
	 * prepared state and the error is toasted.
	 */
	@Override
	public void onPrepared(MediaPlayer mp) {

		try {
			Log.v("onPrepared", "After prepareAsync");

			setPlayerState(STATE_Prepared);		

			mp.start();		

			setPlayerState(STATE_Started);

		}catch(Exception e){
			Log.v("play", e.toString());

			Toast.makeText(getActivity()
					.getApplicationContext(),
					"onPrepared" + e, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		Log.v("onBufferingUpdate", "Buffering Update");
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		String errorWhat, errorExtra;

		// Codes matched by neither switch show as "!".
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

		Toast.makeText(getActivity(),
				"Error\n" + errorWhat + "\n" + errorExtra, Toast.LENGTH_LONG).show();
		// The text is set directly, so stateMediaPlayer keeps its previous value.
		txtStatus.setText(errorWhat+errorExtra);	
		button.setImageResource(R.drawable.img_btn_play);
		// Releasing, nulling and clearing isPlaying make the next click go through Play() and
		// build a fresh player.
		mMediaPlayer.release();
		mMediaPlayer = null;
		isPlaying = false;

		// Returning false tells MediaPlayer the error was not handled, which leads to an
		// OnCompletionListener call; none is registered here.
		return false;
	}
}
