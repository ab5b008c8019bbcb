/*
 * One favorite's posterpath, stored by FavoriteDbHelper and appended to GalleryAdapter's base URL.
 */
package com.example.test.slideview.model;

/**
 * One saved favorite: the picture's URL without the viewer's base URL.
 */
public class Movie {
    private String posterPath;

    public String getPosterPath() {
        return posterPath;
    }

    public void setPosterPath(String posterPath) {
        this.posterPath = posterPath;
    }
}
