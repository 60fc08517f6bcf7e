/*
 * Resolves named working folders (images, downloaded images, cache, files) under an app-specific
 * folder on shared external storage, falling back to the app's internal cache directory when that
 * storage is not mounted, and creates them on demand. Every named getter goes through
 * getDirectory, so each call checks the current mount state to decide where a folder lives. Also
 * wraps the internal cache and files directories and reads an asset into a string.
 */
package app.util;

import android.content.Context;
import android.os.Environment;

import app.config.AppConfig;

import com.zendetro.taoqianmao.system.globe.App;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 获取存储目录的辅助类
 */
public class StorageDirs {

    
    public static final String IMG_DIR = "img";//图片目录
    public final static String FILE_DIR = "file";

    public static final String CACHE_DIR = "cache";//app缓存目录
    public static final String DOWNLOAD_IMG_DIR = "downloadImg";//下载图片存储的目录
    /**
     * Top-level folder name on external storage; typed folders sit beneath it only in the mounted
     * case.
     */
    public static final String ROOT_DIR = AppConfig.ROOT_DIR;//sd卡中app的根目录名

    /**
     * 根据类型返回不同的存储目录，SD卡未挂载时放在应用缓存目录下
     * @param type 子目录名
     * @return 对应的目录
     */
    public static File getDirectory(String type) {
        File dirFile = null;

        StringBuilder path = new StringBuilder(); //存储路径

        // For example, type "img" gives <external storage>/ROOT_DIR/img when mounted and <app
        // cache dir>/img otherwise, so the same type can point to different places across calls.
        if (isExternalStorageMounted()) {//SD卡挂载上的时候
            path.append(Environment.getExternalStorageDirectory().getAbsolutePath());
            path.append(File.separator);
            path.append(ROOT_DIR);
            path.append(File.separator);
            path.append(type);
            dirFile = new File(path.toString());
        } else {//SD卡没有挂载的时候，使用应用缓存目录
            path.append(App.getContext().getCacheDir().getAbsolutePath());
            path.append(File.separator);
            path.append(type);
            dirFile = new File(path.toString());
        }
        // A missing folder is created together with any missing parents.
        if (!dirFile.exists() && !dirFile.isDirectory()) {
            dirFile.mkdirs();
        }
        return dirFile;
    }

    public static File getCacheDir() {
        return getDirectory(CACHE_DIR);
    }

    //SD卡是否挂载上
    private static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    //存储图片的空间
    public static File getImgDir() {
        return getDirectory(IMG_DIR);
    }

    //下载图片存储的目录
    public static File getDownloadImgDir() {
        return getDirectory(DOWNLOAD_IMG_DIR);
    }

    /**
     * 获取App缓存目录
     *
     * @return
     */
    public static File getAppCacheDir() {
        String cacheDir = App.getContext().getCacheDir().getAbsolutePath();
        return new File(cacheDir);
    }

    /**
     * 获取App文件目录
     *
     * @return
     */
    public static File getAppFilesDir() {
        String filesDir = App.getContext().getFilesDir().getAbsolutePath();
        return new File(filesDir);
    }

    public static File getFileDir(){
        return getDirectory(FILE_DIR);
    }


    //将资产文件中的字符串读进来返回
    public static String readAssetAsString(Context context, String fileName) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try (InputStream inputStream = context.getAssets().open(fileName);
             BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream)) {
            // Copies the asset into memory in 1 KB chunks, and try-with-resources closes both
            // streams. On an IOException, such as a missing asset, whatever was read so far,
            // possibly nothing, is returned.
            byte[] buf = new byte[1024];
            int size;
            while ((size = bufferedInputStream.read(buf)) != -1) {
                output.write(buf, 0, size);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // toString decodes with the platform default charset, which is UTF-8 on Android.
        return output.toString();
    }

}
