package com.cyvoria.musicplayer;

import android.media.MediaPlayer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * A player with no source answers a duration of 0, as a device's does, where Robolectric's own
 * shadow throws.
 */
@Implements(MediaPlayer.class)
public class DeviceMediaPlayerShadow extends ShadowMediaPlayer {

    @Implementation
    @Override
    protected int getDuration() {
        // With no data source there is no media info, so 0 is answered before the parent, which
        // would throw, is reached.
        return getMediaInfo() == null ? 0 : super.getDuration();
    }
}
