package com.zendetro.taoqianmao;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/** The device's media store (what the image picker lists), holding copies of the app's own placeholder art. */
public class DeviceAlbum extends ContentProvider {

    static final List<File> pictures = new ArrayList<>();

    /** Mounts storage and puts these files of src/main/res/mipmap-xhdpi on the device, in this order. */
    static void holding(String... names) throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        pictures.clear();
        for (String name : names) {
            File picture = new File(Environment.getExternalStorageDirectory(), name);
            if (!picture.exists()) Files.copy(Paths.get("src/main/res/mipmap-xhdpi/" + name), picture.toPath());
            pictures.add(picture);
        }
        ShadowContentResolver.registerProviderInternal("media", Robolectric.setupContentProvider(DeviceAlbum.class));
    }

    /** Puts a file the image decoder can't read on the device too, after the others; decoding it gives null, as on Android. */
    static void alsoUnreadable() throws Exception {
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        File unreadable = new File(Environment.getExternalStorageDirectory(), "unreadable.jpg");
        Files.write(unreadable.toPath(), "not a picture".getBytes());
        pictures.add(unreadable);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
        MatrixCursor cursor = new MatrixCursor(columns);
        for (File picture : pictures) {
            cursor.addRow(new Object[]{picture.getName(), picture.getPath(), picture.length()});
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String where, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String where, String[] args) {
        return 0;
    }
}
