package com.sylelia.aartiapp;

/**
 * One row of the aarti table: its id (1..23, the index plus one into the song, wallpaper and
 * thumbnail arrays), its title and its text.
 */
public class Aarti {

    private int id;
    private String title;
    private String text;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
