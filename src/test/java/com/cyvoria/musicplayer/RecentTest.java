/*
 * Tests the Recent songs screen and its MediaPlayerService3 player against a two-song library
 * whose paths are kept as alpha and bravo. Songs played on All songs are written to the recent
 * table, which myDBAdapter.getData reads back and Recent_Songs lists. Row clicks, next, share and
 * delete then act on that list, while the test starts the service by hand with startCommand. Other
 * tests cover deleting the last row while it plays, the favourite heart, handing playback over
 * from the All songs service, and starts that must create no player. Static fields on Recent_Songs
 * and on the services carry state between screens and services within a test.
 */
package com.cyvoria.musicplayer;

import static com.cyvoria.musicplayer.MusicTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RecentTest {

    /**
     * These are the paths at index 0 and 1 of the list returned by library(2).
     */
    String alpha, bravo;

    @Before
    public void setUp() throws Exception {
        reset();
        String[] paths = library(2);
        alpha = paths[0];
        bravo = paths[1];
    }

    @Test
    public void playedSongsAreListedOncePlayInTurnShareAndDelete() {
        bindable(MediaPlayerService.class, Robolectric.buildService(MediaPlayerService.class).create().get().onBind(null));
        AudioPlayerDisplay songs = Robolectric.buildActivity(AudioPlayerDisplay.class).setup().get();
        RecyclerView songList = songs.findViewById(R.id.recyclerview);
        row(songList, 0).performClick();
        row(songList, 1).performClick();
        // Three clicks on two songs leave two recent rows, so replaying a song does not add it
        // again.
        row(songList, 0).performClick();
        assertEquals(2, new myDBAdapter(songs).getData().size());

        ServiceController<MediaPlayerService3> service = Robolectric.buildService(MediaPlayerService3.class).create();
        bindable(MediaPlayerService3.class, service.get().onBind(null));
        Recent_Songs recent = Robolectric.buildActivity(Recent_Songs.class).setup().get();
        RecyclerView list = recent.findViewById(R.id.recentlist);
        assertEquals(2, list.getAdapter().getItemCount());

        // Row 1 holds bravo, as the data-source check below shows.
        row(list, 1).performClick();
        idle();
        // The click only asks for the service to start, so startCommand runs it on the instance
        // whose binder was registered.
        service.startCommand(0, 1);
        idle();
        assertTrue(MediaPlayerService3.mediaPlayer3.isPlaying());
        assertEquals(DataSource.toDataSource(bravo), shadowOf(MediaPlayerService3.mediaPlayer3).getDataSource());

        // Next from bravo, the last of two rows, wraps around to alpha at index 0.
        recent.findViewById(R.id.nextVideo).performClick();
        idle();
        assertEquals(DataSource.toDataSource(alpha), shadowOf(MediaPlayerService3.mediaPlayer3).getDataSource());
        assertEquals("Alpha", Recent_Songs.nexttitle1.getText().toString());
        // Alpha plays to its end and the list goes on to Bravo
        ShadowLooper.idleMainLooper(186, TimeUnit.SECONDS);
        assertEquals(DataSource.toDataSource(bravo), shadowOf(MediaPlayerService3.mediaPlayer3).getDataSource());
        assertTrue(MediaPlayerService3.mediaPlayer3.isPlaying());
        // The stored index 1 is bravo's place in the list, so completion saves the new position.
        assertEquals(1, new StorageUtil3(app()).loadAudioIndex());
        // This moves back to alpha, the song the notification actions below start from.
        recent.findViewById(R.id.nextVideo).performClick();
        idle();

        // the notification's buttons still work after the screen unbinds
        service.get().onUnbind(null);
        // The ACTION_ names are read from the service instance and sent back to the same
        // controller.
        action(service, service.get().ACTION_PAUSE);
        assertFalse(MediaPlayerService3.mediaPlayer3.isPlaying());
        action(service, service.get().ACTION_PLAY);
        assertTrue(MediaPlayerService3.mediaPlayer3.isPlaying());
        // From alpha, next goes to bravo and previous returns to alpha.
        action(service, service.get().ACTION_NEXT);
        assertEquals(DataSource.toDataSource(bravo), shadowOf(MediaPlayerService3.mediaPlayer3).getDataSource());
        action(service, service.get().ACTION_PREVIOUS);
        assertEquals(DataSource.toDataSource(alpha), shadowOf(MediaPlayerService3.mediaPlayer3).getDataSource());

        Recent_Songs reopened = Robolectric.buildActivity(Recent_Songs.class).setup().get();
        // The reopened screen shows alpha's 185000 ms as 3:05.
        assertEquals("3:05", Recent_Songs.totalaudio1.getText().toString());

        reopened.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(reopened).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.cyvoria.musicplayer.fileprovider", shared.getAuthority());
        assertTrue(shared.getPath().endsWith("/Music/alpha.mp3"));

        // Delete removes only the playing song, alpha, from the recent table; bravo stays.
        reopened.findViewById(R.id.dlt).performClick();
        assertFalse(new myDBAdapter(reopened).IsItemExist(alpha));
        assertTrue(new myDBAdapter(reopened).IsItemExist(bravo));

        // a lasting focus loss ends the player; later short losses, unplugging and pause do not crash
        service.get().onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        service.get().onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        service.get().onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        app().sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        action(service, service.get().ACTION_PAUSE);
        // Nothing is asserted after these calls, so the test only requires that none of them
        // throws.
        action(service, service.get().ACTION_STOP);
    }

    @Test
    public void deletingThePlayingLastSongReopensTheShorterList() {
        bindable(MediaPlayerService3.class, Robolectric.buildService(MediaPlayerService3.class).create().get().onBind(null));
        // Rows are written straight to the recent table, so bravo is row 1, the last one.
        new myDBAdapter(app()).insertData("Alpha", alpha, "Ann", "3:05");
        new myDBAdapter(app()).insertData("Bravo", bravo, "Bob", "1:05");
        Recent_Songs recent = Robolectric.buildActivity(Recent_Songs.class).setup().get();
        row((RecyclerView) recent.findViewById(R.id.recentlist), 1).performClick();
        // A new service instance is started, which plays the song just clicked.
        Robolectric.buildService(MediaPlayerService3.class).create().startCommand(0, 1);
        idle();

        recent.findViewById(R.id.dlt).performClick();
        // Robolectric records the relaunch without running it, so the next screen is built from
        // the recorded intent, and it lists one row.
        Recent_Songs reopened = Robolectric.buildActivity(Recent_Songs.class, shadowOf(recent).getNextStartedActivity()).setup().get();
        assertEquals(1, ((RecyclerView) reopened.findViewById(R.id.recentlist)).getAdapter().getItemCount());
    }

    @Test
    public void aRowsHeartShowsWhetherItsSongIsStillAFavourite() {
        new myDBAdapter(app()).insertData("Alpha", alpha, "Ann", "3:05");
        // insertData writes the recent row and insertData1 the favourite row, so the heart starts
        // as favadd.
        new myDBAdapter(app()).insertData1("Alpha", alpha, "Ann", "3:05");
        Recent_Songs recent = Robolectric.buildActivity(Recent_Songs.class).setup().get();
        RecyclerView list = recent.findViewById(R.id.recentlist);
        ImageView heart = row(list, 0).findViewById(R.id.favadd);
        assertEquals(R.drawable.favadd, shadowOf(heart.getDrawable()).getCreatedFromResId());

        new myDBAdapter(app()).deletefav(alpha);
        // Rebinding redraws the row, so the heart reflects the deleted favourite and shows fav.
        list.getAdapter().notifyDataSetChanged();
        heart = row(list, 0).findViewById(R.id.favadd);
        assertEquals(R.drawable.fav, shadowOf(heart.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theRecentPlayerTakesOverFromAllSongsAndItsNotification() {
        playFromAllSongs(0);
        MediaPlayer allSongsPlayer = MediaPlayerService.mediaPlayer;
        Recent_Songs recent = Robolectric.buildActivity(Recent_Songs.class).setup().get();
        recent.findViewById(R.id.nextVideo).performClick();
        assertNull(shadowOf((NotificationManager) recent.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(MediaPlayerService.NOTIFICATION_ID));
        // The shadow reports State.END once a player has been released, so the All songs player
        // was let go rather than just paused.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(allSongsPlayer).getState());
    }

    @Test
    public void aStartWithoutFocusOrAfterTheAppWasClosedPlaysNothing() {
        new myDBAdapter(app()).insertData("Alpha", alpha, "Ann", "3:05");
        Recent_Songs.audioList = new myDBAdapter(app()).getData();
        Recent_Songs.lastsongpath = alpha;
        new StorageUtil3(app()).storeAudioIndex(0);
        AudioManager audio = (AudioManager) app().getSystemService(Context.AUDIO_SERVICE);
        // A failed focus request must stop the start before any player is created, so mediaPlayer3
        // stays null.
        shadowOf(audio).setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_FAILED);
        Robolectric.buildService(MediaPlayerService3.class).create().startCommand(0, 1);
        idle();
        assertNull(MediaPlayerService3.mediaPlayer3);
        // Focus is granted again so the second case checks only the empty list.
        shadowOf(audio).setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_GRANTED);

        // a restart by the system after the app's process ended: no recent songs are loaded yet
        Recent_Songs.audioList = new ArrayList<>();
        Recent_Songs.lastsongpath = null;
        Robolectric.buildService(MediaPlayerService3.class).create().startCommand(0, 1);
        idle();
        assertNull(MediaPlayerService3.mediaPlayer3);
    }
}
