package com.luck.picture.jzgx.app;

/**
 * Stand-in for the photo picker's application registry (not served): keeps the application hook
 * that the app registers at start.
 */
public class PictureAppMaster {

    private static final PictureAppMaster INSTANCE = new PictureAppMaster();

    private IApp app;

    public static PictureAppMaster getInstance() {
        return INSTANCE;
    }

    public void setApp(IApp app) {
        this.app = app;
    }
}
