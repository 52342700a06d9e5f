/*
 * Exercises the folder side of the app. All_Folder_Activity lists album folders from the
 * MediaStore albums table, and a tapped folder opens Album_song_list_activity on its files. That
 * screen's rows and buttons, notification actions, song completion and audio focus then drive
 * MediaPlayerService1's static player. The shared setup builds a Road Trip folder with two
 * playable songs and a text file. It also adds a second album whose folder never exists on disk.
 * As with favourites, the service is created and its binder registered before the screen binds,
 * and startCommand follows each tap, because a tap only records the start.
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
import android.database.MatrixCursor;
import android.media.AudioManager;
import android.view.View;
import android.widget.ImageView;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FoldersTest {

    /**
     * Absolute path of the Road Trip folder; it ends in a slash so that file names can be appended
     * directly.
     */
    String folder;

    @Before
    public void library() throws Exception {
        reset();
        folder = Environment.getExternalStorageDirectory() + "/Road Trip/";
        playable(folder + "one.mp3", 185000);
        // two.mp3 is on disk but left out of the library cursor, and notes.txt is not audio; the
        // folder list later counts exactly two rows.
        playable(folder + "two.mp3", 65000);
        new File(folder + "notes.txt").createNewFile();
        // This song lives under /Gone/, which is never created, so its album Zed Gone has no
        // folder on disk.
        setLibrary(songs(new String[]{folder + "one.mp3", "One", "Road Trip", "Ann", "5", "185000"},
                new String[]{Environment.getExternalStorageDirectory() + "/Gone/x.mp3", "X", "Zed Gone", "Zed", "6", "1000"}));
        // Each album row holds a name and a song count; in the folder list Road Trip is row 0 and
        // Zed Gone is row 1.
        MatrixCursor albums = new MatrixCursor(new String[]{MediaStore.Audio.Albums.ALBUM, MediaStore.Audio.Albums.NUMBER_OF_SONGS});
        albums.addRow(new Object[]{"Road Trip", 2});
        albums.addRow(new Object[]{"Zed Gone", 1});
        setTable(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, albums);
    }

    @Test
    public void aFolderOpensWithItsPlayableFilesWhichPlayInTurn() {
        All_Folder_Activity folders = Robolectric.buildActivity(All_Folder_Activity.class).setup().get();
        RecyclerView folderList = folders.findViewById(R.id.albumrecyclerview);
        assertEquals("Road Trip", ((TextView) row(folderList, 0).findViewById(R.id.album)).getText().toString());

        // The started activity is only recorded; its intent is replayed into a built
        // Album_song_list_activity so that the folder's extras reach it.
        row(folderList, 0).performClick();
        Intent opened = shadowOf(folders).getNextStartedActivity();
        ServiceController<MediaPlayerService1> service = Robolectric.buildService(MediaPlayerService1.class).create();
        bindable(MediaPlayerService1.class, service.get().onBind(null));
        Album_song_list_activity songs = Robolectric.buildActivity(Album_song_list_activity.class, opened).setup().get();
        RecyclerView list = songs.findViewById(R.id.albumrecycler);
        assertEquals(2, list.getAdapter().getItemCount());

        // Both names are read from the rows rather than assumed, since nothing fixes the order in
        // which the two files are listed.
        String first = ((TextView) row(list, 0).findViewById(R.id.song_name)).getText().toString();
        String second = ((TextView) row(list, 1).findViewById(R.id.song_name)).getText().toString();
        row(list, 1).performClick();
        idle();
        service.startCommand(0, 1);
        idle();
        assertTrue(MediaPlayerService1.mediaPlayer1.isPlaying());
        assertEquals(DataSource.toDataSource(folder + second), shadowOf(MediaPlayerService1.mediaPlayer1).getDataSource());
        Notification notification = shadowOf((NotificationManager) songs.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(MediaPlayerService1.NOTIFICATION_ID);
        assertEquals(second, notification.extras.getString(Notification.EXTRA_TITLE));
        // back first only collapses the full player
        songs.onBackPressed();
        assertFalse(songs.isFinishing());
        assertEquals(View.VISIBLE, songs.findViewById(R.id.listing1).getVisibility());
        assertEquals(View.GONE, songs.findViewById(R.id.listing2).getVisibility());

        // From index 1 of a two-song folder, next wraps to the first song.
        songs.findViewById(R.id.nextVideo).performClick();
        idle();
        assertEquals(first, Album_song_list_activity.nexttitle1.getText().toString());
        assertEquals(DataSource.toDataSource(folder + first), shadowOf(MediaPlayerService1.mediaPlayer1).getDataSource());
        assertTrue(MediaPlayerService1.mediaPlayer1.isPlaying());
        // From index 0, previousvideo1 wraps back to the second song.
        songs.findViewById(R.id.previousvideo1).performClick();
        idle();
        assertEquals(DataSource.toDataSource(folder + second), shadowOf(MediaPlayerService1.mediaPlayer1).getDataSource());

        action(service, service.get().ACTION_PAUSE);
        assertFalse(MediaPlayerService1.mediaPlayer1.isPlaying());
        action(service, service.get().ACTION_PLAY);
        assertTrue(MediaPlayerService1.mediaPlayer1.isPlaying());
        // Next from the second song wraps to the first song again.
        action(service, service.get().ACTION_NEXT);
        assertEquals(DataSource.toDataSource(folder + first), shadowOf(MediaPlayerService1.mediaPlayer1).getDataSource());

        // the first song plays to its end, then focus is lost for good and gained again
        ShadowLooper.idleMainLooper(first.equals("one.mp3") ? 186 : 66, TimeUnit.SECONDS);
        assertEquals(DataSource.toDataSource(folder + second), shadowOf(MediaPlayerService1.mediaPlayer1).getDataSource());
        // After the completion, StorageUtil1 holds index 1, the second song's position.
        assertEquals(1, new StorageUtil1(app()).loadAudioIndex());
        // A lasting loss, then two transient losses, then a gain; the gain must leave the same
        // song playing.
        service.get().onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        service.get().onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        service.get().onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        service.get().onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        idle();
        assertEquals(DataSource.toDataSource(folder + second), shadowOf(MediaPlayerService1.mediaPlayer1).getDataSource());
        assertTrue(MediaPlayerService1.mediaPlayer1.isPlaying());

        // STOP keeps the static player object but leaves it not playing.
        action(service, service.get().ACTION_STOP);
        assertFalse(MediaPlayerService1.mediaPlayer1.isPlaying());
    }

    @Test
    public void aSongWithoutALengthIsListedAndPlayedAndFavouritesShowTheirHeart() throws Exception {
        // Tagless holds bare.mp3, which the player can open for 5 s, and liked.mp3, which is
        // already a favourite.
        String tagless = Environment.getExternalStorageDirectory() + "/Tagless/";
        new File(tagless).mkdirs();
        new File(tagless + "bare.mp3").createNewFile();
        // Only ShadowMediaPlayer learns of bare.mp3. With no ShadowMediaMetadataRetriever entry
        // its length is unknown, so its row shows an empty duration.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(tagless + "bare.mp3"), new ShadowMediaPlayer.MediaInfo(5000, 0));
        playable(tagless + "liked.mp3", 65000);
        new myDBAdapter(app()).insertData1("liked.mp3", tagless + "liked.mp3", "Tagless", "1:05");
        ServiceController<MediaPlayerService1> service = Robolectric.buildService(MediaPlayerService1.class).create();
        bindable(MediaPlayerService1.class, service.get().onBind(null));
        // The screen is opened directly, with the file names under "gotoooo" and the folder name
        // under "coming".
        Intent opened = new Intent(app(), Album_song_list_activity.class)
                .putExtra("gotoooo", new ArrayList<>(Arrays.asList("bare.mp3", "liked.mp3"))).putExtra("coming", "Tagless");
        Album_song_list_activity songs = Robolectric.buildActivity(Album_song_list_activity.class, opened).setup().get();
        RecyclerView list = songs.findViewById(R.id.albumrecycler);

        assertEquals("", ((TextView) row(list, 0).findViewById(R.id.song_duration)).getText().toString());
        // fav marks a song that is not a favourite and favadd one that is, matching liked.mp3's
        // insert above.
        assertEquals(R.drawable.fav, shadowOf(((ImageView) row(list, 0).findViewById(R.id.favadd)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.favadd, shadowOf(((ImageView) row(list, 1).findViewById(R.id.favadd)).getDrawable()).getCreatedFromResId());

        // The heart on bare.mp3 stores its full path, not just its name, in the favourites table.
        row(list, 0).findViewById(R.id.favadd).performClick();
        assertTrue(new myDBAdapter(app()).IsItemExist1(tagless + "bare.mp3"));
        row(list, 0).performClick();
        idle();
        service.startCommand(0, 1);
        idle();
        assertEquals(DataSource.toDataSource(tagless + "bare.mp3"), shadowOf(MediaPlayerService1.mediaPlayer1).getDataSource());
        assertTrue(MediaPlayerService1.mediaPlayer1.isPlaying());
    }

    @Test
    public void aStartWithoutFocusPlaysNothing() {
        // Sets the shared statics a folder screen would leave behind, so the denied focus request
        // is the only thing stopping playback.
        MainActivity2.Allalbum = "allalbum";
        AlbumSongsAdapter.imageslist = new ArrayList<>(Arrays.asList("one.mp3"));
        Album_song_list_activity.foldersongpath1 = folder + "one.mp3";
        new StorageUtil1(app()).storeAudioIndex(0);
        AudioManager audio = (AudioManager) app().getSystemService(Context.AUDIO_SERVICE);
        // The next focus request fails, so the start must leave mediaPlayer1 null; the grant is
        // restored before the check.
        shadowOf(audio).setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_FAILED);
        Robolectric.buildService(MediaPlayerService1.class).create().startCommand(0, 1);
        idle();
        shadowOf(audio).setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
        assertNull(MediaPlayerService1.mediaPlayer1);
    }

    @Test
    public void albumsWhoseNamesDifferInCaseAreAllListed() {
        // The albums apple and Banana differ in the case of their first letters, and both must be
        // listed.
        String root = Environment.getExternalStorageDirectory() + "/";
        setLibrary(songs(new String[]{root + "apple/a.mp3", "A", "apple", "Ann", "7", "1000"},
                new String[]{root + "apple/b.mp3", "B", "apple", "Ann", "7", "1000"},
                new String[]{root + "Banana/c.mp3", "C", "Banana", "Bob", "8", "1000"}));
        MatrixCursor albums = new MatrixCursor(new String[]{MediaStore.Audio.Albums.ALBUM, MediaStore.Audio.Albums.NUMBER_OF_SONGS});
        albums.addRow(new Object[]{"apple", 2});
        albums.addRow(new Object[]{"Banana", 1});
        setTable(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, albums);
        Robolectric.buildActivity(All_Folder_Activity.class).setup();
        // Banana before apple is case-sensitive order ('B' is 66, 'a' is 97), not the table's
        // order. Each entry is a File of the bare album name.
        assertEquals(Arrays.asList(new File("Banana"), new File("apple")), All_Folder_Activity.albumFolders);
    }

    @Test
    public void aMissingFolderShowsEmptyFolder() {
        // Row 1 is Zed Gone, whose /Gone/ folder was never created, so a tap shows the toast
        // instead of opening a list.
        All_Folder_Activity folders = Robolectric.buildActivity(All_Folder_Activity.class).setup().get();
        RecyclerView folderList = folders.findViewById(R.id.albumrecyclerview);
        row(folderList, 1).performClick();
        assertEquals("EmptyFolder", ShadowToast.getTextOfLatestToast());
    }
}
