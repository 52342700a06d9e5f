package com.cyvoria.musicplayer;

import static com.cyvoria.musicplayer.MusicTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.MatrixCursor;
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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FoldersTest {

    String folder;

    @Before
    public void library() throws Exception {
        reset();
        folder = Environment.getExternalStorageDirectory() + "/Road Trip/";
        playable(folder + "one.mp3", 185000);
        playable(folder + "two.mp3", 65000);
        new File(folder + "notes.txt").createNewFile();
        setLibrary(songs(new String[]{folder + "one.mp3", "One", "Road Trip", "Ann", "5", "185000"},
                new String[]{Environment.getExternalStorageDirectory() + "/Gone/x.mp3", "X", "Zed Gone", "Zed", "6", "1000"}));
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

        row(folderList, 0).performClick();
        Intent opened = shadowOf(folders).getNextStartedActivity();
        ServiceController<MediaPlayerService1> service = Robolectric.buildService(MediaPlayerService1.class).create();
        bindable(MediaPlayerService1.class, service.get().onBind(null));
        Album_song_list_activity songs = Robolectric.buildActivity(Album_song_list_activity.class, opened).setup().get();
        RecyclerView list = songs.findViewById(R.id.albumrecycler);
        assertEquals(2, list.getAdapter().getItemCount());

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

        songs.findViewById(R.id.nextVideo).performClick();
        idle();
        assertEquals(first, Album_song_list_activity.nexttitle1.getText().toString());
        assertEquals(DataSource.toDataSource(folder + first), shadowOf(MediaPlayerService1.mediaPlayer1).getDataSource());
        assertTrue(MediaPlayerService1.mediaPlayer1.isPlaying());
        songs.findViewById(R.id.previousvideo1).performClick();
        idle();
        assertEquals(DataSource.toDataSource(folder + second), shadowOf(MediaPlayerService1.mediaPlayer1).getDataSource());

        action(service, service.get().ACTION_PAUSE);
        assertFalse(MediaPlayerService1.mediaPlayer1.isPlaying());
        action(service, service.get().ACTION_PLAY);
        assertTrue(MediaPlayerService1.mediaPlayer1.isPlaying());
        action(service, service.get().ACTION_NEXT);
        assertEquals(DataSource.toDataSource(folder + first), shadowOf(MediaPlayerService1.mediaPlayer1).getDataSource());
        action(service, service.get().ACTION_STOP);
        assertFalse(MediaPlayerService1.mediaPlayer1.isPlaying());
    }

    @Test
    public void aMissingFolderShowsEmptyFolder() {
        All_Folder_Activity folders = Robolectric.buildActivity(All_Folder_Activity.class).setup().get();
        RecyclerView folderList = folders.findViewById(R.id.albumrecyclerview);
        row(folderList, 1).performClick();
        assertEquals("EmptyFolder", ShadowToast.getTextOfLatestToast());
    }
}
