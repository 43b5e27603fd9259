/*
 * Holds one song's file path, title and length, set by the constructor from a media store row and
 * returned unchanged by the getters.
 */
package com.example.servplayer;

public class AudioModel {
    String path;
    String title;
    long duration; // in milliseconds

    public AudioModel(String path, String title, long duration) {
        this.path = path;
        this.title = title;
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }

    public long getDuration() {
        return duration;
    }
}
