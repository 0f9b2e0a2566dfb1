package com.belletix.redeamoregraca.fragment;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.belletix.redeamoregraca.R;

import java.io.IOException;

/**
 * Streams the url into a MediaPlayer on STREAM_MUSIC, with a volume bar and a status label. The
 * fragment itself is the prepared, buffering and error listener of each player it creates.
 */
public class AudioViewFragment extends Fragment implements OnPreparedListener, OnBufferingUpdateListener, MediaPlayer.OnErrorListener {

    private static final String ARG_SECTION_NUMBER = "section_number";
    private static final String url = "http://203.0.113.10:8976/";

    private SeekBar seekBarVolume = null;
    private AudioManager audioManager = null;
    private TextView txtStatus = null;
    private ImageButton button = null;
    MediaPlayer mMediaPlayer;
    private boolean isPlaying = false;

    private int stateMediaPlayer;
    /**
     * These values only choose the label text in getPlayerState. No playback decision reads
     * stateMediaPlayer.
     */
    private final int
            STATE_Idle = 0,
            STATE_Initialized = 1,
            STATE_Preparing = 2,
            STATE_Prepared = 3,
            STATE_Started = 4,
            STATE_Paused = 5,
            STATE_Stopped = 6,
            STATE_PlaybackCompleted = 7,
            STATE_End = 8,
            STATE_Error = 9;


    public static AudioViewFragment newInstance(int sectionNumber) {
        AudioViewFragment fragment = new AudioViewFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main, container, false);

        //Definimos o SeekBar e o Audio Manager
        try {
            seekBarVolume = (SeekBar) rootView.findViewById(R.id.seekBarVolume);
            audioManager = (AudioManager) getActivity()
                    .getSystemService(Context.AUDIO_SERVICE);

            // The bar range matches the music stream's volume steps, so progress is used directly
            // as the volume index. For example, a maximum of 15 gives positions 0 to 15.
            seekBarVolume.setMax(audioManager
                    .getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            // The initial progress is set before the listener is attached, so it does not trigger
            // setStreamVolume.
            seekBarVolume.setProgress(audioManager
                    .getStreamVolume(AudioManager.STREAM_MUSIC));

            //	Implementação do Listener do SeekBar (SeekBar Volume)
            seekBarVolume
                    .setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        // Flag 0 changes the volume without showing the system volume panel.
                        @Override
                        public void onProgressChanged(SeekBar seekBar,
                                                      int progress, boolean fromUser) {
                            // seta o volume do stream de musica
                            audioManager.setStreamVolume(
                                    AudioManager.STREAM_MUSIC, progress, 0);
                        }
                    });
        } catch (Exception ex) {
            // On failure the bar is left unwired, but the view is still built and returned.
            ex.printStackTrace();
        }//fim setar Seek Bar
        //Txt de status da Tocada dos Audios oi Radios

        txtStatus  = (TextView) rootView.findViewById(R.id.txt_status);
        // txtStatus is assigned first so the state appears in the label instead of falling back to
        // a Toast.
        setPlayerState(STATE_Stopped);

        //Button
        button = (ImageButton) rootView.findViewById(R.id.btnPlay);
        button.setImageResource(R.drawable.img_btn_play);

        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.btnPlay) {
                    // isPlaying toggles the button. Off means check the connection and start; on
                    // means stop and tear down.
                    if (isPlaying == false) {
                        if (getStatusConnectivity() == true) {
                            isPlaying = Play();
                        } else {
                            Toast.makeText(getActivity(), "Conexao com a internet nao esta ativa.", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        setPlayerState(STATE_Stopped);
                        button.setImageResource(R.drawable.img_btn_play);
                        // The player is stopped if playing, then released, then nulled. Play()
                        // only builds a new MediaPlayer when the field is null.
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

        // Dispara o o handler do button
        button.performClick();


        // Restaura o estado e o icone do botao conforme a reproducao
        if (isPlaying == true) {
            // This follows the performClick above. isPlaying is true only if a connection was
            // found and Play() was called.
            setPlayerState(STATE_Preparing);
            button.setImageResource(R.drawable.img_btn_stop);
        } else {
            setPlayerState(STATE_Stopped);
            button.setImageResource(R.drawable.img_btn_play);
        }

        // Cadastra uma orientação padrão em Vertical
        getActivity().setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        return rootView;
    }

    /*
   	 * Aqui é iniciado um novo MediaPlayer, parseado a url String para o Objeto
   	 * Url e setando os para do Mediaplayer é setado no STREAM_MUSIC.
   	 * Retorna true quando o MediaPlayer ficou preparando, false quando um passo falhou e foi
   	 * avisado por Toast.
   	 */
    private boolean Play() {
        boolean preparing = false;
        // Inicia o processo de Buffering do MediaPlayer
        try {
            // An existing player is reused; otherwise a new one starts in the Idle state.
            if (mMediaPlayer == null) {
                mMediaPlayer = new MediaPlayer();
            }
            Log.v("", "Init a new MediaPlayer");

            // The label shows "Carregando" until onPrepared replaces it.
            setPlayerState(STATE_Preparing);

            // The stream type must be set before prepare.
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

            Log.v("", "Set the stream type to STREAM_MUSIC");

            // Seta a fonte de dados
            mMediaPlayer.setDataSource(getActivity().getApplicationContext(), Uri.parse(url));

            Log.v("", "Set the source is " + url);

            // Seta o listener de bufferizacao
            mMediaPlayer.setOnBufferingUpdateListener(this);

            // Seta o listener, assim que der prepare apos b bufferização,
            // prepara o Media player
            mMediaPlayer.setOnPreparedListener(this);

            // onError releases and nulls the player and resets isPlaying, so the next click starts
            // over.
            mMediaPlayer.setOnErrorListener(this);

            // De o prepare no mediaplayer que estara em segundo plano
            // tem um prepare normal aqui, mas ele trava a aplicaçao enquanto
            // bufferiza
            // por isso da o prepare em background.
            mMediaPlayer.prepareAsync();

            // prepareAsync returns immediately. Playback begins later in onPrepared, yet the stop
            // icon is shown right away.
            Log.v("Play", "After prepareAsync");
            button.setImageResource(R.drawable.img_btn_stop);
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

        // Para e libera o Mediaplayer
        if (isPlaying || (mMediaPlayer != null && mMediaPlayer.isPlaying())) {
            // From the click path, isPlaying is still false here and a preparing player reports
            // not playing. So this block is skipped and the new player is kept.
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

    /*
     * Esta função retorna o status de conexão do usuario é preciso adicionar no
     * AndroidMenifest as permissão para acessar o status connectivity
     */
    private boolean getStatusConnectivity() {
        // Needs the network state permission declared in the manifest.
        ConnectivityManager conMgr = (ConnectivityManager) getActivity()
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        boolean ret = false;

        // Devices without a mobile or wifi radio return no info for that type.
        NetworkInfo mobileInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        State mobile = mobileInfo != null ? mobileInfo.getState() : null;
        State wifi = wifiInfo != null ? wifiInfo.getState() : null;

        // Only mobile and Wi‑Fi are checked; any other network type counts as offline.
        if (mobile == State.CONNECTED || wifi == State.CONNECTED) {
            ret = true;
        }
        return ret;
    }

    /*
     * Aqui jogamos o valor de status através de um int que definimos em seus
     * respectivos estados e mostramos o valor na txtStatus
     */
    private void setPlayerState(int st) {
        stateMediaPlayer = st;
        String stringState = getPlayerState();
        // Before onCreateView assigns txtStatus, states are shown as a Toast.
        if (txtStatus != null) {
            txtStatus.setText(stringState);
        } else
            Toast.makeText(getActivity(), stringState, Toast.LENGTH_LONG).show();
    }

    /*
     * Aqui setamos os estados que setamos no int para ficarem em String para
     * imprimir na tela.
     */
    // funçao para mostrar o estado atual da reproducao
    private String getPlayerState() {
        String strSt;
        // Values outside 0 to 9 show "unknown...". Some labels are Portuguese and others English.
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


    // OK! Preparado para  Play mudo state
    @Override
    public void onPrepared(MediaPlayer mp) {
        try {
            Log.v("onPrepared", "After prepareAsync");
            // "Carregado" is shown only for an instant, because start() follows at once and the
            // label becomes "Tocando".
            setPlayerState(STATE_Prepared);
            mp.start();
            setPlayerState(STATE_Started);

        } catch (Exception e) {
            Log.v("play", e.toString());
            Toast.makeText(getActivity().getApplicationContext(), "onPrepared" + e, Toast.LENGTH_LONG).show();
        }
    }

    // Registra as atualizacoes de bufferizacao no log
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // The percent value is ignored; only a log line is written.
        Log.v("onBufferingUpdate", "Buffering Update");
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {

        String errorWhat;
        String errorExtra;

        // what and extra are mapped separately, and unlisted codes become "!".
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
                break;
        }

        Toast.makeText(getActivity(),
                "Error\n" + errorWhat + "\n" + errorExtra, Toast.LENGTH_LONG)
                .show();
        // The two names are joined with no separator, for example
        // "MEDIA_ERROR_UNKNOWNMEDIA_ERROR_IO".
        txtStatus.setText(errorWhat + errorExtra);
        button.setImageResource(R.drawable.img_btn_play);
        mMediaPlayer.release();
        mMediaPlayer = null;
        isPlaying = false;
        // Returning false makes MediaPlayer go on to call its completion listener; none is set
        // here.
        return false;
    }
}
