/*
 * Static helpers that read and write ad images on external storage: ad pictures by full path as
 * drawables, and icons by file name under the .gameAd/icon folder as bitmaps.
 */
package com.solbelor.bannerad.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import com.solbelor.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * @Description Load images and Save bitmap images
 */
public class ImageFiles {
    /**
     * load drawable from files;
     */
    public static final Drawable loadDrawable(String path) {
        File imageFile = new File(path);
        FileUtil.prepare(imageFile);
        // A missing file gives null instead of a drawable.
        if (imageFile.exists()) {
            Drawable drawable = Drawable.createFromPath(path);
            return drawable;
        }
        return null;
    }

    /**
     * Save bitmap
     */
    public static final void saveBitmap(String fileName, Bitmap bitmap) {
        // A null bitmap writes nothing and leaves any existing file in place.
        if (bitmap == null) {
            return;
        }
        String cacheDirectory = Environment.getExternalStorageDirectory() + "/.gameAd/icon/" + fileName;
        File imageFile = new File(cacheDirectory);
        FileUtil.prepare(imageFile);

        FileOutputStream fileOutputStream = null;
        try {
            if (imageFile.exists()) {
                // Any existing icon is deleted and the file recreated, so the new PNG fully
                // replaces it.
                imageFile.delete();
            }
            imageFile.createNewFile();
            fileOutputStream = new FileOutputStream(imageFile);
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed even after a failed write. Errors are only logged, so callers
            // cannot tell whether the icon was saved.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Load bitmap
     */
    public static final Bitmap loadBitmap(String fileName) {
        String cacheDirectory = Environment.getExternalStorageDirectory() + "/.gameAd/icon/" + fileName;
        File imageFile = new File(cacheDirectory);
        FileUtil.prepare(imageFile);
        if (imageFile.exists()) {
            // decodeFile returns null when the file exists but cannot be decoded, so callers get
            // null in that case as well as for a missing file.
            Bitmap bitmap = BitmapFactory.decodeFile(cacheDirectory);
            return bitmap;
        }
        return null;
    }
}
