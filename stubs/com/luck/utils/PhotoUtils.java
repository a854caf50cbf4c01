package com.luck.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the photo picker wrapper (not served). There is no camera or gallery screen here:
 * <ul>
 * <li>"gallery" = the image files in the app's external Pictures folder
 * ({@code getExternalFilesDir(Environment.DIRECTORY_PICTURES)}), newest first, up to the count
 * asked for; each is compressed (scaled down) into the cache folder and that copy is returned;</li>
 * <li>"camera" = a new small PNG written into the cache folder;</li>
 * <li>crop = centre crop to the asked width:height, scaled to that size, into the cache folder.</li>
 * </ul>
 * Results reach the callback on the main thread (posted). An empty gallery gives an empty list.
 * showBigPicture shows a plain full-screen dialog with the picture at the index.
 */
public class PhotoUtils {

    private static final int DEFAULT_MAX_COUNT = 9;
    private static final int MAX_SIDE = 1280;
    private static final int CAMERA_SIZE = 64;
    private static int shotCount;

    public static void openAndCompress(Activity activity, boolean camera, OnPhotoResultCallback callback) {
        openAndCompress(activity, camera, DEFAULT_MAX_COUNT, callback);
    }

    public static void openAndCompress(Activity activity, boolean camera, int maxCount, OnPhotoResultCallback callback) {
        List<String> result = new ArrayList<>();
        if (camera) {
            File shot = takePicture(activity);
            if (shot != null) result.add(shot.getAbsolutePath());
        } else {
            for (File file : galleryImages(activity, maxCount)) {
                File out = compress(activity, file, 0, 0);
                if (out != null) result.add(out.getAbsolutePath());
            }
        }
        deliver(result, callback);
    }

    public static void openSingleCropAndCompress(Activity activity, boolean camera, int width, int height, OnPhotoResultCallback callback) {
        List<String> result = new ArrayList<>();
        File source = null;
        if (camera) {
            source = takePicture(activity);
        } else {
            List<File> images = galleryImages(activity, 1);
            if (!images.isEmpty()) source = images.get(0);
        }
        if (source != null) {
            File out = compress(activity, source, width, height);
            if (out != null) result.add(out.getAbsolutePath());
        }
        deliver(result, callback);
    }

    /**
     * A full-screen dialog with the picture at position (clamped into the list); a tap closes it.
     * The ImageView's content description is the shown path. showDel is not supported (no delete).
     */
    public static void showBigPicture(Activity activity, ArrayList<String> paths, int position, boolean showDel) {
        if (activity == null || paths == null || paths.isEmpty()) {
            return;
        }
        int index = Math.max(0, Math.min(position, paths.size() - 1));
        String path = paths.get(index);
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView imageView = new ImageView(activity);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setContentDescription(path);
        if (path != null && new File(path).isFile()) {
            imageView.setImageBitmap(BitmapFactory.decodeFile(path));
        } else if (path != null) {
            Glide.with(activity).load(path).into(imageView);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(imageView);
        dialog.show();
    }

    private static void deliver(final List<String> result, final OnPhotoResultCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.pictureList(result);
            }
        });
    }

    /** Image files of the external Pictures folder, newest first, at most maxCount. */
    private static List<File> galleryImages(Activity activity, int maxCount) {
        List<File> images = new ArrayList<>();
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null || maxCount <= 0) {
            return images;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase(Locale.ROOT);
            if (file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                    || name.endsWith(".webp") || name.endsWith(".bmp") || name.endsWith(".gif"))) {
                images.add(file);
            }
        }
        Collections.sort(images, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        return images.size() > maxCount ? new ArrayList<>(images.subList(0, maxCount)) : images;
    }

    /** The "camera": a new small PNG in the cache folder. */
    private static File takePicture(Activity activity) {
        File dir = new File(activity.getCacheDir(), "camera");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        int n;
        synchronized (PhotoUtils.class) {
            n = ++shotCount;
        }
        Bitmap bitmap = Bitmap.createBitmap(CAMERA_SIZE, CAMERA_SIZE, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb((n * 67) % 256, (n * 131) % 256, (n * 199) % 256));
        File out = new File(dir, "IMG_" + System.currentTimeMillis() + "_" + n + ".png");
        return write(bitmap, Bitmap.CompressFormat.PNG, out) ? out : null;
    }

    /**
     * Copies source into the cache folder as a JPEG: centre-cropped and scaled to width x height when
     * both are positive, otherwise scaled down so the longer side is at most MAX_SIDE. A file that
     * does not decode is copied as it is.
     */
    private static File compress(Activity activity, File source, int width, int height) {
        File dir = new File(activity.getCacheDir(), "compress");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        String base = source.getName();
        int dot = base.lastIndexOf('.');
        if (dot > 0) base = base.substring(0, dot);
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath());
        if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            File copy = new File(dir, System.currentTimeMillis() + "_" + source.getName());
            return copy(source, copy) ? copy : null;
        }
        Bitmap scaled;
        if (width > 0 && height > 0) {
            int srcW = bitmap.getWidth();
            int srcH = bitmap.getHeight();
            Rect src;
            if ((long) srcW * height > (long) srcH * width) {
                int cropW = (int) ((long) srcH * width / height);
                src = new Rect((srcW - cropW) / 2, 0, (srcW - cropW) / 2 + cropW, srcH);
            } else {
                int cropH = (int) ((long) srcW * height / width);
                src = new Rect(0, (srcH - cropH) / 2, srcW, (srcH - cropH) / 2 + cropH);
            }
            scaled = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            new Canvas(scaled).drawBitmap(bitmap, src, new Rect(0, 0, width, height), null);
        } else {
            int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (longer > MAX_SIDE) {
                float f = (float) MAX_SIDE / longer;
                scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * f)),
                        Math.max(1, Math.round(bitmap.getHeight() * f)), true);
            } else {
                scaled = bitmap;
            }
        }
        File out = new File(dir, base + "_" + System.currentTimeMillis() + ".jpg");
        return write(scaled, Bitmap.CompressFormat.JPEG, out) ? out : null;
    }

    private static boolean write(Bitmap bitmap, Bitmap.CompressFormat format, File out) {
        OutputStream os = null;
        try {
            os = new FileOutputStream(out);
            return bitmap.compress(format, 80, os);
        } catch (IOException e) {
            return false;
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static boolean copy(File from, File to) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(from);
            out = new FileOutputStream(to);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
        }
    }
}
