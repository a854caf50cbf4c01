package com.luck.picture.jzgx.app;

/**
 * Stand-in for the photo picker's application registry (not served): the picker stand-ins never
 * ask for the application hook, so the one the app registers at start is not kept.
 */
public class PictureAppMaster {

    private static final PictureAppMaster INSTANCE = new PictureAppMaster();

    public static PictureAppMaster getInstance() {
        return INSTANCE;
    }

    public void setApp(IApp app) {
    }
}
