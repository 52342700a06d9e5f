/*
 * Checks that a shared audio file, opened through an ACTION_VIEW intent on AudioPlayerDisplay, is
 * copied into the app and played. Each test fakes one content-resolver row holding a display name
 * and size, plus a stream supplier for the same URI, then builds the screen with that intent. The
 * first test checks the copied bytes, the title and time shown, the start request sent to
 * MediaPlayerService, the played source and the notification title. The second test opens the file
 * while All songs is already playing, then checks that the file joins the stored list and that
 * skip-next moves on from it to the first library song.
 */
package com.cyvoria.musicplayer;

import static com.cyvoria.musicplayer.MusicTestSupport.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

/**
 * Robolectric supplies shadow content resolvers, notification managers and media players, which
 * the tests feed with data and then inspect.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenFileTest {

    @Before
    public void setUp() {
        // Screens and services keep state in static fields such as AudioPlayerDisplay.nexttitle
        // and MediaPlayerService.mediaPlayer, so that state is cleared before every test.
        reset();
    }

    @Test
    public void anAudioFileFromAnotherAppIsCopiedShownAndPlayed() throws Exception {
        Uri shared = Uri.parse("content://com.example.files/audio/7");
        MatrixCursor meta = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
        // The display name becomes both the copy's file name and the shown title, and size 5
        // matches the five bytes the stream returns.
        meta.addRow(new Object[]{"voice note.mp3", 5});
        setTable(shared, meta);
        byte[] bytes = {1, 2, 3, 4, 5};
        // Each call to the supplier builds a new stream, so every open of the URI reads from the
        // first byte.
        shadowOf(app().getContentResolver()).registerInputStreamSupplier(shared, () -> new ByteArrayInputStream(bytes));
        File copy = new File(app().getFilesDir(), "voice note.mp3");
        // The copy's path is given 185000 ms, which is 185 s and is shown below as 3:05.
        playable(copy.getPath(), 185000);
        setLibrary(songs());

        ServiceController<MediaPlayerService> service = Robolectric.buildService(MediaPlayerService.class).create();
        // The service is created before the screen so that startCommand below runs on the same
        // instance whose binder was registered.
        bindable(MediaPlayerService.class, service.get().onBind(null));
        AudioPlayerDisplay screen = Robolectric.buildActivity(AudioPlayerDisplay.class,
                new Intent(Intent.ACTION_VIEW, shared)).setup().get();

        // The copy already holds the same bytes right after setup, so the copying finishes during
        // the activity's start.
        assertArrayEquals(bytes, Files.readAllBytes(copy.toPath()));
        assertEquals("voice note.mp3", AudioPlayerDisplay.nexttitle.getText().toString());
        assertEquals("3:05", AudioPlayerDisplay.totalaudio1.getText().toString());
        // Robolectric only records the start request and does not run the service, so startCommand
        // is called on the service by hand.
        assertEquals(MediaPlayerService.class.getName(), shadowOf(screen).getNextStartedService().getComponent().getClassName());
        service.startCommand(0, 1);
        idle();
        assertTrue(MediaPlayerService.mediaPlayer.isPlaying());
        // The shadow records a path source through DataSource.toDataSource, so a match proves that
        // the local copy was played and not the content URI.
        assertEquals(DataSource.toDataSource(copy.getPath()), shadowOf(MediaPlayerService.mediaPlayer).getDataSource());
        Notification notification = shadowOf((NotificationManager) screen.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(MediaPlayerService.NOTIFICATION_ID);
        assertEquals("voice note.mp3", notification.extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void aFileOpenedWhileAllSongsPlaysIsTheCurrentEntryOfTheList() throws Exception {
        String[] paths = library(2);
        Uri shared = Uri.parse("content://com.example.files/audio/7");
        MatrixCursor meta = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
        meta.addRow(new Object[]{"voice note.mp3", 5});
        setTable(shared, meta);
        // A single byte is enough here, because only the stored list and the data source are
        // checked.
        shadowOf(app().getContentResolver()).registerInputStreamSupplier(shared, () -> new ByteArrayInputStream(new byte[]{1}));
        File copy = new File(app().getFilesDir(), "voice note.mp3");
        playable(copy.getPath(), 185000);
        playFromAllSongs(0);

        Robolectric.buildActivity(AudioPlayerDisplay.class, new Intent(Intent.ACTION_VIEW, shared)).setup();
        idle();
        assertEquals(DataSource.toDataSource(copy.getPath()), shadowOf(MediaPlayerService.mediaPlayer).getDataSource());
        // The list holds three songs: the two library songs plus the copied file.
        assertEquals(3, new StorageUtil(app()).loadAudio().size());
        // the session's next, as a headset's button sends it, goes on from the file to the first song
        MediaPlayerService.transportControls.skipToNext();
        idle();
        // The file sits before paths[0] in the list, so skipping once reaches the first library
        // song.
        assertEquals(DataSource.toDataSource(paths[0]), shadowOf(MediaPlayerService.mediaPlayer).getDataSource());
    }
}
