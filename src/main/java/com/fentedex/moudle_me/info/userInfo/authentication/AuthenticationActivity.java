package com.fentedex.moudle_me.info.userInfo.authentication;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.fentedex.common.base.BaseActivity;
import com.fentedex.common.http.reqHelper.HttpReqHelper;
import com.fentedex.common.http.reqHelper.callback.HttpReqCallback;
import com.fentedex.common.route.moudle.PrescribeIntent;
import com.fentedex.moudle_me.R;
import com.fentedex.moudle_me.api.MeApiServiceUtils;
import com.fentedex.moudle_me.entity.UserInfoDetailEntity;
import com.fentedex.moudle_me.widget.AuthenticationCertificationView;
import com.luck.utils.PhotoUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The physician authentication screen: the certificate photo sections, filled with what was
 * already sent (a passed section is locked).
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
        certificationView.setOnCertificationActionListener(new AuthenticationCertificationView.OnCertificationActionListener() {
            @Override
            public void onUploadImg(int type) {
                certificationView.showPopupWindow(AuthenticationActivity.this, type);
            }

            @Override
            public void onLookPractisingDemo() {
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
                        image.pathList = Arrays.asList(file.getNmFlPathUrl_style().split(","));
                        images.add(image);
                    }
                    boolean passed = info.getFgAdtStatus() == 1;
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
                showToast(msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
    }
}
