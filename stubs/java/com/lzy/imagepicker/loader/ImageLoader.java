/*
 * Stand-in for ImagePicker's image loader interface (com.lzy.imagepicker is not served by any registry): how
 * the app shows a picked image (a file path or a URL), in a grid cell or full size in the preview.
 */
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

public interface ImageLoader {

    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height);
}
