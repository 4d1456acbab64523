/*
 * Stores favorite songs in a local SQLite table and reads them back. Rows are added with name,
 * image, singer and URL. get_All_Favorite turns every row into a listitemOnline, newest first.
 * Other queries pick one random row, count rows by song name, or delete rows by song name. Schema
 * version 1; an upgrade drops the table.
 */
package com.torletec.musicsite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class Fav_DB extends SQLiteOpenHelper {


    public static final String DBname = "Favorite.db";

    public Fav_DB(Context context) {
        // Raising this version number runs onUpgrade, which discards every saved favorite.
        super(context, DBname, null, 1);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLite assigns id and raises it with each insert, so sorting by id puts the most recent
        // favorites first.
        db.execSQL("create table favorite"
                + " ( id INTEGER PRIMARY KEY AUTOINCREMENT, SONG_NAME TEXT,IMG TEXT, SINGER TEXT,URL TEXT)");
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS favorite");
        onCreate(db);
    }

    /**
     * Returns false when insert reports failure with -1, true otherwise; the new row id is not
     * passed back.
     */
    public Boolean Insert_to_favorite(String name_song, String img, String singer, String url) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put("SONG_NAME", name_song);
        contentValues.put("IMG", img);
        contentValues.put("SINGER", singer);
        contentValues.put("URL", url);

        long ins = db.insert("favorite", null, contentValues);
        if (ins == -1) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * The returned cursor sits on its first row, or past the end when the table is empty, so the
     * caller must check that and close it.
     */
    public Cursor getRandomDataItemFromDb() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor data = db.rawQuery("select * from `favorite` ORDER BY RANDOM() LIMIT 1", null);
        if (data != null) {
            data.moveToFirst();
        }
        return data;
    }


    public ArrayList get_All_Favorite() {
        ArrayList<listitemOnline> arraylist = new ArrayList<listitemOnline>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select * from favorite ORDER BY id DESC  ", null);
        res.moveToFirst();
        while (res.isAfterLast() == false) {
            int id = res.getInt(res.getColumnIndex("id"));
            String song = res.getString(res.getColumnIndex("SONG_NAME"));
            String img = res.getString(res.getColumnIndex("IMG"));
            String singr = res.getString(res.getColumnIndex("SINGER"));
            String url = res.getString(res.getColumnIndex("URL"));

            // Argument order follows the listitemOnline constructor: URL comes before singer, and
            // the image is last.
            arraylist.add(new listitemOnline("" + id, song, url, singr, img));

            res.moveToNext();
        }
        res.close();
        return arraylist;
    }


    /**
     * LIKE with no wildcards matches the whole title, ignoring ASCII case in SQLite, so the result
     * is how many saved rows carry that title.
     */
    public int get_check_List_Favorite(String Title) {

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select * from favorite Where SONG_NAME Like ?", new String[]{String.valueOf(Title)});
        int count = res.getCount();
        res.close();
        return count;


    }

    /**
     * Removes every row whose SONG_NAME equals the argument exactly, then closes the helper's
     * database.
     */
    public void Delete(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM favorite WHERE SONG_NAME = ?", new Object[]{String.valueOf(id)});
        db.close();

    }
}
