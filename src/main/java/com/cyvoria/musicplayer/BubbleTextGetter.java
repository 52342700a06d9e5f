/*
 * Supplies the bubble label text for a given list position.
 */
package com.cyvoria.musicplayer;

public interface BubbleTextGetter {
    String getTextToShowInBubble(int pos);
}
