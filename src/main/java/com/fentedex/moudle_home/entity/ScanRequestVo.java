package com.fentedex.moudle_home.entity;

/** A scanned QR code's content; scene "1002" is a sign-in request of the web site. */
public class ScanRequestVo {
    private String scene;

    public String getScene() {
        return scene;
    }
}
