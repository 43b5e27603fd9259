/*
 * Keeps one shared MediaPlayer, created on the first getInstance call, alongside static playback
 * state: current song index and paused and stopped flags.
 */
package com.example.servplayer;

import android.media.MediaPlayer;

public class MyMediaPlayer extends MediaPlayer{
    static MediaPlayer instance;
    public static int currentIndex = 0; // variable to hold the index of current song
    public static boolean isPaused = true;
    public static boolean isStopped = true;

    public static MediaPlayer getInstance(){
        // Later calls return the same player.
        if(instance == null){
            instance = new MediaPlayer();
        }
        return instance;
    }

}
