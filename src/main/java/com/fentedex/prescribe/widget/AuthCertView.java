/*
 * Wraps the shared certificate view for the record form's three certificate sections (practising,
 * qualification, title) and adds a reason line under each. Each setter records the section's
 * status, converts the server pictures into the shared view's bean type, and shows the reason only
 * when that section is rejected. The getters then read paths, statuses and change flags back for
 * submission. Listener calls from the shared view are forwarded, with picture beans copied into
 * this module's ImgBean.
 */
package com.fentedex.prescribe.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentedex.common.base.BaseActivity;
import com.fentedex.moudle_me.widget.AuthenticationCertificationView;
import com.fentedex.prescribe.R;
import com.fentedex.prescribe.entity.ImgBean;
import com.fentedex.prescribe.entity.ServiceImgBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The three certificates of the record form: the authentication's certificate sections
 * (AuthenticationCertificationView) with each section's review status and reject reason.
 */
public class AuthCertView extends LinearLayout {
    private final AuthenticationCertificationView certView;
    private final TextView tvPraReason;
    private final TextView tvQuaReason;
    private final TextView tvTitleReason;
    /**
     * Holds the last status passed to each section's setter, kept so the form can read it back.
     * Each is 0 until its setter runs.
     */
    private int practisingStatu;
    private int qualificationStatu;
    private int titleStatu;

    public interface OnCertificationActionListener {
        void onUploadImg(int type);

        void onLookPractisingDemo();

        void onLookQualificationDemo();

        void onLookTitleDemo();

        void showBigImg(List<ImgBean> imgBeanList, int curPosition);
    }

    public AuthCertView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflating must come before the lookups, since cert_view and the three reason views live
        // in this layout.
        LayoutInflater.from(context).inflate(R.layout.gxy_jzgx_view_auth_cert, this);
        certView = findViewById(R.id.cert_view);
        tvPraReason = findViewById(R.id.tv_pra_reason);
        tvQuaReason = findViewById(R.id.tv_qua_reason);
        tvTitleReason = findViewById(R.id.tv_title_reason);
    }

    /**
     * Registers an adapter on the inner view instead of storing the listener, so calling this
     * again replaces the earlier forwarding. The listener must be non-null, because each forwarded
     * call uses it directly.
     */
    public void setOnCertificationActionListener(OnCertificationActionListener listener) {
        certView.setOnCertificationActionListener(new AuthenticationCertificationView.OnCertificationActionListener() {
            @Override
            public void onUploadImg(int type) {
                listener.onUploadImg(type);
            }

            @Override
            public void onLookPractisingDemo() {
                listener.onLookPractisingDemo();
            }

            @Override
            public void onLookQualificationDemo() {
                listener.onLookQualificationDemo();
            }

            @Override
            public void onLookTitleDemo() {
                listener.onLookTitleDemo();
            }

            @Override
            public void showBigImg(List<AuthenticationCertificationView.ImgBean> pathList, int position) {
                // Each bean is copied field by field into a new list, so edits to the forwarded
                // list do not touch the inner view's beans. The position is passed through
                // unchanged.
                List<ImgBean> list = new ArrayList<>();
                for (AuthenticationCertificationView.ImgBean bean : pathList) {
                    ImgBean img = new ImgBean();
                    img.path = bean.path;
                    img.localPath = bean.localPath;
                    img.smallPath = bean.smallPath;
                    img.middlePath = bean.middlePath;
                    img.bigPath = bean.bigPath;
                    list.add(img);
                }
                listener.showBigImg(list, position);
            }
        });
    }

    /**
     * The type is passed unchanged to the inner view.
     */
    public void showPopupWindow(BaseActivity activity, int type) {
        certView.showPopupWindow(activity, type);
    }

    /**
     * Records the status, hands the converted pictures and the pass flag to the inner view, then
     * sets the reason line. The other two setters follow the same steps for their own sections.
     */
    public void setPractisingPathList(List<ServiceImgBean> pathList, boolean isPass, int status, String reason) {
        practisingStatu = status;
        certView.setPractisingPathList(convert(pathList), isPass);
        showReason(tvPraReason, isPass, status, reason);
    }

    public void setQualificationPathList(List<ServiceImgBean> pathList, boolean isPass, int status, String reason) {
        qualificationStatu = status;
        certView.setQualificationPathList(convert(pathList), isPass);
        showReason(tvQuaReason, isPass, status, reason);
    }

    public void setTitlePathList(List<ServiceImgBean> pathList, boolean isPass, int status, String reason) {
        titleStatu = status;
        certView.setTitlePathList(convert(pathList), isPass);
        showReason(tvTitleReason, isPass, status, reason);
    }

    /**
     * A null pathList on a bean becomes an empty list; a non-null list is shared, not copied. For
     * example, one picture with a path and no styles gives one bean with that path and an empty
     * list.
     */
    private static List<AuthenticationCertificationView.ServiceImgBean> convert(List<ServiceImgBean> pathList) {
        List<AuthenticationCertificationView.ServiceImgBean> list = new ArrayList<>();
        for (ServiceImgBean bean : pathList) {
            AuthenticationCertificationView.ServiceImgBean img = new AuthenticationCertificationView.ServiceImgBean();
            img.path = bean.path;
            img.pathList = bean.pathList == null ? new ArrayList<>() : bean.pathList;
            list.add(img);
        }
        return list;
    }

    /**
     * Package-private so AuthIdCardView's sides use the same rule. The line shows only when the
     * section is not passed and the status is 9 or 19: isPass false with status 9 shows it, while
     * status 12, or isPass true, hides it. The text is set either way, so a hidden line still
     * holds the last reason.
     */
    static void showReason(TextView view, boolean isPass, int status, String reason) {
        boolean rejected = !isPass && (status == 9 || status == 19);
        view.setVisibility(rejected ? VISIBLE : GONE);
        view.setText(reason);
    }

    /**
     * isSubmit is passed through unchanged to the inner view.
     */
    public List<String> getPractisingPathList(boolean isSubmit) {
        return certView.getPractisingPathList(isSubmit);
    }

    public List<String> getQualificationPathList(boolean isSubmit) {
        return certView.getQualificationPathList(isSubmit);
    }

    public List<String> getTitlePathList(boolean isSubmit) {
        return certView.getTitlePathList(isSubmit);
    }

    public int getPractisingStatu() {
        return practisingStatu;
    }

    public int getQualificationStatu() {
        return qualificationStatu;
    }

    public int getTitleStatu() {
        return titleStatu;
    }

    /**
     * The change flags come from the inner view, unlike the statuses, which are kept here.
     */
    public boolean isPraChanged() {
        return certView.isPraChanged();
    }

    public boolean isQuaChanged() {
        return certView.isQuaChanged();
    }

    public boolean isTitleChanged() {
        return certView.isTitleChanged();
    }
}
