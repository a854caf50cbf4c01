/*
 * Shows the ID card part of the record form. Each side is a Side object that owns its picture
 * view, pass mark, reason line, current ImgBean, status and change flag. The form fills each side
 * through the setters, which derive the small and middle picture URLs from the styled list.
 * showPopupWindow lets the user take or pick a photo and uploads it; the side then shows the local
 * file and keeps the uploaded URL. The path, status and change getters read the sides back for
 * submission.
 */
package com.fentedex.prescribe.widget;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentedex.common.base.BaseActivity;
import com.fentedex.common.http.reqHelper.callback.HttpQiNiuUploadCallback;
import com.fentedex.common.http.reqHelper.qiniu.Upload2QiNiuHelper;
import com.fentedex.common.http.reqHelper.qiniu.Upload2QiNiuUtils;
import com.fentedex.common.utils.GlideUtils;
import com.fentedex.common.utils.ToastUtils;
import com.fentedex.common.widget.UploadImageView;
import com.fentedex.common.widget.dialog.SelectPhotoPopupWindow;
import com.fentedex.prescribe.R;
import com.fentedex.prescribe.entity.ImgBean;
import com.jzgx.permission.PermissionUtil;
import com.luck.utils.PhotoUtils;

import java.util.List;

/**
 * The ID card of the record form: its number and both sides. A side with no picture asks for one
 * (type 1 front, 2 back); a picture opens large, and while not passed its delete mark removes it.
 */
public class AuthIdCardView extends LinearLayout {
    /**
     * Side types, also passed to the listener and to showPopupWindow. In showPopupWindow, any
     * value other than 1 selects the back.
     */
    public static final int TYPE_POSITIVE = 1;
    public static final int TYPE_NEGATIVE = 2;

    private final TextView tvIdCard;
    private final Side positive;
    private final Side negative;
    private OnIdCardActionListener listener;
    /**
     * Kept so that a second showPopupWindow call can close a window that is still showing before
     * it opens a new one.
     */
    private SelectPhotoPopupWindow photoWindow;

    public interface OnIdCardActionListener {
        void onLookIdCardDemo();

        void onUploadIdCard(int type);

        void onOpenBigIdCard(ImgBean imgBean);
    }

    /** One side: its picture, review status, reason row. */
    private class Side {
        final int type;
        final UploadImageView image;
        final View result;
        final TextView reason;
        /**
         * Starts empty, so the path getters return null until a picture is set or uploaded.
         */
        ImgBean bean = new ImgBean();
        boolean pass;
        int status;
        /**
         * Set by a delete or a successful upload and never cleared here, so it means the side was
         * edited at least once.
         */
        boolean changed;

        /**
         * The ids are looked up in the outer view, so the layout must already be inflated when a
         * Side is built, as the constructor ensures.
         */
        Side(int type, int imageId, int resultId, int reasonId) {
            this.type = type;
            image = findViewById(imageId);
            result = findViewById(resultId);
            reason = findViewById(reasonId);
            image.setOnClickListener(v -> {
                if (listener == null) return;
                // Only the URL decides: a side with no path asks for an upload even if a local
                // file is set.
                if (TextUtils.isEmpty(bean.path)) {
                    listener.onUploadIdCard(type);
                } else {
                    listener.onOpenBigIdCard(bean);
                }
            });
            // Deleting swaps in an empty bean, which clears the path the getters return and brings
            // back the placeholder drawable.
            image.setOnDelListener(v -> {
                changed = true;
                show(new ImgBean());
            });
        }

        /**
         * Fills the side from server data. With three or more styled URLs, they become small,
         * middle and big in order. With one or two, small and middle both take the first. With
         * none or null, both take the URL itself. In the last two cases bigPath stays null. For
         * example, styled [a] with url u gives small a and middle a.
         */
        void set(List<String> styled, String url, boolean isPass, int status, String reasonText) {
            ImgBean img = new ImgBean();
            img.path = url;
            if (styled != null && styled.size() >= 3) {
                img.smallPath = styled.get(0);
                img.middlePath = styled.get(1);
                img.bigPath = styled.get(2);
            } else {
                img.smallPath = styled != null && styled.size() > 0 ? styled.get(0) : url;
                img.middlePath = img.smallPath;
            }
            pass = isPass;
            this.status = status;
            // INVISIBLE rather than GONE keeps the mark's space, so the layout does not shift with
            // the result.
            result.setVisibility(isPass ? VISIBLE : INVISIBLE);
            AuthCertView.showReason(reason, isPass, status, reasonText);
            // show runs after pass is set, because the delete mark depends on it.
            show(img);
        }

        void show(ImgBean img) {
            bean = img;
            // The local file is preferred to the small URL, and the small URL to the plain URL, so
            // a picture uploaded just now shows from disk.
            String shown = !TextUtils.isEmpty(img.localPath) ? img.localPath
                    : !TextUtils.isEmpty(img.smallPath) ? img.smallPath : img.path;
            // The delete mark appears only on a side that is not passed and has a URL, so a passed
            // side cannot be cleared from here.
            image.setShowDel(!pass && !TextUtils.isEmpty(img.path));
            if (TextUtils.isEmpty(shown)) {
                // With nothing to show, the side falls back to its own front or back placeholder
                // drawable.
                image.setImageResource(type == TYPE_POSITIVE ? R.drawable.gxy_jzgx_ic_id_card_pos : R.drawable.gxy_jzgx_ic_id_card_neg);
            } else {
                GlideUtils.simpleLoadImageUrl(getContext(), shown, image);
            }
        }
    }

    public AuthIdCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.gxy_jzgx_view_auth_id_card, this);
        tvIdCard = findViewById(R.id.tv_id_card);
        positive = new Side(TYPE_POSITIVE, R.id.iv_id_card_pos, R.id.iv_pos_result, R.id.tv_pos_reason);
        negative = new Side(TYPE_NEGATIVE, R.id.iv_id_card_neg, R.id.iv_neg_result, R.id.tv_neg_reason);
        // The demo link only forwards to the listener, and only when one is set.
        findViewById(R.id.tv_look_id_card_demo).setOnClickListener(v -> {
            if (listener != null) listener.onLookIdCardDemo();
        });
    }

    public void setOnIdCardActionListener(OnIdCardActionListener listener) {
        this.listener = listener;
    }

    public void setIdCardText(String idCard) {
        tvIdCard.setText(idCard);
    }

    public void setIdCardPositivePath(List<String> styled, String url, boolean isPass, int status, String reason) {
        positive.set(styled, url, isPass, status, reason);
    }

    public void setIdCardNegativePath(List<String> styled, String url, boolean isPass, int status, String reason) {
        negative.set(styled, url, isPass, status, reason);
    }

    /** Picks a picture for the side and uploads it; the side then shows it and sends its URL. */
    public void showPopupWindow(BaseActivity activity, int type) {
        if (photoWindow != null && photoWindow.isShowing()) {
            photoWindow.dismiss();
        }
        photoWindow = new SelectPhotoPopupWindow(activity);
        photoWindow.showAtLocation(this, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // The side is chosen once here and captured by both photo callbacks.
        Side side = type == TYPE_POSITIVE ? positive : negative;
        photoWindow.setOnActionListener(new SelectPhotoPopupWindow.OnActionListener() {
            @Override
            public void onTakePictures() {
                pick(activity, true, side);
            }

            @Override
            public void onSelectPhoto() {
                pick(activity, false, side);
            }

            // The third action is ignored for ID cards.
            @Override
            public void onDiseasePhoto() {
            }
        });
    }

    private void pick(BaseActivity activity, boolean camera, Side side) {
        // Camera and storage permissions are requested together; if they are not granted, a toast
        // appears and no picker opens.
        PermissionUtil.checkMultiple(activity, granted -> {
            if (!granted) {
                ToastUtils.showShort(R.string.gxy_jzgx_get_permission_fail);
                return;
            }
            // Asks for one compressed picture, from the camera or from the gallery according to
            // the camera flag.
            PhotoUtils.openAndCompress(activity, camera, 1, paths -> {
                if (paths == null || paths.isEmpty()) {
                    ToastUtils.showShort(R.string.gxy_jzgx_photo_select_fail);
                    return;
                }
                // Only the first path is uploaded; the upload utility builds the target path from
                // a fixed code.
                Upload2QiNiuHelper.upload2PriToken(activity, paths.get(0), Upload2QiNiuUtils.createHttpFilePath("0201"),
                        new HttpQiNiuUploadCallback() {
                            @Override
                            public void onStart() {
                                activity.showDialog();
                            }

                            @Override
                            public void onSingleSuccess(String url, String localPath) {
                                // The new bean keeps the server URL for submission and the local
                                // file for display, with no styled URLs, and the side is marked
                                // edited.
                                ImgBean img = new ImgBean();
                                img.path = url;
                                img.localPath = paths.get(0);
                                side.changed = true;
                                side.show(img);
                            }

                            @Override
                            public void onSingleFail(int index) {
                            }

                            @Override
                            public void onComplete(List<String> list, boolean hasFail) {
                                // The dialog opened in onStart closes here whether the upload
                                // worked or not. A failed upload only shows a toast, leaving the
                                // side's earlier picture in place.
                                activity.dismissDialog();
                                if (hasFail) ToastUtils.showShort(R.string.gxy_jzgx_upload_pic_fail);
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
            });
        }, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Returns the URL, not the local file, so it is null or empty until the server data or an
     * upload sets one, and a delete clears it.
     */
    public String getIdCardPositivePath() {
        return positive.bean.path;
    }

    public String getIdCardNegativePath() {
        return negative.bean.path;
    }

    /** Both sides passed review. */
    public boolean getIdCardStatus() {
        // The pass flags come only from the setters; uploads and deletes leave them unchanged.
        return positive.pass && negative.pass;
    }

    /**
     * The status is whatever the form last set, and 0 before any setter runs.
     */
    public int getPosCardStatus() {
        return positive.status;
    }

    public int getNegCardStatus() {
        return negative.status;
    }

    public boolean isPosChanged() {
        return positive.changed;
    }

    public boolean isNegChanged() {
        return negative.changed;
    }
}
