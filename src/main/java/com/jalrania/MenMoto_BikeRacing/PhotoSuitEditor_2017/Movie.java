package com.jalrania.MenMoto_BikeRacing.PhotoSuitEditor_2017;

/**
 * One image of the web service: its name, its image link, and a second link (the thumb, or a
 * promo's target).
 */
public class Movie {
    private final String name;
    private final String image;
    private final String genre;

    public Movie(int id, String name, String image, String genre) {
        this.name = name;
        this.image = image;
        this.genre = genre;
    }

    public String getMovieName() {
        return name;
    }

    public String getImageLink() {
        return image;
    }

    public String getMovieGenre() {
        return genre;
    }
}
