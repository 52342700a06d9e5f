/*
 * Two playback states, playing or paused, with no stopped state.
 */
package com.cyvoria.musicplayer;

public enum PlaybackStatus {
      PLAYING, PAUSED
   }
