package com.fentedex.moudle_patient.model.bean;

/** One tile of a photo grid: photoState 0 the add tile, 1 an upload, 2 a picture from the server. */
public class PhotoVo {
    public int photoState;
    public String photoPath;
    public String middlePic;
    public String bigPic;
    public String photoSavePath;
    public boolean isThreePic;
}
