/*
 * These Robolectric tests drive the app through its activities and views as a user would: the
 * splash hand-off, drawer navigation, the radio button's start, stop and error paths, the volume
 * bar, the links list and the contact form. Streaming is simulated by ShadowMediaPlayer, and time
 * is advanced by idling the paused main looper, so prepare delays and scheduled errors fire at
 * known offsets. The splash test instead waits in real time, because the splash sleeps on its own
 * thread. The helpers start an activity, select a drawer row and read back the fragment or
 * drawable that the UI ends up showing.
 */
package com.belletix.jaragua;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belletix.jaragua.fragment.AudioViewFragment;
import com.belletix.jaragua.fragment.ContatoViewFragment;
import com.belletix.jaragua.fragment.LinksViewFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The app's jobs, through its own classes as MainActivity joins them; Robolectric is the device. */
@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {
	/**
	 * ShadowMediaPlayer matches data sources by this string, so it must equal the player's source
	 * for the MediaInfo and the exception registered below to take effect.
	 */
	private static final String URL = "http://203.0.113.10:9936";
	private MediaInfo stream;

	/**
	 * This runs before each test, so each test schedules its errors on its own MediaInfo.
	 */
	@Before
	public void registerStream() {
		// ShadowMediaPlayer plays this in place of the station: nothing connects to the address.
		stream = new MediaInfo(3600000, 1000);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), stream);
	}

	private MainActivity start() {
		// setup() runs create through resume, so onCreate has already selected row 0 and the audio
		// fragment's view, with its automatic tap, exists on return.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private Fragment shown(MainActivity main) {
		return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	private void choose(MainActivity main, int row) {
		ListView drawer = (ListView) main.findViewById(R.id.left_drawer);
		// The row view is built fresh from the adapter, and the idle afterwards runs the fragment
		// transaction, which commit() only queues.
		drawer.performItemClick(drawer.getAdapter().getView(row, null, drawer), row, row);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static int imageOf(ImageView view) {
		// This returns the resource id the drawable was loaded from, so it can be compared with
		// R.drawable constants.
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	private void idleFor(long ms) {
		// This moves the paused looper's clock forward, delivering delayed player callbacks such
		// as prepared and scheduled errors.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Test
	public void splashOpensMainActivityAfterFourSeconds() throws Exception {
		long begun = System.currentTimeMillis();
		// A splash destroyed during its wait must open nothing; the final assertNull checks that
		// no second start appears.
		Robolectric.buildActivity(SplashScreenLayout.class).setup().pause().stop().destroy();
		SplashScreenLayout splash = Robolectric.buildActivity(SplashScreenLayout.class).setup().get();
		assertNotNull(splash.findViewById(android.R.id.content));
		Intent next = null;
		// The splash waits in a real Thread.sleep that looper idling cannot advance, so this polls
		// wall-clock time until a start is recorded and the splash is finishing, capped at 10 s so
		// a failure cannot hang the run.
		while ((next == null || !splash.isFinishing()) && System.currentTimeMillis() - begun < 10000) {
			Thread.sleep(50);
			next = shadowOf(splash).peekNextStartedActivity();
		}
		assertTrue(System.currentTimeMillis() - begun >= 4000);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		Thread.sleep(200);
		// This consumes the one expected start, so the next call must find nothing.
		shadowOf(splash).getNextStartedActivity();
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void drawerSwitchesBetweenTheThreeSections() {
		MainActivity main = start();
		assertTrue(shown(main) instanceof AudioViewFragment);
		// The section number is the drawer position plus one, so row 0 gives 1 and row 1 gives 2.
		assertEquals(1, shown(main).getArguments().getInt("section_number"));
		choose(main, 1);
		assertTrue(shown(main) instanceof LinksViewFragment);
		assertEquals(2, shown(main).getArguments().getInt("section_number"));
		choose(main, 2);
		assertTrue(shown(main) instanceof ContatoViewFragment);
		choose(main, 0);
		assertTrue(shown(main) instanceof AudioViewFragment);
	}

	@Test
	public void radioStartsOnlineStopsAndPlaysAgain() {
		MainActivity main = start();
		TextView status = (TextView) main.findViewById(R.id.txt_status);
		ImageButton button = (ImageButton) main.findViewById(R.id.btnPlay);
		// The stop image shows at once because the automatic tap in the fragment's view creation
		// already began preparing.
		assertEquals(R.drawable.img_btn_stop, imageOf(button));
		idleFor(1500);
		assertEquals("Tocando", status.getText().toString());

		button.performClick();
		assertEquals("Parado", status.getText().toString());
		assertEquals(R.drawable.img_btn_play, imageOf(button));

		// After a stop, a tap prepares a new player, so the status reads "Carregando" until the
		// 1000 ms delay passes.
		button.performClick();
		assertEquals("Carregando", status.getText().toString());
		assertEquals(R.drawable.img_btn_stop, imageOf(button));
		idleFor(1500);
		assertEquals("Tocando", status.getText().toString());
	}

	@Test
	public void stopWhilePreparingAndAFailedStartLeaveTheButtonWorking() {
		MainActivity main = start();
		// No idling happens before this click, so it stops the player while it is still preparing.
		main.findViewById(R.id.btnPlay).performClick();
		assertEquals("Parado", ((TextView) main.findViewById(R.id.txt_status)).getText().toString());

		// setDataSource now throws for this source, so Play() toasts and returns false.
		ShadowMediaPlayer.addException(DataSource.toDataSource(URL), new IOException("refused"));
		main = start();
		ImageButton button = (ImageButton) main.findViewById(R.id.btnPlay);
		assertEquals("Parado", ((TextView) main.findViewById(R.id.txt_status)).getText().toString());
		assertEquals(R.drawable.img_btn_play, imageOf(button));
		button.performClick();
		// One toast comes from the automatic tap in start() and one from this tap, which makes
		// two.
		assertEquals(2, ShadowToast.shownToastCount());
	}

	@Test
	public void leavingTheRadioReleasesItsPlayer() {
		List<ShadowMediaPlayer> players = new ArrayList<>();
		// This records the shadow of every MediaPlayer created, so index 0 is the player built by
		// the fragment's automatic tap.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		stream.scheduleErrorAtOffset(500, MediaPlayer.MEDIA_ERROR_SERVER_DIED, MediaPlayer.MEDIA_ERROR_IO);
		MainActivity main = start();
		idleFor(1200);
		choose(main, 1);
		idleFor(3000);
		// END is the state a released ShadowMediaPlayer reports, so this checks that replacing the
		// audio fragment released its player.
		assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
	}

	@Test
	public void radioOfflineShowsToastAndStaysStopped() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With both network types DISCONNECTED, the connectivity check fails, and the automatic
		// tap toasts instead of playing.
		for (int type : new int[] { ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI }) {
			shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
					type, 0, false, NetworkInfo.State.DISCONNECTED));
		}
		MainActivity main = start();
		TextView status = (TextView) main.findViewById(R.id.txt_status);
		assertEquals("Conexao com a internet nao esta ativa.", ShadowToast.getTextOfLatestToast());
		assertEquals("Parado", status.getText().toString());
		main.findViewById(R.id.btnPlay).performClick();
		assertEquals("Parado", status.getText().toString());
		assertEquals(R.drawable.img_btn_play, imageOf((ImageView) main.findViewById(R.id.btnPlay)));
	}

	@Test
	public void playerErrorShowsItsNamesAndTheNextTapTriesAgain() {
		// The error fires 500 ms into playback: prepared at 1000 ms, then the error at about 1500
		// ms, which the 3000 ms idle covers.
		stream.scheduleErrorAtOffset(500, MediaPlayer.MEDIA_ERROR_SERVER_DIED, MediaPlayer.MEDIA_ERROR_IO);
		MainActivity main = start();
		TextView status = (TextView) main.findViewById(R.id.txt_status);
		idleFor(3000);
		// The status is the two error names joined with no separator.
		assertEquals("MEDIA_ERROR_SERVER_DIEDMEDIA_ERROR_IO", status.getText().toString());
		main.findViewById(R.id.btnPlay).performClick();
		assertEquals("Carregando", status.getText().toString());
	}

	@Test
	public void volumeBarSetsMusicVolume() {
		MainActivity main = start();
		((SeekBar) main.findViewById(R.id.seekBarVolume)).setProgress(3);
		AudioManager audio = (AudioManager) main.getSystemService(Context.AUDIO_SERVICE);
		assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void linksShowFiveRowsEachOpeningItsAddress() {
		MainActivity main = start();
		choose(main, 1);
		ListView list = (ListView) main.findViewById(R.id.list_links);
		// These parallel arrays are indexed by row position.
		String[] titles = { "FacebooK", "Twitter", "Nosso site de videos", "Acesse Portal da Igreja  ", "Nosso Instagram" };
		String[] subtitles = { "Curta nossa página no Facebook.", "Siga-nos também pelo Twitter.",
				"Tenha acesse aos nossos vídeos", "Tenha acesse ao nosso portal", "Tenha Acesso as Nossos Fotos" };
		int[] icons = { R.drawable.ic_facebook, R.drawable.ic_twitter, R.drawable.ic_youtube, R.drawable.ic_site,
				R.drawable.ic_instagram };
		String[] urls = { "https://www.facebook.com/examplechurch", "https://twitter.com/examplechurch",
				"http://videos.portal.example/", "http://portal.example/", "https://www.instagram.com/examplechurch" };
		assertEquals(5, list.getAdapter().getCount());
		for (int i = 0; i < 5; i++) {
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(titles[i], ((TextView) row.findViewById(R.id.drawer_title)).getText().toString());
			assertEquals(subtitles[i], ((TextView) row.findViewById(R.id.drawer_subtitle)).getText().toString());
			assertEquals(icons[i], imageOf((ImageView) row.findViewById(R.id.drawer_icon)));
			list.performItemClick(row, i, i);
			// getNextStartedActivity removes the intent it returns, so each loop pass reads the
			// start caused by its own click.
			Intent opened = shadowOf(main).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, opened.getAction());
			assertEquals(urls[i], opened.getDataString());
		}
	}

	@Test
	public void contactFormHandsTheMessageToAMailApp() {
		MainActivity main = start();
		choose(main, 2);
		((EditText) main.findViewById(R.id.editTextNome)).setText("Ana");
		((EditText) main.findViewById(R.id.editTextSubject)).setText("Pedido");
		((EditText) main.findViewById(R.id.editMessageBody)).setText("Olá");
		main.findViewById(R.id.sendEmail).performClick();

		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the actual SEND intent in EXTRA_INTENT.
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertEquals("message/rfc822", email.getType());
		assertArrayEquals(new String[] { "contato@mail.example" }, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Contato via mobile - Pedido", email.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Mensagem de Ana\nOlá", email.getStringExtra(Intent.EXTRA_TEXT));

		// After this, startActivity throws when no activity can handle the intent, so the second
		// send takes the toast path.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		main.findViewById(R.id.sendEmail).performClick();
		assertEquals("No email client installed.", ShadowToast.getTextOfLatestToast());
	}
}
