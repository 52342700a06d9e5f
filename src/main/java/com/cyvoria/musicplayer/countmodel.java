package com.cyvoria.musicplayer;

/**
 * A favourite row of myTable1: the same shape as a recent row.
 */
public class countmodel extends Lastplayed {

    /**
     * Every column is passed straight to Lastplayed; this class adds no state.
     */
    public countmodel(int id, String songName, String path, String artist, String duration) {
        super(id, songName, path, artist, duration);
    }
}
