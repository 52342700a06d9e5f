package com.cyvoria.musicplayer;

import static com.cyvoria.musicplayer.MusicTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    String alpha, bravo, charlie;

    @Before
    public void setUp() throws Exception {
        reset();
        String[] paths = library(3);
        alpha = paths[0];
        bravo = paths[1];
        charlie = paths[2];
    }

    @Test
    public void heartsAddFavouritesThatPlayInTurnAndTheHeartRemovesOne() {
        AudioPlayerDisplay songs = Robolectric.buildActivity(AudioPlayerDisplay.class).setup().get();
        RecyclerView songList = songs.findViewById(R.id.recyclerview);
        ImageView heart = row(songList, 0).findViewById(R.id.favadd);
        heart.performClick();
        row(songList, 2).findViewById(R.id.favadd).performClick();
        row(songList, 1).findViewById(R.id.favadd).performClick();
        row(songList, 1).findViewById(R.id.favadd).performClick();
        assertEquals(shadowOf(songs.getResources().getDrawable(R.drawable.favadd)).getCreatedFromResId(),
                shadowOf(heart.getDrawable()).getCreatedFromResId());

        ServiceController<MediaPlayerService2> service = Robolectric.buildService(MediaPlayerService2.class).create();
        bindable(MediaPlayerService2.class, service.get().onBind(null));
        Favlist favourites = Robolectric.buildActivity(Favlist.class).setup().get();
        RecyclerView list = favourites.findViewById(R.id.favlist);
        assertEquals(2, list.getAdapter().getItemCount());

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

        favourites.findViewById(R.id.nextVideo).performClick();
        idle();
        assertEquals("Alpha", Favlist.nexttitle1.getText().toString());
        assertEquals(0, MediaPlayerService2.audioIndex);
        assertEquals(DataSource.toDataSource(alpha), shadowOf(MediaPlayerService2.mediaPlayer2).getDataSource());
        assertTrue(MediaPlayerService2.mediaPlayer2.isPlaying());
        favourites.findViewById(R.id.previousvideo1).performClick();
        idle();
        assertEquals("Charlie", Favlist.nexttitle1.getText().toString());
        assertEquals(DataSource.toDataSource(charlie), shadowOf(MediaPlayerService2.mediaPlayer2).getDataSource());

        action(service, service.get().ACTION_PAUSE);
        assertFalse(MediaPlayerService2.mediaPlayer2.isPlaying());
        action(service, service.get().ACTION_PLAY);
        assertTrue(MediaPlayerService2.mediaPlayer2.isPlaying());
        action(service, service.get().ACTION_NEXT);
        assertEquals(DataSource.toDataSource(alpha), shadowOf(MediaPlayerService2.mediaPlayer2).getDataSource());
        action(service, service.get().ACTION_STOP);
        assertFalse(MediaPlayerService2.mediaPlayer2.isPlaying());

        row(list, 0).findViewById(R.id.favadd).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        assertFalse(new myDBAdapter(favourites).IsItemExist1(alpha));
        assertTrue(new myDBAdapter(favourites).IsItemExist1(charlie));
    }
}
