/*
 * Doctor filing screen that collects a head photo, a CA signature or stamp, ID card and
 * certificate images, and agreement consent, then submits them through HospitalRecordPresenter. If
 * a previous review is passed in as JSON, it is parsed and given to the presenter. The presenter
 * then fills the screen through the view callbacks (setIdCert, the set*Path methods,
 * setOnHeaderPass, setOnCaPass), and each callback shows a numbered rejection reason built by
 * getReasonContent. Clicks are forwarded to the presenter, and most handlers null-check it because
 * it is created only in loadData and detached in onDestroy.
 */
package com.fentedex.prescribe.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.fentedex.common.base.BaseActivity;
import com.fentedex.common.ca.CaUtil;
import com.fentedex.common.http.HttpInterface;
import com.fentedex.common.route.moudle.CommonIntent;
import com.fentedex.common.utils.AppUtils;
import com.fentedex.common.utils.GlideUtils;
import com.fentedex.common.utils.GsonUtils;
import com.fentedex.common.utils.OneClickUtils;
import com.fentedex.common.widget.UploadImageView;
import com.fentedex.prescribe.R;
import com.fentedex.prescribe.entity.AuditInfoVo;
import com.fentedex.prescribe.entity.ImgBean;
import com.fentedex.prescribe.entity.ReviewDetailVo;
import com.fentedex.prescribe.entity.ServiceImgBean;
import com.fentedex.prescribe.presenter.HospitalRecordPresenter;
import com.fentedex.prescribe.view.IHospitalRecordView;
import com.fentedex.prescribe.widget.AuthCertView;
import com.fentedex.prescribe.widget.AuthIdCardView;
import com.lihang.ShadowLayout;

import java.util.List;

/**
 * 医生备案
 */
@SuppressWarnings("all")
public class HospitalRecordActivity extends BaseActivity implements IHospitalRecordView {

    private NestedScrollView mScrollView;
    private TextView tv_look_header_demo;
    private LinearLayout ll_upload_header;
    private UploadImageView iv_header;
    private Button btnNext;
    private CheckBox cbAgreement;
    private TextView tvAgreement;
    private ImageView iv_result;
    private ShadowLayout sign_shadow;
    private ImageView iv_sign_result;
    private TextView tv_look_sign_demo;
    private ImageView iv_sign;
    private AuthIdCardView authIdCardView;
    private AuthCertView authCertView;
    private LinearLayout tv_header_reason;
    private LinearLayout tv_sign_reason;
    private TextView tv_reason_content;
    private TextView tv_ca_reason_content;
    private HospitalRecordPresenter mPresenter;
    private View rootView;


    /**
     * JSON of an earlier review; empty text or the literal "null" is treated as absent.
     */
    String reviewDetail;
    private ReviewDetailVo reviewDetailVo;

    @Override
    public int getLayoutId() {
        return R.layout.gxy_jzgx_activity_record;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        rootView = findViewById(R.id.root);
        mScrollView = findViewById(R.id.scrollView);
        tv_look_header_demo = findViewById(R.id.tv_look_header_demo);
        ll_upload_header = findViewById(R.id.ll_upload_header);
        iv_header = findViewById(R.id.iv_header);
        btnNext = findViewById(R.id.btn_next);
        cbAgreement = findViewById(R.id.cb_agreement);
        tvAgreement = findViewById(R.id.tv_agreement);
        iv_result = findViewById(R.id.iv_result);
        sign_shadow = findViewById(R.id.sign_shadow);
        iv_sign_result = findViewById(R.id.iv_sign_result);
        tv_look_sign_demo = findViewById(R.id.tv_look_sign_demo);
        iv_sign = findViewById(R.id.iv_sign);
        tv_header_reason = findViewById(R.id.tv_header_reason);
        tv_sign_reason = findViewById(R.id.tv_sign_reason);
        tv_reason_content = findViewById(R.id.tv_reason_content);
        tv_ca_reason_content = findViewById(R.id.tv_ca_reason_content);
        authIdCardView = findViewById(R.id.auth_idCardView);
        authCertView = findViewById(R.id.auth_certView);

        // Reports the screen-open event key through AppUtils.mobclickAgent.
        AppUtils.mobclickAgent("hmtc_ysapp_15004");
    }

    @Override
    public void setListener() {
        tv_look_header_demo.setOnClickListener(this);
        ll_upload_header.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        tvAgreement.setOnClickListener(this);
        iv_header.setOnClickListener(this);
        tv_look_sign_demo.setOnClickListener(this);
        iv_sign.setOnClickListener(this);
        cbAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Setting the value the box already has causes no further callback, because
                // CompoundButton notifies only on a state change; the presenter reads the state
                // through getCheckStatus.
                cbAgreement.setChecked(isChecked);
            }
        });

        iv_header.setOnDelListener(new UploadImageView.OnDelListener() {
            @Override
            public void onDel(View view) {
                if (mPresenter != null) {
                    // After the head image is deleted, the presenter recomputes what the header
                    // area shows.
                    mPresenter.parseHeaderVisible(iv_header);
                }
            }
        });
    }

    @Override
    public void loadData() {
        setPageTitle(getString(R.string.gxy_jzgx_net_hospital_record));
        // Skipping the literal "null" keeps Gson from parsing it. In that case reviewDetailVo
        // stays null and the presenter is built with null.
        if (!TextUtils.isEmpty(reviewDetail) && !TextUtils.equals(reviewDetail, "null")) {
            reviewDetailVo = GsonUtils.getInstance().formJson(reviewDetail, ReviewDetailVo.class);
        }
        // Both auth views are initialised only after the presenter exists, because it needs them
        // to fill in review data.
        mPresenter = new HospitalRecordPresenter(this, rootView, this, reviewDetailVo);
        mPresenter.initAuthIdCardView(authIdCardView);
        mPresenter.initAuthCertView(authCertView);
    }

    @Override
    public void onClick(View v) {
        if (OneClickUtils.isFastClick()) {
            return;
        }
        int vId = v.getId();
        if (vId == R.id.tv_look_header_demo) {
            if (mPresenter != null) {
                mPresenter.openDemoActivity(5, 1);
            }
        } else if (vId == R.id.btn_next) {
            if (mPresenter != null) {
                mPresenter.submitForm(authIdCardView, authCertView);
            }
            // The submit event is logged even when no presenter exists yet.
            AppUtils.mobclickAgent("hmtc_ysapp_15005");
        } else if (vId == R.id.tv_agreement) {
            // The agreement page URL is looked up by key through HttpInterface.getProtoUrl and
            // opened in a web view.
            CommonIntent.openBaseWebViewActivity(HttpInterface.getProtoUrl("A101"), getString(R.string.gxy_jzgx_record_agreements));
        } else if (vId == R.id.ll_upload_header) {
            if (mPresenter != null) {
                mPresenter.showPopupWindow(HospitalRecordPresenter.ADD_IMG_HEADER);
            }
        } else if (vId == R.id.iv_header) {
            if (mPresenter != null) {
                mPresenter.parseHeaderClick(iv_header);
            }
        } else if (vId == R.id.tv_look_sign_demo) {//示例签名
            if (mPresenter != null) {
                mPresenter.openDemoActivity(4, 2);
            }
        } else if (vId == R.id.iv_sign) {//上传CA
            if (mPresenter != null) {
                mPresenter.drawStamp();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDetachedView();
        }
    }


    @Override
    public void setIdCert(String certIdNo) {
        if (mPresenter != null) {
            // The ID number is kept in two places: the presenter and the ID card view.
            mPresenter.setIdCard(certIdNo);
        }
        if (authIdCardView != null) {
            authIdCardView.setIdCardText(certIdNo);
        }
    }

    @Override
    public void setIdCertPosPath(List<String> pathList, String currPath, boolean isPass, int status, AuditInfoVo auditInfo) {
        if (authIdCardView != null) {
            // getReasonContent dereferences auditInfo, so each of these callbacks needs a non-null
            // auditInfo.
            String content = getReasonContent(auditInfo);
            authIdCardView.setIdCardPositivePath(pathList, currPath, isPass, status, content);
        }
    }

    @Override
    public void setIdCertNegPath(List<String> pathList, String currPath, boolean isPass, int status, AuditInfoVo auditInfo) {
        if (authIdCardView != null) {
            String content = getReasonContent(auditInfo);
            authIdCardView.setIdCardNegativePath(pathList, currPath, isPass, status, content);
        }
    }

    @Override
    public void setPrePathList(List<ServiceImgBean> pathList, boolean isPass, int status, AuditInfoVo auditInfo) {
        if (authCertView != null) {
            String content = getReasonContent(auditInfo);
            authCertView.setPractisingPathList(pathList, isPass, status, content);
        }
    }

    @Override
    public void setQuaPathList(List<ServiceImgBean> pathList, boolean isPass, int status, AuditInfoVo auditInfo) {
        if (authCertView != null) {
            String content = getReasonContent(auditInfo);
            authCertView.setQualificationPathList(pathList, isPass, status, content);
        }
    }

    @Override
    public void setTitlePathList(List<ServiceImgBean> pathList, boolean isPass, int status, AuditInfoVo auditInfo) {
        if (authCertView != null) {
            String content = getReasonContent(auditInfo);
            authCertView.setTitlePathList(pathList, isPass, status, content);
        }
    }

    @Override
    public void updateHeader(String path) {
        if (TextUtils.isEmpty(path)) {
            // With no path, the placeholder drawable itself is loaded, so a deleted head image
            // shows the default picture.
            GlideUtils.loadImageRound(this, R.drawable.gxy_jzgx_ic_record_head, iv_header, R.drawable.gxy_jzgx_ic_record_head);
        } else {
            GlideUtils.loadImageRound(this, path, iv_header, R.drawable.gxy_jzgx_ic_record_head);
        }
    }

    @Override
    public void setOnHeaderPass(boolean isPass, int status, AuditInfoVo auditInfo) {
        // The delete button shows only for a head image that has not passed. INVISIBLE rather than
        // GONE keeps the result icon's space in the layout.
        iv_header.setShowDel(!isPass);
        if (iv_result != null) {
            iv_result.setVisibility(isPass ? View.VISIBLE : View.INVISIBLE);
        }
        // The reason row is changed only for status 9 or 19; for any other status it keeps its
        // previous visibility and text.
        if (9 == status
                || 19 == status) {
            tv_header_reason.setVisibility(isPass ? View.GONE : View.VISIBLE);
            if (!isPass) {
                String content = getReasonContent(auditInfo);
                tv_reason_content.setText(content);
            }
        }
    }

    @Override
    public void updateCa(ImgBean bean) {
        sign_shadow.setVisibility(View.VISIBLE);
        // bean must be non-null. An empty smallPath leaves the previous image in place while the
        // frame still becomes visible.
        String url = bean.smallPath;
        if (!TextUtils.isEmpty(url)) {
            GlideUtils.simpleLoadImageUrl(this, url, iv_sign);
        }
    }

    @Override
    public void updateCa() {
        sign_shadow.setVisibility(View.VISIBLE);
        // The Handler is bound to the calling thread's Looper. The locally saved stamp is read and
        // loaded 500 ms later, not at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String stampPath = CaUtil.getStamp(HospitalRecordActivity.this);
                GlideUtils.simpleLoadImageUrl(HospitalRecordActivity.this, stampPath, iv_sign);
            }
        }, 500);
    }

    /**
     * Returns VISIBLE once either updateCa overload has run; before that it returns whatever state
     * the layout sets.
     */
    public int getCaVisible() {
        return sign_shadow.getVisibility();
    }

    @Override
    public void setOnCaPass(boolean isPass, int status, AuditInfoVo auditInfo) {
        iv_sign_result.setVisibility(isPass ? View.VISIBLE : View.INVISIBLE);
        // Same status rule as the header: only status 9 or 19 changes the CA reason row.
        if (9 == status
                || 19 == status) {
            tv_sign_reason.setVisibility(isPass ? View.GONE : View.VISIBLE);
            if (!isPass) {
                String content = getReasonContent(auditInfo);
                tv_ca_reason_content.setText(content);
            }
        }
    }

    /**
     * 获取驳回原因
     */
    private String getReasonContent(AuditInfoVo auditInfo) {
        // Merges the rejection reason and the audit description into one numbered string. For
        // sdRejReason "A,B" and descAdt "C" the joined text is "A,B,C", which gives
        // "(1)A(2)B(3)C". For an empty sdRejReason and descAdt "C" it gives "(1)C". When both are
        // empty it gives "".
        String content = "";
        String sdRejReason = auditInfo.getSdRejReason();
        if (!TextUtils.isEmpty(sdRejReason)) {
            StringBuilder builder = new StringBuilder();
            String descAdt = auditInfo.getDescAdt();
            if (!TextUtils.isEmpty(descAdt)) {
                // Joining with a comma puts descAdt into the same split as the reasons. For "A,"
                // plus "C" the text is "A,,C", which gives "(1)A(2)(3)C". A trailing comma without
                // descAdt is dropped by split.
                sdRejReason = new StringBuilder(sdRejReason).append(",").append(descAdt).toString().trim();
            }
            if (sdRejReason.contains(",")) {
                String[] split = sdRejReason.split(",");
                for (int i = 0; i < split.length; i++) {
                    builder.append("(").append(i + 1).append(")").append(split[i]);
                }
            } else {
                builder.append("(").append(1).append(")").append(sdRejReason);
            }
            content = builder.toString().trim();
        } else {
            String descAdt = auditInfo.getDescAdt();
            if (!TextUtils.isEmpty(descAdt)) {
                content = new StringBuilder("(").append(1).append(")").append(descAdt).toString().trim();
            }
        }
        return content;
    }


    @Override
    public void finishActivity() {
        // Closes without a result code, unlike the order-analysis screen.
        finish();
    }

    @Override
    public boolean getCheckStatus() {
        // The presenter reads the agreement consent from here when the form is submitted.
        return cbAgreement.isChecked();
    }

    @Override
    public void scrollToBottom() {
        if (mScrollView != null) {
            // Scrolls the whole form to its end.
            mScrollView.fullScroll(View.FOCUS_DOWN);
        }
    }

    @Override
    public void showDelayCloseLoading() {
        // Passes straight through to BaseActivity's delayed-close dialog; dismissDelayCloseLoading
        // is its counterpart.
        showDelayCloseDialog();
    }

    @Override
    public void dismissDelayCloseLoading() {
        dismissDelayCloseDialog();
    }

}
