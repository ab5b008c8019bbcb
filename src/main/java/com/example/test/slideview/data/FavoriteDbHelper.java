/*
 * Stores favorites in one SQLite table keyed by an autoincrement id. Each method opens the
 * database, does one insert, delete or query, and closes it, so calls need no order beyond the
 * constructor. The table is created the first time the database is opened.
 */
package com.example.test.slideview.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.example.test.slideview.model.Movie;

import java.util.ArrayList;
import java.util.List;

/**
 * The favorites table: "_id" and "posterpath", the part of the picture's URL after the viewer's
 * base URL.
 */
public class FavoriteDbHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "favorite.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_NAME = "favorites";
    private static final String COLUMN_ID = "_id";
    private static final String COLUMN_POSTER_PATH = "posterpath";

    public FavoriteDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_POSTER_PATH + " TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Raising DATABASE_VERSION drops every saved favorite, because the table is rebuilt empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    public void addFavorite(Movie movie) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_POSTER_PATH, movie.getPosterPath());
        SQLiteDatabase db = getWritableDatabase();
        // Nothing makes posterpath unique, so saving the same picture twice adds two rows. A null
        // path breaks NOT NULL, and insert then returns -1 rather than throwing.
        db.insert(TABLE_NAME, null, values);
        db.close();
    }

    public void deleteFavorite(int id) {
        SQLiteDatabase db = getWritableDatabase();
        // An id with no matching row deletes nothing.
        db.delete(TABLE_NAME, COLUMN_ID + " = ?", new String[]{String.valueOf(id)});
        db.close();
    }

    /** The favorites in the order they were added. */
    public List<Movie> getAllFavorite() {
        List<Movie> favoriteList = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(TABLE_NAME, new String[]{COLUMN_POSTER_PATH},
                null, null, null, null, COLUMN_ID + " ASC");
        while (cursor.moveToNext()) {
            Movie movie = new Movie();
            movie.setPosterPath(cursor.getString(0));
            favoriteList.add(movie);
        }
        cursor.close();
        db.close();
        return favoriteList;
    }
}
