package com.fentedex.moudle_patient.bean;

import android.util.Pair;

import com.google.gson.Gson;
import com.fentedex.common.bean.TencentCustomVo;
import com.fentedex.common.utils.DateUtils;
import com.fentedex.common.utils.EmptyUtils;
import com.fentedex.moudle_patient.R;
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil;

import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PatInquiryListVo {
    public String queryInquiryCurrent;
    public String queryInquirySum;
    public String queryPatientS;
    public String countUnConsulting;
    public String countConsultingList;
    public String countFinishConsult;
    public String sdMsType;
    public List<ConsultingListBean> consultingList;
    public List<UnConsultingListBean> unConsultingList;

    public int getUnNumber() {
        if (EmptyUtils.isEmpty(unConsultingList))
            return 0;
        return unConsultingList.size();
    }

    public static class ConsultingListBean {
        public String fgAccept;
        public String idMedService;
        public String idPernMed;
        public String nmPern;
        public String pernIdentifier;
        public String avatorUrl;
        public String idPerform;
        public String idSvRights;
        public String sdMsType;
        public String naSdMsType;
        public String nmSv;
        public String cdSv;
        public int unNumber;
        public LastImMessageVOBean lastImMessageVO;

        public boolean isTw() {
            return "B01".equals(sdMsType);
        }

        public Integer getWhoDrawable() {
            if (isTw())
                return R.drawable.gxy_jzgx_ic_graphic_inquiry;
            return -1;
        }

        public static class LastImMessageVOBean {
            //本地改过content 所以加了标识
            public boolean isLocal;
            public String msgkey;
            public String idorder;
            public String msgtype;
            public String uids;
            public String msgid;
            public String fuid;
            public String tuid;
            public String msgord;
            public String content;
            public String time;

            public String getTime() {
                if (EmptyUtils.isEmpty(time))
                    return "";
                Long millis = DateUtils.formatStringByLong(time, "yyyy-MM-dd HH:mm:ss");
                if (millis == null)
                    return "";
                return DateTimeUtil.getTimeFormatText(new Date(millis));
            }

            private String getMsgType() {
                try {
                    JSONArray array = new JSONArray(content);
                    JSONObject jsonObject = (JSONObject) array.get(0);
                    if (jsonObject != null && jsonObject.has("MsgType"))
                        return jsonObject.getString("MsgType");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return "";
            }

            public String getContent() {
                if (isLocal) {
                    return this.content;
                } else if ("".equals(getMsgType())) {
                    return "";
                } else if ("TIMSoundElem".equals(getMsgType())) {
                    return "[语音]";
                } else if ("TIMCustomElem".equals(getMsgType())) {
                    return getCustomText();
                } else if ("TIMImageElem".equals(getMsgType())) {
                    return "[图片]";
                } else if ("TIMVideoElem".equals(getMsgType())) {
                    return "[视频]";
                } else if ("TIMFaceElem".equals(getMsgType())) {
                    return "[表情]";
                } else if ("TIMFileElem".equals(getMsgType())) {
                    return "[文件]";
                } else if ("TIMLocationElem".equals(getMsgType())) {
                    return "[地址]";
                } else if ("TIMGroupTipsElem".equals(getMsgType())) {
                    return "";
                } else if ("TIMTextElem".equals(getMsgType())) {
                    return getTextMsg();
                }
                return "";
            }

            private String getCustomText() {
                try {
                    JSONArray array = new JSONArray(content);
                    JSONObject jsonObject = (JSONObject) array.get(0);
                    if (jsonObject != null && jsonObject.has("MsgContent")) {
                        JSONObject msgContent = jsonObject.getJSONObject("MsgContent");
                        if (msgContent != null && msgContent.has("Data")) {
                            String data = msgContent.getString("Data");
                            Gson gson = new Gson();
                            TencentCustomVo convertVo = gson.fromJson(data, TencentCustomVo.class);
                            return convertVo.showCustomText();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return "";
            }

            private String getTextMsg() {
                try {
                    JSONArray array = new JSONArray(content);
                    JSONObject jsonObject = (JSONObject) array.get(0);
                    if (jsonObject != null && jsonObject.has("MsgContent")) {
                        JSONObject msgContent = jsonObject.getJSONObject("MsgContent");
                        if (msgContent != null && msgContent.has("Text")) {
                            return msgContent.getString("Text");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return "";
            }
        }
    }

    public static class UnConsultingListBean {
        public String nmDiagMaj;
        public String fgAccept;
        public String idMedService;
        public String idPernMed;
        public String nmPern;
        public String pernIdentifier;
        public String idPerform;
        public String idSvRights;
        public String idOrder;
        public String nmSex;
        public String age;
        public String sdActive;
        public String naSdActive;
        public String sdMsType;
        public String naSdMsType;
        public String nmSv;
        public String cdSv;
        public Long dtmMedService;
        public String sdFailCancel;
        public String cdDiagMaj;

        public boolean isTw() {
            return "B01".equals(sdMsType);
        }

        public Pair<Integer, Integer> getPair() {
            if (isTw())
                return new Pair<>(R.drawable.gxy_jzgx_ic_wait_inquiry, R.drawable.gxy_jzgx_bg_wait_inquiry);
            return null;
        }

        public String getSexAndAge() {
            StringBuffer sb = new StringBuffer();
            sb.append(nmSex).append(" ").append(age).append("岁");
            return sb.toString();
        }

        public String getDtmMedService() {
            if (dtmMedService == null)
                return "";
            return DateUtils.formatDateByFormat(new Date(dtmMedService), "yyyy-MM-dd HH:mm:ss");
        }
    }
}
