package com.belletix.radiomensageiro.fragment;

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

import com.belletix.radiomensageiro.R;

import java.io.IOException;

/**
 * Streams the radio at url through MediaPlayer and receives its prepared, buffering and error
 * callbacks itself. The SeekBar drives the device STREAM_MUSIC volume directly.
 */
public class AudioViewFragment extends Fragment implements MediaPlayer.OnPreparedListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnErrorListener{

    /**
     * ID
     */
    private static final String ARG_SECTION_NUMBER = "section_number";

    /**
     * Stream- url
     */
    private static final String url="http://203.0.113.10:9420";

    /**
     * SeekBar com as atualizações de volume
     */
    private SeekBar seekBarVolume = null;
    /**
     * Audio Manager do Android
     */

    private AudioManager audioManager = null;
    /**
     * TextView com as atualizações de status da conexão
     */
    private TextView txtStatus=null;
    /**
     * Botão play/stop
     */
    private ImageButton button=null;
    /**
     * MediaPlayer é o controlador do engine de media já presente no Android.
     * Responsável por executar a media especificada pela "url" (url = radio stream)
     */
    MediaPlayer mMediaPlayer;

    /**
     * variavel com o status do PLAY.
     */
    private boolean isPlaying = false;

    /**
     * Stados do MediaPlayer.
     */

    private final int
            STATE_Idle				= 0,
            STATE_Initialized		= 1,
            STATE_Preparing  		= 2,
            STATE_Prepared  		= 3,
            STATE_Started  		    = 4,
            STATE_Paused  			= 5,
            STATE_Stopped  		    = 6,
            STATE_PlaybackCompleted = 7,
            STATE_End				= 8,
            STATE_Error				= 9
            ;

    /**
     * Holds one of the STATE_ constants. getPlayerState turns it into the status text, and any
     * other value shows "unknown...".
     */
    private int stateMediaPlayer;


    public AudioViewFragment() {
    }

    /**
     * Returns a new instance of this fragment for the given section
     * number.
     */
    public static AudioViewFragment newInstance(int sectionNumber) {
        // The section number is kept in the fragment arguments under ARG_SECTION_NUMBER, so it is
        // kept when the fragment is recreated.
        AudioViewFragment fragment = new AudioViewFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * chamado ao criar a view do fragmento
     *
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main, container, false);

        // A failure while setting up the volume control is only printed, so the status text and
        // play button below are still set up.
        try {
            seekBarVolume = (SeekBar)rootView.findViewById(R.id.seekBarVolume);
            audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
            // The bar range equals the STREAM_MUSIC index range, so progress is used as the volume
            // index as is. With a max of 15, progress 7 sets index 7.
            seekBarVolume.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            seekBarVolume.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
            //seta o padrão do Volume deste dispositivo.
            seekBarVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) { }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) { }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Flags 0 means no system volume panel and no feedback sound while dragging.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        txtStatus=(TextView)rootView.findViewById(R.id.txt_status);
        // txtStatus is assigned first so the state goes to the TextView; with no TextView,
        // setPlayerState shows a Toast instead.
        setPlayerState(STATE_Stopped);
        button=(ImageButton)rootView.findViewById(R.id.btnPlay);
        button.setImageResource(R.drawable.img_btn_play);

        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The same button toggles playback: it starts only when a network is connected,
                // and otherwise it stops the player.
                if (v.getId() == R.id.btnPlay) {
                    if (!isPlaying) {
                        //verifica conexão ativa
                        if (getStatusConnectivity()) {
                            //inicia a media
                            isPlaying = Play();
                        } else
                            Toast.makeText(getActivity(), "Conexao com a internet nao esta ativa.", Toast.LENGTH_LONG).show();

                    } else {
                        //se esta tocando, entao para.
                        setPlayerState(STATE_Stopped);
                        button.setImageResource(R.drawable.img_btn_play);
                        //para e limpa a media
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

        //inicia a reprodução por padrão ao criar a view
        button.performClick();
        if (isPlaying) {
            setPlayerState(STATE_Preparing);
            button.setImageResource(R.drawable.img_btn_stop);
        }
        else{
            setPlayerState(STATE_Stopped);
            button.setImageResource(R.drawable.img_btn_play);
        }

        // Forces portrait orientation for the whole activity, not only this fragment.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//mantém o app na orientação retrato
        return rootView;
    }

    /**
     * Metodo para iniciar a media (em Stream)
     * - cria um novo mediaPlayer caso não exista.
     * - configura o mediaPlayer.
     * - informa que está em prepare state e inicia o mediaplayer assincronamente.
     * Retorna true se o mediaPlayer ficou em prepare state, false se um passo falhou e foi
     * mostrado em Toast.
     */
    private boolean Play()
    {
        boolean preparing = false;
        try {
            // An existing instance is reused; a new one starts in the Idle state that
            // setDataSource requires.
            if (mMediaPlayer == null)
                mMediaPlayer = new MediaPlayer();

            Log.v("", "Init a new MediaPlayer");
            //entra no loop de Prepared State.
            setPlayerState(STATE_Preparing);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

            Log.v("", "Set the stream type to STREAM_MUSIC");
            //seta a data source.
            mMediaPlayer.setDataSource(getActivity().getApplicationContext(), Uri.parse(url));
            Log.v("", "Set the source is " + url);
            //registra os callbacks de buffering, preparação e erro
            mMediaPlayer.setOnBufferingUpdateListener(this);
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setOnErrorListener(this);
            //prepara a media de forma assíncrona (onPrepared é chamado ao terminar)
            mMediaPlayer.prepareAsync();
            Log.v("Play", "After prepareAsync");
            // The stop icon is shown while preparation is still running.
            button.setImageResource(R.drawable.img_btn_stop);
            preparing = true;
        } catch (IllegalArgumentException e) {
            Log.v("IllegalArgumentException", e.toString());
            Toast.makeText(getActivity().getApplicationContext(), "IllegalArgumentException | "+ e, Toast.LENGTH_LONG).show();
        } catch (IllegalStateException e) {
            Log.v("IllegalStateException", e.toString());
            Toast.makeText(getActivity().getApplicationContext(), "IllegalStateException | "+ e, Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            Log.v("IOException", e.toString());
            Toast.makeText(getActivity().getApplicationContext(), "IOException | "+ e, Toast.LENGTH_LONG).show();
        }
        catch (Exception e) {
            Log.v("Exception", e.toString());
            Toast.makeText(getActivity().getApplicationContext(), "Exception | "+ e, Toast.LENGTH_LONG).show();
        }

//libera o MediaPlayer através do método release caso já esteja em play (tocando).
        if (isPlaying || mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            //Liberação dos recursos ao final da estrutura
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
     * Verifica o status da conexão do dispositivo
     *
     * @return (true = conectado | false = desconectado)
     */
    private boolean getStatusConnectivity() {
        // Returns true if either the mobile or the wifi network reports CONNECTED. A network type
        // the device lacks gives null info and counts as not connected.
        ConnectivityManager conMgr = (ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo mobileInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo.State mobile = mobileInfo != null ? mobileInfo.getState() : null;
        NetworkInfo.State wifi = wifiInfo != null ? wifiInfo.getState() : null;
        if (mobile==NetworkInfo.State.CONNECTED||wifi==NetworkInfo.State.CONNECTED)
            return true;
        else
            return false;
    }

    /**
     * seta o estadio atual do "media player"
     *
     */
    private void setPlayerState(int st)
    {
        // Every state change also updates the visible status, so the order of calls decides what
        // the user sees last.
        this.stateMediaPlayer =st;
        //atualiza o status no app
        String stringState = getPlayerState();
        if (txtStatus!=null )
            txtStatus.setText(stringState);
        else
            Toast.makeText(getActivity(), stringState, Toast.LENGTH_LONG).show();

    }

    /**
     * retorna o status atual do MediaPlayer
     *
     * @return player state
     */
    private String getPlayerState()
    {
        String strSt;
        switch (this.stateMediaPlayer){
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
                break;

        }

        return strSt;

    }

    /**
     * Chamado quando o MediaPlayer está preparado (State Prepared)
     */
    @Override
    public void onPrepared(final MediaPlayer mp){
        try {
            Log.v("onPrepared", "After prepareAsync");
            setPlayerState(STATE_Prepared);
            // start() is valid only after preparation, so the status goes to Prepared and then to
            // Started around it.
            mp.start();
            setPlayerState(STATE_Started);
        } catch (Exception e) {
            Log.v("play", e.toString());
            Toast.makeText(getActivity().getApplicationContext(), "onPrepared" + e, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Chamado quando o MediaPlayer atualiza o status do Buffering
     */
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        Log.v("onBufferingUpdate", "Buffering Update");

    }

    /**
     * Chamado quando é disparado um problema de MediaPlayer
     * mostra o erro e realiza a liberação do MediaPlayer
     *
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {

        String errorWhat;
        // Any other code shows "!".
        switch (what){
            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                errorWhat="MEDIA_ERROR_UNKNOWN";
                break;
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                errorWhat="MEDIA_ERROR_SERVER_DIED";
                break;
            default:
                errorWhat="!";
                break;
        }

        String errorExtra;
        // Any other value shows "!".
        switch (extra){
            case MediaPlayer.MEDIA_ERROR_IO:
                errorExtra="MEDIA_ERROR_IO";
                break;
            case MediaPlayer.MEDIA_ERROR_MALFORMED:
                errorExtra="MEDIA_ERROR_MALFORMED";
                break;
            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                errorExtra="MEDIA_ERROR_UNSUPPORTED";
                break;
            case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                errorExtra="MEDIA_ERROR_TIMED_OUT";
                break;
            default:
                errorExtra="!";
                break;
        }

        Toast.makeText(getActivity(), "Error\n"+errorWhat+"\n"+errorExtra, Toast.LENGTH_LONG).show();

        txtStatus.setText(errorWhat+errorExtra);
        button.setImageResource(R.drawable.img_btn_play);

        // Releasing the player and clearing isPlaying lets the next click build a fresh player and
        // try again.
        mMediaPlayer.release();
        mMediaPlayer = null;
        isPlaying = false;

        // Returning false tells MediaPlayer the error was not handled, so it would call an
        // OnCompletionListener. None is registered in this class.
        return false;
    }


}
