/*
 * Stand-in for ImagePicker's image bean (com.lzy.imagepicker is not served by any registry): one image of the
 * device's media store, passed between screens as a Serializable.
 */
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {

    /** The file's display name. */
    public String name;
    /** The file's absolute path. */
    public String path;
    /** The file's size in bytes. */
    public long size;
}
