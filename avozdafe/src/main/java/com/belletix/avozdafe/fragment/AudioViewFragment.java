/*
 * Plays one network audio stream through MediaPlayer, with a toggle button, a volume slider and a
 * status line. onCreateView wires the slider to the STREAM_MUSIC volume and then simulates a tap,
 * so playback starts as soon as the view opens if mobile or wifi is connected. A tap while idle
 * calls Play(), which configures the player and calls prepareAsync. onPrepared later starts
 * playback, while onError or a second tap releases the player. The isPlaying flag and the nullable
 * mMediaPlayer are the shared state every path checks and resets, and setPlayerState turns the
 * state codes into the visible status text.
 */
package com.belletix.avozdafe.fragment;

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

import com.belletix.avozdafe.R;

import java.io.IOException;

public class AudioViewFragment extends Fragment implements MediaPlayer.OnPreparedListener,
		MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnErrorListener {
	/**
	 * Null whenever nothing is loaded; Play() creates it, and the stop path, onError and onDestroy
	 * release and null it.
	 */
	MediaPlayer mMediaPlayer;
	private static final String ARG_SECTION_NUMBER = "section_number";
	private static final String url = "http://203.0.113.10:9310";

	private SeekBar seekBarVolume = null;
	private AudioManager audioManager = null;
	private TextView txtStatus = null;
	private ImageButton button = null;

	/**
	 * Set to true as soon as Play() has started preparing, before playback really starts in
	 * onPrepared.
	 */
	private boolean isPlaying = false;

	/**
	 * Factory that stores the section number in the arguments Bundle, which the framework keeps
	 * when it recreates the fragment.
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

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_main, container, false);

		try {
			seekBarVolume = ((SeekBar) rootView.findViewById(R.id.seekBarVolume));
			audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
			// The slider range equals the music stream's own scale, so progress maps one to one
			// onto volume steps. If the device max is 15, dragging to 7 sets volume 7, and flag 0
			// keeps the system volume panel hidden.
			seekBarVolume.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
			seekBarVolume.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

			seekBarVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				public void onStopTrackingTouch(SeekBar seekBar) {
				}

				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
				}
			});

		} catch (Exception e) {
			// A failure in the slider setup is only printed; the button and status line below are
			// still built.
			e.printStackTrace();
		}
		txtStatus = (TextView) rootView.findViewById(R.id.txt_status);

		setPlayerState(STATE_Stopped);
		button = (ImageButton) rootView.findViewById(R.id.btnPlay); // This played audio
		button.setImageResource(R.drawable.img_btn_play);

		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (v.getId() == R.id.btnPlay) {

					// isPlaying true means a player exists, either preparing or playing, so this
					// tap stops it; false means this tap tries to start one.
					if (!isPlaying) {
						// Without a connected mobile or wifi network, no player is created and
						// only a toast is shown.
						if (getStatusConnectivity()) {

							isPlaying = Play();

						} else {
							Toast.makeText(getActivity(), "Conexao com a internet nao esta ativa.", Toast.LENGTH_LONG)
									.show();
						}
					} else {
						// Status and icon are reset before the player is torn down; release and
						// null make the next start tap build a fresh MediaPlayer in Play().
						setPlayerState(STATE_Stopped);
						button.setImageResource(R.drawable.img_btn_play);
						// stop() is invalid while the player is still preparing.
						if (mMediaPlayer.isPlaying())
							mMediaPlayer.stop();
						setPlayerState(STATE_Stopped);

						mMediaPlayer.release();
						mMediaPlayer = null;
						isPlaying = false;
					}
				}
			}

		});

		// Runs the click listener at once, so opening the fragment starts the stream when
		// isPlaying is false and a network is up.
		button.performClick(); // Start method Play()

		// Brings the status and icon in line with the result of that simulated tap, for both
		// outcomes.
		if (isPlaying) {
			setPlayerState(STATE_Preparing);
			button.setImageResource(R.drawable.img_btn_stop);
		} else {
			setPlayerState(STATE_Stopped);
			button.setImageResource(R.drawable.img_btn_play);
		}

		// Locks the hosting activity to portrait from here on.
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		return rootView;
	}

	/**
	 * Returns true once the player is preparing, false when a step failed and was toasted.
	 */
	private boolean Play() {
		// Stays false unless every setup step below completes, so any exception makes the method
		// return false.
		boolean preparing = false;
		try {
			// Reuses an existing player; otherwise it creates one.
			if (mMediaPlayer == null)
				mMediaPlayer = new MediaPlayer();

			Log.v("", "Init a new MediaPlayer");

			setPlayerState(STATE_Preparing);

			mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

			Log.v("", "Set the stream type to STREAM_MUSIC");

			mMediaPlayer.setDataSource(getActivity().getApplicationContext(), Uri.parse(url));
			Log.v("", "Set the source is " + url);

			mMediaPlayer.setOnBufferingUpdateListener(this);
			mMediaPlayer.setOnPreparedListener(this);

			mMediaPlayer.setOnErrorListener(this);
			// prepareAsync returns at once; onPrepared later starts playback, or onError reports a
			// failure, through the listeners set just above.
			mMediaPlayer.prepareAsync();

			Log.v("Play", "After prepareAsync");

			button.setImageResource(R.drawable.img_btn_stop);
			preparing = true;

		} catch (IllegalArgumentException e) {
			Log.v("IllegalArgumentException", e.toString());
			Toast.makeText(getActivity().getApplicationContext(), "IllegalArgumentException | " + e, Toast.LENGTH_LONG)
					.show();
		} catch (IllegalStateException e) {
			Log.v("IllegalStateException", e.toString());
			Toast.makeText(getActivity().getApplicationContext(), "IllegalStateException | " + e, Toast.LENGTH_LONG)
					.show();
		} catch (IOException e) {
			Log.v("IOException", e.toString());
			Toast.makeText(getActivity().getApplicationContext(), "IOException | " + e, Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			Log.v("Exception", e.toString());
			Toast.makeText(getActivity().getApplicationContext(), "Exception | " + e, Toast.LENGTH_LONG).show();
		}

		// Tears down a player that is already sounding. The click handler calls Play() only while
		// isPlaying is false, so from there only the player's own isPlaying() can trigger this
		// block.
		if (isPlaying || ((mMediaPlayer != null) && (mMediaPlayer.isPlaying()))) {
			if (mMediaPlayer.isPlaying()) {

				setPlayerState(STATE_Stopped);
				button.setImageResource(R.drawable.img_btn_play);
				mMediaPlayer.stop();
			}
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
		// On failure the status falls back to Parado; on success it stays at Carregando until
		// onPrepared runs.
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

	private boolean getStatusConnectivity() {
		boolean ret = false;
		ConnectivityManager conMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

		// Devices without a mobile or wifi radio return no info for that type
		NetworkInfo mobileInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo.State m3g = mobileInfo != null ? mobileInfo.getState() : null;
		NetworkInfo.State wifi = wifiInfo != null ? wifiInfo.getState() : null;
		// True when either mobile or wifi reports CONNECTED; other network types and a CONNECTING
		// state count as offline.
		if (m3g == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTED) {

			ret = true;

		}
		return ret;
	}

	/**
	 * These are compile-time int constants, so they can serve as switch case labels. Only
	 * Preparing, Prepared, Started and Stopped are ever set in this class; the rest appear only as
	 * labels in getPlayerState.
	 */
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

	/**
	 * Read only by getPlayerState to build the status text; no playback decision depends on it.
	 */
	private int stateMediaPlayer;

	private void setPlayerState(int st) {
		stateMediaPlayer = st;

		String stringState = this.getPlayerState();
		// If the status view is absent, the label is shown as a toast instead.
		if (txtStatus != null) {
			txtStatus.setText(stringState);
		} else {
			Toast.makeText(getActivity(), stringState, Toast.LENGTH_LONG).show();
		}
	}

	private String getPlayerState() {
		String strSt;
		// Maps a code to the label shown; any code outside 0 to 9 gives unknown...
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
		}
		return strSt;
	}

	/**
	 * Runs once prepareAsync finishes. The Carregado label is replaced by Tocando as soon as
	 * start() returns. A failure here is toasted but leaves isPlaying true, so the next tap takes
	 * the stop branch.
	 */
	public void onPrepared(MediaPlayer mp) {

		try {
			Log.v("onPrepared", "After prepareAsync");

			setPlayerState(STATE_Prepared);

			mp.start();

			setPlayerState(STATE_Started);

		} catch (Exception e) {
			Log.v("play", e.toString());
			Toast.makeText(getActivity().getApplicationContext(), "onPrepared" + e, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * The percent is ignored; each update only logs.
	 */
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		Log.v("onBufferingUpdate", "Buffering Update");

	}

	public boolean onError(MediaPlayer mp, int what, int extra) {

		String errorWhat;

		// Codes not listed show as "!"; for example, SERVER_DIED with an unlisted extra shows
		// MEDIA_ERROR_SERVER_DIED followed by "!".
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

		String errorExtra;

		switch (extra) {
		case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
			errorExtra = "MEDIA_ERROR_TIMED_OUT";
			break;
		case MediaPlayer.MEDIA_ERROR_IO:
			errorExtra = "MEDIA_ERROR_IO";
			break;
		case MediaPlayer.MEDIA_ERROR_MALFORMED:
			errorExtra = "MEDIA_ERROR_MALFORMED";
			break;
		case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
			errorExtra = "MEDIA_ERROR_UNSUPPORTED";
			break;
		default:
			errorExtra = "!";
		}
		Toast.makeText(getActivity(), "Error\n" + errorWhat + "\n" + errorExtra, Toast.LENGTH_LONG).show();

		// Resets the shared state the same way the stop branch does, so the next tap calls Play()
		// with a fresh player.
		txtStatus.setText(errorWhat + errorExtra);
		button.setImageResource(R.drawable.img_btn_play);
		mMediaPlayer.release();
		mMediaPlayer = null;
		isPlaying = false;

		// Returning false marks the error as unhandled, which makes MediaPlayer call an
		// OnCompletionListener; none is registered here.
		return false;
	}

}
