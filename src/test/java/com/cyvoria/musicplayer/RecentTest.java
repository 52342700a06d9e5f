package com.cyvoria.musicplayer;

import static com.cyvoria.musicplayer.MusicTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class RecentTest {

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
        row(songList, 0).performClick();
        assertEquals(2, new myDBAdapter(songs).getData().size());

        ServiceController<MediaPlayerService3> service = Robolectric.buildService(MediaPlayerService3.class).create();
        bindable(MediaPlayerService3.class, service.get().onBind(null));
        Recent_Songs recent = Robolectric.buildActivity(Recent_Songs.class).setup().get();
        RecyclerView list = recent.findViewById(R.id.recentlist);
        assertEquals(2, list.getAdapter().getItemCount());

        row(list, 1).performClick();
        idle();
        service.startCommand(0, 1);
        idle();
        assertTrue(MediaPlayerService3.mediaPlayer3.isPlaying());
        assertEquals(DataSource.toDataSource(bravo), shadowOf(MediaPlayerService3.mediaPlayer3).getDataSource());

        recent.findViewById(R.id.nextVideo).performClick();
        idle();
        assertEquals(DataSource.toDataSource(alpha), shadowOf(MediaPlayerService3.mediaPlayer3).getDataSource());
        assertEquals("Alpha", Recent_Songs.nexttitle1.getText().toString());

        action(service, service.get().ACTION_PAUSE);
        assertFalse(MediaPlayerService3.mediaPlayer3.isPlaying());
        action(service, service.get().ACTION_PLAY);
        assertTrue(MediaPlayerService3.mediaPlayer3.isPlaying());
        action(service, service.get().ACTION_NEXT);
        assertEquals(DataSource.toDataSource(bravo), shadowOf(MediaPlayerService3.mediaPlayer3).getDataSource());
        action(service, service.get().ACTION_PREVIOUS);
        assertEquals(DataSource.toDataSource(alpha), shadowOf(MediaPlayerService3.mediaPlayer3).getDataSource());

        Recent_Songs reopened = Robolectric.buildActivity(Recent_Songs.class).setup().get();
        assertEquals("3:05", Recent_Songs.totalaudio1.getText().toString());

        reopened.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(reopened).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.cyvoria.musicplayer.fileprovider", shared.getAuthority());
        assertTrue(shared.getPath().endsWith("/Music/alpha.mp3"));

        reopened.findViewById(R.id.dlt).performClick();
        assertFalse(new myDBAdapter(reopened).IsItemExist(alpha));
        assertTrue(new myDBAdapter(reopened).IsItemExist(bravo));
    }
}
