/*
 * Drives the favourites feature end to end under Robolectric. Hearts tapped in the All songs list
 * fill the favourites table, and the Favlist screen lists them and starts MediaPlayerService2. Its
 * buttons, notification actions and focus changes then move one static player through that list.
 * Each test starts from reset() and a three-song library, because screens and services share
 * static fields such as MediaPlayerService2.mediaPlayer2 and audioIndex, and these outlive any one
 * activity. The service is built by hand and its binder registered before a screen binds, and
 * startCommand is sent after each tap, because Robolectric only records started services.
 */
package com.cyvoria.musicplayer;

import static com.cyvoria.musicplayer.MusicTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    /**
     * Paths of the three library songs, in library order; in the first test only Alpha and Charlie
     * end up as favourites.
     */
    String alpha, bravo, charlie;

    @Before
    public void setUp() throws Exception {
        // reset() must come first, since it also clears the FakeMediaProvider tables that
        // library() fills.
        reset();
        String[] paths = library(3);
        alpha = paths[0];
        bravo = paths[1];
        charlie = paths[2];
    }

    @Test
    public void heartsAddFavouritesThatPlayInTurnAndTheHeartRemovesOne() throws Exception {
        AudioPlayerDisplay songs = Robolectric.buildActivity(AudioPlayerDisplay.class).setup().get();
        RecyclerView songList = songs.findViewById(R.id.recyclerview);
        ImageView heart = row(songList, 0).findViewById(R.id.favadd);
        // The taps go to Alpha, Charlie, then Bravo twice. The second tap on Bravo removes it, so
        // two favourites remain: Alpha first and Charlie second.
        heart.performClick();
        row(songList, 2).findViewById(R.id.favadd).performClick();
        row(songList, 1).findViewById(R.id.favadd).performClick();
        row(songList, 1).findViewById(R.id.favadd).performClick();
        // A filled heart is checked by the resource each drawable was created from, not by
        // comparing drawable objects.
        assertEquals(shadowOf(songs.getResources().getDrawable(R.drawable.favadd)).getCreatedFromResId(),
                shadowOf(heart.getDrawable()).getCreatedFromResId());

        // Building the service and registering its binder first means the screen's bindService
        // receives this very instance.
        ServiceController<MediaPlayerService2> service = Robolectric.buildService(MediaPlayerService2.class).create();
        bindable(MediaPlayerService2.class, service.get().onBind(null));
        Favlist favourites = Robolectric.buildActivity(Favlist.class).setup().get();
        RecyclerView list = favourites.findViewById(R.id.favlist);
        assertEquals(2, list.getAdapter().getItemCount());

        // The tap only records a start request; the startCommand below is what makes the service
        // play, so the player is checked after it.
        row(list, 1).performClick();
        assertEquals(MediaPlayerService2.class.getName(), shadowOf(favourites).getNextStartedService().getComponent().getClassName());
        idle();
        service.startCommand(0, 1);
        idle();
        assertTrue(MediaPlayerService2.mediaPlayer2.isPlaying());
        assertEquals(DataSource.toDataSource(charlie), shadowOf(MediaPlayerService2.mediaPlayer2).getDataSource());
        Notification notification = shadowOf((NotificationManager) favourites.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(MediaPlayerService2.NOTIFICATION_ID);
        assertEquals("Charlie", notification.extras.getString(Notification.EXTRA_TITLE));

        // With two favourites and Charlie at index 1, next wraps round to index 0, which is Alpha.
        favourites.findViewById(R.id.nextVideo).performClick();
        idle();
        assertEquals("Alpha", Favlist.nexttitle1.getText().toString());
        assertEquals(0, MediaPlayerService2.audioIndex);
        assertEquals(DataSource.toDataSource(alpha), shadowOf(MediaPlayerService2.mediaPlayer2).getDataSource());
        assertTrue(MediaPlayerService2.mediaPlayer2.isPlaying());
        // From Alpha at index 0, previousvideo1 wraps back to Charlie at index 1.
        favourites.findViewById(R.id.previousvideo1).performClick();
        idle();
        assertEquals("Charlie", Favlist.nexttitle1.getText().toString());
        assertEquals(DataSource.toDataSource(charlie), shadowOf(MediaPlayerService2.mediaPlayer2).getDataSource());
        assertEquals(1, MediaPlayerService2.audioIndex);
        // Next goes to index 0 and previousvideo returns to 1, so this second previous button
        // steps back as well.
        favourites.findViewById(R.id.nextVideo).performClick();
        favourites.findViewById(R.id.previousvideo).performClick();
        idle();
        assertEquals(1, MediaPlayerService2.audioIndex);

        // the full player's resume button resumes this player, not a paused one of the folders
        MediaPlayer folderSong = new MediaPlayer();
        // A separate player, prepared on Bravo and then paused, is put in the folder service's
        // static slot; the clicks below must leave it paused.
        folderSong.setDataSource(bravo);
        folderSong.prepare();
        folderSong.start();
        folderSong.pause();
        MediaPlayerService1.mediaPlayer1 = folderSong;
        favourites.findViewById(R.id.play12).performClick();
        favourites.findViewById(R.id.pause11).performClick();
        idle();
        assertFalse(folderSong.isPlaying());
        assertTrue(MediaPlayerService2.mediaPlayer2.isPlaying());

        // the notification's buttons still work after the screen unbinds
        service.get().onUnbind(null);
        // Each action arrives as a start intent, the way a notification's PendingIntent delivers
        // it, so it works with no screen bound.
        action(service, service.get().ACTION_PAUSE);
        assertFalse(MediaPlayerService2.mediaPlayer2.isPlaying());
        action(service, service.get().ACTION_PLAY);
        assertTrue(MediaPlayerService2.mediaPlayer2.isPlaying());
        // Reports the All songs service as running, so that next is exercised while that other
        // service also appears alive.
        ActivityManager.RunningServiceInfo allSongs = new ActivityManager.RunningServiceInfo();
        allSongs.service = new ComponentName(favourites, MediaPlayerService.class);
        shadowOf((ActivityManager) favourites.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(allSongs));
        // EMULATE makes a call in a wrong player state act as it would on a device instead of
        // being ignored, so the steps that follow run under that behaviour.
        shadowOf(MediaPlayerService2.mediaPlayer2).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        action(service, service.get().ACTION_NEXT);
        assertEquals(DataSource.toDataSource(alpha), shadowOf(MediaPlayerService2.mediaPlayer2).getDataSource());
        assertTrue(MediaPlayerService2.mediaPlayer2.isPlaying());
        // From Alpha, next moves on to Charlie: with two favourites, next alternates between them.
        action(service, service.get().ACTION_NEXT);
        assertEquals(DataSource.toDataSource(charlie), shadowOf(MediaPlayerService2.mediaPlayer2).getDataSource());

        // a lasting focus loss ends the player; later short losses, unplugging and pause do not crash
        service.get().onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        // Nothing is asserted about these calls; they pass only by not throwing after the lasting
        // loss.
        service.get().onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        service.get().onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        app().sendBroadcast(new android.content.Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        action(service, service.get().ACTION_PAUSE);
        action(service, service.get().ACTION_STOP);

        // Row 0 is now Alpha. Its heart in the favourites list deletes it from the table and from
        // the shown list.
        row(list, 0).findViewById(R.id.favadd).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        assertFalse(new myDBAdapter(favourites).IsItemExist1(alpha));
        assertTrue(new myDBAdapter(favourites).IsItemExist1(charlie));
        // Charlie, the second favourite when it started, is now the only one
        Favlist reopened = Robolectric.buildActivity(Favlist.class).setup().get();
        assertEquals(1, ((RecyclerView) reopened.findViewById(R.id.favlist)).getAdapter().getItemCount());
    }

    @Test
    public void aStartWithoutFocusOrAfterTheAppWasClosedPlaysNothing() {
        // The favourites table and Favlist's statics are set directly here, as the screen would
        // leave them before starting the service.
        new myDBAdapter(app()).insertData1("Charlie", charlie, "Cy", "2:05");
        Favlist.audioList = new myDBAdapter(app()).getData1();
        Favlist.favsongpath = charlie;
        new StorageUtil2(app()).storeAudioIndex(0);
        AudioManager audio = (AudioManager) app().getSystemService(Context.AUDIO_SERVICE);
        // The next focus request answers failed, so this start must create no player.
        shadowOf(audio).setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_FAILED);
        Robolectric.buildService(MediaPlayerService2.class).create().startCommand(0, 1);
        idle();
        assertNull(MediaPlayerService2.mediaPlayer2);
        // Focus is granted again so the next start fails only because of the empty list and null
        // path.
        shadowOf(audio).setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_GRANTED);

        // a restart by the system after the app's process ended: no favourites are loaded yet
        Favlist.audioList = new ArrayList<>();
        Favlist.favsongpath = null;
        ServiceController<MediaPlayerService2> restarted = Robolectric.buildService(MediaPlayerService2.class).create().startCommand(0, 1);
        idle();
        assertNull(MediaPlayerService2.mediaPlayer2);

        // ending leaves the folder player's stored song alone
        new StorageUtil1(app()).storeAudioIndex(0);
        restarted.destroy();
        // Index 0 was stored just before destroy(), so any write to StorageUtil1 by the favourites
        // service's teardown would show here.
        assertEquals(0, new StorageUtil1(app()).loadAudioIndex());
    }
}
