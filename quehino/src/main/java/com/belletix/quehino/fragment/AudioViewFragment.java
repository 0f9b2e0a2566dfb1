/*
 * Streams one fixed radio address through a MediaPlayer, with a play/stop button, a status label
 * and a volume bar tied to the music stream. onCreateView wires the views and then clicks the
 * button itself, so playback starts as soon as the view is built if mobile or wifi is connected.
 * Play creates the player and starts asynchronous preparation, and onPrepared later starts it. The
 * stop branch of the button, onError and onDestroy release the player and set it to null. The
 * isPlaying flag picks the start or stop branch, and setPlayerState keeps the label in step with
 * the stateMediaPlayer code.
 */
package com.belletix.quehino.fragment;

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

import com.belletix.quehino.R;

import java.io.IOException;

/**
 * A placeholder fragment containing a simple view.
 */
public class AudioViewFragment extends Fragment implements MediaPlayer.OnPreparedListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnErrorListener{
	
	/**
	 * The fragment argument representing the section number for a
	 * fragment.
	 */
	private static final String ARG_SECTION_NUMBER = "section_number";
	
	//Url fixo da radio
    final private static String url = "http://203.0.113.10:9366";
    /**
     * Null whenever nothing is streaming. Play builds a new player only when this is null, and the
     * stop and error paths and onDestroy release it and set it back to null.
     */
    MediaPlayer mMediaPlayer;

    /**
     * Bound in onCreateView and null until then, so setPlayerState checks txtStatus before writing
     * to it.
     */
    private SeekBar seekBarVolume = null;
    private AudioManager audioManager = null;
    private TextView txtStatus = null;
    private ImageButton button = null;
    
    /**
     * Set true right after Play has started preparing, before preparation finishes. Decides whether
     * the button starts or stops the stream.
     */
    private boolean isPlaying = false;

    /**
     * Todos os estados para o media player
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

    /**
     * Current state code, one of the STATE_ constants. It is written only by setPlayerState, which
     * also refreshes the label from it.
     */
    private int stateMediaPlayer;

    public AudioViewFragment() {
    }

    /**
     * Returns a new instance of this fragment for the given section
     * number.
     */
    public static AudioViewFragment newInstance(int sectionNumber) {
    	// Stores the section number under ARG_SECTION_NUMBER in the arguments bundle, which the
    	// framework keeps when it recreates the fragment.
    	AudioViewFragment fragment = new AudioViewFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    /*
     * (non-Javadoc)
     * @see android.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
    	
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		final View rootView = inflater.inflate(R.layout.fragment_main, container, false);
		// The volume setup has its own try, so a failure there is only printed and the status
		// label and play button below are still wired.
		try {
			seekBarVolume = (SeekBar)rootView.findViewById(R.id.seekBarVolume);
			audioManager = (AudioManager)getActivity().getSystemService(Context.AUDIO_SERVICE);
			// The bar's range is the device's music stream index range, for example a maximum of
			// 15 gives positions 0 to 15, and the bar starts at the current volume.
			seekBarVolume.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
			seekBarVolume.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
			seekBarVolume.setOnSeekBarChangeListener(
					new SeekBar.OnSeekBarChangeListener(){

						@Override
						public void onStopTrackingTouch(SeekBar seekBar) {
						
						}

						@Override
						public void onStartTrackingTouch(SeekBar seekBar) {
							
						}

						@Override
						public void onProgressChanged(SeekBar seekBar,
								int progress, boolean fromUser) {
							// Each progress position is passed straight through as the music
							// stream volume index; flag 0 shows no system volume panel.
							audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		txtStatus = (TextView)rootView.findViewById(R.id.txt_status);
		setPlayerState(STATE_Stopped);
		button = (ImageButton)rootView.findViewById(R.id.btnPlay);
		button.setImageResource(R.drawable.img_btn_play);
		button.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(v.getId() == R.id.btnPlay){
					// The start branch runs only with a connection; without one a Toast is shown
					// and isPlaying stays false.
					if(!isPlaying){
						
						if(getStatusConnectivity()){
							
							isPlaying = Play();
						}else{
							Toast.makeText(getActivity(), "Conexao com a internet nao esta ativa.", Toast.LENGTH_LONG).show();
						}
					}else{
						setPlayerState(STATE_Stopped);
						button.setImageResource(R.drawable.img_btn_play);
						// stop() is invalid while the player is still preparing.
						if(mMediaPlayer.isPlaying()){
							mMediaPlayer.stop();
						}
						setPlayerState(STATE_Stopped);
				        // A released MediaPlayer cannot be used again, so the field is nulled and
				        // the next Play builds a fresh one.
				        mMediaPlayer.release();
				        mMediaPlayer = null;
				        isPlaying = false;
					}
				}
			}
		});
		// Simulated click at view creation, which runs the start branch above and sets isPlaying
		// from Play's result.
		button.performClick();
		
		// After a successful Play isPlaying is already true, so the label reads Carregando until
		// onPrepared runs.
		if(isPlaying){
			setPlayerState(STATE_Preparing);
			button.setImageResource(R.drawable.img_btn_stop);
		}else{
			setPlayerState(STATE_Stopped);
			button.setImageResource(R.drawable.img_btn_play);
		}
		// Sets the orientation on the host activity, so portrait stays locked after this fragment
		// is replaced.
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
        return rootView;
		
    }//onCreateView


	/**
	 * Returns true once the player is preparing, false when a step failed and was toasted.
	 */
	private boolean Play(){
		boolean preparing = false;
		// Any failure below is reported by log, Toast and a false result, and the label goes back
		// to Parado.
		try{
			if(mMediaPlayer == null){
				mMediaPlayer = new MediaPlayer();
			}
			Log.v("", "Init a new MediaPlayer");
			setPlayerState(STATE_Preparing);
			mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			Log.v("", "Set the stream type to STREAM_MUSIC");
			
			mMediaPlayer.setDataSource(getActivity().getApplicationContext(), Uri.parse(url));
			Log.v("", "Set the source is " + url);
			
			mMediaPlayer.setOnBufferingUpdateListener(this);
			mMediaPlayer.setOnPreparedListener(this);
			mMediaPlayer.setOnErrorListener(this);
			// prepareAsync returns at once; the stream is opened in the background and onPrepared
			// or onError is called later, so the player is not yet playing when this method
			// returns.
			mMediaPlayer.prepareAsync(); // prepare async to not block
            // main thread
			Log.v("Play", "After prepareAsync");
			button.setImageResource(R.drawable.img_btn_stop);
			preparing = true;
			
		}catch (IllegalArgumentException e) {
			Log.v("IllegalArgumentException", e.toString());
			Toast.makeText(getActivity().getApplicationContext(), "IllegalArgumentException | " + e, Toast.LENGTH_LONG).show();
			
		} catch (IllegalStateException e) {
			Log.v("IllegalStateException", e.toString());
			Toast.makeText(getActivity().getApplicationContext(), "IllegalStateException | " + e, Toast.LENGTH_LONG).show();
			
		} catch (IOException e) {
			Log.v("IOException", e.toString());
			Toast.makeText(getActivity().getApplicationContext(), "IOException | " + e, Toast.LENGTH_LONG).show();
			
		} catch (Exception e) {
			Log.v("Exception", e.toString());
			Toast.makeText(getActivity().getApplicationContext(), "Exception | " + e, Toast.LENGTH_LONG).show();
			
		}
		//Para o caso de vir de um reprodução e não termine a operacao
		if (isPlaying || (mMediaPlayer!=null && mMediaPlayer.isPlaying() )) {
				if(mMediaPlayer.isPlaying()){
					setPlayerState(STATE_Stopped);
					button.setImageResource(R.drawable.img_btn_play);
					mMediaPlayer.stop();
				}
			// Only a player that already reports playing is stopped and released here; a player
			// still preparing from the calls above reports false and is kept.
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
		if(mMediaPlayer != null){
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}
    
	/**
	 * Reports whether the mobile or the wifi network is CONNECTED; other network types are not
	 * checked.
	 */
	private boolean getStatusConnectivity()
	{
		ConnectivityManager conMgr = (ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		
		boolean ret = false;
		
		// Devices without a mobile or wifi radio return no info for that type
		NetworkInfo mobileInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo.State mobile = mobileInfo != null ? mobileInfo.getState() : null;
		NetworkInfo.State wifi = wifiInfo != null ? wifiInfo.getState() : null;
		
		
		// For example, wifi CONNECTED with no mobile radio (null state) gives true, while both
		// DISCONNECTED gives false.
		if ( mobile == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTED)
		{
			ret = true;
		}
		
		return ret;
	}
    
    /**
     * Stores the code, then shows its label in txtStatus, or as a Toast when the label view is not
     * bound yet.
     */
    private void setPlayerState(int st){
        stateMediaPlayer = st;
        String stringState = getPlayerState();

        if(txtStatus != null){
            txtStatus.setText(stringState);
        }else{
            Toast.makeText(getActivity(), stringState, Toast.LENGTH_LONG).show();
        }
    }

    private String getPlayerState(){

        String strSt;
        // Maps the state code to the text shown to the user; a code outside 0 to 9 gives
        // "unknown...".
        switch(stateMediaPlayer){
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
		try {
				Log.v("onPrepared", "After prepareAsync");
                setPlayerState(STATE_Prepared);
                // Called after prepareAsync completes; start moves the label from Carregado to
                // Tocando, and a failure is logged and toasted while the label stays at Carregado.
                mp.start();
                setPlayerState(STATE_Started);
			} catch (Exception e) {
				Log.v("play", e.toString());
				Toast.makeText(getActivity().getApplicationContext(), "onPrepared" + e, Toast.LENGTH_LONG).show();
				
			}
	}
	
    @Override
	public void onBufferingUpdate(MediaPlayer media, int percent) {
		// The buffered percentage is only logged, not shown.
		Log.v("onBufferingUpdate", "Buffering Update");
	}

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Turns the what and extra codes into names, using "!" for codes not listed, e.g. server
        // died with a timeout shows MEDIA_ERROR_SERVER_DIED and MEDIA_ERROR_TIMED_OUT.
        String errorWhat, errorExtra;

        switch(what){
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                errorWhat = "MEDIA_ERROR_SERVER_DIED";
                break;
            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                errorWhat = "MEDIA_ERROR_UNKNOWN";
                break;
            default:
                errorWhat = "!";
        }

        switch(extra){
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
        // Released and nulled, with isPlaying cleared, so the next button press takes the start
        // branch and builds a new player.
        mMediaPlayer.release();
        mMediaPlayer = null;
        isPlaying = false;
        // Returning false tells MediaPlayer the error was not handled, which makes it call an
        // OnCompletionListener; none is set on this player.
        return false;
    }

}
