/*
 * Streams a network radio feed through MediaPlayer, with a seek bar bound to the music-stream
 * volume and one image button that toggles between starting and stopping. onCreateView wires the
 * controls and then simulates a tap, so playback begins as soon as the view exists when Wi-Fi or
 * mobile data is connected. Play creates the player and starts asynchronous preparation;
 * onPrepared later starts the audio, while onError and the button's stop branch release the player
 * and clear isPlaying. The fields mMediaPlayer, isPlaying and stateMediaPlayer are shared by these
 * callbacks, and the status label mirrors stateMediaPlayer through setPlayerState.
 */
package com.belletix.webmanancial.fragment;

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

import com.belletix.webmanancial.R;

import java.io.IOException;

public class AudioViewFragment extends Fragment implements
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnErrorListener {

    private static final String ARG_SECTION_NUMBER = "section_number";
    /**
     * Null whenever no player exists; set in Play and cleared by the stop branch, onError and
     * onDestroy, each of which releases it first.
     */
    MediaPlayer mMediaPlayer;
    private SeekBar seekBarVolume = null;
    private AudioManager audioManager = null;
    private TextView txtStatus = null;
    private ImageButton button = null;
    /**
     * True from a Play call that reached prepareAsync until the user stops or onError fires; it
     * decides whether a tap starts or stops.
     */
    private boolean isPlaying = false;
    /**
     * Holds one of the STATE_ codes below; getPlayerState turns it into the status label text.
     */
    private int stateMediaPlayer;

    /**
     * Codes for stateMediaPlayer, matched one by one in getPlayerState's switch.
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


    public AudioViewFragment() {

    }

    /**
     * Returns a new instance of this fragment for the given section number.
     */
    public static AudioViewFragment newInstance(int sectionNumber) {
        // Stores the section number in the argument bundle under ARG_SECTION_NUMBER, which the
        // framework keeps when it recreates the fragment.
        AudioViewFragment fragment = new AudioViewFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stream address handed to setDataSource in Play.
     */
    private static final String url = "http://203.0.113.10:9312";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main, container, false);
        // Volume control bound to the music stream
        try {
            seekBarVolume = (SeekBar) rootView.findViewById(R.id.seekBarVolume);
            audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);

            // The bar's range is the device's own music-stream scale, so each step of progress is
            // one volume step; e.g. a max of 15 with current volume 7 puts the thumb near the
            // middle.
            seekBarVolume.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            seekBarVolume.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

            // Registered after setProgress, so setting the initial position does not echo back as
            // a volume change.
            seekBarVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Flag 0 changes the volume without showing the system volume panel; this runs
                    // on every progress change, including each step while dragging.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);

                }
            });
        } catch (Exception e) {
            // A failure here leaves the volume bar unwired, but the rest of the view is still
            // built.
            e.printStackTrace();
        }

        txtStatus = (TextView) rootView.findViewById(R.id.txt_status);
        // txtStatus was found just above, so this writes "Parado" to the label instead of showing
        // a Toast.
        setPlayerState(STATE_Stopped);

        button = (ImageButton) rootView.findViewById(R.id.btnPlay);
        button.setImageResource(R.drawable.img_btn_play);

        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only the play button reaches either branch below.
                if (v.getId() == R.id.btnPlay) {
                    if (!isPlaying) {
                        // Only mobile and Wi-Fi are checked; with neither connected a Toast is
                        // shown and the player is left untouched.
                        if (getStatusConnectivity()) {
                            // Set from Play's result, true once preparation has started. Because
                            // preparation is asynchronous, audio has not started yet; a later
                            // failure reaches onError, which clears this flag.
                            isPlaying = Play();
                        } else {
                            Toast.makeText(getActivity(), "Conexao com a internet nao esta ativa.", Toast.LENGTH_LONG).show();
                        }

                    } else {
                        setPlayerState(STATE_Stopped);
                        button.setImageResource(R.drawable.img_btn_play);
                        // Stops, releases and drops the player; the next start builds a fresh one
                        // in Play.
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

        // Simulates a tap so playback starts as soon as the view is built; isPlaying is still
        // false here, so the start branch runs.
        button.performClick();
        // Re-applies label and icon from the click's outcome: "Carregando" with the stop icon when
        // preparation began, otherwise "Parado" with the play icon.
        if (isPlaying) {
            setPlayerState(STATE_Preparing);
            button.setImageResource(R.drawable.img_btn_stop);
        } else {
            setPlayerState(STATE_Stopped);
            button.setImageResource(R.drawable.img_btn_play);
        }

        // Locks the host activity to portrait.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        return rootView;
    }


    /**
     * Sets up the player and starts asynchronous preparation; playback itself begins in
     * onPrepared. Any exception is logged and shown as a Toast. Returns true once the player is
     * preparing, false when a step failed and was toasted.
     */
    private boolean Play() {
        boolean preparing = false;
        try {
            // A player left from an earlier attempt is reused. Stop, onError and onDestroy null
            // this field, so normally a fresh player is made.
            if (mMediaPlayer == null) {
                mMediaPlayer = new MediaPlayer();
            }
            Log.v("", "Init a new MediaPlayer");
            setPlayerState(STATE_Preparing);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            Log.v("", "Set the stream type to STREAM_MUSIC");

            // setDataSource needs the attached activity and may throw IOException or
            // IllegalArgumentException, caught below.
            mMediaPlayer.setDataSource(getActivity().getApplicationContext(), Uri.parse(url));
            Log.v("", "Set the source is " + url);

            mMediaPlayer.setOnBufferingUpdateListener(this);
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setOnErrorListener(this);

            // Returns at once; the player later reports back through onPrepared or onError,
            // registered just above.
            mMediaPlayer.prepareAsync();

            Log.v("Play", "After prepareAsync");

            button.setImageResource(R.drawable.img_btn_stop);
            // Reached only when every call above succeeded.
            preparing = true;
        } catch (IllegalArgumentException e) {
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

        //if player was not liberated, cause an error
        if (isPlaying || ((mMediaPlayer != null) && mMediaPlayer.isPlaying())) {

            if (mMediaPlayer.isPlaying()) {
                setPlayerState(STATE_Stopped);
                button.setImageResource(R.drawable.img_btn_play);
                mMediaPlayer.stop();
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        // After any caught failure the label returns to "Parado"; the icon stays on play because
        // the stop icon is set only after prepareAsync succeeds.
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

    /*
   * Check Status of connectivity
   */
    private boolean getStatusConnectivity() {
        boolean ret = false;
        ConnectivityManager conMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Devices without a mobile or Wi-Fi radio return no info for that type
        NetworkInfo mobileInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // A null info gives a null state, which never equals CONNECTED, so a missing radio counts
        // as disconnected.
        NetworkInfo.State mobile = mobileInfo != null ? mobileInfo.getState() : null;
        NetworkInfo.State wifi = wifiInfo != null ? wifiInfo.getState() : null;
        // True if either radio is CONNECTED; CONNECTING or any other network type yields false.
        if (mobile == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTED) {
            ret = true;
        }
        return ret;
    }


    private void setPlayerState(int st) {
        //reset current player state
        stateMediaPlayer = st;
        String stringState = getPlayerState();
        // Until onCreateView finds the label, the state text is shown as a Toast instead.
        if (txtStatus != null) {
            txtStatus.setText(stringState);
        } else {
            Toast.makeText(getActivity(), stringState, Toast.LENGTH_LONG).show();
        }
    }



    private String getPlayerState(){
    	String strSt;
    	// Example: STATE_Preparing (2) gives "Carregando"; a value outside 0 to 9 gives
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

    /**
     * Called once the asynchronous preparation started in Play finishes; the label passes from
     * "Carregado" to "Tocando" around start().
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
            Toast.makeText(getActivity().getApplicationContext(), "onPrepared" + e, Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // Only logs; the buffering percent is not shown anywhere.
        Log.v("onBufferingUpdate", "Buffering Update");
    }

    /**
     * Turns what and extra into constant names, with "!" for any other code. Example:
     * MEDIA_ERROR_UNKNOWN with MEDIA_ERROR_IO puts "MEDIA_ERROR_UNKNOWNMEDIA_ERROR_IO" in the
     * label, with no separator, and the two names on separate lines in the Toast.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        String errorWhat;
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
            default:
                errorExtra = "!";
        }
        Toast.makeText(getActivity(),
                "Error\n"
                        + errorWhat + "\n"
                        + errorExtra,
                Toast.LENGTH_LONG).show();
        txtStatus.setText(errorWhat + errorExtra);
        button.setImageResource(R.drawable.img_btn_play);

        // Releases and drops the player and clears isPlaying, so the next tap goes through Play
        // and builds a fresh player.
        mMediaPlayer.release();
        mMediaPlayer = null;
        isPlaying = false;

        // Returning false reports the error to MediaPlayer as not handled.
        return false;
    }

}
