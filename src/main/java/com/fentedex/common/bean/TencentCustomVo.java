/*
 * Models a custom IM message whose meaning comes from the numeric msgId and whose other fields are
 * filled from the message content. The isMsg checks and isPrompt classify the message by msgId.
 * getData parses the JSON held in data into a Data object on demand, and showCustomText uses both
 * to choose a short bracketed preview label. getSexAndAge turns the sex code and age into display
 * text, and TencentCustomVoUtils offers a static msgId check that needs no instance.
 */
package com.fentedex.common.bean;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.fentedex.common.utils.EmptyUtils;

import java.util.List;

/**
 *腾讯IM自定义消息
 */
public class TencentCustomVo {
    public static final int MSG_2002 = 2002;
    public static final int MSG_2003 = 2003;
    public static final int MSG_2006 = 2006;
    public static final int MSG_4001 = 4001;
    public static final int MSG_4002 = 4002;
    public static final int MSG_4003 = 4003;
    public static final int MSG_4004 = 4004;
    public static final int MSG_4005 = 4005;
    public static final int MSG_4006 = 4006;
    public static final int MSG_4007 = 4007;
    public static final int MSG_4008 = 4008;
    public static final int MSG_4009 = 4009;
    public static final int MSG_4010 = 4010;
    public static final int MSG_4011 = 4011;
    public static final int MSG_4012 = 4012;
    public int msgId;//消息classify	int
    public String businessID;
    public String version;
    public String title;//标题	string
    public String content;//	内容	string
    public String idOrder;//	订单id	string
    public String _idOrder;
    public String iconUrl;//	图标地址前缀	string
    public String icon2x;//	图标地址	string
    public String icon3x;//	图标地址	string
    public String message;//	展示信息	string
    public String path;//	路由地址	string
    /**
     * Raw JSON text that is parsed only when getData is called.
     */
    public String data;//json	附加信息	string
    /**
     * 自定义字段，自主拓展
     */
    public String idUserQue;//	用户id	string
    public String complain;//	主诉	string
    public String urlPres;//	处方图片url	string
    public String presId;//	处方id	string
    public String type;//	单图显示和多图显示	string
    public List<String> url;//	单图多图
    public String sex;//	性别	string
    public String age;//	年龄	string
    public String name;//	姓名	string
    public String sdLastMedDesc;
    public String naLastMedDesc;
    public String medDiag;

    public static class Data {
        public String call_type;//1、音频 2、视频
        public String _idOrder;

        /**
         * Only the exact strings "1" and "2" match; a null or any other call_type makes both
         * checks false.
         */
        public boolean isAudio() {
            return "1".equals(call_type);
        }

        public boolean isVideo() {
            return "2".equals(call_type);
        }
    }

    public Data getData() {
        // Creates a new Gson and parses on every call, so each result is a fresh object. Gson
        // returns null for null input and throws on malformed JSON.
        return new Gson().fromJson(data, Data.class);
    }

    public String getIconUrl2x() {
        // Plain string concatenation, so a null prefix or suffix appears in the result as the text
        // "null".
        return iconUrl + icon2x;
    }

    public String getIconUrl3x() {
        return iconUrl + icon3x;
    }

    public boolean isMsg2003() {
        return MSG_2003 == msgId;
    }

    public boolean isMsg2002() {
        return MSG_2002 == msgId;
    }

    public boolean isMsg4001() {
        return MSG_4001 == msgId;
    }

    public boolean isMsg4002() {
        return MSG_4002 == msgId;
    }

    public boolean isMsg4003() {
        return MSG_4003 == msgId;
    }

    public boolean isMsg4004() {
        return MSG_4004 == msgId;
    }

    public boolean isMsg4012() {
        return MSG_4012 == msgId;
    }

    public boolean isMsg4005() {
        return MSG_4005 == msgId;
    }

    public boolean isMsg4006() {
        return MSG_4006 == msgId;
    }

    public boolean isMsg4007() {
        return MSG_4007 == msgId;
    }

    public boolean isMsg4008() {
        return MSG_4008 == msgId;
    }

    public boolean isMsg4009() {
        return MSG_4009 == msgId;
    }

    public boolean isMsg4011() {
        return MSG_4011 == msgId;
    }

    public boolean isMsg4010() {
        return MSG_4010 == msgId;
    }

    public boolean isEvaluate() {
        /** 是否可评价 */
        return true;
    }

    public boolean isMsg2006() {
        return MSG_2006 == msgId;
    }

    /**
     * 是否启用病历信息输入
     */
    public boolean isPrompt() {
        // True for 4004 to 4008, 4010 and 4012; 4009 and 4011 are not included.
        return isMsg4004()||isMsg4005()||isMsg4006()||isMsg4007()||isMsg4008()||isMsg4010()||isMsg4012();
    }

    public String getSexAndAge() {
        String unknown = "未知";
        StringBuilder builder = new StringBuilder();
        try {
            // parseInt throws for a null, empty or non-numeric sex, which sends those cases to the
            // catch block. For example, sex "2" with age "30" gives "女 30", sex "0" gives "未知",
            // sex null gives "未知", and sex "男" is kept as "男".
            int i = Integer.parseInt(sex);
            if (i == 2) {
                builder.append("女");
            } else if (i == 1) {
                builder.append("男");
            } else {
                builder.append(unknown);
            }
        } catch (Exception e) {
            builder.append(TextUtils.isEmpty(sex) ? unknown : sex);
        }
        // The space is added only when age is non-empty, so no trailing space appears.
        if (!TextUtils.isEmpty(age)) {
            builder.append(" ");
            builder.append(age);
        }
        return builder.toString();
    }

    /**消息，显示文本限制*/
    public String showCustomText() {
        // Order matters here. The 2003 and 2002 ids are checked first. Then any msgId of 4001 or
        // higher is labelled a system message before data is examined, so only the remaining ids
        // reach the call-type checks. For example, 2006 with data {"call_type":"2"} gives
        // "[视频通话]".
        if (MSG_2003 == msgId) {//群发消息
            return "[群发消息]";
        } else if (MSG_2002 == msgId) {//咨询信息
            return "[咨询信息]";
        } else if (4000 < msgId) {
            return "[系统消息]";
        }
        if (!EmptyUtils.isEmpty(data)) {
            // getData runs again in the else branch, so a message that is not audio parses the
            // JSON twice.
            if (getData().isAudio()) {
                return "[语音通话]";
            } else if (getData().isVideo()) {
                return "[视频通话]";
            }
        }
        return "[自定义消息]";
    }

    public static class TencentCustomVoUtils {
        /**
         * Covers 2002, 2003 and 4001 to 4011; 2006 and 4012 return false here.
         */
        public static boolean showCustomMessage(int msgId) {
            return MSG_2003 == msgId
                    || MSG_2002 == msgId
                    || MSG_4001 == msgId
                    || MSG_4002 == msgId
                    || MSG_4003 == msgId
                    || MSG_4004 == msgId
                    || MSG_4005 == msgId
                    || MSG_4006 == msgId
                    || MSG_4007 == msgId
                    || MSG_4008 == msgId
                    || MSG_4009 == msgId
                    || MSG_4010 == msgId
                    || MSG_4011 == msgId;
        }
    }

}
