/*
 * Static helpers for the player screens: clock text for a length in seconds, a one-time start of
 * the Universal Image Loader with default settings, and the MediaStore album-art URI for an album
 * id.
 */
package com.cyvoria.musicplayer;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.Locale;

public class Utils1 {

    /**
     * Display text for a length in seconds: 185 gives "3:05", 3725 gives "1:02:05".
     */
    public static String makeShortTimeString(Context context, long secs) {
        long hours = secs / 3600;
        long minutes = secs % 3600 / 60;
        long seconds = secs % 60;
        if (hours == 0) {
            return String.format(Locale.US, "%d:%02d", minutes, seconds);
        }
        return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
    }

    public static void initImageLoader(Context context) {
        // Initialises the shared loader only once, from the application context.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
    }

    public static Uri getAlbumArtUri(long albumId) {
        // The album id is appended as the last path segment.
        return ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId);
    }
}
