package com.luck.utils;

import java.util.List;

/**
 * Stand-in for the photo picker's result callback (not served): receives the paths of the chosen,
 * compressed pictures (empty when nothing was chosen), on the main thread.
 */
public interface OnPhotoResultCallback {

    void pictureList(List<String> pathList);
}
