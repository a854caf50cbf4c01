/*
 * Holds one stored chat record and turns its JSON content back into an IM SDK message or into a
 * short preview string. getTIMMessage parses content with Gson into a list of Content entries and
 * passes each one to getTIMElem, which builds the matching SDK element. Several SDK fields are
 * written by name through ReflectionUtils. getContent instead reads only the first JSON entry with
 * org.json, through getMsgType and getTextMsg, to choose a bracketed label or the plain text. Both
 * paths expect content to be a JSON array of objects keyed MsgType and MsgContent.
 */
package com.fentedex.moudle_patient.bean;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.fentedex.common.utils.DateUtils;
import com.fentedex.common.utils.EmptyUtils;
import com.fentedex.common.utils.ReflectionUtils;
import com.tencent.imsdk.message.CustomElement;
import com.tencent.imsdk.message.FaceElement;
import com.tencent.imsdk.message.ImageElement;
import com.tencent.imsdk.message.Message;
import com.tencent.imsdk.message.MessageBaseElement;
import com.tencent.imsdk.message.SoundElement;
import com.tencent.imsdk.message.TextElement;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.utils.TUIKitConstants;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImMsgInfoVo {

    public String id;//消息ID
    public String fuid;//发送方用户ID
    public String tuid;//接收方用户ID
    public String idorder;//问诊单ID
    public String msgord;//消息唯一序列号
    public String msgtype;//消息类型 (C2C:私信 Group:群组)
    public String time;//时间
    public String content;//消息内容

    /**
     * Parses time with a fixed pattern; getTIMMessage divides the result by 1000 to get the client
     * time.
     */
    public Long getLongTime() {
        return DateUtils.formatStringByLong(time, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Rebuilds an SDK message from this record. The message counts as sent by this side only when
     * selfImId equals fuid.
     */
    public V2TIMMessage getTIMMessage(String selfImId) {
        // Gson matches the JSON keys MsgType and MsgContent to the fields of the same names in
        // Content.
        List<Content> contents = new Gson().fromJson(content, new TypeToken<List<Content>>() {
        }.getType());

        V2TIMMessage v2TIMMessage = new V2TIMMessage();
        // The fields below are set on the inner Message rather than on the V2TIMMessage wrapper.
        Message message = v2TIMMessage.getMessage();
        message.setSenderUserID(fuid);
        message.setReceiverUserID(tuid);
        if (TextUtils.equals(selfImId, fuid)) {
            message.setIsMessageSender(true);
        } else {
            message.setIsMessageSender(false);
        }
        // 2: 发送成功
        message.setMessageStatus(V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC);
        // Integer division drops the remainder, so 5999 becomes 5.
        message.setClientTime(getLongTime() / 1000);
        try {
            // If writing msgID fails, the error is printed and the message is still returned,
            // without this id.
            ReflectionUtils.setField(Message.class, "msgID", message, id);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Elements are added in the order of the JSON array; an empty or null list leaves the
        // message with no elements.
        if (!EmptyUtils.isEmpty(contents)) {
            for (int i = 0; i < contents.size(); i++) {

                MessageBaseElement elem = getTIMElem(contents.get(i));
                message.addElement(elem);
            }
        }
        return v2TIMMessage;
    }

    /**
     * Builds one SDK element from a parsed entry, chosen by MsgType. Sound, custom, image, face
     * and text entries each get an element. Video, file, location, group tips, "" and any other
     * type return null.
     */
    public MessageBaseElement getTIMElem(Content content) {
        if ("".equals(content.MsgType)) {
            return null;
        }
        if ("TIMSoundElem".equals(content.MsgType)) {

            SoundElement soundElement = new SoundElement();
            try {
                // The local path is the download directory plus the UUID, so getUUID's fallback
                // from Url decides the file name when no UUID was sent.
                String path = TUIKitConstants.RECORD_DOWNLOAD_DIR + content.MsgContent.getUUID();

                File file = new File(path);
                // The local path is set only when that file already exists; otherwise only the URL
                // fields below describe the sound.
                if (file.exists()) {
                    soundElement.setSoundFilePath(path);
                }
                // The duration comes from Second, not Duration, and both Second and Size are
                // narrowed to int.
                soundElement.setSoundDuration((int) content.MsgContent.getSecond());
                soundElement.setSoundFileSize((int) content.MsgContent.getSize());

                // These three are written by field name. If one fails, the writes after it are
                // skipped and the error is printed; the element is returned either way, with the
                // duration and size already set.
                ReflectionUtils.setField(SoundElement.class, "soundDownloadFlag", soundElement, 2);
                ReflectionUtils.setField(SoundElement.class, "soundDownloadUrl", soundElement, content.MsgContent.getUrl());
                ReflectionUtils.setField(SoundElement.class, "soundUUID", soundElement, content.MsgContent.getUUID());
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            return soundElement;
        } else if ("TIMCustomElem".equals(content.MsgType)) {
            CustomElement customElement = new CustomElement();
            // idorder goes into the extension as bytes in the platform's default charset; when
            // idorder is null, no extension is set.
            if (idorder != null) {
                customElement.setExtension(idorder.getBytes());
            }
            customElement.setDescription(content.MsgContent.getDesc());
            customElement.setData(content.MsgContent.getData().getBytes());
            return customElement;
        } else if ("TIMImageElem".equals(content.MsgType)) {
            ImageElement imageElement = new ImageElement();
            List<ImageInfoArrayVo> imageInfoArray = content.MsgContent.getImageInfoArray();
            if (imageInfoArray != null) {
                try {
                    // Type 1 fills the origin image fields, type 2 the large ones and any other
                    // type the thumbnail ones; every size shares the entry-level UUID. When two
                    // entries have the same type, the later one's values remain.
                    for (ImageInfoArrayVo image : imageInfoArray) {
                        if (image.getType() == 1) {

                            ReflectionUtils.setField(ImageElement.class, "originImageUUID", imageElement,  content.MsgContent.getUUID());
                            ReflectionUtils.setField(ImageElement.class, "originImageUrl", imageElement,  image.getURL());
                            ReflectionUtils.setField(ImageElement.class, "originImageFileSize", imageElement,  image.getSize());
                            ReflectionUtils.setField(ImageElement.class, "originImageWidth", imageElement,  image.getWidth());
                            ReflectionUtils.setField(ImageElement.class, "originImageHeight", imageElement,  image.getHeight());
                        } else if (image.getType() == 2) {
                            ReflectionUtils.setField(ImageElement.class, "largeImageUUID", imageElement,  content.MsgContent.getUUID());
                            ReflectionUtils.setField(ImageElement.class, "largeImageUrl", imageElement,  image.getURL());
                            ReflectionUtils.setField(ImageElement.class, "largeImageFileSize", imageElement,  image.getSize());
                            ReflectionUtils.setField(ImageElement.class, "largeImageWidth", imageElement,  image.getWidth());
                            ReflectionUtils.setField(ImageElement.class, "largeImageHeight", imageElement,  image.getHeight());
                        } else {
                            ReflectionUtils.setField(ImageElement.class, "thumbImageUUID", imageElement,  content.MsgContent.getUUID());
                            ReflectionUtils.setField(ImageElement.class, "thumbImageUrl", imageElement,  image.getURL());
                            ReflectionUtils.setField(ImageElement.class, "thumbImageFileSize", imageElement,  image.getSize());
                            ReflectionUtils.setField(ImageElement.class, "thumbImageWidth", imageElement,  image.getWidth());
                            ReflectionUtils.setField(ImageElement.class, "thumbImageHeight", imageElement,  image.getHeight());
                        }
                    }
                    // Written after the loop, so the format is set only when ImageInfoArray is
                    // present; a null array returns a bare ImageElement.
                    ReflectionUtils.setField(ImageElement.class, "imageFormat", imageElement,  content.MsgContent.getImageFormat());
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
            return imageElement;
        } else if ("TIMVideoElem".equals(content.MsgType)) {
            return null;
        } else if ("TIMFaceElem".equals(content.MsgType)) {
            FaceElement faceElement = new FaceElement();
            // Data is stored as bytes, together with Index from the same MsgContent.
            faceElement.setFaceData(content.MsgContent.getData().getBytes());
            faceElement.setFaceIndex(content.MsgContent.getIndex());
            return faceElement;
        } else if ("TIMFileElem".equals(content.MsgType)) {
            return null;
        } else if ("TIMLocationElem".equals(content.MsgType)) {
            return null;
        } else if ("TIMGroupTipsElem".equals(content.MsgType)) {
            return null;

        } else if ("TIMTextElem".equals(content.MsgType)) {

            TextElement textElement = new TextElement();

            textElement.setTextContent(content.MsgContent.getText());
            return textElement;
        } else {
            return null;
        }
    }

    /**
     * Reads the MsgType of the first array element only. Content that does not parse, an empty
     * array or a first element without that key gives "".
     */
    private String getMsgType() {
        try {
            JSONArray jsonArray = new JSONArray(content);
            JSONObject jsonObject = (JSONObject) jsonArray.get(0);
            if (jsonObject != null && jsonObject.has("MsgType")) {
                return jsonObject.getString("MsgType");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Maps the first entry's type to a preview: bracketed tags for voice, custom, image, video,
     * file and location, and the message text for text. Face, group tips and any other type give
     * "". Each comparison calls getMsgType again, which parses content again.
     */
    public String getContent() {
        if ("".equals(getMsgType())) {
            return "";
        }
        if ("TIMSoundElem".equals(getMsgType())) {
            return "[语音]";
        } else if ("TIMCustomElem".equals(getMsgType())) {
            return "[自定义消息]";
        } else if ("TIMImageElem".equals(getMsgType())) {
            return "[图片]";
        } else if ("TIMVideoElem".equals(getMsgType())) {
            return "[视频]";
        } else if ("TIMFaceElem".equals(getMsgType())) {
            return "";
        } else if ("TIMFileElem".equals(getMsgType())) {
            return "[文件]";
        } else if ("TIMLocationElem".equals(getMsgType())) {
            return "[地址]";
        } else if ("TIMGroupTipsElem".equals(getMsgType())) {
            return "";

        } else if ("TIMTextElem".equals(getMsgType())) {
            return getTextMsg();
        } else {
            return "";
        }
    }

    /**
     * Returns MsgContent.Text of the first entry, or "" when either key is missing or content does
     * not parse.
     */
    private String getTextMsg() {
        try {
            JSONArray jsonArray = new JSONArray(content);
            JSONObject jsonObject = (JSONObject) jsonArray.get(0);
            if (jsonObject != null && jsonObject.has("MsgContent")) {
                jsonObject = jsonObject.getJSONObject("MsgContent");
                if (jsonObject.has("Text")) {
                    return jsonObject.getString("Text");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns the first entry's MsgContent rendered as text, or "" when the key is missing or
     * content does not parse.
     */
    private String getMsgContent() {
        try {
            JSONArray jsonArray = new JSONArray(content);
            JSONObject jsonObject = (JSONObject) jsonArray.get(0);
            if (jsonObject != null && jsonObject.has("MsgContent")) {
                return jsonObject.getString("MsgContent");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Gson target for one array entry; these fields have no annotation, so the keys must be
     * exactly MsgType and MsgContent.
     */
    public static class Content {
        public String MsgType;
        public MsgContentVo MsgContent;

        public static class MsgContentVo {
            /**
             * Annotated fields accept either the capitalised or the lower-case key; Url, UUID,
             * ImageFormat, Size, Second, Download_Flag and ImageInfoArray match only their exact
             * names.
             */
            @SerializedName(value = "Desc", alternate = "desc")
            private String Desc;
            @SerializedName(value = "Ext", alternate = "ext")
            private String Ext;
            @SerializedName(value = "Data", alternate = "data")
            private String Data;
            @SerializedName(value = "Index", alternate = "index")
            private int Index;
            @SerializedName(value = "Text", alternate = "text")
            private String Text;
            private String Url;
            private String UUID;
            private int ImageFormat;
            @SerializedName(value = "Duration", alternate = "duration")
            private long Duration;
            private long Size;
            private long Second;
            private int Download_Flag;
            private List<ImageInfoArrayVo> ImageInfoArray;
            @SerializedName(value = "Path", alternate = "path")
            private String Path;

            /**
             * 没有 UUID 时取 Url 的最后一段
             */
            public String getUUID() {
                if (TextUtils.isEmpty(UUID)) {
                    if (TextUtils.isEmpty(Url)) {
                        return "";
                    }
                    // Backslashes are removed before splitting, so "x\/y\/abc" yields "abc". split
                    // drops trailing empty parts, so "a/b/" yields "b", and a Url of just "/"
                    // becomes an empty array, which returns "".
                    String[] arr = Url.replace("\\", "").split("/");
                    if (arr.length > 0) {
                        return arr[arr.length - 1];
                    }
                    return "";
                }
                return UUID;
            }

            public void setUUID(String UUID) {
                this.UUID = UUID;
            }

            public int getImageFormat() {
                return ImageFormat;
            }

            public void setImageFormat(int ImageFormat) {
                this.ImageFormat = ImageFormat;
            }

            public List<ImageInfoArrayVo> getImageInfoArray() {
                return ImageInfoArray;
            }

            public void setImageInfoArray(List<ImageInfoArrayVo> imageInfoArray) {
                ImageInfoArray = imageInfoArray;
            }


            public long getDuration() {
                return Duration;
            }


            public int getIndex() {
                return Index;
            }

            public String getPath() {
                return Path;
            }

            public String getExt() {
                return Ext;
            }


            public String getDesc() {
                return Desc;
            }

            public String getData() {
                return Data;
            }

            public String getText() {
                return Text;
            }

            public void setText(String text) {
                Text = text;
            }

            public int getDownload_Flag() {
                return Download_Flag;
            }

            public void setDownload_Flag(int download_Flag) {
                Download_Flag = download_Flag;
            }

            public long getSecond() {
                return Second;
            }

            public void setSecond(long second) {
                Second = second;
            }

            public long getSize() {
                return Size;
            }

            public void setSize(long size) {
                Size = size;
            }

            public String getUrl() {
                return Url;
            }

            public void setUrl(String url) {
                Url = url;
            }
        }


    }

    /**
     * Describes one size of an image; getTIMElem uses Type to choose the origin, large or
     * thumbnail slot.
     */
    public class ImageInfoArrayVo {

        private long Height;
        private long Width;
        private long Size;
        private int Type;
        private String URL;

        public int getType() {
            return Type;
        }

        public void setType(int type) {
            Type = type;
        }

        /**
         * The height, width and size getters narrow the stored long to int, so values beyond int
         * range do not come back intact.
         */
        public int getHeight() {
            return (int) Height;
        }

        public void setHeight(long height) {
            Height = height;
        }

        public int getWidth() {
            return (int) Width;
        }

        public void setWidth(long width) {
            Width = width;
        }

        public int getSize() {
            return (int) Size;
        }

        public void setSize(long size) {
            Size = size;
        }

        public String getURL() {
            return URL;
        }

        public void setURL(String URL) {
            this.URL = URL;
        }
    }
}
