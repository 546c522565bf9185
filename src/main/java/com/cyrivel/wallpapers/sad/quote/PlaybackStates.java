/*
 * Holds an enum naming four playback states: stopped, preparing, playing, paused.
 */
package com.cyrivel.wallpapers.sad.quote;

public final class PlaybackStates {
    enum PlaybackState {
        Stopped,
        Preparing,
        Playing,
        Paused;
    }
}
