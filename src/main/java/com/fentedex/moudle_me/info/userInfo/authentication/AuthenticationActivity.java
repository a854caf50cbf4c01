/*
 * Shows the physician's three certificate sections in an AuthenticationCertificationView and sends
 * them for review. loadData asks for the audit detail and fills each section with its stored
 * pictures, locking a section that passed. The view's listener opens the photo picker, the example
 * pages and a full-screen viewer. A tap on submit collects only the sections the view reports as
 * changed, posts them as JSON and, on success, posts HomeUserInfoEvent and closes.
 */
package com.fentedex.moudle_me.info.userInfo.authentication;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.fentedex.common.base.BaseActivity;
import com.fentedex.common.bean.event.HomeUserInfoEvent;
import com.fentedex.common.http.reqHelper.HttpReqHelper;
import com.fentedex.common.http.reqHelper.callback.HttpReqCallback;
import com.fentedex.common.route.moudle.PrescribeIntent;
import com.fentedex.common.utils.GsonUtils;
import com.fentedex.moudle_me.R;
import com.fentedex.moudle_me.api.MeApiServiceUtils;
import com.fentedex.moudle_me.entity.UserInfoDetailEntity;
import com.fentedex.moudle_me.entity.UserInfoDetailEntity.Audit0102VOBean.ContentReqBean.AuditInfoBean;
import com.fentedex.moudle_me.widget.AuthenticationCertificationView;
import com.jzgx.http.helper.RxPartMapUtils;
import com.luck.utils.PhotoUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The physician authentication screen: the certificate photo sections, filled with what was
 * already sent (a passed section is locked); the submit sends the sections changed here for review.
 */
public class AuthenticationActivity extends BaseActivity {
    private String cdHospital;
    private String nmHospital;
    private AuthenticationCertificationView certificationView;

    @Override
    public int getLayoutId() {
        return R.layout.gxy_jzgx_activity_authentication;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setPageTitle("医师认证");
        certificationView = findViewById(R.id.acv_certification);
    }

    @Override
    public void setListener() {
        // The submit button is the only view given this activity as click listener, which is why
        // onClick calls submit without checking the id.
        findViewById(R.id.btn_submit).setOnClickListener(this);
        certificationView.setOnCertificationActionListener(new AuthenticationCertificationView.OnCertificationActionListener() {
            @Override
            public void onUploadImg(int type) {
                certificationView.showPopupWindow(AuthenticationActivity.this, type);
            }

            @Override
            public void onLookPractisingDemo() {
                // The first argument, 0 here and 1 and 2 below, is what tells the three example
                // pages apart.
                PrescribeIntent.openAuthUploadDemoActivity(0, 0);
            }

            @Override
            public void onLookQualificationDemo() {
                PrescribeIntent.openAuthUploadDemoActivity(1, 0);
            }

            @Override
            public void onLookTitleDemo() {
                PrescribeIntent.openAuthUploadDemoActivity(2, 0);
            }

            @Override
            public void showBigImg(List<AuthenticationCertificationView.ImgBean> pathList, int position) {
                ArrayList<String> paths = new ArrayList<>();
                for (AuthenticationCertificationView.ImgBean bean : pathList) {
                    // For the full-screen view a local file comes first, then the big-size URL,
                    // then the plain path; the tiles themselves use the middle size instead.
                    paths.add(!TextUtils.isEmpty(bean.localPath) ? bean.localPath : !TextUtils.isEmpty(bean.bigPath) ? bean.bigPath : bean.path);
                }
                PhotoUtils.showBigPicture(AuthenticationActivity.this, paths, position, false);
            }
        });
    }

    @Override
    public void loadData() {
        HttpReqHelper.reqHttpResBean(this, MeApiServiceUtils.getMeApiService().queryAuditDetail(new HashMap<>()), new HttpReqCallback<UserInfoDetailEntity>() {
            @Override
            public void onSuccess(UserInfoDetailEntity data) {
                // With no audit, no content or no audit info the sections stay as the view starts,
                // and no message is shown.
                UserInfoDetailEntity.Audit0102VOBean audit = data == null ? null : data.getAudit0102VO();
                if (audit == null || audit.getContentReqObj() == null || audit.getContentReqObj().getAuditInfo() == null) {
                    return;
                }
                // Certificate types: 23 practising, 22 qualification, 21 title; fgAdtStatus 1 passed.
                for (UserInfoDetailEntity.Audit0102VOBean.ContentReqBean.AuditInfoBean info : audit.getContentReqObj().getAuditInfo()) {
                    List<AuthenticationCertificationView.ServiceImgBean> images = new ArrayList<>();
                    for (UserInfoDetailEntity.Audit0102VOBean.ContentReqBean.AuditInfoBean.IdTatchBean file : info.getIdTatch()) {
                        AuthenticationCertificationView.ServiceImgBean image = new AuthenticationCertificationView.ServiceImgBean();
                        image.path = file.getNmFlPathUrl();
                        // The style field is a comma-separated list of URLs, so "a,b" gives
                        // pathList two entries while path keeps the plain URL.
                        image.pathList = Arrays.asList(file.getNmFlPathUrl_style().split(","));
                        images.add(image);
                    }
                    // Any status other than 1 leaves the section editable.
                    boolean passed = info.getFgAdtStatus() == 1;
                    // An entry whose type is none of the three is skipped.
                    if ("23".equals(info.getSdCerttp())) {
                        certificationView.setPractisingPathList(images, passed);
                    } else if ("22".equals(info.getSdCerttp())) {
                        certificationView.setQualificationPathList(images, passed);
                    } else if ("21".equals(info.getSdCerttp())) {
                        certificationView.setTitlePathList(images, passed);
                    }
                }
            }

            @Override
            public void onFailure(String code, String msg, boolean isNetError) {
                // A failed load only shows the message; the sections stay empty and can still be
                // filled and submitted.
                showToast(msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        submit();
    }

    /**
     * Sends each section changed here, in the form the audit detail gives back; the server keeps
     * the others as they are, and its answer updates the authentication state the app shows.
     */
    private void submit() {
        // Sections not changed here are left out; if none changed, the list is empty and the
        // request is still sent.
        List<AuditInfoBean> auditInfo = new ArrayList<>();
        if (certificationView.isPraChanged()) {
            auditInfo.add(section("23", certificationView.getPractisingPathList(false)));
        }
        if (certificationView.isQuaChanged()) {
            auditInfo.add(section("22", certificationView.getQualificationPathList(false)));
        }
        if (certificationView.isTitleChanged()) {
            auditInfo.add(section("21", certificationView.getTitlePathList(false)));
        }
        UserInfoDetailEntity.Audit0102VOBean.ContentReqBean body = new UserInfoDetailEntity.Audit0102VOBean.ContentReqBean();
        body.setAuditInfo(auditInfo);
        // The body is a ContentReqBean with only auditInfo set, turned into JSON by Gson and sent
        // as a string part.
        HttpReqHelper.reqHttpResBean(this, MeApiServiceUtils.getMeApiService().submitAuth(RxPartMapUtils.toRequestBodyOfString(GsonUtils.getInstance().toJson(body))), new HttpReqCallback<Integer>() {
            @Override
            public void onSuccess(Integer data) {
                // Done only on success, so a failed submit leaves the other pages as they were and
                // keeps this screen open for another try.
                EventBus.getDefault().post(new HomeUserInfoEvent());
                showToast(R.string.gxy_jzgx_auth_wait);
                finish();
            }

            @Override
            public void onFailure(String code, String msg, boolean isNetError) {
                showToast(msg);
            }
        });
    }

    /**
     * Builds one AuditInfoBean for a certificate type with one IdTatchBean per path, each carrying
     * only its URL, in the order of the paths.
     */
    private static AuditInfoBean section(String sdCerttp, List<String> paths) {
        List<AuditInfoBean.IdTatchBean> files = new ArrayList<>();
        for (String path : paths) {
            AuditInfoBean.IdTatchBean file = new AuditInfoBean.IdTatchBean();
            file.setNmFlPathUrl(path);
            files.add(file);
        }
        AuditInfoBean section = new AuditInfoBean();
        section.setSdCerttp(sdCerttp);
        section.setIdTatch(files);
        return section;
    }
}
