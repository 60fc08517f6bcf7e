/*
 * Downloads an image by URL with Glide, writes it as a JPEG into the download image directory, has
 * the media scanner index it, then reports through ImageSaveCallback. run blocks until Glide's
 * get() returns, so it belongs on a worker thread, and the callbacks run on that same thread.
 * saveBitmap records the file in savedFile, which run's finally block reads to choose between
 * success and onFail.
 */
package app.image;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import app.util.StorageDirs;

import com.bumptech.glide.Glide;

import tools.LogUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 *
 * 异步任务,  复制转存线上资源图片到  系统相册
 */
public class ImageSaveTask implements Runnable  {
    private String imageUrl; // 待转存图片 url
    private Context context; // 上下文信息
    private ImageSaveCallback callback; // status 回调

    /**
     * Set only inside saveBitmap; stays null when no bitmap was obtained.
     */
    private File savedFile;
    /**
     * 复制转存线上资源图片到  系统相册
     * @param context 上下文
     * @param imageUrl 待转存图片 url
     * @param callback status 回调
     */
    public ImageSaveTask(Context context, String imageUrl,final ImageSaveCallback callback) {
        this.imageUrl = imageUrl;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void run() {
        Bitmap bitmap =null;
        // Integer.MIN_VALUE for width and height asks Glide for the image at its original size; a
        // load error thrown by get() leaves bitmap null and so ends in onFail.
        try {
            //获取到图片的bitmap类型
            bitmap = Glide.with(context)
                    .load(imageUrl)
                    .asBitmap()
                    .into(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .get();
            if (bitmap != null) {
                LogUtils.debug("bitmap != null");
                saveBitmap(context, bitmap); // 保存图片
            } else {
                LogUtils.debug("bitmap == null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            LogUtils.debug("finally");
            // bitmap is tested first, so savedFile is read only once saveBitmap has been called;
            // on success onBitmap is called before onFile.
            if (bitmap != null && savedFile.exists()) {
                LogUtils.debug("bitmap != null");
                callback.onBitmap(bitmap);
                callback.onFile(savedFile);
            } else {
                LogUtils.debug("bitmap == null");
                callback.onFail();
            }
        }

    }

    private void saveBitmap(final Context context, final Bitmap mBitmap) {
        String strPath = StorageDirs.getDownloadImgDir().getAbsolutePath();
        LogUtils.debug("absolutePath="+strPath);
        // Names the file after the current time in milliseconds, with a .jpg suffix.
        String strFileName = System.currentTimeMillis() + ".jpg"; // 文件名称
        savedFile = new File(strPath, strFileName);

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(savedFile);
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closed in finally so the stream is released even when writing fails.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // 保存图片后发送广播通知更新数据库 save to database
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(savedFile.getPath()))));
    }
}
