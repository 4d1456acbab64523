package com.torletec.musicsite;

/**
 * A singer row from the site's singr.php list; siction is the letter section the singer is filed under.
 */
public class singlist {

    public String id, name, img, siction;

    public singlist(String id, String name, String img, String siction) {
        this.id = id;
        this.name = name;
        this.img = img;
        this.siction = siction;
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
