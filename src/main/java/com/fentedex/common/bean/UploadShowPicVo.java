package com.fentedex.common.bean;

/**
 * One slot of the picture grid: the add placeholder, a picture to upload (its local file and its
 * uploaded address), or a picture only shown, in one size or as small/middle/big addresses.
 */
public class UploadShowPicVo {
    public boolean isAddpic;
    public boolean isCanDel;
    public boolean isThreePic;
    public String upLoadPath;
    public String localPath;
    public String smallPath;
    public String middlePath;
    public String bigPath;
}
