package com.cyvoria.musicplayer;

import android.content.Context;

/**
 * The queue and index store of the recent songs (MediaPlayerService3).
 */
public class StorageUtil3 extends StorageUtil {

    public StorageUtil3(Context context) {
        // It uses its own file, so clearing another service's store leaves this queue.
        super(context, "com.cyvoria.musicplayer.STORAGE3");
    }
}
