/*
 * Starts the second of three library songs playing from All songs before each test, then drives
 * MediaPlayerService through notification intents, looper time, broadcasts, call states, focus
 * changes and task removal. The local action helper sends each intent to the same controller and
 * then idles, so the checks that follow read the notification and the static player after the
 * service has handled the intent. Titles show the order: Bravo plays first, next gives Charlie,
 * and next after Charlie wraps around to Alpha.
 */
package com.cyvoria.musicplayer;

import static com.cyvoria.musicplayer.MusicTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.telephony.TelephonyManager;

import androidx.core.app.NotificationCompat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * The All songs service's notification, session, noisy-output and call handling.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceControlsTest {

    ServiceController<MediaPlayerService> service;
    String alpha;
    NotificationManager notifications;

    @Before
    public void playing() throws Exception {
        reset();
        alpha = library(3)[0];
        // Index 1 is Bravo, as the first notification check shows.
        service = playFromAllSongs(1);
        notifications = (NotificationManager) allSongs.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    Notification notification() {
        // The shadow returns null when no notification with this id is posted, which the stop
        // check relies on.
        return shadowOf(notifications).getNotification(MediaPlayerService.NOTIFICATION_ID);
    }

    void action(String action) {
        // Start id 2 is used because id 1 went to the first start.
        service.withIntent(new Intent(action)).startCommand(0, 2);
        idle();
    }

    @Test
    public void notificationActionsPausePlaySkipAndStop() {
        Notification shown = notification();
        assertEquals("Bravo", shown.extras.getString(Notification.EXTRA_TITLE));
        // Four actions are posted, and action 1 is the play/pause toggle whose icon flips below.
        assertEquals(4, shown.actions.length);
        assertEquals("pause", shown.actions[1].title.toString());

        action(service.get().ACTION_PAUSE);
        assertFalse(MediaPlayerService.mediaPlayer.isPlaying());
        assertEquals(android.R.drawable.ic_media_play, notification().actions[1].icon);

        action(service.get().ACTION_PLAY);
        assertTrue(MediaPlayerService.mediaPlayer.isPlaying());
        assertEquals(android.R.drawable.ic_media_pause, notification().actions[1].icon);

        action(service.get().ACTION_NEXT);
        assertEquals("Charlie", notification().extras.getString(Notification.EXTRA_TITLE));
        action(service.get().ACTION_PREVIOUS);
        assertEquals("Bravo", notification().extras.getString(Notification.EXTRA_TITLE));

        // Stop removes the notification but leaves the player object in place, so it can still be
        // checked as not playing.
        action(service.get().ACTION_STOP);
        assertNull(notification());
        assertFalse(MediaPlayerService.mediaPlayer.isPlaying());
    }

    @Test
    public void aFinishedSongGoesOnToTheNextAndNextGoesOnFromThere() {
        // 65 seconds are enough for Bravo to end and Charlie to start; Charlie's 2:05 is 125 s.
        ShadowLooper.idleMainLooper(65, TimeUnit.SECONDS);
        assertEquals("Charlie", notification().extras.getString(Notification.EXTRA_TITLE));
        assertEquals("2:05", AudioPlayerDisplay.totalaudio.getText().toString());
        // Next from Charlie, the last of three songs, wraps around to Alpha.
        action(service.get().ACTION_NEXT);
        assertEquals("Alpha", notification().extras.getString(Notification.EXTRA_TITLE));
        assertEquals(DataSource.toDataSource(alpha), shadowOf(MediaPlayerService.mediaPlayer).getDataSource());
    }

    @Test
    public void noisyOutputAndCallsPauseAndTheCallsEndResumes() {
        // The broadcast goes through the app context, where the service's noisy-output receiver
        // picks it up.
        app().sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        idle();
        assertFalse(MediaPlayerService.mediaPlayer.isPlaying());
        // Playback is restarted by hand so the call check starts from a playing state.
        MediaPlayerService.mediaPlayer.start();

        TelephonyManager telephony = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
        // Ringing pauses playback and the return to idle resumes it, as the two checks show.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        idle();
        assertFalse(MediaPlayerService.mediaPlayer.isPlaying());
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        idle();
        assertTrue(MediaPlayerService.mediaPlayer.isPlaying());
    }

    @Test
    public void afterALastingFocusLossTheControlsDoNotCrashAndFocusBringsTheSongBack() {
        service.get().onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        service.get().onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        service.get().onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        action(service.get().ACTION_PAUSE);
        action(service.get().ACTION_PLAY);
        action(service.get().ACTION_STOP);
        // After the lasting loss and the controls, regaining focus leaves the player playing.
        service.get().onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        idle();
        assertTrue(MediaPlayerService.mediaPlayer.isPlaying());
    }

    @Test
    public void swipingTheAppAwayLeavesNoReleasedPlayerBehind() {
        // The other three services' players are set by hand so that each onTaskRemoved has one to
        // clear.
        MediaPlayerService1.mediaPlayer1 = new MediaPlayer();
        MediaPlayerService2.mediaPlayer2 = new MediaPlayer();
        MediaPlayerService3.mediaPlayer3 = new MediaPlayer();
        service.get().onTaskRemoved(null);
        Robolectric.buildService(MediaPlayerService1.class).create().get().onTaskRemoved(null);
        Robolectric.buildService(MediaPlayerService2.class).create().get().onTaskRemoved(null);
        Robolectric.buildService(MediaPlayerService3.class).create().get().onTaskRemoved(null);
        assertNull(MediaPlayerService.mediaPlayer);
        assertNull(MediaPlayerService1.mediaPlayer1);
        assertNull(MediaPlayerService2.mediaPlayer2);
        assertNull(MediaPlayerService3.mediaPlayer3);
    }

    @Test
    public void aStartWithoutFocusOrWithoutAStoredListPlaysNothing() {
        // The player is stopped first, so not playing afterwards shows that the new start did not
        // resume it.
        action(service.get().ACTION_STOP);
        AudioManager audio = (AudioManager) app().getSystemService(Context.AUDIO_SERVICE);
        shadowOf(audio).setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_FAILED);
        Robolectric.buildService(MediaPlayerService.class).create().startCommand(0, 1);
        idle();
        assertFalse(MediaPlayerService.mediaPlayer.isPlaying());
        shadowOf(audio).setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_GRANTED);

        // the list's store was cleared, as when the service last ended
        new StorageUtil(app()).clearCachedAudioPlaylist();
        // Both the stored list and the static activeAudio are cleared, so the start has nothing to
        // play.
        MediaPlayerService.activeAudio = null;
        Robolectric.buildService(MediaPlayerService.class).create().startCommand(0, 1);
        idle();
        assertFalse(MediaPlayerService.mediaPlayer.isPlaying());
    }

    @Test
    public void aSongThatCannotBeOpenedIsSkippedWithoutACrash() {
        String charlie = android.os.Environment.getExternalStorageDirectory() + "/Music/charlie.mp3";
        // setDataSource throws this IOException for Charlie, the song after Bravo.
        ShadowMediaPlayer.addException(DataSource.toDataSource(charlie), new IOException("unreadable"));
        // a device's player throws when it is prepared without a source
        shadowOf(MediaPlayerService.mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        // Next moves to Charlie; the test passes only if the thrown exception is caught and no
        // prepare is made on the sourceless player, which then stays stopped.
        action(service.get().ACTION_NEXT);
        assertFalse(MediaPlayerService.mediaPlayer.isPlaying());
    }

    @Test
    public void theLockSwitchDecidesTheLockScreenVisibility() {
        // The notification starts out secret on the lock screen.
        assertEquals(NotificationCompat.VISIBILITY_SECRET, notification().visibility);
        MainActivity2 home = Robolectric.buildActivity(MainActivity2.class).setup().get();
        home.lockSwitch.performClick();
        // The switch takes effect the next time the notification is built, and the pause triggers
        // that rebuild.
        action(service.get().ACTION_PAUSE);
        assertEquals(NotificationCompat.VISIBILITY_PUBLIC, notification().visibility);
    }
}
