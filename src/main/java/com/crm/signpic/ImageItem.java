/*
 * Holds one chosen picture's file path; being Serializable, an item can go into an Intent extra or
 * Bundle.
 */
package com.crm.signpic;

import java.io.Serializable;

/** One picture chosen for a sign-in: the path of its file. */
public class ImageItem implements Serializable {

    private String imagePath;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
