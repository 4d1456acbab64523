/*
 * Carries one song's id, name, URL, singer and image as strings, set by the constructor and read
 * or replaced through getters and setters. Fav_DB builds these from saved favorites, putting the
 * numeric row id in as text.
 */
package com.torletec.musicsite;

public class listitemOnline {



        /**
         * These fields are public, so code can change them directly without going through the
         * setters.
         */
        public String id,songs_name,songs_url,songs_singer,img_singer;

    /**
     * All five parameters are Strings in the order id, name, URL, singer, image, so values swapped
     * by position compile without error.
     */
    public listitemOnline(String id, String songs_name, String songs_url, String songs_singer, String img_singer) {
        this.id = id;
        this.songs_name = songs_name;
        this.songs_url = songs_url;
        this.songs_singer = songs_singer;
        this.img_singer = img_singer;
    }

    public String getImg_singer() {
        return img_singer;
    }

    public void setImg_singer(String img_singer) {
        this.img_singer = img_singer;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSongs_name() {
        return songs_name;
    }

    public void setSongs_name(String songs_name) {
        this.songs_name = songs_name;
    }

    public String getSongs_url() {
        return songs_url;
    }

    public void setSongs_url(String songs_url) {
        this.songs_url = songs_url;
    }

    public String getSongs_singer() {
        return songs_singer;
    }

    public void setSongs_singer(String songs_singer) {
        this.songs_singer = songs_singer;
    }
}
