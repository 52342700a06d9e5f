/*
 * Robolectric tests of the all-songs screen, AudioPlayerDisplay, working with MediaPlayerService
 * over a two-song library built by MusicTestSupport. The tests drive the screen through its views.
 * They then check playback, the tables read through myDBAdapter, the queue saved by StorageUtil
 * and the posted notification. Service start commands are delivered by hand with startCommand,
 * with idle calls between steps.
 */
package com.cyvoria.musicplayer;

import static com.cyvoria.musicplayer.MusicTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AllSongsTest {

    String alpha, bravo;

    @Before
    public void setUp() throws Exception {
        reset();
        String[] paths = library(2);
        alpha = paths[0];
        bravo = paths[1];
    }

    @Test
    public void tappingASongRecordsItAndPlaysItThenNextAndPreviousWrapAround() {
        ServiceController<MediaPlayerService> service = Robolectric.buildService(MediaPlayerService.class).create();
        bindable(MediaPlayerService.class, service.get().onBind(null));
        AudioPlayerDisplay screen = Robolectric.buildActivity(AudioPlayerDisplay.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        // Gives MediaPlayerService2 a player of its own; its END state after the tap shows the
        // screen released it.
        MediaPlayer favouritesPlayer = new MediaPlayer();
        MediaPlayerService2.mediaPlayer2 = favouritesPlayer;

        row(list, 1).performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(favouritesPlayer).getState());
        // The tap records the song, which IsItemExist then finds.
        assertTrue(new myDBAdapter(screen).IsItemExist(bravo));
        Intent started = shadowOf(screen).getNextStartedService();
        assertEquals(MediaPlayerService.class.getName(), started.getComponent().getClassName());
        idle();
        // Delivers the start command the screen sent, after which the service plays the tapped
        // song.
        service.startCommand(0, 1);
        idle();
        assertTrue(MediaPlayerService.mediaPlayer.isPlaying());
        assertEquals("Bravo", AudioPlayerDisplay.nexttitle.getText().toString());
        assertEquals("1:05", AudioPlayerDisplay.totalaudio.getText().toString());
        Notification notification = shadowOf((NotificationManager) screen.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(MediaPlayerService.NOTIFICATION_ID);
        assertEquals("Bravo", notification.extras.getString(Notification.EXTRA_TITLE));

        // Next from the last song, index 1 of 2, wraps to Alpha at index 0.
        screen.findViewById(R.id.nextVideo).performClick();
        idle();
        assertEquals("Alpha", AudioPlayerDisplay.nexttitle1.getText().toString());
        assertEquals(DataSource.toDataSource(alpha), shadowOf(MediaPlayerService.mediaPlayer).getDataSource());
        assertTrue(MediaPlayerService.mediaPlayer.isPlaying());

        // Previous from index 0 wraps back to the last song.
        screen.findViewById(R.id.previousvideo1).performClick();
        idle();
        assertEquals("Bravo", AudioPlayerDisplay.nexttitle1.getText().toString());
        assertEquals(DataSource.toDataSource(bravo), shadowOf(MediaPlayerService.mediaPlayer).getDataSource());
    }

    @Test
    public void aSongWithoutALengthIsListedMadeAFavouriteAndPlayed() throws Exception {
        String delta = Environment.getExternalStorageDirectory() + "/Music/delta.mp3";
        playable(delta, 5000);
        // A null duration column models a song without a length.
        setLibrary(songs(new String[]{alpha, "Alpha", "First", "Ann", "1", "185000"},
                new String[]{delta, "Delta", "Fourth", "Dee", "4", null}));
        AudioPlayerDisplay screen = Robolectric.buildActivity(AudioPlayerDisplay.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        // A missing length shows an empty duration cell, not 0:00.
        assertEquals("", ((TextView) row(list, 1).findViewById(R.id.song_duration)).getText().toString());

        // the row that showed Alpha now shows Delta
        ((EditText) screen.findViewById(R.id.editText)).setText("del");
        assertEquals("Delta", ((TextView) row(list, 0).findViewById(R.id.song_name)).getText().toString());
        // favadd puts the filtered row's song in the table that IsItemExist1 checks.
        row(list, 0).findViewById(R.id.favadd).performClick();
        assertTrue(new myDBAdapter(screen).IsItemExist1(delta));
        row(list, 0).performClick();
        assertTrue(new myDBAdapter(screen).IsItemExist(delta));
        assertEquals(MediaPlayerService.class.getName(), shadowOf(screen).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void searchFiltersByTitleAndTheTappedRowPlays() {
        AudioPlayerDisplay screen = Robolectric.buildActivity(AudioPlayerDisplay.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        ((EditText) screen.findViewById(R.id.editText)).setText("Bra");
        // Only Bravo's title contains "Bra", so one row remains.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Bravo", ((TextView) row(list, 0).findViewById(R.id.song_name)).getText().toString());

        row(list, 0).performClick();
        // The stored index is the song's place in the full list, 1, not its filtered row 0, and
        // the stored queue has Bravo at that place.
        assertEquals(1, new StorageUtil(screen).loadAudioIndex());
        assertEquals(bravo, new StorageUtil(screen).loadAudio().get(1).getData());
    }
}
