package com.luck.picture.jzgx.app;

import android.content.Context;

import com.luck.picture.jzgx.engine.PictureSelectorEngine;

/**
 * Stand-in for the photo picker's application hook (not served): what the application gives the
 * picker.
 */
public interface IApp {

    Context getAppContext();

    PictureSelectorEngine getPictureSelectorEngine();
}
