/*
 * Holds one consultation's details and turns its code fields into flags, display text and a status
 * label. The status flags compare sdFailCancel, fgAccept and sdActive with fixed string codes.
 * getPair combines the fgAccept and sdActive flags into a colour resource and a label, but only
 * for B01 consultations.
 */
package com.fentedex.moudle_patient.bean;

import android.text.TextUtils;
import android.util.Pair;

import com.fentedex.common.utils.EmptyUtils;
import com.fentedex.moudle_patient.R;

import java.util.List;

public class ConsultDetailsVo {

    public String idPerform;
    public String age;
    public String nmSex;
    public String nmPern;
    public String idMedService;
    public String cdDiagMaj;
    public String nmDiagMaj;
    public String cdSv;
    public String nmSv;
    public String sdFailCancel;
    public String naSdLastMed;
    public String sdLastMed;
    public String sdActive;
    public String sdMsType;
    public String naSdMsType;
    public String nmHospital;
    public List<String> diseaseAtch;
    public String descOrSub;
    public String noDp;
    public String noSp;
    public String fgAccept;
    public int fgVoucher;
    public int fgMedHospital;
    public String jsonHospital;


    /**
     * Matches either of two codes; a null sdFailCancel makes this check and the two below false.
     */
    public boolean isCancel() {
        return "21".equals(sdFailCancel) || "24".equals(sdFailCancel);
    }

    public boolean isRefuse() {
        return "22".equals(sdFailCancel);
    }
    public boolean isExit() {
        return "23".equals(sdFailCancel);
    }
    public boolean isAccept() {
        return "1".equals(fgAccept);
    }

    /**
     * These three read sdActive as "0", "1" or "2"; any other value, null included, makes all
     * three false.
     */
    public boolean unfinished() {
        return "0".equals(sdActive);
    }

    public boolean success() {
        return "1".equals(sdActive);
    }

    public boolean failure() {
        return "2".equals(sdActive);
    }

    /**
     * Appends a fixed suffix to naSdLastMed, or returns "" when it is empty.
     */
    public String getNaSdLastMed() {
        if (TextUtils.isEmpty(naSdLastMed)) {
            return "";
        }
        return naSdLastMed + "去医院就诊过";
    }


    /**
     * 获取血压
     */
    public String getBP() {
        if (EmptyUtils.isEmpty(noSp) || EmptyUtils.isEmpty(noDp)) {
            return "";
        }
        // noSp "120" and noDp "80" give "120/80（mmHg）".
        return new StringBuffer().append(noSp).append("/").append(noDp).append("（mmHg）").toString();
    }

    /**
     * @return 是否是B01图文咨询
     */
    public boolean isTw() {
        return "B01".equals(sdMsType);
    }

    /**
     * 获取图文咨询当前状态 颜色---文字
     */
    public Pair<Integer, String> getPair() {
        if (isTw()) {
            return getTwStates();
        }
        // Every other consultation type gets null, so callers must handle a missing label.
        return null;
    }

    private Pair<Integer, String> getTwStates() {
        // The checks run in order, and a later match replaces an earlier one. Not accepted with
        // sdActive "2" first gets the orange waiting label, then the red refused one. Accepted
        // with sdActive outside "0" to "2" matches no check and returns null.
        Pair<Integer, String> pair = null;
        if (!isAccept()) {
            pair = new Pair<>(R.color.GXY_JZGX_COLOR_ORANGE_FF6609, "等待接诊");
        }
        if (isAccept() && unfinished()) {
            pair = new Pair<>(R.color.GXY_JZGX_COLOR_BLUE_4A8EF4, "接诊中");
        }
        if (isAccept() && success()) {
            pair = new Pair<>(R.color.GXY_JZGX_COLOR_GRAY_888888, "已完成");
        }
        if (isAccept() && failure()) {
            pair = new Pair<>(R.color.GXY_JZGX_COLOR_GRAY_888888, "已退诊退费");
        }
        if (!isAccept() && failure()) {
            pair = new Pair<>(R.color.GXY_JZGX_COLOR_RED_EF4747, "已拒诊");
        }
        return pair;
    }

    /**
     * @return 获取患者的性别和年龄
     */
    public String getSexAndAge() {
        StringBuffer stringBuffer = new StringBuffer();
        // A null nmSex or age is appended as the text "null".
        return stringBuffer.append(nmSex).append(" ").append(age).append("岁").toString();
    }
}
