/*
 * Mutable record of one played song, holding an integer id, name, file path, artist and duration,
 * with a getter and setter for each; duration is kept as text.
 */
package com.cyvoria.musicplayer;

public class Lastplayed {

    /**
     * Fields are public, so callers can read and write them without going through the setters.
     */
    public int id;
    public String songName;
    public String path;
    public String artist;
    public String duration;

    public Lastplayed(int id, String songName, String path, String artist, String duration) {
        this.id = id;
        this.songName = songName;
        this.path = path;
        this.artist = artist;
        this.duration = duration;
    }

    public String getArtist() {
        return artist;
    }

    public String getDuration() {
        return duration;
    }

    public int getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    /**
     * The accessor pair is named getSongsname and setSongsname, while the field is songName.
     */
    public String getSongsname() {
        return songName;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSongsname(String songName) {
        this.songName = songName;
    }
}
