package com.fentedex.common.utils;

import android.app.Application;
import android.os.Environment;

import com.blankj.utilcode.util.Utils;

import java.io.File;

/** Where the app keeps its files. */
public class FileUtil {

    /**
     * The folder for saved pictures (stamps, pictures saved from web pages), without a trailing
     * slash: the app's own pictures folder on external storage, or one under its internal files
     * when there is no external storage. Callers create it when they write.
     */
    public static String ImageCachePath = imageCacheDir().getAbsolutePath();

    private static File imageCacheDir() {
        Application app = Utils.getApp();
        File dir = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(app.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        return dir;
    }
}
