/*
 * Binds one tile per ImgBean of a certificate section. A real picture is loaded through Glide,
 * while the entry whose path equals DEFAULT_PATH becomes the add tile, drawn from the resource
 * given to the constructor. Taps on a tile and on its delete mark go to the single
 * OnItemActionListener, and the isImg flag lets the listener tell the add tile from a picture.
 */
package com.fentedex.moudle_me.info.userInfo.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fentedex.common.utils.GlideUtils;
import com.fentedex.moudle_me.R;
import com.fentedex.moudle_me.widget.AuthenticationCertificationView;

/**
 * Certificate pictures of one section; the DEFAULT_PATH entry is the add tile, drawn with the
 * section's own picture.
 */
public class AuthenticationCertificationAdapter extends BaseQuickAdapter<AuthenticationCertificationView.ImgBean, BaseViewHolder> {
    private final int addRes;
    private OnItemActionListener onItemActionListener;

    public AuthenticationCertificationAdapter(int addRes) {
        super(R.layout.gxy_jzgx_item_authentication_certification);
        this.addRes = addRes;
    }

    public void setOnItemActionListener(OnItemActionListener onItemActionListener) {
        this.onItemActionListener = onItemActionListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, AuthenticationCertificationView.ImgBean item) {
        ImageView ivImg = helper.getView(R.id.iv_img);
        View ivDel = helper.getView(R.id.iv_del);
        boolean isImg = !AuthenticationCertificationView.DEFAULT_PATH.equals(item.path);
        if (isImg) {
            // A local file wins over the middle-size URL, which wins over the plain path, so a
            // picture just picked shows before it has any server URL.
            String path = !TextUtils.isEmpty(item.localPath) ? item.localPath
                    : !TextUtils.isEmpty(item.middlePath) ? item.middlePath : item.path;
            GlideUtils.simpleLoadImageUrl(mContext, path, ivImg);
            ivImg.setContentDescription(path);
        } else {
            ivImg.setImageResource(addRes);
            // Reset because rows are recycled; otherwise an add tile could keep the description of
            // a picture bound to the same view before.
            ivImg.setContentDescription(null);
        }
        // The delete mark needs both a real picture and showDel, so the add tile never shows it.
        ivDel.setVisibility(isImg && item.showDel ? View.VISIBLE : View.GONE);
        ivImg.setOnClickListener(v -> {
            // Taps before a listener is set are ignored.
            if (onItemActionListener != null) {
                // The position is read at tap time, not at bind time, so it is still right after
                // tiles were added or removed above this one.
                onItemActionListener.onItemClick(helper.getAdapterPosition(), item, isImg);
            }
        });
        ivDel.setOnClickListener(v -> {
            if (onItemActionListener != null) {
                onItemActionListener.onDelete(helper.getAdapterPosition());
            }
        });
    }

    public interface OnItemActionListener {
        void onItemClick(int position, AuthenticationCertificationView.ImgBean bean, boolean isImg);

        void onDelete(int position);
    }
}
