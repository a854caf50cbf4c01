package com.tencent.imsdk.message;

import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * Stand-in for the Tencent IM SDK (not served): image element. All fields are private and written
 * by the app through reflection (ImMsgInfoVo), so their names and types must stay as they are.
 */
public class ImageElement extends MessageBaseElement {
    private String originImageUUID;
    private String originImageUrl;
    private int originImageFileSize;
    private int originImageWidth;
    private int originImageHeight;
    private String largeImageUUID;
    private String largeImageUrl;
    private int largeImageFileSize;
    private int largeImageWidth;
    private int largeImageHeight;
    private String thumbImageUUID;
    private String thumbImageUrl;
    private int thumbImageFileSize;
    private int thumbImageWidth;
    private int thumbImageHeight;
    private int imageFormat;

    public ImageElement() {
        super(V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE);
    }
}
