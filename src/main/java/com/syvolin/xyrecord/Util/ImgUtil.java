/*
 * Saves bitmaps as PNG files in the app's external pictures folder, and asks the media scanner to
 * index a path.
 */
package com.syvolin.xyrecord.Util;

import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import com.syvolin.xyrecord.AD.MyApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/***
 * explain:图片工具
 */
public class ImgUtil {

    /**
     * Writes the bitmap as name.png into the app's own pictures folder and returns its path.
     */
    public static String saveBitmpToAPPFilePng(Bitmap bitmap, String name) {
        // A name used again overwrites the earlier file.
        File file = new File(MyApp.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // On a write failure the path is still returned, though the file may be missing or
            // partial.
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }

    public static void noticSystem(String path) {
        MediaScannerConnection.scanFile(MyApp.getContext(), new String[]{path}, null, null);
    }
}
