/*
 * SQLite helper for a single images table that holds an item id and image bytes in each row;
 * deleteAll empties it through the writable database.
 */
package com.lanvilor.app.Database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Local store of the images of the items in the current cart. Emptied with the cart.
 */
public class ImageDatabase extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "ImageDatabase.db";
    private static final String TABLE_IMAGES = "images";

    public ImageDatabase(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_IMAGES + " (id INTEGER PRIMARY KEY, item_id TEXT, image BLOB)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table with its rows and recreates it through onCreate, so
        // no stored image survives an upgrade.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_IMAGES);
        onCreate(db);
    }

    public void deleteAll() {
        getWritableDatabase().delete(TABLE_IMAGES, null, null);
    }
}
