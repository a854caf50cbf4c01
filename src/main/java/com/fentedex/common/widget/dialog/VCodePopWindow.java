package com.fentedex.common.widget.dialog;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fentedex.common.R;
import com.fentedex.common.utils.AppUtils;

import okhttp3.ResponseBody;

/**
 * The image-code step before an SMS code is sent: shows the server's picture for the phone (a tap
 * fetches a new one) and hands on the code typed in.
 */
public class VCodePopWindow extends PopupWindow {
    private final TextView tvPhone;
    private final ImageView ivCode;
    private final EditText etCode;
    private SendListener listener;

    public interface SendListener {
        /** Sends the SMS code request again with the image code. */
        void succeed(String imgcode) throws Exception;

        /** Fetches an image code; the answer comes back through refresh. */
        void vCode();
    }

    public VCodePopWindow(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.gxy_jzgx_popup_vcode, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        View view = getContentView();
        tvPhone = view.findViewById(R.id.tv_img_phone);
        ivCode = view.findViewById(R.id.iv_img_code);
        etCode = view.findViewById(R.id.et_img_code);
        ivCode.setOnClickListener(v -> listener.vCode());
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_ok).setOnClickListener(v -> {
            try {
                listener.succeed(etCode.getText().toString().trim());
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public void setListener(SendListener listener) {
        this.listener = listener;
    }

    public void setPhone(String phone) {
        tvPhone.setText(AppUtils.parsePhone(phone));
    }

    /** Shows the picture the server answered. */
    public void refresh(ResponseBody body) {
        ivCode.setImageBitmap(BitmapFactory.decodeStream(body.byteStream()));
    }

    /** Opens with an empty field and a fresh picture. */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        etCode.setText("");
        listener.vCode();
    }
}
