/*
 * Holds the payload that MeApiService's queryUserInfo and queryAuditDetail return: the doctor's
 * base profile, the avatar audit record, and the 0102 certification audit, each as its own nested
 * type. Most members are plain accessors that a JSON converter or caller fills in. A few getters
 * derive their result instead: getBod formats a timestamp, AuditInfoBean.getIdTatch never returns
 * null, and the inner getNmFlPathUrl_style falls back to nmFlPathUrl. No state is shared between
 * the nested types.
 */
package com.fentedex.moudle_me.entity;

import android.text.TextUtils;

import com.fentedex.common.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * None of the three parts is initialised here, so each stays null until it is set, and callers
 * must check every part before reading from it.
 */
public class UserInfoDetailEntity {
    private DoctorBaseInfoVO doctorBaseInfoVO;
    private AvatorAuditVO avatorAuditVO;
    private Audit0102VOBean audit0102VO;

    public AvatorAuditVO getAvatorAuditVO() {
        return avatorAuditVO;
    }

    public void setAvatorAuditVO(AvatorAuditVO avatorAuditVO) {
        this.avatorAuditVO = avatorAuditVO;
    }

    public DoctorBaseInfoVO getDoctorBaseInfoVO() {
        return doctorBaseInfoVO;
    }

    public void setDoctorBaseInfoVO(DoctorBaseInfoVO doctorBaseInfoVO) {
        this.doctorBaseInfoVO = doctorBaseInfoVO;
    }

    public Audit0102VOBean getAudit0102VO() {
        return audit0102VO;
    }

    public void setAudit0102VO(Audit0102VOBean audit0102VO) {
        this.audit0102VO = audit0102VO;
    }

    /**
     * Several accessor pairs carry names that differ from the field they touch, so a search by
     * field name has to look under the accessor name too: getNmDept1/getNmDept2 use
     * naSdDept1/naSdDept2, getNmHospital uses naCdHospital, getNmTitle uses naSdTitle, and
     * getCdSex uses sdSex.
     */
    public static class DoctorBaseInfoVO {
        private String avator;
        /**
         * Stored as a raw long, and the value 0 means unset for getBod.
         */
        private long bod;
        private String cdHospital;
        private String desEmp;
        private String idtno;
        private String naCdHospital;
        private String naSdDept1;
        private String naSdDept2;
        private String naSdTitle;
        private String nmEmp;
        private String sdDept1;
        private String sdDept2;
        /**
         * A primitive, so it reads 0 when never set, and the same holds for verNo.
         */
        private int sdSex;
        private String sdTitle;
        private String sectNo;
        private String specSkl;
        private int verNo;

        public String getAvator() {
            return avator;
        }

        public void setAvator(String avator) {
            this.avator = avator;
        }

        public String getCdHospital() {
            return cdHospital;
        }

        public void setCdHospital(String cdHospital) {
            this.cdHospital = cdHospital;
        }

        public String getDesEmp() {
            return desEmp;
        }

        public void setDesEmp(String desEmp) {
            this.desEmp = desEmp;
        }

        public String getIdtno() {
            return idtno;
        }

        public void setIdtno(String idtno) {
            this.idtno = idtno;
        }

        public String getNmDept1() {
            return naSdDept1;
        }

        public void setNmDept1(String naSdDept1) {
            this.naSdDept1 = naSdDept1;
        }

        public String getNmDept2() {
            return naSdDept2;
        }

        public void setNmDept2(String naSdDept2) {
            this.naSdDept2 = naSdDept2;
        }

        public String getNmEmp() {
            return nmEmp;
        }

        public void setNmEmp(String nmEmp) {
            this.nmEmp = nmEmp;
        }

        /**
         * Returns naCdHospital, not cdHospital, so the two hospital getters give different fields.
         */
        public String getNmHospital() {
            return naCdHospital;
        }

        public void setNmHospital(String naCdHospital) {
            this.naCdHospital = naCdHospital;
        }

        public String getNmTitle() {
            return naSdTitle;
        }

        public void setNmTitle(String naSdTitle) {
            this.naSdTitle = naSdTitle;
        }

        public String getSdDept1() {
            return sdDept1;
        }

        public void setSdDept1(String sdDept1) {
            this.sdDept1 = sdDept1;
        }

        public String getSdDept2() {
            return sdDept2;
        }

        public void setSdDept2(String sdDept2) {
            this.sdDept2 = sdDept2;
        }

        public String getSdTitle() {
            return sdTitle;
        }

        public void setSdTitle(String sdTitle) {
            this.sdTitle = sdTitle;
        }

        public String getSectNo() {
            return sectNo;
        }

        public void setSectNo(String sectNo) {
            this.sectNo = sectNo;
        }

        public String getSpecSkl() {
            return specSkl;
        }

        public void setSpecSkl(String specSkl) {
            this.specSkl = specSkl;
        }

        public int getVerNo() {
            return verNo;
        }

        public void setVerNo(int verNo) {
            this.verNo = verNo;
        }

        /**
         * Reads the sdSex field despite the cd prefix in the accessor name.
         */
        public int getCdSex() {
            return sdSex;
        }

        public void setCdSex(int sdSex) {
            this.sdSex = sdSex;
        }

        /**
         * The setter takes a long but this getter returns a String. A bod of 0 returns "", and any
         * other value is read as milliseconds since the epoch by new Date(long) and formatted with
         * DateUtils.YMDFormat. For example, bod = 1000 becomes the date one second after the
         * epoch, rendered in that format.
         */
        public String getBod() {
            return bod == 0 ? "" : DateUtils.YMDFormat.format(new Date(bod));
        }

        public void setBod(long bod) {
            this.bod = bod;
        }
    }

    public static class AvatorAuditVO {
        private String cdProcess; //01 日常用户审核 02上传证明材料  03 信息变更审核  06新增用户信息查询
        private ContentReqObjBean contentReqObj;
        /**
         * A primitive int, so a payload that lacks this flag reads as 0.
         */
        private int fgAdt;
        private String sdRejReason;//驳回的理由
        private int verNo;

        public String getCdProcess() {
            return cdProcess;
        }

        public void setCdProcess(String cdProcess) {
            this.cdProcess = cdProcess;
        }

        public ContentReqObjBean getContentReqObj() {
            return contentReqObj;
        }

        public void setContentReqObj(ContentReqObjBean contentReqObj) {
            this.contentReqObj = contentReqObj;
        }

        public int getFgAdt() {
            return fgAdt;
        }

        public void setFgAdt(int fgAdt) {
            this.fgAdt = fgAdt;
        }

        public String getSdRejReason() {
            return sdRejReason;
        }

        public void setSdRejReason(String sdRejReason) {
            this.sdRejReason = sdRejReason;
        }

        public int getVerNo() {
            return verNo;
        }

        public void setVerNo(int verNo) {
            this.verNo = verNo;
        }

        /**
         * Wraps a single attachment object here, while the certification audit below holds a list
         * of attachments.
         */
        public static class ContentReqObjBean {
            private IdTatchBean idTatch;

            public IdTatchBean getIdTatch() {
                return idTatch;
            }

            public void setIdTatch(IdTatchBean idTatch) {
                this.idTatch = idTatch;
            }

            /**
             * This IdTatchBean differs from the one nested in Audit0102VOBean: sdVwagl is a String
             * here but an int there. The two classes share a simple name, so an import or
             * reference must name the enclosing class to get the right one.
             */
            public static class IdTatchBean {
                private String nmFlPathUrl;
                private String sdVwagl;

                public String getNmFlPathUrl() {
                    return nmFlPathUrl;
                }

                public void setNmFlPathUrl(String nmFlPathUrl) {
                    this.nmFlPathUrl = nmFlPathUrl;
                }

                public String getSdVwagl() {
                    return sdVwagl;
                }

                public void setSdVwagl(String sdVwagl) {
                    this.sdVwagl = sdVwagl;
                }
            }
        }
    }

    public static class Audit0102VOBean {
        private String cdProcess;
        /**
         * ContentReqBean carries its own cdProcess field beside the outer cdProcess, and the two
         * fields are set and read independently.
         */
        private ContentReqBean contentReqObj;
        private int fgAdt; //0 没通过 1通过
        private String idReqAudit;
        private String sdRejReason;//驳回的理由
        private String descAdt;//驳回的理由

        private int verNo;

        public String getCdProcess() {
            return cdProcess;
        }

        public void setCdProcess(String cdProcess) {
            this.cdProcess = cdProcess;
        }

        public ContentReqBean getContentReqObj() {
            return contentReqObj;
        }

        public void setContentReqObj(ContentReqBean contentReqObj) {
            this.contentReqObj = contentReqObj;
        }

        public int getFgAdt() {
            return fgAdt;
        }

        public void setFgAdt(int fgAdt) {
            this.fgAdt = fgAdt;
        }

        public String getIdReqAudit() {
            return idReqAudit;
        }

        public void setIdReqAudit(String idReqAudit) {
            this.idReqAudit = idReqAudit;
        }

        public String getSdRejReason() {
            return sdRejReason;
        }

        public void setSdRejReason(String sdRejReason) {
            this.sdRejReason = sdRejReason;
        }

        public String getDescAdt() {
            return descAdt;
        }

        public void setDescAdt(String descAdt) {
            this.descAdt = descAdt;
        }

        public int getVerNo() {
            return verNo;
        }

        public void setVerNo(int verNo) {
            this.verNo = verNo;
        }

        public static class ContentReqBean {
            private String cdProcess;
            private List<AuditInfoBean> auditInfo;

            public String getCdProcess() {
                return cdProcess;
            }

            public void setCdProcess(String cdProcess) {
                this.cdProcess = cdProcess;
            }

            /**
             * Returns the raw field, so the result is null when unset, unlike
             * AuditInfoBean.getIdTatch, which substitutes an empty list.
             */
            public List<AuditInfoBean> getAuditInfo() {
                return auditInfo;
            }

            public void setAuditInfo(List<AuditInfoBean> auditInfo) {
                this.auditInfo = auditInfo;
            }

            /**
             * Prints auditInfo through List.toString, which in turn calls AuditInfoBean.toString
             * for each element.
             */
            @Override
            public String toString() {
                return "ContentReqBean{" +
                        "cdProcess='" + cdProcess + '\'' +
                        ", auditInfo=" + auditInfo +
                        '}';
            }

            public static class AuditInfoBean {
                private int fgAdtStatus;//1通过 0未通过
                private String idCert;
                private String sdCerttp;
                private String sectNo;
                private int tpPernEmp;
                private List<IdTatchBean> idTatch;

                public int getFgAdtStatus() {
                    return fgAdtStatus;
                }

                public void setFgAdtStatus(int fgAdtStatus) {
                    this.fgAdtStatus = fgAdtStatus;
                }

                public String getIdCert() {
                    return idCert;
                }

                public void setIdCert(String idCert) {
                    this.idCert = idCert;
                }

                public String getSdCerttp() {
                    return sdCerttp;
                }

                public void setSdCerttp(String sdCerttp) {
                    this.sdCerttp = sdCerttp;
                }

                public String getSectNo() {
                    return sectNo;
                }

                public void setSectNo(String sectNo) {
                    this.sectNo = sectNo;
                }

                public int getTpPernEmp() {
                    return tpPernEmp;
                }

                public void setTpPernEmp(int tpPernEmp) {
                    this.tpPernEmp = tpPernEmp;
                }

                /**
                 * When the field is null, this returns a new empty ArrayList on every call without
                 * storing it. Callers can iterate without a null check, but items added to that
                 * returned list are lost, so setIdTatch must be used to attach attachments.
                 */
                public List<IdTatchBean> getIdTatch() {
                    return idTatch == null ? new ArrayList<>() : idTatch;
                }

                public void setIdTatch(List<IdTatchBean> idTatch) {
                    this.idTatch = idTatch;
                }

                /**
                 * Prints the raw idTatch field, so a bean whose getter yields an empty list still
                 * shows idTatch=null here.
                 */
                @Override
                public String toString() {
                    return "AuditInfoBean{" +
                            "fgAdtStatus=" + fgAdtStatus +
                            ", idCert='" + idCert + '\'' +
                            ", sdCerttp='" + sdCerttp + '\'' +
                            ", sectNo='" + sectNo + '\'' +
                            ", tpPernEmp=" + tpPernEmp +
                            ", idTatch=" + idTatch +
                            '}';
                }

                public static class IdTatchBean {
                    private String nmFlPathUrl;
                    private String nmFlPathUrl_style; //为空时取 nmFlPathUrl
                    /**
                     * A primitive, so an attachment with no status field reads as 0.
                     */
                    private int sdVwagl;//未审核0； 通过核2；未通过1
                    private int tpFlAtch;// 在线1； 2离线

                    public String getNmFlPathUrl() {
                        return nmFlPathUrl;
                    }

                    public void setNmFlPathUrl(String nmFlPathUrl) {
                        this.nmFlPathUrl = nmFlPathUrl;
                    }

                    public int getSdVwagl() {
                        return sdVwagl;
                    }

                    public void setSdVwagl(int sdVwagl) {
                        this.sdVwagl = sdVwagl;
                    }

                    public int getTpFlAtch() {
                        return tpFlAtch;
                    }

                    public void setTpFlAtch(int tpFlAtch) {
                        this.tpFlAtch = tpFlAtch;
                    }

                    /**
                     * TextUtils.isEmpty treats both null and "" as empty. For example, a style of
                     * null or "" with nmFlPathUrl "x" returns "x", and a style of "y" returns "y".
                     * When both fields are empty, the result is nmFlPathUrl itself, which may be
                     * null.
                     */
                    public String getNmFlPathUrl_style() {
                        return TextUtils.isEmpty(nmFlPathUrl_style) ? nmFlPathUrl : nmFlPathUrl_style;
                    }

                    public void setNmFlPathUrl_style(String nmFlPathUrl_style) {
                        this.nmFlPathUrl_style = nmFlPathUrl_style;
                    }

                    /**
                     * Prints the stored nmFlPathUrl_style, not the fallback that
                     * getNmFlPathUrl_style applies, so an empty style shows as null or blank here.
                     */
                    @Override
                    public String toString() {
                        return "IdTatchBean{" +
                                "nmFlPathUrl='" + nmFlPathUrl + '\'' +
                                ", nmFlPathUrl_style='" + nmFlPathUrl_style + '\'' +
                                ", sdVwagl=" + sdVwagl +
                                ", tpFlAtch=" + tpFlAtch +
                                '}';
                    }
                }
            }
        }
    }
}
