/*
 * Holds an immutable guide record of id, name and image; being Serializable lets the tests pass it
 * as an Intent extra under GuideInviteActivity.KEY_GUIDE.
 */
package com.sydato.android.model;

import java.io.Serializable;

public class GuideDetails implements Serializable {

    private final int id;
    private final String name;
    private final String image;

    public GuideDetails(int id, String name, String image) {
        this.id = id;
        this.name = name;
        this.image = image;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
