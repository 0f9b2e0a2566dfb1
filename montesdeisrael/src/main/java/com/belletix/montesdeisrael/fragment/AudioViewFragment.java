/*
 * Streams audio from one fixed URL with MediaPlayer, with a single button that toggles play and
 * stop, a seek bar bound to the music stream volume, and a text label for player status.
 * onCreateView wires the controls, then clicks the button itself so streaming starts as soon as
 * the view is built if a mobile or Wi-Fi network is connected. Play() sets up the player and calls
 * prepareAsync; onPrepared starts playback later, and onError or a stop click releases the player.
 * mMediaPlayer, isPlaying and stateMediaPlayer are shared by all these paths. The stop branch
 * calls methods on mMediaPlayer, so it relies on isPlaying being true only while a player exists.
 */
package com.belletix.montesdeisrael.fragment;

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

import com.belletix.montesdeisrael.R;

import java.io.IOException;

public class AudioViewFragment extends Fragment implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnErrorListener {

    private static final String ARG_SECTION_NUMBER = "section_number";
    /**
     * Fixed stream address handed to setDataSource in Play().
     */
    private static final String url = "http://203.0.113.10:9326";

    private SeekBar seekBarVolume = null;
    /**
     * Kept so the seek bar listener can change the music stream volume.
     */
    private AudioManager audioManager = null;

    private TextView txtStatus = null;
    private ImageButton button = null;
    /**
     * True from a successful Play() until a stop click or onError. It decides which branch a
     * button click takes.
     */
    private boolean isPlaying = false;
    /**
     * Null before the first Play() and after each stop, error or destroy. Play() creates it when
     * it is missing.
     */
    MediaPlayer mMediaPlayer;
    /**
     * Holds one of the STATE_ constants. Only setPlayerState writes it, and only getPlayerState
     * reads it.
     */
    private int stateMediaPlayer;

    /**
     * Named after MediaPlayer lifecycle states. This class only ever sets Preparing, Prepared,
     * Started and Stopped.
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
     * The framework re-creates fragments through a public no-argument constructor, so arguments
     * travel in the Bundle set by newInstance.
     */
    public AudioViewFragment() {
    }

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

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final View rootView = inflater.inflate(R.layout.fragment_main, container, false);

        // get the controls
        try {
            // All the volume setup is inside the try. A failure here only prints the stack trace
            // and leaves the seek bar unwired, and the rest of the view still builds.
            seekBarVolume = (SeekBar) rootView.findViewById(R.id.seekBarVolume);
            audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
            // The bar's range is the stream's volume index range, so progress maps one to one onto
            // the index. For example, with a max of 15, moving the bar to 7 sets index 7.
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
                    // Flags 0 changes the volume without showing the system volume UI.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // txtStatus is assigned before the first setPlayerState call, so the status goes to the
        // label instead of a toast.
        txtStatus = (TextView) rootView.findViewById(R.id.txt_status);
        setPlayerState(STATE_Stopped);

        button = (ImageButton) rootView.findViewById(R.id.btnPlay);
        button.setImageResource(R.drawable.img_btn_play);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (v.getId() == R.id.btnPlay) {

                    if (isPlaying == false) {
                        // Without a connected mobile or Wi-Fi network, Play() is never called and
                        // isPlaying stays false.
                        if (getStatusConnectivity()) {
                            // Set from Play()'s result: true once preparation has started, even
                            // though it is still running asynchronously; false if a step failed.
                            isPlaying = Play();
                        } else {
                            Toast.makeText(getActivity(),
                                    "Conexao com a internet nao esta ativa.", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // The status and icon are reset first, so the UI shows stopped even before
                        // the player is torn down.
                        setPlayerState(STATE_Stopped);
                        button.setImageResource(R.drawable.img_btn_play);

                        // The player is stopped if it is playing, released and dropped, so the
                        // next Play() builds a new MediaPlayer.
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

        // The synthetic click runs the listener above while isPlaying is still false. This starts
        // streaming on view creation, or shows the no-connection toast.
        button.performClick();
        // Re-applies the label and icon from Play()'s outcome. A player that is still preparing
        // shows "Carregando" and the stop icon.
        if (isPlaying) {
            setPlayerState(STATE_Preparing);
            button.setImageResource(R.drawable.img_btn_stop);
        } else {
            setPlayerState(STATE_Stopped);
            button.setImageResource(R.drawable.img_btn_play);
        }

        // This locks the whole host activity, not just this fragment, to portrait, and the lock
        // stays until something else changes it.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        return rootView;
    }


    /**
     * Returns true once the player is preparing, false when a step failed and was toasted.
     */
    private boolean Play() {
        // Set to true only after every setup step below has succeeded.
        boolean preparing = false;

        try {
            // A new player is created only when none exists; otherwise the current one is reused
            // as it stands.
            if (mMediaPlayer == null)
                mMediaPlayer = new MediaPlayer();

            Log.v("", "Init a new MediaPlayer");
            // The status reads Preparing during setup. If a step throws, the check near the end
            // resets it to Stopped.
            setPlayerState(STATE_Preparing);

            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            Log.v("", "Set the stream type to STREAM_MUSIC");

            mMediaPlayer.setDataSource(getActivity().getApplicationContext(), Uri.parse(url));
            Log.v("", "Set the source is " + url);

            // The listeners are registered before prepareAsync so that onPrepared and onError
            // reach this fragment.
            mMediaPlayer.setOnBufferingUpdateListener(this);
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setOnErrorListener(this);

            // Returns at once; playback starts later in onPrepared, or onError runs if preparation
            // fails.
            mMediaPlayer.prepareAsync();
            Log.v("Play", "After prepareAsync");
            button.setImageResource(R.drawable.img_btn_stop);
            preparing = true;

        } catch (IllegalArgumentException e) {
            // Each failure is logged and toasted with the exception text. The player object is
            // kept, and preparing stays false.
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

        // Play() is reached only while isPlaying is false, so this block runs only when the player
        // is already playing, which it is not right after prepareAsync.
        if (isPlaying || mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            if (mMediaPlayer.isPlaying()) {
                setPlayerState(STATE_Stopped);
                button.setImageResource(R.drawable.img_btn_play);
                mMediaPlayer.stop();
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }

        // A failed setup puts the label back from Preparing to Stopped.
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
        // The null check covers a fragment that never played, or whose player was already released
        // by a stop or an error.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * Returns true only when the mobile or Wi-Fi network reports CONNECTED; any other network type
     * counts as offline.
     */
    private boolean getStatusConnectivity() {
        boolean ret = false;
        ConnectivityManager conMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

// ARE WE CONNECTED TO THE NET
        NetworkInfo mobile = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if ((mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED)
                || (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED)) {
            ret = true;
        }

        return ret;
    }

    /**
     * Stores the state and shows its label. Before txtStatus exists, the label appears as a toast
     * instead.
     */
    private void setPlayerState(int st) {
        stateMediaPlayer = st;
        String stringState = getPlayerState();
        if (txtStatus != null) {
            txtStatus.setText(stringState);
        } else {
            Toast.makeText(getActivity(), stringState, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Maps stateMediaPlayer to a display label; a value outside the constants gives "unknown...".
     */
    private String getPlayerState() {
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


    @Override
    public void onPrepared(MediaPlayer mp) {
        try {
            Log.v("onPrepared", "After prepareAsync");
            // Prepared is shown and then replaced by Started in the same call, so only "Tocando"
            // stays visible once start() succeeds.
            setPlayerState(STATE_Prepared);
            mp.start();
            setPlayerState(STATE_Started);
        } catch (Exception ex) {
            Log.v("play", ex.toString());
            Toast.makeText(getActivity().getApplicationContext(), "onPrepared" + ex, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // The percent is ignored; this callback only logs.
        Log.v("onBufferingUpdate", "Buffering Update");
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // "!" stays in place when a code matches none of the cases below.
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

        Toast.makeText(getActivity(), "Error" + "\n" + errorWhat + "\n" + errorExtra, Toast.LENGTH_LONG).show();
        // The two names are joined without a separator, for example
        // "MEDIA_ERROR_UNKNOWNMEDIA_ERROR_IO". stateMediaPlayer is not changed here, so it keeps
        // its last value.
        txtStatus.setText(errorWhat + errorExtra);
        button.setImageResource(R.drawable.img_btn_play);

        // With the player released and isPlaying false, the next click takes the Play() branch and
        // builds a new player.
        mMediaPlayer.release();
        mMediaPlayer = null;
        isPlaying = false;
        // Returning false leaves the error unhandled, so MediaPlayer goes on to call a completion
        // listener; none is registered here.
        return false;
    }

}
