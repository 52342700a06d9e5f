package com.cyvoria.musicplayer;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the queue and the index that a screen hands to its playback service, in
 * SharedPreferences. Each service has its own store (see StorageUtil1, 2 and 3).
 */
public class StorageUtil {

    public final SharedPreferences preferences;

    public StorageUtil(Context context) {
        this(context, "com.cyvoria.musicplayer.STORAGE");
    }

    /**
     * This constructor is protected, so only subclasses choose another file.
     */
    protected StorageUtil(Context context, String storage) {
        preferences = context.getSharedPreferences(storage, Context.MODE_PRIVATE);
    }

    public void storeAudio(List<?> list) {
        // Items must serialize with Audio's field names, since loadAudio reads them back as Audio.
        preferences.edit().putString("audioArrayList", new Gson().toJson(list)).apply();
    }

    public ArrayList<Audio> loadAudio() {
        String json = preferences.getString("audioArrayList", null);
        // This returns null when nothing is stored.
        return new Gson().fromJson(json, new TypeToken<ArrayList<Audio>>() {}.getType());
    }

    public void storeAudioIndex(int index) {
        preferences.edit().putInt("audioIndex", index).apply();
    }

    /**
     * -1 when no index is stored.
     */
    public int loadAudioIndex() {
        return preferences.getInt("audioIndex", -1);
    }

    public void clearCachedAudioPlaylist() {
        // The queue and the index are cleared together; loadAudioIndex then gives -1 and loadAudio
        // null.
        preferences.edit().clear().apply();
    }
}
