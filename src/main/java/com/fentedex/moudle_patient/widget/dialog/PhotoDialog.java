/*
 * Shows a full-width bottom sheet with take-photo, album and cancel choices. Each choice dismisses
 * the dialog first and then calls the listener if one is set, so the listener may be set at any
 * time before a tap. Cancel only dismisses.
 */
package com.fentedex.moudle_patient.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import com.fentedex.moudle_patient.R;

/** Bottom sheet to take a photo or pick pictures from the album. */
public class PhotoDialog extends Dialog {
    private OnPhotoClickListener mOnPhotoClickListener;

    public PhotoDialog(Context context) {
        super(context);
        setContentView(R.layout.gxy_jzgx_dialog_photo);
        // Bottom gravity plus full width and wrap-content height make the dialog sit as a sheet
        // along the screen's lower edge.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.tv_photo).setOnClickListener(v -> {
            // The dialog closes even when no listener is set, so a tap never leaves it open.
            dismiss();
            if (mOnPhotoClickListener != null) {
                mOnPhotoClickListener.onPhotoClick();
            }
        });
        findViewById(R.id.tv_album).setOnClickListener(v -> {
            dismiss();
            if (mOnPhotoClickListener != null) {
                mOnPhotoClickListener.onAlbumClick();
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    /**
     * The listener is read at tap time, so setting it after construction takes effect for later
     * taps.
     */
    public void setmOnPhotoClickListener(OnPhotoClickListener listener) {
        mOnPhotoClickListener = listener;
    }

    public interface OnPhotoClickListener {
        /** 拍照 */
        void onPhotoClick();

        /** 相册 */
        void onAlbumClick();
    }
}
