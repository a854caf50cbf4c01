package com.luck.picture.jzgx.engine;

/**
 * Stand-in for the photo picker's engine type (not served). The app only hands an instance over;
 * the stand-in picker needs nothing from it.
 */
public interface PictureSelectorEngine {
}
