package com.torletec.musicsite;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FavDbTest {

    private final Fav_DB db = new Fav_DB(RuntimeEnvironment.getApplication());

    @Test
    public void lookupAndDeleteGoByName() {
        db.Insert_to_favorite("ليل", "img/1.png", "أمين", "/media/1.mp3");
        db.Insert_to_favorite("ليل", "img/1.png", "أمين", "/media/1.mp3");
        db.Insert_to_favorite("قمر", "img/1.png", "أمين", "/media/2.mp3");
        assertEquals(2, db.get_check_List_Favorite("ليل"));
        assertEquals(0, db.get_check_List_Favorite("بحر"));
        db.Delete("ليل");
        assertEquals(0, db.get_check_List_Favorite("ليل"));
        assertEquals(1, db.get_All_Favorite().size());
    }

    @Test
    public void randomRowIsAFavouriteOrNone() {
        assertEquals(0, db.getRandomDataItemFromDb().getCount());
        db.Insert_to_favorite("قمر", "img/1.png", "أمين", "/media/2.mp3");
        Cursor row = db.getRandomDataItemFromDb();
        assertEquals("/media/2.mp3", row.getString(row.getColumnIndex("URL")));
    }
}
