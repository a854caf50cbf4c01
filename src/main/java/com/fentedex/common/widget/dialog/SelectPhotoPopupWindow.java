/*
 * Builds a full-width, wrap-height, focusable popup and routes its three buttons through one
 * onClick. Every tap dismisses first. The camera and gallery rows then call the matching listener
 * method, while cancel matches neither id and so only closes the sheet. With no listener set,
 * every tap just closes it.
 */
package com.fentedex.common.widget.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.fentedex.common.R;

/**
 * Bottom sheet offering camera or gallery for a photo; a choice closes it and goes to the
 * listener.
 */
public class SelectPhotoPopupWindow extends PopupWindow implements View.OnClickListener {

    public interface OnActionListener {
        void onTakePictures();

        void onSelectPhoto();

        void onDiseasePhoto();
    }

    private OnActionListener onActionListener;

    public SelectPhotoPopupWindow(Context context) {
        // The trailing true makes the window focusable, so back presses and outside taps reach it.
        super(LayoutInflater.from(context).inflate(R.layout.gxy_jzgx_popup_select_photo, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A non-null transparent background is set so that touches outside can dismiss the popup.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        View view = getContentView();
        view.findViewById(R.id.tv_take_pictures).setOnClickListener(this);
        view.findViewById(R.id.tv_select_photo).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    public void setOnActionListener(OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    @Override
    public void onClick(View v) {
        // Dismissed before the callback runs, so a camera or gallery screen opened by the listener
        // starts with the sheet already gone.
        dismiss();
        if (onActionListener == null) {
            return;
        }
        if (v.getId() == R.id.tv_take_pictures) {
            onActionListener.onTakePictures();
        } else if (v.getId() == R.id.tv_select_photo) {
            onActionListener.onSelectPhoto();
        }
    }
}
