/*
 * Stand-in for ImagePicker's picker settings (com.lzy.imagepicker is not served by any registry): the shared
 * instance that tells ImageGridActivity how many images may be picked, and holds the image loader the app sets
 * for its own grids and for ImagePreviewDelActivity.
 */
package com.lzy.imagepicker;

import com.lzy.imagepicker.loader.ImageLoader;

public class ImagePicker {

    /** The result code ImageGridActivity answers with when images were picked. */
    public static final int RESULT_CODE_ITEMS = 1004;
    /** The extra holding the picked images, an ArrayList of ImageItem. */
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    /** The result code ImagePreviewDelActivity answers with: the images left after deleting. */
    public static final int RESULT_CODE_BACK = 1005;
    /** The extra holding the images to preview, and the ones left when the preview answers. */
    public static final String EXTRA_IMAGE_ITEMS = "extra_image_items";
    /** The extra holding the position of the image the preview shows first. */
    public static final String EXTRA_SELECTED_IMAGE_POSITION = "selected_image_position";
    /** The extra that makes ImageGridActivity take a photo with the camera instead of listing images. */
    public static final String EXTRA_TAKE = "TAKE";

    private static ImagePicker instance;

    private int selectLimit = 9;
    private ImageLoader imageLoader;

    public static synchronized ImagePicker getInstance() {
        if (instance == null) {
            instance = new ImagePicker();
        }
        return instance;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }
}
