package com.jalrania.MenMoto_BikeRacing.PhotoSuitEditor_2017;

/**
 * A category of the web service as grid1 and sticker1 list it: its id, name and image link.
 */
public class MenuItem {
    private final int id;
    private final String name;
    private final String image;

    public MenuItem(int id, String name, String image, String image2) {
        this.id = id;
        this.name = name;
        this.image = image;
    }

    public int getId() {
        return id;
    }

    public String getname() {
        return name;
    }

    public String getImageLink() {
        return image;
    }
}
