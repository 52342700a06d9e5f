package com.cyvoria.musicplayer;

/**
 * One song from MediaStore: file path, title, album, artist, album id and duration in
 * milliseconds, kept as text.
 */
public class Audio {

    /**
     * Fields are public and named as the JSON keys StorageUtil writes; renaming one stops stored
     * queues from loading.
     */
    public String data;
    public String title;
    public String album;
    public String artist;
    public String albumId;
    /**
     * Kept as text, and may be null when MediaStore gives no length.
     */
    public String duration;

    public Audio(String data, String title, String album, String artist, String albumId, String duration) {
        this.data = data;
        this.title = title;
        this.album = album;
        this.artist = artist;
        this.albumId = albumId;
        this.duration = duration;
    }

    public String getData() {
        return data;
    }

    public String getTitle() {
        return title;
    }

    public String getAlbum() {
        return album;
    }

    public String getArtist() {
        return artist;
    }

    public String getDuration() {
        return duration;
    }

    /**
     * The album id; callers parse it to build the album-art URI.
     */
    public String getPath() {
        return albumId;
    }
}
