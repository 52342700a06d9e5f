/*
 * Checks that none of the four player screens keeps its once-a-second refresh running after it is
 * destroyed. Each screen runs its full lifecycle to destroy, then the main looper is advanced. All
 * four static players are then set to null and the looper is advanced two more seconds. A refresh
 * that was still posted would recreate its screen's player, and the null checks would fail.
 */
package com.cyvoria.musicplayer;

import static com.cyvoria.musicplayer.MusicTestSupport.*;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * What the four player screens share: the once-a-second refresh of the times and seek bars.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerScreensTest {

    @Before
    public void setUp() {
        reset();
        setLibrary(songs());
    }

    @Test
    public void aClosedPlayerScreenStopsRefreshingItsTimes() {
        // The album screen gets an empty "gotoooo" list and "coming" set to "Music" as its launch
        // extras.
        Intent folder = new Intent(app(), Album_song_list_activity.class).putExtra("gotoooo", new ArrayList<String>()).putExtra("coming", "Music");
        ActivityController<?>[] screens = {Robolectric.buildActivity(AudioPlayerDisplay.class),
                Robolectric.buildActivity(Album_song_list_activity.class, folder),
                Robolectric.buildActivity(Favlist.class), Robolectric.buildActivity(Recent_Songs.class)};
        for (ActivityController<?> screen : screens) {
            // Going through pause, stop and destroy makes each screen's teardown run before any
            // time passes.
            screen.setup().pause().stop().destroy();
        }
        // The first two seconds let work that was already queued run out before the players are
        // cleared.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // a refresh that still ran would make a new bare player for its screen
        MediaPlayerService.mediaPlayer = null;
        MediaPlayerService1.mediaPlayer1 = null;
        MediaPlayerService2.mediaPlayer2 = null;
        MediaPlayerService3.mediaPlayer3 = null;
        // Two more seconds cover at least one tick of any refresh that still runs once a second.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(MediaPlayerService.mediaPlayer);
        assertNull(MediaPlayerService1.mediaPlayer1);
        assertNull(MediaPlayerService2.mediaPlayer2);
        assertNull(MediaPlayerService3.mediaPlayer3);
    }
}
