package com.cyvoria.musicplayer;

import android.content.Context;

/**
 * The queue and index store of the favourites (MediaPlayerService2).
 */
public class StorageUtil2 extends StorageUtil {

    public StorageUtil2(Context context) {
        // It uses a separate file, so the other stores never overwrite this queue.
        super(context, "com.cyvoria.musicplayer.STORAGE2");
    }
}
