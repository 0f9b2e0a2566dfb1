package com.belletix.radiogoj.fragment;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.belletix.radiogoj.R;

import java.io.IOException;

/**
 * Plays one fixed stream URL, toggled by a single button. The player lifecycle is mirrored in
 * integer state codes, which are used only to label txtStatus.
 */
public class AudioViewFragment extends Fragment implements
		MediaPlayer.OnPreparedListener, MediaPlayer.OnBufferingUpdateListener,
		MediaPlayer.OnErrorListener {

	private static final String ARG_SECTION_NUMBER = "section_number";
	private SeekBar seekBarVolume = null;
	private AudioManager audioManager = null;
	private TextView txtStatus = null;
	private ImageButton button = null;
	/**
	 * Toggle flag for the button. It is set once Play() has started preparing, even before
	 * preparation finishes, and cleared on stop or error.
	 */
	private boolean isPlaying = false;
	private int stateMediaPlayer;
	MediaPlayer mMediaPlayer;
	/**
	 * These are compile-time constants, so getPlayerState can switch on them. Each value must stay
	 * distinct.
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
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {

		final View rootView = inflater.inflate(R.layout.fragment_main,
				container, false);

		// The try covers only the volume bar. If it fails, the bar stays inert but the play button
		// is still wired below.
		try {
			seekBarVolume = (SeekBar) rootView.findViewById(R.id.seekBarVolume);
			audioManager = (AudioManager) getActivity().getSystemService(
					Context.AUDIO_SERVICE);

			// Set the maximum range of the volume bar
			seekBarVolume.setMax(audioManager
					.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
			// The bar's max is the stream's max volume, so progress maps directly to a volume
			// index. For example, with max 15, progress 7 sets index 7.
			seekBarVolume.setProgress(audioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC));

			// The listener is attached after the initial setProgress, so seeding the bar does not
			// write back to the AudioManager.
			seekBarVolume.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
				public void onStopTrackingTouch(SeekBar seekBar) {
				}

				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					// Flags 0 shows no system volume panel and plays no feedback sound.
					audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
							progress, 0);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

		txtStatus = (TextView) rootView.findViewById(R.id.txt_status);
		// txtStatus is bound before this call, so the state appears in the view instead of as a
		// Toast.
		setPlayerState(STATE_Stopped);
		button = (ImageButton) rootView.findViewById(R.id.btnPlay);

		// Executa uma vez o botão play assim que entra na tela o aplicativo.
		button.setImageResource(R.drawable.img_btn_play);
		button.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (v.getId() == R.id.btnPlay) {
					// The first click starts only if mobile or wifi is connected. Otherwise
					// isPlaying stays false and the next click tries again.
					if (isPlaying == false) {
						if (getStatusConnectivity()) {
							isPlaying = Play();
						} else {
							Toast.makeText(
									getActivity(),
									"Conexao com a internet nao esta ativa.",
									Toast.LENGTH_LONG).show();
						}
					} else {
						// Stop the player if it is playing, release and null it, so the next Play()
						// builds a fresh MediaPlayer.
						setPlayerState(STATE_Stopped);
						button.setImageResource(R.drawable.img_btn_play);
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
		// Starts playback automatically when the view is created and a connection exists. The
		// block below syncs the icon and status to the result.
		button.performClick();

		if (isPlaying) {
			setPlayerState(STATE_Preparing);
			button.setImageResource(R.drawable.img_btn_stop);
		} else {
			setPlayerState(STATE_Stopped);
			button.setImageResource(R.drawable.img_btn_play);
		}

		// This locks the whole host activity to portrait, not just this fragment.
		getActivity()
				.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		return rootView;
	}

	/**
	 * MediaPlayer class can be used to control playback of audio/video files
	 * and streams.
	 */
	private static final String url = "http://203.0.113.10:9496/";

	/**
	 * Creates the player if absent, sets the source and prepares it asynchronously. Playback
	 * actually starts in onPrepared. Every exception is logged and shown as a Toast.
	 * Returns true once the player is preparing, false when a step failed and was toasted.
	 */
	private boolean Play() {
		boolean preparing = false;
		try {
			if (mMediaPlayer == null) {
				mMediaPlayer = new MediaPlayer();
			}
			Log.v("", "Init a new MediaPlayer");

			// Change the state
			setPlayerState(STATE_Preparing);

			// Set the stream type
			mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			Log.v("", "Set the stream type to STREAM_MUSIC");

			// Set the source of Stream
			mMediaPlayer
					.setDataSource(getActivity().getApplicationContext(), Uri
							.parse(url));
			Log.v("", "Set the source is " + url);

			// Set the listener
			mMediaPlayer.setOnBufferingUpdateListener(this);
			mMediaPlayer.setOnPreparedListener(this);
			mMediaPlayer.setOnErrorListener(this);

			// Returns at once. Either onPrepared or onError follows later.
			mMediaPlayer.prepareAsync();
			Log.v("Play", "After prepareAsync");

			button.setImageResource(R.drawable.img_btn_stop);
			preparing = true;
		} catch (IllegalArgumentException e) {
			Log.v("IllegalArgumentException", e.toString());
			Toast.makeText(getActivity().getApplicationContext(),
					"IllegalArgumentException | " + e, Toast.LENGTH_LONG)
					.show();
		} catch (IllegalStateException e) {
			Log.v("IllegalStateException", e.toString());
			Toast.makeText(getActivity().getApplicationContext(),
					"IllegalStateException | " + e, Toast.LENGTH_LONG).show();
		} catch (IOException e) {
			Log.v("IOException", e.toString());
			Toast.makeText(getActivity().getApplicationContext(),
					"IOException | " + e, Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			Log.v("Exception", e.toString());
			Toast.makeText(getActivity().getApplicationContext(),
					"Exception | " + e, Toast.LENGTH_LONG).show();
		}

		// para e libera o player se estiver tocando
		if (isPlaying || (mMediaPlayer != null && mMediaPlayer.isPlaying())) {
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
	}// end of Play()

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
	}// end of onDestroy()

	// Pega o status de conectividade com a internet
	private boolean getStatusConnectivity() {
		// Returns true only if the mobile or wifi network reports CONNECTED. Any other network
		// type counts as offline.
		boolean statusConection = false;

		ConnectivityManager conMgr = (ConnectivityManager) getActivity()
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// Devices without a mobile or wifi radio return no network info
		NetworkInfo mobileInfo = conMgr.getNetworkInfo(
				ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// A missing network info leaves the state null, which never equals CONNECTED.
		State mobile = mobileInfo != null ? mobileInfo.getState() : null;
		State wifi = wifiInfo != null ? wifiInfo.getState() : null;

		if (mobile == NetworkInfo.State.CONNECTED) {
			statusConection = true;
		} else if (wifi == NetworkInfo.State.CONNECTED) {
			statusConection = true;
		}
		return statusConection;

	}// end of getStatusConnectivity()

	/**
	 * Stores the code and shows its label. If txtStatus is not bound yet, it shows a Toast
	 * instead.
	 */
	private void setPlayerState(int st) {
		stateMediaPlayer = st;
		String stringState = getPlayerState();
		if (txtStatus != null) {
			txtStatus.setText(stringState);
		} else {
			Toast.makeText(getActivity(), stringState, Toast.LENGTH_LONG)
					.show();
		}
	}// end of setPlayerState()

	/**
	 * Unrecognised codes map to "unknown...".
	 */
	private String getPlayerState() {
		String strSt = "";

		switch (stateMediaPlayer) {
		case STATE_End:
			strSt = "End";
			break;
		case STATE_Error:
			strSt = "Error";
			break;
		case STATE_Idle:
			strSt = "Idle";
			break;
		case STATE_Initialized:
			strSt = "Initialized";
			break;
		case STATE_Paused:
			strSt = "Paused";
			break;
		case STATE_PlaybackCompleted:
			strSt = "Lista completada";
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
		case STATE_Stopped:
			strSt = "Parado";
			break;
		default:
			strSt = "unknown...";
			break;
		}

		return strSt;
	}// end of getPlayerState()

	/**
	 * Called once prepareAsync completes. start() must wait until this point, because starting an
	 * unprepared player is an illegal state.
	 */
	@Override
	public void onPrepared(MediaPlayer mp) {
		// hand over by MediaPlayer.prepare...
		try {
			Log.v("onPrepared", "After prepareAsync");
			setPlayerState(STATE_Prepared);
			mp.start();

			setPlayerState(STATE_Started);
		} catch (Exception e) {
			Log.v("play", e.toString());
			Toast.makeText(getActivity().getApplicationContext(),
					"onPrepared" + e, Toast.LENGTH_LONG).show();
		}

	}// end of onPrepared(MediaPlayer mp)

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		Log.v("onBufferingUpdate", "Buffering Update");
	}// end of onBufferingUpdate

	/**
	 * Codes not matched in the switches below keep "!". The player is released and isPlaying
	 * cleared, so the next click calls Play() again. Returning false marks the error as unhandled,
	 * which leads MediaPlayer to call an OnCompletionListener if one is set.
	 */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		String errorWhat = "!";
		String errorExtra = "!";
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
		case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
			errorExtra = "MEDIA_ERROR_TIMED_OUT";
			break;
		case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
			errorExtra = "MEDIA_ERROR_UNSUPPORTED";
			break;
		}
		Toast.makeText(getActivity(), "Error\n" + errorWhat + "\n" + errorExtra,
				Toast.LENGTH_LONG).show();
		// This writes the text directly, so stateMediaPlayer keeps its previous code.
		txtStatus.setText(errorWhat + errorExtra);
		button.setImageResource(R.drawable.img_btn_play);
		mMediaPlayer.release();
		mMediaPlayer = null;
		isPlaying = false;

		return false;
	}// end of onError

}
