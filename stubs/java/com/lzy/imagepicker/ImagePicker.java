/*
 * Stand-in for ImagePicker's picker settings (com.lzy.imagepicker is not served by any registry): the shared
 * instance that tells ImageGridActivity how many images may be picked.
 */
package com.lzy.imagepicker;

public class ImagePicker {

    /** The result code ImageGridActivity answers with when images were picked. */
    public static final int RESULT_CODE_ITEMS = 1004;
    /** The extra holding the picked images, an ArrayList of ImageItem. */
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";

    private static ImagePicker instance;

    private int selectLimit = 9;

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
}
