/*
 * Empties the app's own storage areas (cache, external cache, databases, shared_prefs, files and
 * caller-given folders), measures folder sizes, renders sizes as KB/MB/GB/TB text, and clears
 * Glide's disk and memory caches. Most clear methods resolve a directory and pass it to
 * clearFilesIn, which deletes only the direct entries of that directory. clearAll calls the
 * individual clearers in sequence, and getFormattedSize chains getFolderSize into formatSize.
 * Glide clearing depends on the calling thread: disk clearing is moved off the main thread, while
 * memory clearing runs only on it.
 */
package app.util;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;

import com.bumptech.glide.Glide;

import java.io.File;
import java.math.BigDecimal;

public class CacheCleaner {

    /**
     * * 清除缓存目录
     * *
     * * @param context 上下文
     */
    public static void clearCache(final Context context) {
        clearFilesIn(context.getCacheDir());
    }

    /**
     * * 清除/data/data/package_name/databases目录下的所有文件
     * *
     * * @param context 上下文
     */
    public static void clearDatabases(final Context context) {
        // dataDir is the app's private data root, so appending "/databases" targets the folder
        // holding the app's database files and empties it directly, without going through the
        // database API the way clearDatabase does.
        clearFilesIn(new File(context.getApplicationInfo().dataDir + "/databases"));
    }

    /**
     * * 清除/data/data/package_name/shared_prefs目录下的所有文件
     * *
     * * @param context 上下文
     */
    public static void clearSharedPrefs(final Context context) {
        clearFilesIn(new File(context.getApplicationInfo().dataDir + "/shared_prefs"));
    }

    /**
     * * 清除数据库,需要传入数据库名称
     * *
     * * @param context 上下文
     * * @param dbName 数据库名称
     */
    public static void clearDatabase(final Context context, final String dbName) {
        // Removes one named database through the Context API instead of emptying the whole folder.
        context.deleteDatabase(dbName);
    }

    /**
     * * 清除/data/data/package_name/files目录下的所有文件
     * *
     * * @param context 上下文
     */
    public static void clearFiles(final Context context) {
        clearFilesIn(context.getFilesDir());
    }

    /**
     * * 清除外部存储中的应用缓存目录下的内容
     * *
     * * @param context 上下文
     */
    public static void clearExternalCache(final Context context) {
        // External cache is only usable while shared storage is mounted; in any other state
        // nothing is cleared.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            clearFilesIn(context.getExternalCacheDir());
        }
    }

    /**
     * * 清除自定义路径下的文件，使用需小心，请不要误删。而且只支持目录下的文件删除
     * *
     * * @param filePath 文件路径
     */
    public static void clearDirectory(final String filePath) {
        // The path is used as given, so every direct entry of any directory the process can write
        // to is deleted.
        clearFilesIn(new File(filePath));
    }

    /**
     * * 清除本应用所有的缓存信息。
     * *
     * * @param context 上下文
     * * @param filePaths 目录路径
     */
    public static void clearAll(final Context context, final String... filePaths) {
        // Every built-in clearer runs before the custom paths. Each step is independent, so a
        // folder that cannot be cleared does not stop the rest.
        clearCache(context);
        clearExternalCache(context);
        clearDatabases(context);
        clearSharedPrefs(context);
        clearFiles(context);
        // Guards against an explicit null array passed in place of the varargs; a call with no
        // paths gives a zero-length array, and the loop does nothing.
        if (filePaths != null) {
            for (String path : filePaths) {
                clearDirectory(path);
            }
        }
    }

    /**
     * * 清除某一目录下的所有文件
     * *
     * * @param root 文件
     */
    private static void clearFilesIn(final File root) {
        // A null root, a missing path or a plain file is skipped silently.
        if (null != root && root.exists() && root.isDirectory()) {
            File[] files = root.listFiles();
            for (File file : files) {
                // The result of delete is ignored. File.delete removes plain files and empty
                // directories, so a subdirectory with content is left in place.
                file.delete();//删除
            }
        }
    }

    /**
     * 递归删除文件或目录
     */
    private static boolean deleteRecursively(File file) {
        if (file != null && file.isDirectory()) {
            final String[] children = file.list();

            for (int i = 0; i < children.length; i++) {
                boolean success = deleteRecursively(new File(file, children[i]));
                if (!success) {
                    return false;
                }
            }
        }

        return file.delete();
    }

    /**
     * * 取得文件夹大小
     * *
     * * @param file 文件
     * * @return 文件大小
     * * @throws Exception 异常捕获
     */
    public static long getFolderSize(File file) throws Exception {
        // Sums the lengths of plain files and recurses into subdirectories. For example, a folder
        // holding a 100-byte file and a subfolder with a 50-byte file returns 150.
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                // 如果下面还有文件
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            // A failure part-way, such as a null root or an unreadable folder, is only printed,
            // and the bytes summed until then are returned.
            e.printStackTrace();
        }
        return size;
    }

    public static void deleteFileTree(String path, boolean isDelDir) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        try {
            File file = new File(path);
            // Children are always deleted with isDelDir true, so isDelDir only decides whether the
            // top-level path itself is removed; false empties a directory but keeps it.
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteFileTree(files[i].getAbsolutePath(), true);
                }
            }
            if (isDelDir) {
                if (!file.isDirectory()) {
                    file.delete();
                } else {
                    // A directory is removed only if clearing its children left it empty, so one
                    // undeletable child also keeps its parent.
                    if (file.listFiles().length == 0) {
                        file.delete();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * * 格式化单位
     * *
     * * @param size 大小
     * * @return 格式化后的单位
     */
    public static String formatSize(double size) {
        // Divides by 1024 per unit and uses the first unit whose value is below 1024. For example,
        // 1536 bytes gives 1.5 KB, shown as "1.50KB", and 5242880 bytes gives "5.00MB". Anything
        // under 1024 bytes returns "0.0" with no unit.
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0.0";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Double.toString gives BigDecimal the decimal text of the value, so rounding to two
            // places works on those digits rather than on the double's exact binary expansion.
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        // Sizes of 1024 GB or more stay in TB at any magnitude.
        BigDecimal result4 = new BigDecimal(Double.toString(teraBytes));
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }

    /**
     * * 得到文件夹格式化后的大小
     * *
     * * @param file 文件夹
     * * @return 格式化后的大小
     * * @throws Exception 异常捕获
     */
    public static String getFormattedSize(File file) throws Exception {
        // getFolderSize catches its own exceptions, so this yields "0.0" or a formatted value.
        long fileSize = getFolderSize(file);
        return formatSize(fileSize);
    }

    /**
     * * 获取图片缓存大小
     * *
     * * @param context Application上下文
     * * @return 图片缓存大小
     */
    public static long getImageCacheSize(Context context) {
        File file = null;
        long totalSize = 0;
        try {
            // image_manager_disk_cache is the folder name Glide uses by default for its internal
            // disk cache, so this measures Glide's cache when it sits at that default location.
            file = new File(context.getCacheDir() + "/image_manager_disk_cache");
            totalSize = getFolderSize(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return totalSize;
    }

    /**
     * 清理Glide磁盘缓存
     *
     * @return 是否成功
     */
    public static boolean clearGlideDiskCache(final Context context) {
        try {
            //磁盘缓存需在子线程中清理，当前为主线程时新开一个线程
            if (Looper.myLooper() == Looper.getMainLooper()) {//当前就是主线程
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(context.getApplicationContext()).clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(context.getApplicationContext()).clearDiskCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 清理内存缓存
     *
     * @return 是否成功
     */
    public static boolean clearGlideMemoryCache(final Context context) {
        try {
            // Glide's clearMemory must run on the main thread; from any other thread nothing is
            // cleared and false is returned.
            if (Looper.myLooper() == Looper.getMainLooper()) { //只能在主线程执行
                Glide.get(context.getApplicationContext()).clearMemory();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


}
