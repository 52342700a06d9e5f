/*
 * Builds a two-song library under the external Music folder before each test; only alpha.mp3 is
 * made playable, and the other song has an empty title. The equalizer button stays hidden until an
 * activity handles the audio-effect control panel intent, and a click then starts that intent with
 * the player's session id. Share wraps a SEND intent in a chooser, and the stream URI comes from
 * the app's file provider. The bubble letters show the list order: the song with the empty title
 * sorts first, so row 1 is alpha.mp3, which is why sharing after playFromAllSongs(1) expects
 * alpha.mp3.
 */
package com.cyvoria.musicplayer;

import static com.cyvoria.musicplayer.MusicTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.audiofx.AudioEffect;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Equalizer, share and the list's fast-scroll letter on the All songs screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerExtrasTest {

    @Before
    public void library() throws Exception {
        reset();
        // The external-storage root is used so the shared URI's path ends in /Music/alpha.mp3.
        String music = Environment.getExternalStorageDirectory() + "/Music/";
        playable(music + "alpha.mp3", 185000);
        // The second song's empty title is what the bubble shows as a dash.
        setLibrary(songs(new String[]{music + "alpha.mp3", "Alpha", "First", "Ann", "1", "185000"},
                new String[]{music + "blank.mp3", "", "Second", "Bob", "2", "65000"}));
    }

    @Test
    public void theEqualizerShowsOnlyWhenAnAppHandlesItAndOpensForThePlayersSession() {
        // No handler is registered yet, and visibility is decided when the screen is set up, so a
        // second screen is built after the filter is added.
        AudioPlayerDisplay without = Robolectric.buildActivity(AudioPlayerDisplay.class).setup().get();
        assertEquals(View.GONE, without.findViewById(R.id.equalizer1).getVisibility());

        ComponentName panel = new ComponentName("com.example.eq", "com.example.eq.Panel");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(panel);
        IntentFilter filter = new IntentFilter(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL);
        // An implicit startActivity only matches filters that include CATEGORY_DEFAULT, so the
        // filter needs it for the panel to resolve.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(panel, filter);
        AudioPlayerDisplay with = Robolectric.buildActivity(AudioPlayerDisplay.class).setup().get();
        assertEquals(View.VISIBLE, with.findViewById(R.id.equalizer1).getVisibility());
        with.findViewById(R.id.equalizer1).performClick();
        Intent opened = shadowOf(with).getNextStartedActivity();
        assertEquals(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL, opened.getAction());
        // The default is -1, so a missing session extra fails the comparison.
        assertEquals(MediaPlayerService.mediaPlayer.getAudioSessionId(), opened.getIntExtra(AudioEffect.EXTRA_AUDIO_SESSION, -1));
    }

    @Test
    public void shareSendsThePlayingSongThroughTheFileProvider() {
        playFromAllSongs(1);
        allSongs.findViewById(R.id.share).performClick();
        // The started activity is a chooser, and the real SEND intent sits inside it as
        // EXTRA_INTENT.
        Intent send = shadowOf(allSongs).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.cyvoria.musicplayer.fileprovider", shared.getAuthority());
        assertTrue(shared.getPath().endsWith("/Music/alpha.mp3"));
        // Masking with the flag checks that the read-grant bit is set, whatever other flags the
        // intent carries.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    @Test
    public void theBubbleShowsATitlesFirstLetterOrADash() {
        AudioPlayerDisplay screen = Robolectric.buildActivity(AudioPlayerDisplay.class).setup().get();
        SongsAdapter adapter = (SongsAdapter) ((RecyclerView) screen.findViewById(R.id.recyclerview)).getAdapter();
        // Row 0 has the empty title and gives "-"; row 1, "Alpha", gives its first letter "A".
        assertEquals("-", adapter.getTextToShowInBubble(0));
        assertEquals("A", adapter.getTextToShowInBubble(1));
    }
}
