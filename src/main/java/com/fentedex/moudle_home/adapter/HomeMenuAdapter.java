/*
 * Binds home-menu entries to cells: hidden entries collapse, and visible ones get a title, an icon
 * and an unread marker. Unread counts come from a map set by setRedDotMap, keyed by "menu_" plus
 * the entry id, and one id shows a new-task image instead of the plain dot. The remote icon
 * depends on whether the entry needs opening and whether that opening is finished. A positive
 * local resource id overrides the remote icon.
 */
package com.fentedex.moudle_home.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fentedex.common.utils.GlideUtils;
import com.fentedex.moudle_home.R;
import com.fentedex.moudle_home.entity.HomeConfigDetailEntity;

import java.util.Map;

public class HomeMenuAdapter extends BaseQuickAdapter<HomeConfigDetailEntity.Menu.MenuBean, BaseViewHolder> {

    /**
     * Null until setRedDotMap is called, and while it is null no markers show. A new map only
     * takes effect when cells are next bound, so the caller has to refresh the list.
     */
    private Map<String, Integer> redDotMap;

    public HomeMenuAdapter() {
        super(R.layout.item_recy_home_menu_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeConfigDetailEntity.Menu.MenuBean item) {
        RelativeLayout llRoot = helper.getView(R.id.llRoot);

        if (item.isShow()) {
            llRoot.setVisibility(View.VISIBLE);
            helper.setText(R.id.tvName, item.getTitle());
            ImageView ivIcon = helper.getView(R.id.ivIcon);

            View vMsgCount = helper.getView(R.id.vMsgCount);
            AppCompatImageView ivNewMsg = helper.getView(R.id.ivNewMsg);
            // Cells are recycled, so the image marker is reset before deciding whether to show it.
            ivNewMsg.setVisibility(View.GONE);

            if (redDotMap != null) {
                // A missing key counts as zero; for example, with no entry for "menu_7" that cell
                // shows no marker.
                Integer count = redDotMap.get("menu_" + item.getId());
                int redCount = 0;
                if (count != null) {
                    redCount = count;
                }
                // For this id the image marker replaces the dot; every other id uses the dot only.
                if (TextUtils.equals("10003", item.getId())) {
                    vMsgCount.setVisibility(View.GONE);
                    if (redCount > 0) {
                        ivNewMsg.setVisibility(View.VISIBLE);
                        GlideUtils.loadImg(mContext, R.drawable.gxy_jzgx_ic_home_menu_new_task, ivNewMsg);
                    } else {
                        ivNewMsg.setVisibility(View.GONE);
                    }
                } else {
                    ivNewMsg.setVisibility(View.GONE);
                    if (redCount > 0) {
                        vMsgCount.setVisibility(View.VISIBLE);
                    } else {
                        vMsgCount.setVisibility(View.GONE);
                    }
                }
            } else {
                vMsgCount.setVisibility(View.GONE);
            }

            if (item.getFgOpen() != null && item.getFgOpen().isNeedOpen()) {
                // An entry whose opening is not finished gets the getDtx image, and a finished one
                // gets the getTx image.
                if (!item.isFgOpenFinished()) {
                    //商户没有开通服务
                    if (item.getIcon() != null) {
                        GlideUtils.loadImageUrl(mContext, item.getIcon().getDtx(), ivIcon, R.drawable.gxy_jzgx_ic_home_menu_default);
                    }
                } else if (item.getIcon() != null) {
                    GlideUtils.loadImageUrl(mContext, item.getIcon().getTx(), ivIcon, R.drawable.gxy_jzgx_ic_home_menu_default);
                }
            } else if (item.getIcon() != null) {
                GlideUtils.loadImageUrl(mContext, item.getIcon().getTx(), ivIcon, R.drawable.gxy_jzgx_ic_home_menu_default);
            }
            // This runs after the URL load, so a positive local resource id wins over any remote
            // icon.
            if (item.resId > 0) {
                GlideUtils.loadImg(mContext, item.resId, ivIcon);
            }
        } else {
            llRoot.setVisibility(View.GONE);
        }
    }

    public void setRedDotMap(Map<String, Integer> redDotMap) {
        this.redDotMap = redDotMap;
    }
}
