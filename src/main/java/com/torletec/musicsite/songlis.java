package com.torletec.musicsite;

/**
 * A song row of a singer's list (song.php): the same song as listitemOnline, under the names
 * that the singer's song adapter reads.
 */
public class songlis extends listitemOnline {

    public songlis(String id, String name, String img, String name_sing, String url_mp3) {
        super(id, name, url_mp3, name_sing, img);
    }

    public String getName() {
        return songs_name;
    }

    public String getImg() {
        return img_singer;
    }

    public String getName_sing() {
        return songs_singer;
    }

    public String getUrl_mp3() {
        return songs_url;
    }
}
