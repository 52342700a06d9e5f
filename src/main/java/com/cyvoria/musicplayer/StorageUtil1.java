package com.cyvoria.musicplayer;

import android.content.Context;

/**
 * The queue and index store of the folder songs (MediaPlayerService1).
 */
public class StorageUtil1 extends StorageUtil {

    public StorageUtil1(Context context) {
        // It uses its own file, so clearing another service's store leaves this queue.
        super(context, "com.cyvoria.musicplayer.STORAGE1");
    }
}
