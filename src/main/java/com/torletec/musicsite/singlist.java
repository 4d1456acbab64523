package com.torletec.musicsite;

/**
 * A singer row from the site's singr.php list; section is the letter section the singer is filed under.
 */
public class singlist {

    public String id, name, img, section;

    public singlist(String id, String name, String img, String section) {
        this.id = id;
        this.name = name;
        this.img = img;
        this.section = section;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }
}
