package app.image;

import android.graphics.Bitmap;

import java.io.File;

/**
 * 下载转存图片成功
 */
public interface ImageSaveCallback {
    /**
     * 复制转存成功后会返回 bitmap
     */
    void onBitmap(Bitmap bitmap);

    /**
     * 复制转存成功会返回本地文件
     */
    void onFile(File file);

    /**
     * 复制转存失败
     */
    void onFail();
}
