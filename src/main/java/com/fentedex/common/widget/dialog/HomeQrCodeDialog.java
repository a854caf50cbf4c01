/*
 * Shows a card whose logo comes from project config and whose doctor name and hospital are read
 * from shared preferences each time the view is created. A tap anywhere on the card closes it. The
 * QR picture is loaded only by setQrCodeUrl, so that call belongs after the dialog's view exists.
 */
package com.fentedex.common.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.fentedex.common.ProjectConfig;
import com.fentedex.common.R;
import com.fentedex.common.constant.Globe;
import com.fentedex.common.utils.GlideUtils;
import com.fentedex.common.utils.SharedPreferenceUtils;

/** The doctor's QR code card (patients scan it): name, hospital and the code's picture. */
public class HomeQrCodeDialog extends DialogFragment {
    private String qrCodeUrl;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.gxy_jzgx_dialog_home_qr_code, container, false);
        ((ImageView) view.findViewById(R.id.iv_qr_logo)).setImageResource(ProjectConfig.getDocQrCodeTopLogo());
        ((TextView) view.findViewById(R.id.tv_qr_name)).setText(SharedPreferenceUtils.getString(Globe.NMEMP, ""));
        ((TextView) view.findViewById(R.id.tv_qr_hospital)).setText(SharedPreferenceUtils.getString(Globe.NACDHOSPITAL, ""));
        view.setOnClickListener(v -> dismiss());
        return view;
    }

    /** The picture of the doctor's QR code. */
    public void setQrCodeUrl(String url) {
        qrCodeUrl = url;
        // getView() is null before onCreateView and after the view is destroyed; then only the URL
        // is stored and nothing is loaded.
        ImageView ivQrCode = getView() == null ? null : getView().findViewById(R.id.iv_qr_code);
        if (ivQrCode != null) {
            // The default image resource is passed along with the URL so GlideUtils has a fallback
            // drawable.
            GlideUtils.loadImageUrl(requireContext(), url, ivQrCode, R.drawable.gxy_jzgx_ic_image_default);
        }
    }
}
