package com.fentedex.moudle_home.entity;

/**
 * The app config answer: conf is the whole config text; when the md5 sent still names a config
 * the server knows, conf is empty and patch (diff-match-patch text, empty when nothing changed)
 * turns the cached text into the current one; md5 names the current config.
 */
public class HomeConfigEntity {
    private String conf;
    private String md5;
    private String patch;

    public String getConf() {
        return conf;
    }

    public String getMd5() {
        return md5;
    }

    public String getPatch() {
        return patch;
    }
}
