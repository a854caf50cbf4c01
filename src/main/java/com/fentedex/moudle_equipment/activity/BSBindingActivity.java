/*
 * Binding screen whose bind action runs the inherited taskBinding and whose scan button fills the
 * number field from a QR code; its search and clear-data hooks do nothing.
 */
package com.fentedex.moudle_equipment.activity;

import android.content.Context;

import com.jzgx.qrcode.QrCodeUtils;

public class BSBindingActivity extends BaseBindingActivity {

    @Override
    protected void binding() {
        taskBinding();
    }

    @Override
    protected void isSearch(String content) {

    }

    @Override
    protected void isCleanData() {

    }

    @Override
    protected void openQrCode() {
        QrCodeUtils.scan(this,new QrCodeUtils.CustomQrCodeRecognitionListener(){
            @Override
            public void onSuccess(String text) {
                // A decoded code replaces the field's text; a failed scan leaves it unchanged.
                et_number.setText(text);
            }

            @Override
            public void onFail(Context context, String errorMsg) {

            }
        });
    }
}
