package com.fentedex.prescribe.entity;

/** A picture: the URL sent, its three sizes, and the local file when picked here. */
public class ImgBean {
    public String path;
    public String smallPath;
    public String middlePath;
    public String bigPath;
    public String localPath;
}
