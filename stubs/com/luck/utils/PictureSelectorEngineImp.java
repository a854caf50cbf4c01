package com.luck.utils;

import com.luck.picture.jzgx.engine.PictureSelectorEngine;

/**
 * Stand-in for the photo picker's engine implementation (not served); the stand-in picker in
 * {@link PhotoUtils} needs no engine, so this has no members.
 */
public class PictureSelectorEngineImp implements PictureSelectorEngine {
}
