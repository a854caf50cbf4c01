/*
 * Backs a doctor's filing form. The constructor loads the audit entries of a ReviewDetailVo and
 * pushes each entry's images and fgAdtStatus to the view. Widget listeners and the header picker
 * route user actions to demo screens, image previews, or a permission check followed by a crop and
 * a Qiniu upload. submitForm validates the form and rewrites the same audit list in place. It then
 * posts the list as JSON and, if the result is 1, checks the device's CA cert and stamp.
 * headerPath, the status fields and the change flags are shared between loading, uploads,
 * drawStamp and submit.
 */
package com.fentedex.prescribe.presenter;

import android.Manifest;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import cn.org.bjca.sdk.core.kit.BJCASDK;
import cn.org.bjca.sdk.core.kit.YWXListener;

import com.fentedex.common.base.BaseActivity;
import com.fentedex.common.ca.CaMsgBean;
import com.fentedex.common.ca.CaUtil;
import com.fentedex.common.http.reqHelper.HttpReqHelper;
import com.fentedex.common.http.reqHelper.callback.HttpQiNiuUploadCallback;
import com.fentedex.common.http.reqHelper.callback.HttpReqCallback;
import com.fentedex.common.http.reqHelper.qiniu.Upload2QiNiuHelper;
import com.fentedex.common.http.reqHelper.qiniu.Upload2QiNiuUtils;
import com.fentedex.common.mvp.BasePresenter;
import com.fentedex.common.route.moudle.PrescribeIntent;
import com.fentedex.common.utils.CallPhoneUtils;
import com.fentedex.common.utils.GsonUtils;
import com.fentedex.common.utils.SharedPreferenceUtils;
import com.fentedex.common.widget.UploadImageView;
import com.fentedex.common.widget.dialog.SelectPhotoPopupWindow;
import com.fentedex.prescribe.R;
import com.fentedex.prescribe.activity.HospitalRecordActivity;
import com.fentedex.prescribe.entity.AuditInfoVo;
import com.fentedex.prescribe.entity.AuthReqVo;
import com.fentedex.prescribe.entity.ContentReqVo;
import com.fentedex.prescribe.entity.IdTatchVo;
import com.fentedex.prescribe.entity.ImgBean;
import com.fentedex.prescribe.entity.ReviewDetailVo;
import com.fentedex.prescribe.entity.ServiceImgBean;
import com.fentedex.prescribe.model.HospitalRecordModel;
import com.fentedex.prescribe.view.IHospitalRecordView;
import com.fentedex.prescribe.widget.AuthCertView;
import com.fentedex.prescribe.widget.AuthIdCardView;
import com.jzgx.http.helper.RxPartMapUtils;
import com.jzgx.permission.PermissionUtil;
import com.luck.utils.OnPhotoResultCallback;
import com.luck.utils.PhotoUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps its own mView and mModel next to the ones handed to the base constructor; onDetachedView
 * clears only these own copies.
 */
public class HospitalRecordPresenter extends BasePresenter<HospitalRecordModel, IHospitalRecordView> {

    private IHospitalRecordView mView;
    private View rootView;
    private HospitalRecordActivity mContext;
    private HospitalRecordModel mModel;
    /**
     * Source of the audit entries read once in initData; after a successful submit its fgAdt is
     * set to 1 and it is passed on as JSON to the status screen.
     */
    private ReviewDetailVo reviewDetailVo;
    /**
     * Taken from the review detail and never copied: submitForm edits these same objects in place
     * and sends them, so the loaded data and the request share one list.
     */
    private List<AuditInfoVo> auditInfoList;
    private SelectPhotoPopupWindow photoWindow;

    private boolean isHeadPassed;//头像审核是否通过
    private String headDescAdt; //头像审核或者是驳回理由

    private boolean isCaPassed; //CA审核是否通过
    private String signDescAdt; //CA审核或者是驳回理由

    private String preDescAdt; //执业证书驳回理由
    private String quaDescAdt; //资格证书驳回理由
    private String titleDescAdt; //职称证书驳回理由
    private String cardDescAdt; //身份证驳回理由
    /**
     * Remote URL of the header image: loaded from nmFlPathUrl, replaced by the upload URL, emptied
     * by parseHeaderVisible; an empty value blocks submit unless isHeadPassed is true.
     */
    private String headerPath = "";

    /**
     * Set only when a header upload succeeds; while headStatu is 9 or 19, submitForm requires it
     * to be true.
     */
    private boolean isHeaderChanged = false;
    /**
     * Set only by a successful drawStamp callback; submitForm needs it when the CA section is
     * visible and caStatu is 9 or 19.
     */
    private boolean isCaChanged = false;


    /**
     * Picker modes passed to checkPermission; the camera is opened only for TAKE_PHOTO.
     */
    private static final int TAKE_PHOTO = 1;
    private static final int SELECT_PHOTO = 2;

    /**
     * Passed as the popup type for the header; getToken changes state on upload success only when
     * the type equals this value.
     */
    public static final int ADD_IMG_HEADER = 3; //新增头像

    /**
     * Last fgAdtStatus read for the header and signature entries; both stay 0 when no entry was
     * loaded, and 0 never triggers the modify-before-submit checks.
     */
    private int headStatu = 0,caStatu = 0;


    /**
     * initData runs inside the constructor, so the view must already accept update calls when the
     * presenter is built.
     */
    public HospitalRecordPresenter(IHospitalRecordView mView, View root, HospitalRecordActivity context,
                                   ReviewDetailVo vo) {
        super(mView);
        this.mView = mView;
        rootView = root;
        mContext = context;
        reviewDetailVo = vo;
        mModel = new HospitalRecordModel();
        initData();
    }

    /**
     * Paths of the current header image: small, middle and big server paths after initData, or
     * only localPath after a new upload; parseHeaderClick reads it to pick a preview.
     */
    private ImgBean headerLocalPathBean;

    /**
     * 初始化基本信息
     */
    private void initData() {
        // A missing level (detail, content or audit list) ends loading silently and leaves all
        // status fields at their defaults.
        if (reviewDetailVo == null) return;
        ContentReqVo contentReqVo = reviewDetailVo.getContentReqObj();
        if (contentReqVo == null) return;
        auditInfoList = contentReqVo.getAuditInfo();

        if (auditInfoList == null) return;
        // Each entry is dispatched by its sdCerttp; codes other than the six handled are skipped,
        // and a repeated code overwrites the fields and view state set by the earlier entry.
        for (AuditInfoVo vo : auditInfoList) {
            String sdCerttp = vo.getSdCerttp();
            int fgAdtStatus = vo.getFgAdtStatus();
            List<IdTatchVo> idTatchs = vo.getIdTatch();
            if ("25".equals(sdCerttp)) {
                //头像
                headDescAdt = vo.getDescAdt();
                // Fields are overwritten for each attachment, so with several attachments the last
                // one decides headerPath and headStatu.
                for (IdTatchVo idTatchVo : idTatchs) {
                    String nmFlPathUrl = idTatchVo.getNmFlPathUrl();
                    String nmFlPathUrl_style = idTatchVo.getNmFlPathUrl_style();
                    if (!TextUtils.isEmpty(nmFlPathUrl_style)) {
                        List<String> paths = parsePath(nmFlPathUrl_style);
                        // With fewer than 3 entries, only the first is used, as the full path
                        // and the preview. With 3 or more, entries 0, 1 and 2 become small,
                        // middle and big, and path equals big. For "s,m,b" the view shows s and
                        // previews use m.
                        if (paths.size() < 3) {
                            if (paths.size() > 0) {
                                headerLocalPathBean = new ImgBean();
                                headerLocalPathBean.path = paths.get(0);
                                headerLocalPathBean.middlePath = paths.get(0);
                                mView.updateHeader(headerLocalPathBean.path);
                            }
                        } else {
                            headerLocalPathBean = new ImgBean();
                            headerLocalPathBean.smallPath = paths.get(0);//缩略图
                            headerLocalPathBean.middlePath = paths.get(1);//中等大小，显示的
                            headerLocalPathBean.bigPath = paths.get(2);//原图，大图浏览
                            headerLocalPathBean.path = paths.get(2);
                            mView.updateHeader(headerLocalPathBean.smallPath);
                        }
                    }

                    // headerPath takes the original URL even when the style string was empty, so
                    // such a header still counts as present at submit.
                    headerPath = nmFlPathUrl;// 头像路径
                    isHeadPassed = fgAdtStatus == 2;// 头部的状态
                    headStatu = fgAdtStatus;

                    mView.setOnHeaderPass(fgAdtStatus == 2, fgAdtStatus, vo);
                }
            } else if ("01".equals(sdCerttp)) {
                //身份证
                cardDescAdt = vo.getDescAdt();
                for (IdTatchVo file : idTatchs) {
                    String sdVwagl = file.getSdVwagl();
                    String nmFlPathUrl = file.getNmFlPathUrl();
                    String nmFlPathUrl_style = file.getNmFlPathUrl_style();

                    // sdVwagl "1" fills the front slot and "2" the back; other values are ignored.
                    // parsePath gives an empty list when the style string is empty.
                    if (TextUtils.equals(sdVwagl, "1")) {
                        //正面图片
                        mView.setIdCertPosPath(parsePath(nmFlPathUrl_style), nmFlPathUrl, fgAdtStatus == 2, fgAdtStatus, vo);
                    } else if (TextUtils.equals(sdVwagl, "2")) {
                        //反面图片
                        mView.setIdCertNegPath(parsePath(nmFlPathUrl_style), nmFlPathUrl, fgAdtStatus == 2, fgAdtStatus, vo);
                    }
                }
                // The ID number is set once per entry, after both sides have been handled.
                mView.setIdCert(vo.getIdCert());
            } else if ("23".equals(sdCerttp)) {
                //执业证书
                preDescAdt = vo.getDescAdt();
                // One ServiceImgBean per attachment: pathList stays unset when the style string is
                // empty, while path always holds the original URL.
                List<ServiceImgBean> prePathList = new ArrayList<>();
                for (IdTatchVo file : idTatchs) {
                    ServiceImgBean imgBean = new ServiceImgBean();
                    String nmFlPathUrl_style = file.getNmFlPathUrl_style();
                    if (!TextUtils.isEmpty(nmFlPathUrl_style)) {
                        imgBean.pathList = parsePath(nmFlPathUrl_style);
                    }
                    imgBean.path = file.getNmFlPathUrl();

                    prePathList.add(imgBean);
                }
                mView.setPrePathList(prePathList, fgAdtStatus == 2, fgAdtStatus, vo);

            } else if ("22".equals(sdCerttp)) {
                //资格证书
                quaDescAdt = vo.getDescAdt();

                // Built the same way as the list above, for the entries with code "22".
                List<ServiceImgBean> quaPathList = new ArrayList<>();
                for (IdTatchVo file : idTatchs) {
                    ServiceImgBean imgBean = new ServiceImgBean();
                    String nmFlPathUrl_style = file.getNmFlPathUrl_style();
                    if (!TextUtils.isEmpty(nmFlPathUrl_style)) {
                        imgBean.pathList = parsePath(nmFlPathUrl_style);
                    }
                    imgBean.path = file.getNmFlPathUrl();
                    quaPathList.add(imgBean);
                }
                mView.setQuaPathList(quaPathList, fgAdtStatus == 2, fgAdtStatus, vo);
            } else if ("21".equals(sdCerttp)) {
                //职称证书
                titleDescAdt = vo.getDescAdt();
                List<ServiceImgBean> titlePathList = new ArrayList<>();
                for (IdTatchVo file : idTatchs) {
                    ServiceImgBean imgBean = new ServiceImgBean();
                    String nmFlPathUrl_style = file.getNmFlPathUrl_style();
                    if (!TextUtils.isEmpty(nmFlPathUrl_style)) {
                        imgBean.pathList = parsePath(nmFlPathUrl_style);
                    }
                    imgBean.path = file.getNmFlPathUrl();
                    titlePathList.add(imgBean);
                }
                mView.setTitlePathList(titlePathList, fgAdtStatus == 2, fgAdtStatus, vo);
            } else if ("24".equals(sdCerttp)) {
                //电子签名
                signDescAdt = vo.getDescAdt();
                for (IdTatchVo file : idTatchs) {
                    // Unlike the header branch, an empty style string is not tested first;
                    // parsePath then returns an empty list, so no image is shown but the status
                    // below still updates.
                    List<String> paths = parsePath(file.getNmFlPathUrl_style());
                    // With one or two entries only smallPath is set; with three or more, all four
                    // fields are set and path equals the third entry.
                    if (paths.size() < 3) {
                        if (paths.size() > 0) {
                            ImgBean imgBean = new ImgBean();
                            imgBean.smallPath = paths.get(0);//原来小图
                            mView.updateCa(imgBean);
                        }
                    } else {
                        ImgBean imgBean = new ImgBean();
                        imgBean.smallPath = paths.get(0);//原来用这个
                        imgBean.middlePath = paths.get(1);
                        imgBean.bigPath = paths.get(2);
                        imgBean.path = paths.get(2);
                        mView.updateCa(imgBean);
                    }

                    isCaPassed = fgAdtStatus == 2;
                    caStatu = fgAdtStatus;

                    mView.setOnCaPass(fgAdtStatus == 2, fgAdtStatus, vo);
                }
            }
        }
    }

    private String idCard; //身份证号码

    /**
     * Only createIdCardAuditInfoBean reads this value.
     */
    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    /**
     * 头像+身份证信息
     */
    public void initAuthIdCardView(AuthIdCardView idCardView) {
        // Every callback delegates. The demo opens with type 3, upload opens the widget's own
        // picker, and the preview shows one image.
        idCardView.setOnIdCardActionListener(new AuthIdCardView.OnIdCardActionListener() {
            @Override
            public void onLookIdCardDemo() {
                openDemoActivity(3, 0);
            }

            @Override
            public void onUploadIdCard(int type) {
                idCardView.showPopupWindow(mContext, type);
            }

            @Override
            public void onOpenBigIdCard(ImgBean imgBean) {
                // A local file from a fresh pick wins over the server's middle-size path; for
                // example, localPath "/a.jpg" with middlePath "m" previews "/a.jpg".
                ArrayList<String> imgList = new ArrayList<>();
                String bigPath = imgBean.middlePath;
                if (!TextUtils.isEmpty(imgBean.localPath)) {
                    bigPath = imgBean.localPath;
                }
                imgList.add(bigPath);
                PhotoUtils.showBigPicture(mContext, imgList, 0, false);
            }
        });
    }

    /**
     * 医师执业证、资格证、职称证
     */
    public void initAuthCertView(AuthCertView certificationView) {
        // Demo types 0, 1 and 2 go to the practising, qualification and title callbacks.
        // showBigImg maps each ImgBean the same way as the ID card preview and keeps the tapped
        // position.
        certificationView.setOnCertificationActionListener(new AuthCertView.OnCertificationActionListener() {
            @Override
            public void onLookPractisingDemo() {
                openDemoActivity(0, 0);
            }

            @Override
            public void onLookQualificationDemo() {
                openDemoActivity(1, 0);
            }

            @Override
            public void onLookTitleDemo() {
                openDemoActivity(2, 0);
            }

            @Override
            public void showBigImg(List<ImgBean> imgBeanList, int curPosition) {
                ArrayList<String> imgList = new ArrayList<>();
                for (ImgBean imgBean : imgBeanList) {
                    String bigPath = imgBean.middlePath;
                    if (!TextUtils.isEmpty(imgBean.localPath)) {
                        bigPath = imgBean.localPath;
                    }
                    imgList.add(bigPath);
                }
                PhotoUtils.showBigPicture(mContext, imgList, curPosition, false);
            }

            @Override
            public void onUploadImg(int type) {
                certificationView.showPopupWindow(mContext, type);
            }
        });
    }

    public void openDemoActivity(int type, int demoFlag) {
        PrescribeIntent.openAuthUploadDemoActivity(type, demoFlag);
    }

    /**
     * The checks run in a fixed order, and the first failure shows a toast and returns. The order
     * is: header, ID sides, non-empty cert lists, change-after-status rules, CA, agreement.
     * auditInfoList is modified only after all checks pass, so a failed check leaves it untouched.
     */
    public void submitForm(AuthIdCardView idCardView, AuthCertView certificationView) {
        // Each getter is called with false; these URL lists are both validated here and written
        // into the request below.
        List<String> praPathList = certificationView.getPractisingPathList(false);
        List<String> quaPathList = certificationView.getQualificationPathList(false);
        List<String> titlePathList = certificationView.getTitlePathList(false);

        AuthReqVo reqVo = new AuthReqVo();
        String idPosPath = idCardView.getIdCardPositivePath();
        String idNegPath = idCardView.getIdCardNegativePath();
        // cdProcess is fixed to "12" for this request.
        reqVo.setCdProcess("12");

        // A passed header needs no path; otherwise an empty headerPath, as left by
        // parseHeaderVisible, stops the submit.
        if (!isHeadPassed && TextUtils.isEmpty(headerPath)) {
            mContext.showToast(R.string.gxy_jzgx_please_upload_header);
            return;
        }

        // When getIdCardStatus returns true, both side checks are skipped; otherwise the front and
        // the back each need a path.
        if (!idCardView.getIdCardStatus()) {
            if (TextUtils.isEmpty(idPosPath)) {
                mContext.showToast(R.string.gxy_jzgx_please_upload_positive);
                return;
            }

            if (TextUtils.isEmpty(idNegPath)) {
                mContext.showToast(R.string.gxy_jzgx_please_upload_negative);
                return;
            }
        }

        if (praPathList.size() < 1) {
            mContext.showToast(R.string.gxy_jzgx_please_upload_pra);
            return;
        }

        if (quaPathList.size() < 1) {
            mContext.showToast(R.string.gxy_jzgx_please_upload_qua);
            return;
        }

        if (titlePathList.size() < 1) {
            mContext.showToast(R.string.gxy_jzgx_please_upload_title);
            return;
        }

        //头像:驳回状态已完成修改的情况下才能请求提交审核
        if (headStatu == 9 || headStatu == 19) {
            // For example, headStatu 9 with isHeaderChanged false shows the modify tip and stops;
            // status 2 or 0 skips this rule.
            if (!isHeaderChanged) {
                mContext.showToast(R.string.gxy_jzgx_modify_header_tip);
                return;
            }
        }
        //身份证正面
        if (idCardView.getPosCardStatus() == 9 || idCardView.getPosCardStatus() == 19) {
            if (!idCardView.isPosChanged()) {
                mContext.showToast(R.string.gxy_jzgx_modify_idcard_pos_tip);
                return;
            }
        }
        //身份证反面
        if (idCardView.getNegCardStatus() == 9 || idCardView.getNegCardStatus() == 19) {
            if (!idCardView.isNegChanged()) {
                mContext.showToast(R.string.gxy_jzgx_modify_idcard_neg_tip);
                return;
            }
        }

        //执业证书
        if (praPathList.size() > 0) {
            if (certificationView.getPractisingStatu() == 9 || certificationView.getPractisingStatu() == 19) {
                if (!certificationView.isPraChanged()) {
                    mContext.showToast(R.string.gxy_jzgx_modify_pra_tip);
                    return;
                }
            }
        }

        //资格证
        if (quaPathList.size() > 0) {
            if (certificationView.getQualificationStatu() == 9 || certificationView.getQualificationStatu() == 19) {
                if (!certificationView.isQuaChanged()) {
                    mContext.showToast(R.string.gxy_jzgx_modify_qua_tip);
                    return;
                }
            }
        }

        //职称证
        if (titlePathList.size() > 0) {
            if (certificationView.getTitleStatu() == 9 || certificationView.getTitleStatu() == 19) {
                if (!certificationView.isTitleChanged()) {
                    mContext.showToast(R.string.gxy_jzgx_modify_title_tip);
                    return;
                }
            }
        }

        //CA
        if (mContext.getCaVisible() == View.VISIBLE) {
            if ((caStatu == 9 || caStatu == 19)) {
                if (!isCaChanged) {
                    mContext.showToast(R.string.gxy_jzgx_modify_ca_tip);
                    return;
                }
            }
        }

        // The agreement check comes last, so the page scrolls to it only after every upload rule
        // has passed.
        if (!mView.getCheckStatus()) {
            mContext.showToast(R.string.gxy_jzgx_agree_to_agreement);
            mView.scrollToBottom();//滚动到底部
            return;
        }

        // Without a loaded audit list, nothing is sent and no toast appears.
        if (auditInfoList == null) return;
        boolean isHasHeader = false;
        // Each entry is reset to status 0 with a null rejection reason before its attachments are
        // replaced, so every entry goes out with status 0.
        for (int i = 0; i < auditInfoList.size(); i++) {
            AuditInfoVo auditInfo = auditInfoList.get(i);
            auditInfo.setFgAdtStatus(0);
            auditInfo.setSdRejReason(null);
            String sdCerttp = auditInfo.getSdCerttp();

            // The ID attachments are rebuilt as exactly two: the front tagged "1" and the back
            // tagged "2".
            if (TextUtils.equals(sdCerttp, "01")) {
                //身份证
                List<IdTatchVo> idTatchs = auditInfo.getIdTatch();
                idTatchs.clear();

                IdTatchVo posBean = createIdTatchBean(idPosPath, "1");
                IdTatchVo negBean = createIdTatchBean(idNegPath, "2");
                idTatchs.add(posBean);
                idTatchs.add(negBean);
            } else if (TextUtils.equals(sdCerttp, "21")) {
                List<IdTatchVo> idTatchs = auditInfo.getIdTatch();
                createList(idTatchs, titlePathList, "9");
            } else if (TextUtils.equals(sdCerttp, "22")) {
                List<IdTatchVo> idTatchs = auditInfo.getIdTatch();
                createList(idTatchs, quaPathList, "9");
            } else if (TextUtils.equals(sdCerttp, "23")) {
                List<IdTatchVo> idTatchs = auditInfo.getIdTatch();
                createList(idTatchs, praPathList, "9");
            } else if (TextUtils.equals(sdCerttp, "25")) {
                // The header entry keeps its first attachment object and updates only its URL and
                // sdVwagl; any further attachments stay as they were.
                List<IdTatchVo> idTatchs = auditInfo.getIdTatch();
                if (idTatchs != null && idTatchs.size() > 0) {
                    IdTatchVo idTatch = idTatchs.get(0);
                    idTatch.setNmFlPathUrl(headerPath);
                    idTatch.setSdVwagl("9");
                } else {
                    idTatchs.add(createIdTatchBean(headerPath, "9"));
                }
                isHasHeader = true;
            }
        }

        // If the loaded list had no "25" entry, a new one carrying headerPath is appended, so the
        // request always holds a header entry.
        if (!isHasHeader) {
            auditInfoList.add(createHeadAuditInfoBean("25", headerPath));
        }

        reqVo.setAuditInfo(auditInfoList);
        // The name and phone come from stored preferences: the "nmEmp" key and the saved phone
        // number.
        reqVo.setNmPern(SharedPreferenceUtils.getString("nmEmp", ""));
        reqVo.setNmRgphone(SharedPreferenceUtils.getPhoneNum());

        submit(reqVo);
    }

    /**
     * 多项时，循环创建对象
     */
    private void createList(List<IdTatchVo> idTatchs, List<String> paths, String sdVwagl) {
        // An empty paths list leaves the existing attachments unchanged; submitForm never passes
        // one, because its earlier checks return first.
        if (paths.size() > 0) {
            idTatchs.clear();
            for (String s : paths) {
                IdTatchVo idTatchVo = createIdTatchBean(s, sdVwagl);
                idTatchs.add(idTatchVo);
            }
        }
    }

    /**
     * 提交请求
     */
    private void submit(AuthReqVo reqVo ) {
        // The loading dialog opened here is closed in both onSuccess and onFailure.
        mContext.showDialog();
        // The whole AuthReqVo, including the edited audit list, is serialized with Gson and sent
        // as a string body.
        RequestBody requestBody = RxPartMapUtils.toRequestBodyOfString(GsonUtils.getInstance().toJson(reqVo)) ;
        HttpReqHelper.reqHttpResBean(mContext, mModel.applayRecord(requestBody), new HttpReqCallback<Integer>(){

            @Override
            public void onSuccess(Integer result) {
                mContext.dismissDialog();
                // Only result 1 leads on to the CA check; 201000003 and 201000004 open the CA
                // error dialog, and any other value only closes the loading dialog.
                if(result == 1) {
                    boolean hasCert = CaUtil.isHasCert(mContext);
                    boolean hasStamp = CaUtil.isHasStamp(mContext);
                    // With both a cert and a stamp, the form closes at once and the status screen
                    // opens with the detail's fgAdt set to 1.
                    if (hasCert && hasStamp) {
                        mView.finishActivity();

                        if (reviewDetailVo != null) {
                            reviewDetailVo.setFgAdt(1);
                            PrescribeIntent.openRecordStatusActivity(GsonUtils.getInstance().toJson(reviewDetailVo));
                        }
                    } else {
                        // Shared by both CA routes below. Success finishes the same way as the
                        // direct case. A failure whose JSON status is "3000" shows only the
                        // message. Any other failure shows the message and then the CA error
                        // dialog.
                        YWXListener listener = new YWXListener() {
                            @Override
                            public void callback(String data) {
                                CaMsgBean bean = CaMsgBean.from(data);
                                if (bean.isSucceed()) {
                                    mContext.showToast("设置个人签章成功");
                                    mView.finishActivity();

                                    if (reviewDetailVo != null) {
                                        reviewDetailVo.setFgAdt(1);
                                        PrescribeIntent.openRecordStatusActivity(GsonUtils.getInstance().toJson(reviewDetailVo));
                                    }
                                } else {
                                    if (!TextUtils.isEmpty(data)) {
                                        try {
                                            // A string that is not JSON throws JSONException,
                                            // which is logged; the code then falls through to the
                                            // toast and the error dialog.
                                            JSONObject json = new JSONObject(data);
                                            if (json.has("status")) {
                                                String status = json.optString("status");
                                                if (TextUtils.equals(status, "3000")) {
                                                    mContext.showToast(bean.getMessage());
                                                    return;
                                                }
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    mContext.showToast(bean.getMessage());

                                    initCaErrorDialog();
                                }
                            }
                        };

                        // With a cert but no stamp, the signature setup runs; in every case
                        // without a cert, setStamps runs.
                        if (hasCert && !hasStamp) {
                            CaUtil.goSetCertSignature(mContext, listener);
                        } else {
                            CaUtil.setStamps(mContext, listener);
                        }
                    }
                }else if(result == 201000003 || result == 201000004){
                    initCaErrorDialog();
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg, boolean hideMsg) {
                mContext.dismissDialog();
                mContext.showToast(errorMsg);
            }
        });
    }

    /**
     * CA错误提示
     */
    private void initCaErrorDialog() {
        // The stored service phone fills the placeholder in the error text and is also passed as
        // the number to call; a missing value becomes "".
        String phone = SharedPreferenceUtils.getString("service_phone", "");
        String content = String.format(mContext.getString(R.string.gxy_jzgx_ca_error), phone);
        CallPhoneUtils.callPhone(mContext, content, phone);
    }

    //提交头像
    private AuditInfoVo createHeadAuditInfoBean(String certType, String headUrl) {
        // Builds a fresh header entry with one attachment tagged "9"; submitForm uses it when the
        // loaded list has no "25" entry.
        AuditInfoVo bean = new AuditInfoVo();
        bean.setSdCerttp(certType);

        List<IdTatchVo> idTatchVoList = new ArrayList<>();
        idTatchVoList.add(createIdTatchBean(headUrl, "9"));

        bean.setIdTatch(idTatchVoList);
        return bean;
    }

    /**
     * Every attachment the presenter creates goes through here: sdVwagl is "1" or "2" for the ID
     * sides and "9" for all other images.
     */
    private IdTatchVo createIdTatchBean(String url, String sdVwagl) {
        IdTatchVo idTatchVo = new IdTatchVo();
        idTatchVo.setNmFlPathUrl(url); //oss url路径
        idTatchVo.setSdVwagl(sdVwagl);   //图片正反面标识
        return idTatchVo;
    }

    //多项提交，暂未使用
    private AuditInfoVo createCertAuditInfo(String certType, String sdVwagl, List<String> paths) {
        // Builds one entry with an attachment per path, all sharing the given sdVwagl.
        AuditInfoVo bean = new AuditInfoVo();
        bean.setSdCerttp(certType);

        List<IdTatchVo> idTatchVoList = new ArrayList<>();
        for (String p : paths) {
            IdTatchVo idTatchVo = createIdTatchBean(p, sdVwagl);
            idTatchVoList.add(idTatchVo);
        }

        bean.setIdTatch(idTatchVoList);
        return bean;
    }

    private AuditInfoVo createIdCardAuditInfoBean(String sdCerttp, String idPosPath, String idNegPath) {
        // Uses the idCard set through setIdCard; the attachments follow the same front "1", back
        // "2" pattern as submitForm.
        AuditInfoVo bean = new AuditInfoVo();
        bean.setIdCert(idCard);
        bean.setSdCerttp(sdCerttp);

        ArrayList<IdTatchVo> idTatchVoList = new ArrayList<>();
        IdTatchVo posBean = createIdTatchBean(idPosPath, "1");
        IdTatchVo negBean = createIdTatchBean(idNegPath, "2");
        idTatchVoList.add(posBean);
        idTatchVoList.add(negBean);

        bean.setIdTatch(idTatchVoList);
        return bean;
    }


    /**
     * Splits a comma-separated style string: "s,m,b" gives [s, m, b] and "a," gives [a], since
     * String.split drops trailing empty parts. Null or empty input gives a new empty list.
     * Arrays.asList returns a fixed-size list backed by the array.
     */
    private List<String> parsePath(String url) {

        List<String> pathList = new ArrayList<>();

        if (TextUtils.isEmpty(url)) {
            return pathList;
        }

        String[] arr = url.split(",");
        if (arr.length > 0) {
            if (arr != null && arr.length > 0) {
                pathList = Arrays.asList(arr);
                return pathList;
            }
        } else {
            return pathList;
        }

        return pathList;
    }


    //选取头像/个人证书
    public void showPopupWindow(int type) {
        // An open window is dismissed before a new one is built, so only one picker is on screen.
        if (photoWindow != null && photoWindow.isShowing()) {
            photoWindow.dismiss();
        }
        photoWindow = new SelectPhotoPopupWindow(mContext);
        photoWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // The type is captured by the listener, so the picked image is routed back to the slot
        // that opened the popup.
        photoWindow.setOnActionListener(new SelectPhotoPopupWindow.OnActionListener() {
            @Override
            public void onTakePictures() {
                checkPermission(mContext, TAKE_PHOTO, type);
            }

            @Override
            public void onSelectPhoto() {
                checkPermission(mContext, SELECT_PHOTO, type);
            }

            @Override
            public void onDiseasePhoto() {

            }
        });
    }

    private void checkPermission(BaseActivity activity, int type, int addImgType) {
        // Camera and storage permissions are requested together; when isGranted is false, only a
        // toast is shown.
        PermissionUtil.checkMultiple(activity, isGranted -> {
                    if (isGranted) {
                        //已获取权限
                        PhotoUtils.openSingleCropAndCompress(activity, type == TAKE_PHOTO, 400, 518,
                                new OnPhotoResultCallback() {
                                    @Override
                                    public void pictureList(List<String> paths) {
                                        if (paths != null && paths.size() > 0) {
                                            // The loading shown here is closed in getToken's
                                            // onComplete; only the first returned path is
                                            // uploaded.
                                            mView.showDelayCloseLoading();
                                            getToken(activity, paths.get(0), addImgType);
                                        } else {
                                            mContext.showToast(R.string.gxy_jzgx_photo_select_fail);
                                        }
                                    }
                                });
                    } else {
                        mContext.showToast(R.string.gxy_jzgx_get_permission_fail);
                    }
                },
                new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    private void getToken(BaseActivity activity, String localPath, int type) {
        // The target path is built from the fixed code "0201". Only a header upload changes state:
        // headerPath takes the remote URL while the view shows the local file.
        String httpFilePath = Upload2QiNiuUtils.createHttpFilePath("0201");

        Upload2QiNiuHelper.upload2PriToken(activity, localPath, httpFilePath, new HttpQiNiuUploadCallback() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSingleSuccess(String url, String targetFilePath) {
                if (type == ADD_IMG_HEADER) {
                    //新增头像
                    isHeaderChanged = true; //修改了头像
                    // The new bean holds only localPath, so its path stays empty and
                    // parseHeaderClick takes its first branch for it.
                    headerPath = "" + url;
                    headerLocalPathBean = new ImgBean();
                    headerLocalPathBean.localPath = localPath;
                    mView.updateHeader(localPath);
                }
            }

            @Override
            public void onSingleFail(int index) {

            }

            @Override
            public void onComplete(List<String> list, boolean hasFail) {
                // The loading closes here on every outcome; hasFail adds a failure toast.
                mView.dismissDelayCloseLoading();
                if (hasFail) {
                    mContext.showToast(R.string.gxy_jzgx_upload_pic_fail);
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }


    //清除头像
    public void parseHeaderVisible(UploadImageView view) {
        // The bean, the path and the view are cleared; isHeaderChanged keeps its value.
        headerLocalPathBean = null;
        headerPath = "";
        view.setShowDel(false);
        mView.updateHeader("");
    }

    public void parseHeaderClick(UploadImageView view) {
        // The first branch covers a missing bean or one without a path, as after a new upload.
        // With the delete badge hidden it opens the picker, otherwise it previews. A loaded header
        // with a path always previews, with localPath preferred over middlePath.
        if (headerLocalPathBean == null || TextUtils.isEmpty(headerLocalPathBean.path)) {
            if (!view.isShowDel()) {
                showPopupWindow(ADD_IMG_HEADER);
            } else {
                ArrayList<String> pathList = new ArrayList<>();
                String path = headerLocalPathBean.middlePath;
                if (!TextUtils.isEmpty(headerLocalPathBean.localPath)) {
                    path = headerLocalPathBean.localPath;
                }
                pathList.add(path);
                showBigPicture(pathList, 0, false);
            }
        } else {
            ArrayList<String> pathList = new ArrayList<>();
            String path = headerLocalPathBean.middlePath;
            if (!TextUtils.isEmpty(headerLocalPathBean.localPath)) {
                path = headerLocalPathBean.localPath;
            }
            pathList.add(path);
            showBigPicture(pathList, 0, false);
        }
    }

    /**
     * 获取path放大图
     */
    public void showBigPicture(ArrayList<String> paths, int position, boolean isShowDel) {
        PhotoUtils.showBigPicture(mContext, paths, position, isShowDel);
    }

    @Override
    public void onDetachedView() {
        // Clears the presenter's own copies of the view and the model.
        mView = null;
        mModel = null;
    }

    //设置个人签章
    public void drawStamp() {
        // On success, isCaChanged lets submitForm pass the CA modify check, and the signature
        // preview is refreshed.
        YWXListener listener = new YWXListener() {
            @Override
            public void callback(String data) {
                CaMsgBean bean = CaMsgBean.from(data);
                if (bean.isSucceed()) {
                    isCaChanged = true; // 修改签名
                    mContext.showToast("设置个人签章成功");

                    showStampPic();
                } else {
                    mContext.showToast(bean.getMessage());
                }
            }
        };
        CaUtil.setStamps(mContext, listener);
    }

    //显示电子签名
    private void showStampPic() {
        // The view refreshes only when the BJCA SDK reports a cert on the device; otherwise the
        // user is asked to download it first.
        if (!BJCASDK.getInstance().existsCert(mContext)) {
            mContext.showToast("用户证书不存在，请先下载证书～");
        } else {
            mView.updateCa();
        }
    }
}
