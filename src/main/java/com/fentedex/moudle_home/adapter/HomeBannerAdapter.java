/*
 * Shows banner pictures in rows of one width chosen by the caller. Each picture is loaded from its
 * url, and its title is given as the description.
 */
package com.fentedex.moudle_home.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fentedex.common.utils.GlideUtils;
import com.fentedex.moudle_home.R;
import com.fentedex.moudle_home.entity.HomeConfigDetailEntity;

/** The home banner's pictures, each itemWidth pixels wide. */
public class HomeBannerAdapter extends BaseQuickAdapter<HomeConfigDetailEntity.Banner.BannerBean, BaseViewHolder> {
    /**
     * Pixel width forced on every row, fixed once in the constructor.
     */
    private final int itemWidth;

    public HomeBannerAdapter(int itemWidth) {
        super(R.layout.item_home_banner);
        this.itemWidth = itemWidth;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeConfigDetailEntity.Banner.BannerBean item) {
        // Overrides the layout's own width on each bind, so a recycled row also ends up itemWidth
        // wide whatever the xml says.
        helper.itemView.getLayoutParams().width = itemWidth;
        ImageView ivBanner = helper.getView(R.id.iv_banner);
        // The title becomes the picture's content description, which screen readers read out.
        ivBanner.setContentDescription(item.getTitle());
        GlideUtils.loadImageUrl(mContext, item.getImgUrl(), ivBanner, R.drawable.gxy_jzgx_ic_image_default);
    }
}
